/*
 * Reports a quantity each time set is called. When active, the value goes to the
 * InstrumentationManager in a PointOrValueRecord. A WritableValueMBeanManager from
 * createMBeanManager exposes it as MBeans. The public constructor gives no JMX name and no
 * classifier.
 */
package com.alvilin.instrumentation;

import com.alvilin.instrumentation.core.Instrumentation;
import com.alvilin.instrumentation.core.InstrumentationMBeanManager;
import com.alvilin.instrumentation.core.InstrumentationManager;
import com.alvilin.instrumentation.core.InstrumentationRecord;
import com.alvilin.instrumentation.jmx.WritableValueMBeanManager;
import com.alvilin.instrumentation.records.PointOrValueRecord;

/**
 * Reports a quantity, such as a cache size, each time it is set.
 */
public class InstrumentationValue extends Instrumentation {

    public InstrumentationValue(Instrumentation parent, String name) {
        this(parent, name, null, InstrumentationRecord.PROPERTY_ID_NONE);
    }

    protected InstrumentationValue(Instrumentation parent, String name, String jmxName, int classifier) {
        super(parent, name, jmxName, classifier);
    }

    protected InstrumentationMBeanManager createMBeanManager() {
        return new WritableValueMBeanManager(this, getClassifier());
    }

    /**
     * While inactive, the value is dropped and nothing is posted.
     */
    public void set(double value) {
        if (isActive()) {
            InstrumentationManager.handleRecord(new PointOrValueRecord(this, value, false));
        }
    }
}
