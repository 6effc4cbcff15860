/*
 * Counts how often a place in the code is reached. Each active record() call posts one
 * PointOrValueRecord to the InstrumentationManager. Instrumentation.initMBean exposes the counts
 * through the PointMBeanManager that createMBeanManager builds. Subclasses pass a classifier so
 * that records are grouped by a property value.
 */
package com.alvilin.instrumentation;

import com.alvilin.instrumentation.core.Instrumentation;
import com.alvilin.instrumentation.core.InstrumentationMBeanManager;
import com.alvilin.instrumentation.core.InstrumentationManager;
import com.alvilin.instrumentation.core.InstrumentationRecord;
import com.alvilin.instrumentation.jmx.PointMBeanManager;
import com.alvilin.instrumentation.records.PointOrValueRecord;

/**
 * Counts how often a place in the code is reached.
 */
public class InstrumentationPoint extends Instrumentation {

    public InstrumentationPoint(Instrumentation parent, String name) {
        this(parent, name, null, InstrumentationRecord.PROPERTY_ID_NONE);
    }

    protected InstrumentationPoint(Instrumentation parent, String name, String jmxName, int classifier) {
        super(parent, name, jmxName, classifier);
    }

    protected InstrumentationMBeanManager createMBeanManager() {
        return new PointMBeanManager(this, getClassifier());
    }

    /**
     * While this point or instrumentation as a whole is disabled, no record is built.
     */
    public void record() {
        if (isActive()) {
            InstrumentationManager.handleRecord(new PointOrValueRecord(this));
        }
    }
}
