/*
 * Turns incoming value records into statistics on one WritableValue MBean, optionally split into
 * per-key Value children. init creates and exposes the main bean under the instrumentation's
 * parent MBean, so it must run before handleRecord, term or getBean use it. handleRecord applies
 * each PointOrValueRecord to the main bean, either as a delta or as an absolute value. When a
 * classifier is set, it applies the same update to a child keyed by that record property. term and
 * a reset of the main bean unexpose and drop every child.
 */
package com.alvilin.instrumentation.jmx;

import com.alvilin.instrumentation.core.Instrumentation;
import com.alvilin.instrumentation.core.InstrumentationMBeanManager;
import com.alvilin.instrumentation.core.InstrumentationRecord;
import com.alvilin.instrumentation.records.PointOrValueRecord;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WritableValueMBeanManager extends InstrumentationMBeanManager {

    public static final String COPYRIGHT = "\n\n (C) Copyright IBM Corporation 2013.\n\n";

    private WritableValue writableValue;

    /**
     * Property id whose record value selects the child bean; 0 turns per-key children off.
     */
    private int classifier;

    /**
     * Maps each property value to its exposed Value child; it is touched only from synchronized
     * methods.
     */
    private Map subValues;

    private String propName;

    public WritableValueMBeanManager(Instrumentation inst) {
        this(inst, InstrumentationRecord.PROPERTY_ID_NONE);
    }

    public WritableValueMBeanManager(Instrumentation inst, int classifier) {
        super(inst);
        this.classifier = classifier;
        this.propName = InstrumentationRecord.getPropertyName(classifier);
        this.subValues = new HashMap(11);
    }

    public synchronized void init() {
        writableValue = new WritableValue(this, getInstrumentation().getName());
        writableValue.setParent(getInstrumentation().getParent().getMBean());
        writableValue.expose();
    }

    public synchronized void term() {
        clearSubValues();
        writableValue.unexpose();
    }

    /**
     * Each child is unexposed before the map is emptied, so no exposed child outlives its entry.
     */
    private void clearSubValues() {
        if (subValues != null) {
            Iterator it = subValues.values().iterator();
            while (it.hasNext()) {
                ((Value) it.next()).unexpose();
            }
            subValues.clear();
        }
    }

    public synchronized void handleRecord(InstrumentationRecord record) {
        if (record instanceof PointOrValueRecord) {
            PointOrValueRecord pointOrValue = (PointOrValueRecord) record;
            if (pointOrValue.isDelta()) {
                writableValue.delta(pointOrValue.getValue());
            } else {
                writableValue.setValue(pointOrValue.getValue());
            }
            if (classifier != 0) {
                // Have value record lump by classifier.
                Object key = record.getProperty(classifier);
                // A record lacking the property updates only the main bean.
                if (key != null) {
                    Value sub = (Value) subValues.get(key);
                    // The first record for a key creates the child; for key "a" its display name
                    // ends in " is a".
                    if (sub == null) {
                        sub = new Value(this, propName + " is " + key);
                        sub.setParent(writableValue);
                        subValues.put(key, sub);
                        sub.expose();
                    }
                    if (pointOrValue.isDelta()) {
                        sub.delta(pointOrValue.getValue());
                    } else {
                        sub.setValue(pointOrValue.getValue());
                    }
                }
            }
        }
    }

    @Override
    public InstrumentationBase getMainBean() {
        return writableValue;
    }

    public WritableValue getBean() {
        return writableValue;
    }

    /**
     * Resetting the main bean also unexposes and removes every child. The bean passed is the one
     * that is reset.
     */
    public synchronized void resetStatistics(InstrumentationBase bean) {

        // if the bean being reset is this one, clear out all the sub values
        if (bean == this.getMainBean()) {
            // Only a reset of the main bean removes children; resetting a child zeroes just that
            // child.
            clearSubValues();
        }

        // zero out the bean values
        bean.resetStatistics();
    }
}
