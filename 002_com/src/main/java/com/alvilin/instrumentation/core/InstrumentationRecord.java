package com.alvilin.instrumentation.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One event of an instrumentation: a period start or end, a point or a value, made in the calling
 * thread at the current time. It goes to the instrumentation's MBeans and, while logging, to the
 * log. Properties are keyed by ids from a JVM-wide dictionary of property names.
 */
public class InstrumentationRecord {

    /** The id that stands for "no property", e.g. an instrumentation without classifier. */
    public static final int PROPERTY_ID_NONE = 0;

    // Classifications, as the log carries them
    /** A thread object of the log. */
    public static final int THREAD = 2;
    /** An instrumentation object of the log. */
    public static final int INSTRUMENTATION = 3;
    public static final int PERIOD_START = 5;
    public static final int PERIOD_END = 6;
    public static final int POINT = 9;
    public static final int VALUE = 10;

    /** Property names by id; id 0 is PROPERTY_ID_NONE. */
    private static final List<String> propertyNames = new ArrayList<String>();
    static {
        propertyNames.add(null);
    }

    private final Instrumentation instrumentation;
    private final int classification;
    private final long time;
    private final Thread thread;
    private Map<Integer, Object> properties;
    private InstrumentationRecord startRecord;

    public InstrumentationRecord(Instrumentation instrumentation, int classification) {
        this.instrumentation = instrumentation;
        this.classification = classification;
        this.time = Timing.currentTimeMillis();
        this.thread = Thread.currentThread();
    }

    /** Returns the id of the property with this name, giving it the next id the first time. */
    public static synchronized int defineProperty(String name) {
        int id = propertyNames.indexOf(name);
        if (id <= PROPERTY_ID_NONE) {
            id = propertyNames.size();
            propertyNames.add(name);
        }
        return id;
    }

    /** The name of a property id, or null for PROPERTY_ID_NONE or an unknown id. */
    public static synchronized String getPropertyName(int id) {
        return id > PROPERTY_ID_NONE && id < propertyNames.size() ? propertyNames.get(id) : null;
    }

    /** Sets a property; a null value or PROPERTY_ID_NONE sets nothing. */
    public void setProperty(int id, Object value) {
        if (id == PROPERTY_ID_NONE || value == null) {
            return;
        }
        if (properties == null) {
            properties = new LinkedHashMap<Integer, Object>(4);
        }
        properties.put(id, value);
    }

    /**
     * The value of a property, or null. A period end has no properties of its own and answers with
     * those of its start.
     */
    public Object getProperty(int id) {
        Object value = properties == null ? null : properties.get(id);
        if (value == null && startRecord != null) {
            value = startRecord.getProperty(id);
        }
        return value;
    }

    /** This record's own properties, in the order set (empty for a period end). */
    public Map<Integer, Object> getProperties() {
        return properties == null ? Collections.<Integer, Object>emptyMap() : properties;
    }

    public Instrumentation getInstrumentation() {
        return instrumentation;
    }

    public int getClassification() {
        return classification;
    }

    public long getTime() {
        return time;
    }

    public Thread getThread() {
        return thread;
    }

    /** For a period end, the start it closes. */
    public InstrumentationRecord getStartRecord() {
        return startRecord;
    }

    public void setStartRecord(InstrumentationRecord startRecord) {
        this.startRecord = startRecord;
    }

    /** For a period end, the milliseconds since its start; otherwise 0. */
    public long getDuration() {
        return startRecord == null ? 0 : time - startRecord.getTime();
    }
}
