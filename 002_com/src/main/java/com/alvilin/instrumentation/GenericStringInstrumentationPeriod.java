package com.alvilin.instrumentation;

import com.alvilin.instrumentation.core.InstrumentationFolder;
import com.alvilin.instrumentation.core.InstrumentationRecord;

/**
 * A period classified by a string, e.g. the method of an EJB call or the name of a cache.
 */
public class GenericStringInstrumentationPeriod extends InstrumentationPeriod {

    public GenericStringInstrumentationPeriod(InstrumentationFolder parent, String name) {
        super(parent, name, null, InstrumentationRecord.PROPERTY_ID_NONE);
    }

    /**
     * @param propertyName the name of the property the string is recorded under
     */
    public GenericStringInstrumentationPeriod(InstrumentationFolder parent, String name, String jmxName, String propertyName) {
        super(parent, name, jmxName, InstrumentationRecord.defineProperty(propertyName));
    }

    public int begin(String value) {
        if (!isActive()) {
            return 0;
        }
        InstrumentationRecord start = new InstrumentationRecord(this, InstrumentationRecord.PERIOD_START);
        start.setProperty(getClassifier(), value);
        return beginRecord(start);
    }
}
