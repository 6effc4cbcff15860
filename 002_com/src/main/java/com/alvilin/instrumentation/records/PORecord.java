package com.alvilin.instrumentation.records;

import com.alvilin.instrumentation.core.Instrumentation;
import com.alvilin.instrumentation.core.InstrumentationRecord;

/**
 * A record about a persistent object, classified by its PO type (the "type" property).
 */
public class PORecord extends InstrumentationRecord {

    public static final int PROPERTY_ID_PO_TYPE = InstrumentationRecord.defineProperty("type");

    public PORecord(Instrumentation instrumentation, int classification, String poType) {
        super(instrumentation, classification);
        setProperty(PROPERTY_ID_PO_TYPE, poType);
    }
}
