/*
 * Times work on persistent objects. The PO type goes into the start record as a PORecord, so
 * periods are grouped by that type.
 */
package com.alvilin.instrumentation;

import com.alvilin.instrumentation.core.InstrumentationFolder;
import com.alvilin.instrumentation.core.InstrumentationRecord;
import com.alvilin.instrumentation.records.PORecord;

/**
 * A period of work on persistent objects, classified by their PO type.
 */
public class POInstrumentationPeriod extends InstrumentationPeriod {

    public POInstrumentationPeriod(InstrumentationFolder parent, String name, String jmxName, int propertyId) {
        super(parent, name, jmxName, propertyId);
    }

    /**
     * When inactive, the null record makes beginRecord return handle 0, which end ignores.
     */
    public int begin(String poType) {
        return beginRecord(isActive() ? new PORecord(this, InstrumentationRecord.PERIOD_START, poType) : null);
    }
}
