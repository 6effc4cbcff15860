package com.alvilin.instrumentation.jmx;

/**
 * A writable value. Reports value such as the number of items in a queue.
 */
public interface WritableValueMBean extends InstrumentationBaseMBean {

    /**
     * The averages are taken over recorded values, not durations. delta is not declared here, so
     * it is not part of this MBean interface.
     */
    static final String COPYRIGHT = "\n\n (C) Copyright IBM Corporation 2013.\n\n";

    /**
     * Sets the Value.
     * 
     * @param value the new value
     */
    void setValue(double value);

    /**
     * Gets the Value.
     */
    double getValue();

    /**
     * Gets the Minimum recorded value.
     */
    double getMinimum();

    /**
     * Gets the Maximum recorded value.
     */
    double getMaximum();

    /**
     * Gets the Count of samples.
     */
    long getCount();

    // Average Properties

    /**
     * Gets the Average value.
     */
    double getAverageDuration();

    // Moving Average Properties
    /**
     * Gets the Moving Average value.
     */
    double getMovingAverageDuration();

}
