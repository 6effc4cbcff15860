package com.alvilin.instrumentation;

import com.alvilin.instrumentation.core.Instrumentation;
import com.alvilin.instrumentation.core.InstrumentationMBeanManager;
import com.alvilin.instrumentation.core.InstrumentationManager;
import com.alvilin.instrumentation.core.InstrumentationRecord;
import com.alvilin.instrumentation.jmx.PeriodMBeanManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Times a stretch of work: begin() returns a handle that end(int) takes, usually in a finally
 * block. A handle of 0 (instrumentation off) makes end do nothing.
 */
public class InstrumentationPeriod extends Instrumentation {

    /** Start records of the periods begun and not yet ended, by handle. */
    private static final Map<Integer, InstrumentationRecord> open =
        new ConcurrentHashMap<Integer, InstrumentationRecord>();
    private static final AtomicInteger lastHandle = new AtomicInteger();

    public InstrumentationPeriod(Instrumentation parent, String name) {
        this(parent, name, null, InstrumentationRecord.PROPERTY_ID_NONE);
    }

    protected InstrumentationPeriod(Instrumentation parent, String name, String jmxName, int classifier) {
        super(parent, name, jmxName, classifier);
    }

    protected InstrumentationMBeanManager createMBeanManager() {
        return new PeriodMBeanManager(this, getClassifier());
    }

    public int begin() {
        return beginRecord(isActive() ? new InstrumentationRecord(this, InstrumentationRecord.PERIOD_START) : null);
    }

    /** Posts a start record and returns its handle, or 0 for none. */
    protected int beginRecord(InstrumentationRecord start) {
        if (start == null || !isActive()) {
            return 0;
        }
        int handle;
        do {
            handle = lastHandle.incrementAndGet();
        } while (handle == 0);
        open.put(handle, start);
        InstrumentationManager.handleRecord(start);
        return handle;
    }

    /** Ends the period begun with this handle. */
    public void end(int handle) {
        if (handle == 0) {
            return;
        }
        InstrumentationRecord start = open.remove(handle);
        if (start == null) {
            return;
        }
        InstrumentationRecord end = new InstrumentationRecord(this, InstrumentationRecord.PERIOD_END);
        end.setStartRecord(start);
        InstrumentationManager.handleRecord(end);
    }
}
