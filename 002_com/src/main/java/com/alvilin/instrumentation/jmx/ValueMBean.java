package com.alvilin.instrumentation.jmx;

/**
 * The JMX management interface of Value: a quantity and statistics over the values it took.
 */
public interface ValueMBean extends InstrumentationBaseMBean {

    void setValue(double value);

    /** Adds to the value. */
    void delta(double delta);

    double getValue();

    double getMinimum();

    double getMaximum();

    /** The number of values recorded. */
    long getCount();

    double getAverageDuration();

    double getMovingAverageDuration();
}
