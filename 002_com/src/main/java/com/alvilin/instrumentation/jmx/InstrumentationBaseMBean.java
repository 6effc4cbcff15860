package com.alvilin.instrumentation.jmx;

import com.alvilin.jmx.AlraNoBaseMBean;

/**
 * The JMX management interface shared by the instrumentation MBeans.
 */
public interface InstrumentationBaseMBean extends AlraNoBaseMBean {

    /** Turns the instrumentation behind this bean on or off. */
    void setEnabled(boolean enabled);

    boolean getEnabled();

    /** The number of samples the moving averages are taken over. */
    int getAverageWindowLength();

    /** Sets the moving-average window, 1 to 1023; other lengths are ignored. */
    void setAverageWindowLength(int length);

    /** Clears the statistics. */
    void reset();

    String getDescription();

    boolean isUserVisible();

    /** The instrumentation's path, e.g. "Cache/Generic Cache/Hits". */
    String getKey();
}
