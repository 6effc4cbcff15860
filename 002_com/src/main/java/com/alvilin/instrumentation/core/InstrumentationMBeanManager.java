package com.alvilin.instrumentation.core;

import com.alvilin.instrumentation.jmx.InstrumentationBase;

/**
 * Keeps the MBeans of one instrumentation: builds and exposes them (init), feeds them the
 * instrumentation's records and resets them. The beans' enabled state is the instrumentation's.
 */
public abstract class InstrumentationMBeanManager {

    private final Instrumentation instrumentation;

    protected InstrumentationMBeanManager(Instrumentation instrumentation) {
        this.instrumentation = instrumentation;
    }

    public Instrumentation getInstrumentation() {
        return instrumentation;
    }

    /** Builds and exposes the beans. */
    public abstract void init();

    /** Unexposes the beans. */
    public abstract void term();

    /** Updates the beans with a record of the instrumentation. */
    public abstract void handleRecord(InstrumentationRecord record);

    /** The bean that stands for the instrumentation itself. */
    public abstract InstrumentationBase getMainBean();

    /** Clears the statistics of a bean (and what hangs on it). */
    public abstract void resetStatistics(InstrumentationBase bean);

    public void setEnabled(InstrumentationBase bean, boolean enabled) {
        instrumentation.setEnabled(enabled);
    }

    public boolean getEnabled(InstrumentationBase bean) {
        return instrumentation.isEnabled() && InstrumentationManager.isInstrumentationEnabled();
    }
}
