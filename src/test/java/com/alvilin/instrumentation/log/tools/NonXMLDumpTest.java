/*
 * Writes the shared sample log, captures what NonXMLDump prints for it, and checks the text. It
 * looks for a header for the main thread and one for the worker thread, three EJB periods that
 * each last at least 15 ms, an indented find period and cache-miss point, and the cache-size value
 * of 7.
 */
package com.alvilin.instrumentation.log.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.instrumentation.SampleLog;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** NonXMLDump prints each thread's periods with durations, points and values as text. */
public class NonXMLDumpTest {

    @Test
    public void printsPeriodsWithDurations() throws Exception {
        final File log = SampleLog.write();
        String text = SampleLog.capture(new SampleLog.ThrowingRunnable() {
            public void run() throws Exception {
                new NonXMLDump().dump(log.getPath(), -1);
            }
        });
        assertTrue(text.contains(">> THREAD " + Thread.currentThread().getName() + " <<"), text);
        assertTrue(text.contains(">> THREAD " + SampleLog.WORKER + " <<"), text);
        // The pattern catches the duration and method of each EJB call period line.
        Matcher calls = Pattern.compile(" period (\\d+)ms 'EJB/EJB Calls' Method=(\\w+) \\{").matcher(text);
        int count = 0;
        while (calls.find()) {
            count++;
            // Every EJB call sleeps 15 ms inside a find, so its period can never be shorter.
            assertTrue(Integer.parseInt(calls.group(1)) >= 15, text);
        }
        // SampleLog.write makes two findByPrimaryKey calls and one save call.
        assertEquals(3, count, text);
        // The three-space indent means the find period and the miss point are printed nested
        // inside an EJB call.
        assertTrue(text.contains("   period ") && text.contains("ms 'PersistenceServices/findByPrimaryKey' type=BPD {"), text);
        assertTrue(text.contains("   point 'PO Factory/Cache Misses' type=BPD"), text);
        assertTrue(Pattern.compile("value 'Cache/Generic Cache/Local Cache Size' .*value=7").matcher(text).find(), text);
    }
}
