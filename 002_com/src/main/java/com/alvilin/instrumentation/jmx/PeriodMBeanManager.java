package com.alvilin.instrumentation.jmx;

import com.alvilin.instrumentation.core.Instrumentation;
import com.alvilin.instrumentation.core.InstrumentationMBeanManager;
import com.alvilin.instrumentation.core.InstrumentationRecord;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the Period bean of a period instrumentation and, for a classified one, a Period below it
 * for each value of the classifier ("Method is X"). Starts and ends of the records update them.
 */
public class PeriodMBeanManager extends InstrumentationMBeanManager {

    private Period period;

    private final int classifier;

    private final Map<Object, Period> subPeriods = new HashMap<Object, Period>();

    private final String propName;

    public PeriodMBeanManager(Instrumentation inst, int classifier) {
        super(inst);
        this.classifier = classifier;
        this.propName = InstrumentationRecord.getPropertyName(classifier);
    }

    public synchronized void init() {
        Instrumentation inst = getInstrumentation();
        period = inst.getJmxName() == null ? new Period(this, inst.getName()) : new Period(this, inst.getName(), inst.getJmxName());
        period.setParent(inst.getParent() == null ? null : inst.getParent().getMBean());
        period.expose();
    }

    public synchronized void term() {
        clearSubPeriods();
        period.unexpose();
    }

    private void clearSubPeriods() {
        Iterator<Period> it = subPeriods.values().iterator();
        while (it.hasNext()) {
            it.next().unexpose();
        }
        subPeriods.clear();
    }

    public synchronized void handleRecord(InstrumentationRecord record) {
        boolean start = record.getClassification() == InstrumentationRecord.PERIOD_START;
        if (!start && record.getClassification() != InstrumentationRecord.PERIOD_END) {
            return;
        }
        update(period, record, start);
        if (classifier != InstrumentationRecord.PROPERTY_ID_NONE) {
            // an end record answers with the properties of its start
            Object key = record.getProperty(classifier);
            if (key != null) {
                Period sub = subPeriods.get(key);
                if (sub == null) {
                    sub = new Period(this, propName + " is " + key);
                    sub.setParent(period);
                    subPeriods.put(key, sub);
                    sub.expose();
                }
                update(sub, record, start);
            }
        }
    }

    private static void update(Period bean, InstrumentationRecord record, boolean start) {
        if (start) {
            bean.start();
        } else {
            bean.complete(record.getDuration());
        }
    }

    public InstrumentationBase getMainBean() {
        return period;
    }

    /** Resetting the main bean drops the classified beans too; a classified bean resets alone. */
    public synchronized void resetStatistics(InstrumentationBase bean) {
        if (bean == period) {
            clearSubPeriods();
        }
        ((Period) bean).resetStatistics();
    }
}
