package com.alvilin.instrumentation;

import com.alvilin.instrumentation.core.InstrumentationFolder;
import com.alvilin.instrumentation.core.InstrumentationManager;
import com.alvilin.instrumentation.core.InstrumentationRecord;
import com.alvilin.instrumentation.records.PointOrValueRecord;

/**
 * A value classified by a string, e.g. the size of each named cache.
 */
public class GenericStringInstrumentationValue extends InstrumentationValue {

    /**
     * @param propertyName the name of the property the string is recorded under
     */
    public GenericStringInstrumentationValue(InstrumentationFolder parent, String name, String jmxName, String propertyName) {
        super(parent, name, jmxName, InstrumentationRecord.defineProperty(propertyName));
    }

    /** The same, naming the property by its id (e.g. PORecord.PROPERTY_ID_PO_TYPE). */
    public GenericStringInstrumentationValue(InstrumentationFolder parent, String name, String jmxName, int propertyId) {
        super(parent, name, jmxName, propertyId);
    }

    public void set(double value, String classifierValue) {
        if (isActive()) {
            PointOrValueRecord record = new PointOrValueRecord(this, value, false);
            record.setProperty(getClassifier(), classifierValue);
            InstrumentationManager.handleRecord(record);
        }
    }
}
