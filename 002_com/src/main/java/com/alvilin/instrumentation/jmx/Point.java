package com.alvilin.instrumentation.jmx;

import com.alvilin.instrumentation.core.InstrumentationMBeanManager;
import com.alvilin.instrumentation.core.Timing;

/**
 * This is the basic <code>MBean</code> to report on frequency of a static event,
 * such as an exception, on a single longVal.  Useful for capturing service
 * invocation or error counts.
 */
public class Point extends InstrumentationBase implements PointMBean {

    /** Holds the event counter. */
    private long count;

    /** Holds the timestamp of the last change. */
    private long lastChangeTimestamp;

    /**
     * Constructor to create a new instance of the Point element of JMX.
     */
    public Point(InstrumentationMBeanManager manager, String displayName) {
        // Reports event counts only; Period extends it with durations.
        super(manager, displayName);
    }

    /**
     * Constructor to create a new instance of the Point element of JMX.
     */
    public Point(InstrumentationMBeanManager manager, String displayName, String jmxObjectName) {
        super(manager, displayName, jmxObjectName);
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.PointMBean#increment()
     */
    public synchronized void increment() {
        count++;
        // Timing.currentTimeMillis supplies the timestamp. A value of 0 means no change since
        // construction or the last reset.
        lastChangeTimestamp = Timing.currentTimeMillis();
    }

    /**
     * Gets the count.
     *
     * @return the count
     */
    public synchronized long getCount() {
        return count;
    }

    /**
     * Gets the last change timestamp.
     *
     * @return the last change timestamp
     */
    public synchronized long getLastChangeTimestamp() {
        return lastChangeTimestamp;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationBase#resetStatistics()
     */
    protected synchronized void resetStatistics() {
        // Only the counter and timestamp are cleared; subclasses reset their own state.
        count = 0;
        lastChangeTimestamp = 0;
    }

}
