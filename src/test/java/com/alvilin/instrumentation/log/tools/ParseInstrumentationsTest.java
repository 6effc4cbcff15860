/*
 * Runs ParseInstrumentations over logs made by SampleLog and matches its per-method report with
 * regular expressions. The first test uses the shared sample, which has two findByPrimaryKey calls
 * and one save call. The second writes its own log in which one method name is called twice, to
 * check that the counts from both calls are added up.
 */
package com.alvilin.instrumentation.log.tools;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.instrumentation.CommonServerInstrumentations;
import com.alvilin.instrumentation.SampleLog;
import com.alvilin.instrumentation.core.InstrumentationManager;

import java.io.File;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** ParseInstrumentations totals the PO-type periods inside each EJB method per thread. */
public class ParseInstrumentationsTest {

    @Test
    public void countsTypePeriodsPerMethod() throws Exception {
        final File log = SampleLog.write();
        String text = SampleLog.capture(new SampleLog.ThrowingRunnable() {
            public void run() throws Exception {
                new ParseInstrumentations().dump(log.getPath());
            }
        });
        String nl = "\\r?\\n";
        assertTrue(text.contains("ThreadName: " + Thread.currentThread().getName()), text);
        // Two finds of at least 15 ms each give a total of 30 or more; the alternation matches any
        // two-digit number from 30 up, or any number with three or more digits.
        assertTrue(Pattern.compile("Method Name: findByPrimaryKey" + nl + " +type is: BPD" + nl
            + " +CallCount: 2" + nl + " +TotalDuration: ([3-9]\\d|\\d{3,})" + nl).matcher(text).find(), text);
        assertTrue(Pattern.compile("Method Name: save" + nl + " +type is: BPD" + nl
            + " +CallCount: 1" + nl).matcher(text).find(), text);
    }

    @Test
    public void countsEveryTypePeriodOfAMethodSeenBefore() throws Exception {
        CommonServerInstrumentations.register();
        // Logging is stopped first so that the next start opens a fresh log, holding only the
        // calls below.
        InstrumentationManager.stopLogging();
        InstrumentationManager.startLogging();
        try {
            // One find in the first call plus two in the second must give a CallCount of 3 for the
            // same method name.
            SampleLog.ejbCall("findTwice");
            SampleLog.ejbCall("findTwice", 2);
        } finally {
            InstrumentationManager.stopLogging();
        }
        final File log = new File(InstrumentationManager.getLogFilePath());
        log.deleteOnExit();
        String text = SampleLog.capture(new SampleLog.ThrowingRunnable() {
            public void run() throws Exception {
                new ParseInstrumentations().dump(log.getPath());
            }
        });
        assertTrue(Pattern.compile("Method Name: findTwice\\r?\\n +type is: BPD\\r?\\n +CallCount: 3\\r?\\n").matcher(text).find(), text);
    }
}
