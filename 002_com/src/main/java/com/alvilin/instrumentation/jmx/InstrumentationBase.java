package com.alvilin.instrumentation.jmx;

import com.alvilin.instrumentation.core.InstrumentationMBeanManager;
import com.alvilin.jmx.AlraNoBase;

/**
 * A base class for all Instrumentation <code>MBeans</code>.
 */
public abstract class InstrumentationBase extends AlraNoBase implements InstrumentationBaseMBean {

    /**
     * Owns the enabled state, reset handling, description, key and visibility for this bean; the
     * methods below delegate to it and need it non-null. Several beans can share one manager and
     * then report the same key and description.
     */
    private InstrumentationMBeanManager manager;

    /**
     * Range 1 to 1023 is kept by setAverageWindowLength. Period sizes its moving-average array
     * from this value; Value and WritableValue use a fixed 20 and do not read it.
     */
    private int averageWindowLength = 16;

    /**
     * Instantiates a new instrumentation base.
     *
     * @param manager the manager
     * @param displayName the display name
     */
    public InstrumentationBase(InstrumentationMBeanManager manager, String displayName) {
        super(displayName);
        this.manager = manager;
    }

    /**
     * Instantiates a new instrumentation base.
     *
     * @param manager the manager
     * @param displayName the display name
     * @param jmxObjectName the jmx object name
     */
    public InstrumentationBase(InstrumentationMBeanManager manager, String displayName, String jmxObjectName) {
        super(displayName, jmxObjectName);
        this.manager = manager;
    }

    /*
     * Enabled/Disabled State -------------------------------------------------------------------------------
     */

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationBaseMBean#setEnabled(boolean)
     */
    public void setEnabled(boolean enabled) {
        manager.setEnabled(this, enabled);
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationBaseMBean#getEnabled()
     */
    public boolean getEnabled() {
        return manager.getEnabled(this);
    }

    /*
     * Average Window Length --------------------------------------------------------------------------------
     */

    /**
     * {@inheritDoc}.
     * 
     * @see com.alvilin.instrumentation.jmx.InstrumentationBaseMBean#getAverageWindowLength()
     */
    public int getAverageWindowLength() {
        return averageWindowLength;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationBaseMBean#setAverageWindowLength(int)
     */
    public void setAverageWindowLength(int length) {
        // Values outside 1..1023, including 0 and negatives, are ignored silently and the previous
        // length stays.
        if (length > 0 && length < 1024) {
            averageWindowLength = length;
        }
    }

    /*
     * Reset Statistics ---------------------------------------------------------------------------------
     */

    /**
     * {@inheritDoc}.
     * 
     * @see com.alvilin.instrumentation.jmx.InstrumentationBaseMBean#reset()
     */
    public void reset() {
        // The reset goes through the manager rather than calling resetStatistics directly, so the
        // manager decides which beans are cleared.
        manager.resetStatistics(this);
    }

    /**
     * Reset statistics.
     */
    protected abstract void resetStatistics();

    /*
     * Utilities --------------------------------------------------------------------------------------
     */

    /** {@inheritDoc}. */
    public String getDescription() {
        return manager.getInstrumentation().getDescription();
    }

    /**
     * {@inheritDoc}.
     * 
     * @see com.alvilin.instrumentation.jmx.InstrumentationBaseMBean#isUserVisible()
     */
    public boolean isUserVisible() {
        return manager.getInstrumentation().isUserVisible();
    }

    /**
     * Gets the manager.
     *
     * @return the manager
     */
    public InstrumentationMBeanManager getManager() {
        return manager;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationBaseMBean#getKey()
     */
    public String getKey() {
        return manager.getInstrumentation().getKey();
    }

}
