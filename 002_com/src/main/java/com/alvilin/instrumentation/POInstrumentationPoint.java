/*
 * Counts events on persistent objects. Each active record call posts a POINT-kind PORecord
 * carrying the PO type to the InstrumentationManager.
 */
package com.alvilin.instrumentation;

import com.alvilin.instrumentation.core.InstrumentationFolder;
import com.alvilin.instrumentation.core.InstrumentationManager;
import com.alvilin.instrumentation.core.InstrumentationRecord;
import com.alvilin.instrumentation.records.PORecord;

/**
 * A point about persistent objects, classified by their PO type.
 */
public class POInstrumentationPoint extends InstrumentationPoint {

    public POInstrumentationPoint(InstrumentationFolder parent, String name, String jmxName, int propertyId) {
        super(parent, name, jmxName, propertyId);
    }

    /**
     * The PO type string travels in the record; while inactive, nothing is built or posted.
     */
    public void record(String poType) {
        if (isActive()) {
            InstrumentationManager.handleRecord(new PORecord(this, InstrumentationRecord.POINT, poType));
        }
    }
}
