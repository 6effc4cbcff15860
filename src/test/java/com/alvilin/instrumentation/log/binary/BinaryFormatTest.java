/*
 * Round-trips a binary instrumentation log. BinaryOutput writes every event and value kind into a
 * byte array. BinaryInput then parses those bytes back into a Recorder, which turns each handler
 * call into one line of text, so the test compares the whole event order as a list of strings. The
 * other tests feed the parser cut-off bytes, foreign text and a log that refers to an undefined
 * object, and expect an InstrumentationLogException whose message names the problem.
 */
package com.alvilin.instrumentation.log.binary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.instrumentation.log.InstrumentationLogException;
import com.alvilin.instrumentation.log.input.InstrumentationLogHandler;
import com.alvilin.instrumentation.log.input.InstrumentationLogTargetObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Round trip of every event and value of the binary log, and the errors for bad data. */
public class BinaryFormatTest {

    /** Writes a log using every event; BinaryOutput takes the calls a handler receives. */
    private static byte[] sample() throws IOException {
        // BinaryOutput is driven by the same calls a handler receives, so the sample is written in
        // the order a parser should later replay.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BinaryOutput out = new BinaryOutput(bytes);
        out.defineProperty(1, "name");
        out.defineProperty(2, "amount");
        out.startObject(7).addClassification(2);
        // Non-ASCII characters check that strings survive encoding and decoding intact.
        out.setString(1, "thread-\u00e9\u4e2d");
        out.complete();
        // Object 7 was defined and completed just above; a context that points to an unknown
        // object fails parsing, as the damaged-data test shows with object 3.
        out.setContext(7);
        // The time is larger than an int can hold, so it must come back as a full long.
        out.setTime(1234567890123L);
        InstrumentationLogTargetObject record = out.startRecord();
        record.addClassification(5);
        record.addClassification(10);
        // Double.toString turns -2.5e-7 into "-2.5E-7", which is how the expected list spells it.
        record.setDouble(2, -2.5e-7);
        record.setInt(2, Integer.MIN_VALUE);
        // A null string and an empty string must stay distinct: the Recorder prints "null" for the
        // first and nothing after the space for the second.
        record.setString(2, null);
        record.setString(2, "");
        record.setBigDecimal(2, new BigDecimal("-12345678901234567890.000123"));
        // 1E+5 has scale -5; it prints as "1E+5" only if that scale survives, and would print as
        // "100000" if only the value were kept.
        record.setBigDecimal(2, new BigDecimal("1E+5"));
        record.setObjectId(1, 7);
        record.complete();
        out.flushObjectDictionary();
        out.flushPropertyDictionary();
        // Property id 1 is defined again after the dictionaries are flushed, and the parser must
        // report that definition as a plain event.
        out.defineProperty(1, "again");
        out.close();
        return bytes.toByteArray();
    }

    /**
     * Each line is exactly what Recorder writes for one call, so a missing, extra or reordered
     * event changes the list.
     */
    private static final List<String> SAMPLE_EVENTS = Arrays.asList(
        "defineProperty 1 name", "defineProperty 2 amount",
        "startObject 7", "addClassification 2", "setString 1 thread-\u00e9\u4e2d", "complete",
        "setContext 7", "setTime 1234567890123",
        "startRecord", "addClassification 5", "addClassification 10", "setDouble 2 -2.5E-7",
        "setInt 2 -2147483648", "setString 2 null", "setString 2 ", "setBigDecimal 2 -12345678901234567890.000123",
        "setBigDecimal 2 1E+5", "setObjectId 1 7", "complete",
        "flushObjectDictionary", "flushPropertyDictionary", "defineProperty 1 again");

    @Test
    public void everyEventAndValueComesBackAsWritten() throws IOException {
        Recorder recorder = new Recorder();
        new BinaryInput(recorder).parse(new ByteArrayInputStream(sample()));
        assertEquals(SAMPLE_EVENTS, recorder.events);
    }

    /**
     * Every prefix of the sample, from 0 bytes up to one byte short of the whole log, must fail.
     */
    @Test
    public void truncatedLogEndsInAClearError() throws IOException {
        byte[] log = sample();
        for (int length = 0; length < log.length; length++) {
            byte[] cut = Arrays.copyOf(log, length);
            InstrumentationLogException e = assertThrows(InstrumentationLogException.class,
                () -> new BinaryInput(new Recorder()).parse(new ByteArrayInputStream(cut)));
            // Prefixes under 4 bytes may instead report that the input is too short; every longer
            // cut must say Truncated.
            assertTrue(e.getMessage().contains("Truncated") || length < 4 && e.getMessage().contains("too short"),
                       e.getMessage());
        }
    }

    @Test
    public void foreignOrDamagedDataEndsInAClearError() throws IOException {
        InstrumentationLogException e = assertThrows(InstrumentationLogException.class,
            () -> new BinaryInput(new Recorder()).parse(new ByteArrayInputStream("<xml>not a log</xml>".getBytes("UTF-8"))));
        assertTrue(e.getMessage().startsWith("Not an instrumentation log"), e.getMessage());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BinaryOutput out = new BinaryOutput(bytes);
        // A context is set for object 3, which was never started, so the parse has to stop with a
        // message naming that object.
        out.setContext(3);
        out.close();
        e = assertThrows(InstrumentationLogException.class,
            () -> new BinaryInput(new Recorder()).parse(new ByteArrayInputStream(bytes.toByteArray())));
        assertTrue(e.getMessage().contains("undefined object 3"), e.getMessage());
    }

    /** Notes each call as text. */
    static class Recorder implements InstrumentationLogHandler, InstrumentationLogTargetObject {
        /**
         * Calls on the handler and on the objects it returns all end up in this one list, in the
         * order they arrive.
         */
        final List<String> events = new ArrayList<String>();

        public void defineProperty(int id, String name) {
            events.add("defineProperty " + id + " " + name);
        }

        public InstrumentationLogTargetObject startObject(int objectId) {
            events.add("startObject " + objectId);
            // Returning this means classifications and values set on a started object are recorded
            // in the same list, just after its startObject line.
            return this;
        }

        public void setContext(int objectId) {
            events.add("setContext " + objectId);
        }

        public void setTime(long time) {
            events.add("setTime " + time);
        }

        public InstrumentationLogTargetObject startRecord() {
            events.add("startRecord");
            return this;
        }

        public void flushObjectDictionary() {
            events.add("flushObjectDictionary");
        }

        public void flushPropertyDictionary() {
            events.add("flushPropertyDictionary");
        }

        public void addClassification(int classification) {
            events.add("addClassification " + classification);
        }

        public void setDouble(int propertyId, double value) {
            events.add("setDouble " + propertyId + " " + value);
        }

        public void setInt(int propertyId, int value) {
            events.add("setInt " + propertyId + " " + value);
        }

        public void setString(int propertyId, String value) {
            events.add("setString " + propertyId + " " + value);
        }

        public void setBigDecimal(int propertyId, BigDecimal value) {
            events.add("setBigDecimal " + propertyId + " " + value);
        }

        public void setObjectId(int propertyId, int objectId) {
            events.add("setObjectId " + propertyId + " " + objectId);
        }

        public void complete() {
            events.add("complete");
        }
    }
}
