package com.alvilin.instrumentation.records;

import com.alvilin.instrumentation.core.Instrumentation;
import com.alvilin.instrumentation.core.InstrumentationRecord;

/**
 * A point reached (a count of one) or a value set or changed by a delta. A value record carries
 * its number as the "value" property, or "delta" for a change; an integral number as an Integer.
 */
public class PointOrValueRecord extends InstrumentationRecord {

    public static final int PROPERTY_ID_VALUE = InstrumentationRecord.defineProperty("value");
    public static final int PROPERTY_ID_DELTA = InstrumentationRecord.defineProperty("delta");

    private final double value;
    private final boolean delta;

    /** A point record. */
    public PointOrValueRecord(Instrumentation instrumentation) {
        super(instrumentation, POINT);
        this.value = 1;
        this.delta = true;
    }

    /** A value record: the new value, or the change when delta is true. */
    public PointOrValueRecord(Instrumentation instrumentation, double value, boolean delta) {
        super(instrumentation, VALUE);
        this.value = value;
        this.delta = delta;
        Object number = value == Math.rint(value) && Math.abs(value) <= Integer.MAX_VALUE
            ? (Object) Integer.valueOf((int) value) : (Object) Double.valueOf(value);
        setProperty(delta ? PROPERTY_ID_DELTA : PROPERTY_ID_VALUE, number);
    }

    public double getValue() {
        return value;
    }

    public boolean isDelta() {
        return delta;
    }
}
