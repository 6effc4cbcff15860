package com.alvilin.instrumentation;

import com.alvilin.instrumentation.core.InstrumentationFolder;

/**
 * A period of an EJB service call, classified by the PO type it works on.
 */
public class EJBInstrumentationPeriod extends POInstrumentationPeriod {

    public EJBInstrumentationPeriod(InstrumentationFolder parent, String name, String jmxName, int propertyId) {
        super(parent, name, jmxName, propertyId);
    }
}
