package com.alvilin.instrumentation.jmx;

/**
 * The JMX management interface of Period: a count of time-slices and their durations in
 * milliseconds.
 */
public interface PeriodMBean extends PointMBean {

    /** A period starts. */
    void start();

    /** A period ends after this many milliseconds. */
    void complete(long duration);

    double getAverageDuration();

    double getMovingAverageDuration();

    /** Periods started and not yet completed. */
    long getInProcess();

    /** The shortest duration, or -1 if none. */
    long getMinimum();

    /** The longest duration, or -1 if none. */
    long getMaximum();

    /** The last duration, or -1 if none. */
    long getLastValue();
}
