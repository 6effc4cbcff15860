package com.alvilin.instrumentation.jmx;

import com.alvilin.instrumentation.core.InstrumentationMBeanManager;

/**
 * Reports value (long or double) such as the number of items in a queue.
 */
public class Value extends InstrumentationBase implements ValueMBean {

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

    /**
     * Constructor to create a new instance of the Value element of JMX.
     */
    public Value(InstrumentationMBeanManager manager, String displayName) {
        super(manager, displayName);
    }

    /**
     * Constructor to create a new instance of the Value element of JMX.
     */
    public Value(InstrumentationMBeanManager manager, String displayName, String jmxObjectName) {
        super(manager, displayName, jmxObjectName);
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.ValueMBean#getValue()
     */
    public double getValue() {
        return value;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.ValueMBean#getMinimum()
     */
    public double getMinimum() {
        return minimum;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.ValueMBean#getMaximum()
     */
    public double getMaximum() {
        return maximum;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.ValueMBean#getCount()
     */
    public long getCount() {
        return valueCount;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.ValueMBean#getAverageDuration()
     */
    public synchronized double getAverageDuration() {
        if (valueCount == 0) {
            return 0;
        }
        return valueTotal / valueCount;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.ValueMBean#getMovingAverageDuration()
     */
    public synchronized double getMovingAverageDuration() {
        if (maValueCount == 0) {
            return 0;
        }
        return maValueTotal / maValueCount;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.ValueMBean#setValue(double)
     */
    public synchronized void setValue(double value) {
        this.value = value;
        updateStatistics();
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.ValueMBean#delta(double)
     */
    public synchronized void delta(double delta) {
        this.value += delta;
        updateStatistics();
    }

    // Update Functions -------------------------------------------------------

    /**
     * update Statistics.
     */
    private synchronized void updateStatistics() {
        double localValue = this.value;

        // NaN marks "no sample yet". Every comparison with NaN is false, so without the isNaN
        // check the first value would never be stored.
        if (localValue < minimum || Double.isNaN(minimum)) {
            minimum = localValue;
        }
        if (localValue > maximum || Double.isNaN(maximum)) {
            maximum = localValue;
        }

        // Maintain moving average
        if (maValueCount < maValueArray.length) {
            // The window is fixed at 20 entries. The 21st sample overwrites slot 0 after its old
            // value is subtracted from maValueTotal.
            maValueArray[maValueCount++] = localValue;
        } else {
            // Remove next element's value
            maValueTotal -= maValueArray[maValueIndex];

            // Add new value and advance index
            maValueArray[maValueIndex++] = localValue;
            // Recycle to first element when end of array is reached
            if (maValueIndex == maValueCount) {
                // The index wraps at maValueCount, which equals 20 once the window is full.
                maValueIndex = 0;
            }
        }
        // The moving total stays equal to the sum of the stored values. Floating-point rounding
        // can build up over many replacements.
        maValueTotal += localValue;

        // Update statistics
        valueTotal += localValue;
        // A sample is recorded on every setValue or delta call, so the averages weigh updates, not
        // elapsed time. For example, set 4 then delta 2 records 4 and 6, an average of 5.0.
        valueCount++;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationBase#resetStatistics()
     */
    protected synchronized void resetStatistics() {
        value = 0.0;
        minimum = Double.NaN;
        maximum = Double.NaN;
        // A new 20-entry array is allocated, discarding the old window.
        maValueArray = new double[20];
        maValueCount = 0;
        maValueIndex = 0;
        maValueTotal = 0.0;
        valueTotal = 0.0;
        valueCount = 0;
    }

}
