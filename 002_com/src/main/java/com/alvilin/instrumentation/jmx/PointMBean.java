package com.alvilin.instrumentation.jmx;

/**
 * The JMX management interface of Point: a count of events.
 */
public interface PointMBean extends InstrumentationBaseMBean {

    /** Counts one event. */
    void increment();

    long getCount();

    /** When the count last changed, in milliseconds since the epoch; 0 if never. */
    long getLastChangeTimestamp();
}
