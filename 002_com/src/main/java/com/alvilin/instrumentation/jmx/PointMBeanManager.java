/*
 * Counts POINT records in a main Point bean and, when a classifier property is set, in one child
 * Point for each distinct value of that property. A child is created and exposed the first time
 * its value appears. init must run before records arrive or a reset is asked, since it creates the
 * main bean; term unexposes the children, then the main bean.
 */
package com.alvilin.instrumentation.jmx;

import com.alvilin.instrumentation.core.Instrumentation;
import com.alvilin.instrumentation.core.InstrumentationMBeanManager;
import com.alvilin.instrumentation.core.InstrumentationRecord;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the Point bean of a point instrumentation and, for a classified one, a Point below it for
 * each value of the classifier ("Cache is X").
 */
public class PointMBeanManager extends InstrumentationMBeanManager {

    private Point point;

    /**
     * PROPERTY_ID_NONE means that no child beans are made.
     */
    private final int classifier;

    private final Map<Object, Point> subPoints = new HashMap<Object, Point>();

    private final String propName;

    public PointMBeanManager(Instrumentation inst, int classifier) {
        super(inst);
        this.classifier = classifier;
        this.propName = InstrumentationRecord.getPropertyName(classifier);
    }

    public synchronized void init() {
        Instrumentation inst = getInstrumentation();
        point = inst.getJmxName() == null ? new Point(this, inst.getName()) : new Point(this, inst.getName(), inst.getJmxName());
        point.setParent(inst.getParent() == null ? null : inst.getParent().getMBean());
        point.expose();
    }

    public synchronized void term() {
        clearSubPoints();
        point.unexpose();
    }

    /**
     * Children are unexposed before the map is cleared, so none stays registered without a
     * reference here.
     */
    private void clearSubPoints() {
        Iterator<Point> it = subPoints.values().iterator();
        while (it.hasNext()) {
            it.next().unexpose();
        }
        subPoints.clear();
    }

    public synchronized void handleRecord(InstrumentationRecord record) {
        if (record.getClassification() != InstrumentationRecord.POINT) {
            return;
        }
        point.increment();
        if (classifier != InstrumentationRecord.PROPERTY_ID_NONE) {
            Object key = record.getProperty(classifier);
            if (key != null) {
                Point sub = subPoints.get(key);
                // For example, records with the values A, B, A bring the main count to 3, "… is A"
                // to 2 and "… is B" to 1.
                if (sub == null) {
                    sub = new Point(this, propName + " is " + key);
                    sub.setParent(point);
                    subPoints.put(key, sub);
                    sub.expose();
                }
                sub.increment();
            }
        }
    }

    public InstrumentationBase getMainBean() {
        return point;
    }

    /** Resetting the main bean drops the classified beans too; a classified bean resets alone. */
    public synchronized void resetStatistics(InstrumentationBase bean) {
        // The comparison is by identity. Any other bean is cast to Point, so it must be one of
        // this manager's children.
        if (bean == point) {
            clearSubPoints();
        }
        ((Point) bean).resetStatistics();
    }
}
