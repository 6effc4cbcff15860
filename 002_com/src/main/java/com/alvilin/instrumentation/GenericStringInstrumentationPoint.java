package com.alvilin.instrumentation;

import com.alvilin.instrumentation.core.InstrumentationFolder;
import com.alvilin.instrumentation.core.InstrumentationManager;
import com.alvilin.instrumentation.core.InstrumentationRecord;
import com.alvilin.instrumentation.records.PointOrValueRecord;

/**
 * A point classified by a string, e.g. the name of the cache that was hit.
 */
public class GenericStringInstrumentationPoint extends InstrumentationPoint {

    /**
     * @param propertyName the name of the property the string is recorded under
     */
    public GenericStringInstrumentationPoint(InstrumentationFolder parent, String name, String jmxName, String propertyName) {
        super(parent, name, jmxName, InstrumentationRecord.defineProperty(propertyName));
    }

    public void record(String value) {
        if (isActive()) {
            PointOrValueRecord record = new PointOrValueRecord(this);
            record.setProperty(getClassifier(), value);
            InstrumentationManager.handleRecord(record);
        }
    }
}
