/*
 * Captures the XML that XMLDump prints for the shared sample log, parses it into a DOM and checks
 * it with XPath. On the main thread it expects three EJB call periods, a save call with a nested
 * find period, and the cache-size value. On the worker thread it expects the cache hit nested
 * inside the lookup period.
 */
package com.alvilin.instrumentation.log.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.instrumentation.SampleLog;

import java.io.ByteArrayInputStream;
import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/** XMLDump rebuilds the threads and nested periods of a log as XML. */
public class XMLDumpTest {

    @Test
    public void dumpsThreadsAndNestedPeriods() throws Exception {
        final File log = SampleLog.write();
        String xml = SampleLog.capture(new SampleLog.ThrowingRunnable() {
            public void run() throws Exception {
                new XMLDump().dump(log.getPath());
            }
        });
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        XPath xpath = XPathFactory.newInstance().newXPath();
        // SampleLog.write runs the EJB calls and sets the cache size on the current thread, so
        // this thread's element holds those results.
        String main = "/instrumentations/thread[@name='" + Thread.currentThread().getName() + "']";
        assertEquals("3", xpath.evaluate("count(" + main + "/period[@name='EJB/EJB Calls'])", doc), xml);
        assertEquals("1", xpath.evaluate("count(" + main + "/period[@Method='save'])", doc), xml);
        // The find period is nested as a child of the save call's period, which is only true if
        // the dump rebuilds the nesting.
        String find = main + "/period[@Method='save']/period[@name='PersistenceServices/findByPrimaryKey']";
        assertEquals("BPD", xpath.evaluate(find + "/@type", doc), xml);
        // The period covers a 15 ms sleep, so its duration cannot be less than 15.
        assertTrue(Long.parseLong(xpath.evaluate(find + "/@duration", doc)) >= 15, xml);
        assertEquals("7", xpath.evaluate(main + "/i[@name='Cache/Generic Cache/Local Cache Size']/@value", doc), xml);
        // The worker records the hit between begin and end of the lookup, so the hit point has to
        // sit inside the lookup period and carry its "scripts" argument.
        assertEquals("scripts", xpath.evaluate("/instrumentations/thread[@name='" + SampleLog.WORKER
            + "']/period[@name='Cache/Generic Cache/Lookups']/i[@name='Cache/Generic Cache/Hits']/@Cache", doc), xml);
    }
}
