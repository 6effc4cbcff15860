/*
 * Writes the shared sample log and a classifier properties file, then runs PeriodSlicer on them
 * and captures its output. Each output line with three tab-separated fields is read as a period
 * name and its average duration. The test checks that EJB call periods are split by their Method
 * property, that each average is at least 15 ms, and that exactly four names appear.
 */
package com.alvilin.instrumentation.log.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.instrumentation.SampleLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** PeriodSlicer averages period durations per time slice, split by a classifier property. */
public class PeriodSlicerTest {

    @Test
    public void averagesPeriodsPerSliceAndClassifier() throws Exception {
        final File log = SampleLog.write();
        final File classifiers = File.createTempFile("classifiers", ".properties");
        classifiers.deleteOnExit();
        FileOutputStream out = new FileOutputStream(classifiers);
        // In a properties file a space in a key has to be escaped, so this key reads as "EJB/EJB
        // Calls", with Method as its classifier.
        out.write("EJB/EJB\\ Calls=Method\n".getBytes("ISO-8859-1"));
        out.close();
        String text = SampleLog.capture(new SampleLog.ThrowingRunnable() {
            public void run() throws Exception {
                PeriodSlicer.main(new String[] {log.getPath(), "-period", "60", "-classifiers", classifiers.getPath()});
            }
        });
        Map<String, Double> averages = new HashMap<String, Double>();
        for (String line : text.split("\\r?\\n")) {
            String[] fields = line.split("\t");
            // Only lines with exactly three fields count as data; the middle field is the name and
            // the last one is the average.
            if (fields.length == 3) {
                averages.put(fields[1], Double.valueOf(fields[2]));
            }
        }
        assertTrue(averages.get("EJB/EJB Calls - findByPrimaryKey") >= 15, text);
        assertTrue(averages.get("EJB/EJB Calls - save") >= 15, text);
        assertTrue(averages.get("PersistenceServices/findByPrimaryKey") >= 15, text);
        assertTrue(averages.containsKey("Cache/Generic Cache/Lookups"), text);
        // Only four names appear: the two EJB method splits, the find period and the cache lookup
        // period.
        assertEquals(4, averages.size(), text);
    }
}
