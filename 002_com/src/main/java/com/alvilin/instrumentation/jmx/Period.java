package com.alvilin.instrumentation.jmx;

import com.alvilin.instrumentation.core.InstrumentationMBeanManager;

/**
 * Period is used for recording time-slices.
 * It is used as both a counter and timing information like elapsed time.
 */
public class Period extends Point implements PeriodMBean {
    // Moving Average Properties

    /** Holds the set of Moving Average values. This is instantiated in the call
     * to {@link #updateDurationArray()} from the constructor to ensure it's presence.
     */
    private long maDurationArray[];

    /** Holds the number of Moving Average values that are populated (because the
     * window is being populated for the first time).
     */
    private int maDurationCount;

    /** Holds the current index within the {@link #maDurationArray}, which serves as
     * the pointer to the next item to replace when adding a new value.
     */
    private int maDurationIndex;

    /** Holds a total for the values in the {@link #maDurationArray}.  This allows
     * actual math being run on the fly on access.
     */
    private long maDurationTotal;

    /* Average Properties */

    /** Holds the total of durations for actual average calculation. */
    private long durationTotal;

    /** Holds the number of samples for average calculation. */
    private long durationCount;

    /* Actual Property Values */

    /** Holds the number of samples in process.  A value greater than zero indicates that
     * the periods have started.
     */
    private long inProcess = 0;

    /** Holds the minimum value recorded. */
    private long minimum = -1;

    /** Holds the maximum value recorded. */
    private long maximum = -1;

    /** Holds the last value recorded. */
    private long lastValue = -1;

    /**
     * Constructor to create a new instance of the Period element of JMX.
     */
    public Period(InstrumentationMBeanManager manager, String displayName) {
        this(manager, displayName, displayName);
    }

    /**
     * Constructor to create a new instance of the Period element of JMX.
     */
    public Period(InstrumentationMBeanManager manager, String displayName, String jmxObjectName) {
        // The base constructor must finish first so the window length holds its default of 16
        // before the array is sized. complete() relies on the array being non-null.
        super(manager, displayName, jmxObjectName);

        // Establish Moving Average Array
        updateDurationArray();
    }

    /* Attribute Accessors ----------------------------------------------------
    */

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.PeriodMBean#start()
     */
    public synchronized void start() {
         // Counts periods that have started but not yet completed.
         inProcess++;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.PeriodMBean#complete(long)
     */
    public synchronized void complete(long o_duration) {
        // A complete() without a matching start() leaves inProcess at zero instead of going
        // negative. It is still counted and timed.
        if (inProcess > 0) {
            inProcess--;
        }
        // Update Counter (From Base Class: com.alvilin.instrumentation.jmx.Point)
        increment();

        // Maintain moving average
        if (maDurationCount < maDurationArray.length) {
            // While the window fills, samples are appended and the count grows. For example, with
            // a window of 16 the 17th sample replaces slot 0 and its old value is subtracted from
            // the total.
            maDurationArray[maDurationCount++] = o_duration;
        } else {
            // Remove next element's value
            maDurationTotal -= maDurationArray[maDurationIndex];

            // Add new value and advance index
            maDurationArray[maDurationIndex++] = o_duration;
            // Recycle to first element when end of array is reached
            if (maDurationIndex == maDurationCount) {
                // The index wraps at maDurationCount, which here equals the array length.
                maDurationIndex = 0;
            }
        }
        maDurationTotal += o_duration;

        // Update statistics
        durationTotal += o_duration;
        durationCount++;
        // A minimum of -1 means nothing has been recorded yet, so the first duration always
        // replaces it.
        if (o_duration < minimum || minimum < 0) {
            minimum = o_duration;
        }
        if (o_duration > maximum) {
            maximum = o_duration;
        }

        lastValue = o_duration;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.PeriodMBean#setAverageWindowLength(int)
     */
    public void setAverageWindowLength(int length) {
        // A length change reallocates the array and drops all moving-average samples. An ignored
        // or unchanged length keeps them.
        super.setAverageWindowLength(length);
        updateDurationArray();
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.PeriodMBean#getAverageDuration()
     */
    public synchronized double getAverageDuration() {
        if (durationCount == 0) {
            return 0;
        }
        return (double) durationTotal / durationCount;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.PeriodMBean#getMovingAverageDuration()
     */
    public synchronized double getMovingAverageDuration() {
        if (maDurationCount == 0) {
            return 0;
        }

        // Averages only the samples in the window. For example, samples 10, 20 and 30 give 20.0.
        return (double) maDurationTotal / maDurationCount;
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.PeriodMBean#getInProcess()
     */
    public synchronized long getInProcess() {
        return inProcess;
    }

    /**
     * Gets the minimum.
     *
     * @return the minimum
     */
    public synchronized long getMinimum() {
        return minimum;
    }

    /**
     * Gets the maximum.
     *
     * @return the maximum
     */
    public synchronized long getMaximum() {
        return maximum;
    }

    /**
     * Gets the last value.
     *
     * @return the last value
     */
    public synchronized long getLastValue() {
        return lastValue;
    }

    // Update Functions -------------------------------------------------------

    /**
     * update Duration Array.
     */
    protected synchronized void updateDurationArray() {
        // Establish Moving Average Array
        int len = getAverageWindowLength();
        // The buffer is rebuilt only when the length differs. With an unchanged length the
        // moving-average samples and their total are kept; resetStatistics clears them itself.
        if (maDurationArray == null) {
            maDurationArray = new long[len];
        } else if (maDurationArray.length != getAverageWindowLength()) {
            maDurationArray = new long[len];
            maDurationCount = 0;
            maDurationIndex = 0;
            maDurationTotal = 0;
        }
    }

    /* (non-Javadoc)
     * @see com.alvilin.instrumentation.jmx.InstrumentationBase#resetStatistics()
     */
    protected synchronized void resetStatistics() {
        // This clears the counter and timestamp held by Point.
        super.resetStatistics();
        updateDurationArray();
        maDurationCount = 0;
        maDurationIndex = 0;
        maDurationTotal = 0;
        durationTotal = 0;
        durationCount = 0;
        minimum = -1;
        maximum = -1;
        lastValue = -1;
    }

}
