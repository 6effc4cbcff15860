/*
 * Drives the instrumentation subsystem through the platform MBean server. After
 * CommonServerInstrumentations.register(), the manager bean starts and stops binary logging, and
 * the file it names is parsed with BinaryInput into a Collector. Collector rebuilds readable
 * records from the log's dictionaries: property ids map to names, object ids to property maps, and
 * setContext picks the thread and instrumentation each later record belongs to. The other tests
 * reset individual value and period beans and check which counters are cleared.
 */
package com.alvilin.instrumentation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.instrumentation.jmx.WritableValue;
import com.alvilin.instrumentation.log.binary.BinaryInput;
import com.alvilin.instrumentation.log.input.InstrumentationLogHandler;
import com.alvilin.instrumentation.log.input.InstrumentationLogTargetObject;

import java.io.File;
import java.io.FileInputStream;
import java.lang.management.ManagementFactory;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.jupiter.api.Test;

/** Logging started and stopped through the JMX bean, the log read back, the tree as XML and JSON. */
public class InstrumentationServiceTest {

    @Test
    public void logsThroughTheJmxManagerAndShowsTheTree() throws Exception {
        CommonServerInstrumentations.register();
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        ObjectName manager = new ObjectName("com.alvilin:type=InstrumentationManager,name=InstrumentationManager,Scope=AlraNo");
        // Stopping first puts the manager in a known state before logging starts.
        server.invoke(manager, "stopLogging", null, null);

        server.invoke(manager, "startLogging", null, null);
        assertEquals(Boolean.TRUE, server.getAttribute(manager, "Logging"));
        // A single sample EJB call produces every record checked below.
        SampleLog.ejbCall("serviceTestCall");
        server.invoke(manager, "stopLogging", null, null);
        assertEquals(Boolean.FALSE, server.getAttribute(manager, "Logging"));

        // LogFilePath names the file written while logging was on; deleteOnExit removes it when
        // the JVM exits.
        File log = new File((String) server.getAttribute(manager, "LogFilePath"));
        log.deleteOnExit();
        Collector collector = new Collector();
        new BinaryInput(collector).parse(new FileInputStream(log));
        assertTrue(collector.records.contains("thread " + Thread.currentThread().getName()
            + " EJB/EJB Calls 5 {Method=serviceTestCall}"), collector.records.toString());
        assertTrue(collector.records.contains("thread " + Thread.currentThread().getName()
            + " PersistenceServices/findByPrimaryKey 5 {type=BPD}"), collector.records.toString());
        assertTrue(collector.records.contains("thread " + Thread.currentThread().getName()
            + " PO Factory/Cache Misses 9 {type=BPD}"), collector.records.toString());
        // The two classifications must occur equally often across the whole log.
        assertEquals(collector.count(5), collector.count(6));

        String xml = (String) server.invoke(manager, "retrieveInstrumentationAll", null, null);
        assertTrue(xml.contains("<Period name=\"Method is serviceTestCall\""), xml);
        assertTrue(xml.contains("<Folder name=\"Database\""), xml);
        // With true, the filtered tree drops the Database folder but keeps the Cache Misses point.
        String visible = (String) server.invoke(manager, "retrieveInstrumentationByFilter",
                                                new Object[] {Boolean.TRUE}, new String[] {"boolean"});
        assertFalse(visible.contains("<Folder name=\"Database\""), visible);
        assertTrue(visible.contains("<Point name=\"Cache Misses\""), visible);
        String json = (String) server.invoke(manager, "retrieveInstrumentationAllAsJSON", null, null);
        assertTrue(json.trim().startsWith("{") && json.contains("\"mbeans\""), json);
        assertTrue(json.contains("Method is serviceTestCall"), json);
    }

    @Test
    public void resettingAClassifiedValueResetsOnlyThatValue() throws Exception {
        CommonServerInstrumentations.register();
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        // Setting a value with the classifier "resetTest" gives a child bean whose name is queried
        // next.
        CommonServerInstrumentations.genericCacheSize.set(7, "resetTest");
        // The trailing "*" lets the pattern match whatever other key properties the child's name
        // carries.
        ObjectName child = server.queryNames(new ObjectName("com.alvilin:type=Value,name=Cache is resetTest,*"), null).iterator().next();
        WritableValue main = (WritableValue) CommonServerInstrumentations.genericCacheSize.getMBean();
        long mainCount = main.getCount();
        server.invoke(child, "reset", null, null);
        assertEquals(0L, server.getAttribute(child, "Count"));
        // Resetting the child leaves the parent value's count as it was.
        assertEquals(mainCount, main.getCount());
    }

    @Test
    public void resettingAPeriodClearsItsMovingAverage() throws Exception {
        CommonServerInstrumentations.register();
        MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        SampleLog.ejbCall("periodResetCall");
        ObjectName period = server.queryNames(new ObjectName("com.alvilin:type=Period,name=Method is periodResetCall,*"), null).iterator().next();
        // After one call the period's moving average is above zero, so the reset below has
        // something to clear.
        assertTrue((Double) server.getAttribute(period, "MovingAverageDuration") > 0);
        server.invoke(period, "reset", null, null);
        assertEquals(0.0, server.getAttribute(period, "MovingAverageDuration"));
    }

    /** Keeps each record as "thread &lt;name&gt; &lt;instrumentation&gt; &lt;classification&gt; &lt;properties&gt;". */
    static class Collector implements InstrumentationLogHandler {
        /**
         * Property id to name, filled by defineProperty and emptied by flushPropertyDictionary.
         */
        final Map<Integer, String> names = new HashMap<Integer, String>();
        /**
         * Object id to that object's property map, filled by startObject and emptied by
         * flushObjectDictionary.
         */
        final Map<Integer, Map<String, Object>> objects = new HashMap<Integer, Map<String, Object>>();
        final List<String> records = new ArrayList<String>();
        final List<Integer> classifications = new ArrayList<Integer>();
        /**
         * Current thread and instrumentation objects, set by setContext and read when each record
         * completes.
         */
        Map<String, Object> thread;
        Map<String, Object> instrumentation;

        /**
         * Counts the completed records with the given classification; Integer c is unboxed, so the
         * comparison is by value, and for classifications 5, 6, 5 count(5) gives 2.
         */
        int count(int classification) {
            int n = 0;
            for (Integer c : classifications) {
                if (c == classification) {
                    n++;
                }
            }
            return n;
        }

        public void defineProperty(int id, String name) {
            names.put(id, name);
        }

        public InstrumentationLogTargetObject startObject(int objectId) {
            Target target = new Target();
            objects.put(objectId, target.properties);
            return target;
        }

        /**
         * An object whose map holds the "thread" key becomes the thread context; any other object
         * becomes the instrumentation context.
         */
        public void setContext(int objectId) {
            Map<String, Object> object = objects.get(objectId);
            if (object.get("thread") != null) {
                thread = object;
            } else {
                instrumentation = object;
            }
        }

        /**
         * Timestamps are ignored, so records carry no time.
         */
        public void setTime(long time) {
        }

        public InstrumentationLogTargetObject startRecord() {
            return new Target() {
                public void complete() {
                    // Properties are copied into a TreeMap so they print sorted by key, keeping
                    // the record strings stable for the contains checks.
                    Map<String, Object> own = new java.util.TreeMap<String, Object>(properties);
                    records.add("thread " + thread.get("name") + " " + instrumentation.get("name") + " "
                                + classification + " " + own);
                    classifications.add(classification);
                }
            };
        }

        public void flushObjectDictionary() {
            objects.clear();
        }

        public void flushPropertyDictionary() {
            names.clear();
        }

        /**
         * Gathers one object's or record's values under their property names, resolved through the
         * names map when each value is set.
         */
        class Target implements InstrumentationLogTargetObject {
            final Map<String, Object> properties = new HashMap<String, Object>();
            int classification;

            public void addClassification(int classification) {
                this.classification = classification;
                // Classification 2 adds the "thread" key that setContext uses to tell thread
                // objects apart.
                if (classification == 2) {
                    properties.put("thread", Boolean.TRUE);
                }
            }

            public void setDouble(int propertyId, double value) {
                properties.put(names.get(propertyId), value);
            }

            public void setInt(int propertyId, int value) {
                properties.put(names.get(propertyId), value);
            }

            public void setString(int propertyId, String value) {
                properties.put(names.get(propertyId), value);
            }

            public void setBigDecimal(int propertyId, BigDecimal value) {
                properties.put(names.get(propertyId), value);
            }

            public void setObjectId(int propertyId, int objectId) {
                // A property that refers to another object stores that object's property map.
                properties.put(names.get(propertyId), objects.get(objectId));
            }

            /**
             * Objects need no completion step because startObject already registered their map.
             */
            public void complete() {
            }
        }
    }
}
