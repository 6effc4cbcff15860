package com.alvilin.instrumentation.jmx;

import com.alvilin.instrumentation.core.InstrumentationMBeanManager;

public class WritableValue extends InstrumentationBase implements WritableValueMBean {

    public static final String COPYRIGHT = "\n\n (C) Copyright IBM Corporation 2013.\n\n";

    /** Holds the current value. */
    private double value;

    /** Holds the minimum value recorded. */
    private double minimum = Double.NaN;

    /** Holds the maximum value recorded. */
    private double maximum = Double.NaN;

    // Moving Average Properties

    /** Holds the set of Moving Average values. This is instantiated with a
     * window of 20 entries on declaration.
     */
    private double maValueArray[] = new double[20];

    /** Holds the number of Moving Average values that are populated (because the
     * window is being populated for the first time).
     */
    private int maValueCount;

    /** Holds the current index within the {@link #maValueArray}, which serves as
     * the pointer to the next item to replace when adding a new value.
     */
    private int maValueIndex;

    /** Holds a total for the values in the {@link #maValueArray}.  This allows
     * actual math being run on the fly on access.
     */
    private double maValueTotal;

    /* Average Properties */

    /** Holds the total of values for actual average calculation. */
    private double valueTotal;

    /** Holds the number of samples for average calculation. */
    private long valueCount;
    
    /** Holds the default value; the value is set to this when the statistics are reset. */
    private double defaultValue;

    /**
     * Constructor to create a new instance of the WritableValue element of JMX.
     */
    public WritableValue(InstrumentationMBeanManager manager, String displayName) {
        // The field already defaults to 0.0, so both constructors start with the same default
        // value.
        super(manager, displayName);
        //set default to 0.0
        this.defaultValue = 0.0D;
    }

    /**
     * Constructor to create a new instance of the WritableValue element of JMX.
     */
    public WritableValue(InstrumentationMBeanManager manager, String displayName, String jmxObjectName) {
        super(manager, displayName, jmxObjectName);
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.WritableValueMBean#getValue()
     */
    public double getValue() {
        return value;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.WritableValueMBean#getMinimum()
     */
    public double getMinimum() {
        return minimum;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.WritableValueMBean#getMaximum()
     */
    public double getMaximum() {
        return maximum;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.WritableValueMBean#getCount()
     */
    public long getCount() {
        return valueCount;
    }

    /**
     * Set the default value
     * 
     * @param defaultValue the default value
     */
    public void setDefaultValue(double defaultValue) {
        // Takes effect at the next reset only. The current value is not changed.
        this.defaultValue = defaultValue;
    }
    
    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.WritableValueMBean#getAverageDuration()
     */
    public synchronized double getAverageDuration() {
        if (valueCount == 0) {
            return 0;
        }
        return valueTotal / valueCount;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.WritableValueMBean#getMovingAverageDuration()
     */
    public synchronized double getMovingAverageDuration() {
        if (maValueCount == 0) {
            return 0;
        }
        return maValueTotal / maValueCount;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.WritableValueMBean#setValue(double)
     */
    public synchronized void setValue(double value) {
        // Every write is recorded as a sample, even one that repeats the current value.
        this.value = value;
        updateStatistics();
    }

    /**
     * Adds the given delta to the current value.
     *
     * @param delta the amount to add
     */
    public synchronized void delta(double delta) {
        // The stored sample is the resulting value, not the delta. For example, a value of 10
        // followed by delta(-3) records 7.
        this.value += delta;
        updateStatistics();
    }

    // Update Functions -------------------------------------------------------

    /**
     * update Statistics.
     */
    private synchronized void updateStatistics() {
        double localValue = this.value;

        // NaN means "no sample yet". Comparisons with NaN are always false, so the isNaN check is
        // what lets the first value be stored.
        if (localValue < minimum || Double.isNaN(minimum)) {
            minimum = localValue;
        }
        if (localValue > maximum || Double.isNaN(maximum)) {
            maximum = localValue;
        }

        // Maintain moving average
        if (maValueCount < maValueArray.length) {
            // The window holds a fixed 20 values. Once it is full, each new value replaces the
            // oldest one, whose value is first subtracted from the total.
            maValueArray[maValueCount++] = localValue;
        } else {
            // Remove next element's value
            maValueTotal -= maValueArray[maValueIndex];

            // Add new value and advance index
            maValueArray[maValueIndex++] = localValue;
            // Recycle to first element when end of array is reached
            if (maValueIndex == maValueCount) {
                // The index wraps at 20, the full window size.
                maValueIndex = 0;
            }
        }
        maValueTotal += localValue;

        // Update statistics
        valueTotal += localValue;
        // The lifetime count and total keep growing until reset, unlike the moving window.
        valueCount++;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationBase#resetStatistics()
     */
    @Override
    protected synchronized void resetStatistics() {
        // The value returns to the configured default rather than to zero. The min/max and all
        // averages start empty again.
        value = defaultValue;
        minimum = Double.NaN;
        maximum = Double.NaN;
        maValueArray = new double[20];
        maValueCount = 0;
        maValueIndex = 0;
        maValueTotal = 0.0;
        valueTotal = 0.0;
        valueCount = 0;
    }

}
