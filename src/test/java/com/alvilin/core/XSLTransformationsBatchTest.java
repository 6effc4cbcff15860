/*
 * Runs the batch transformation entry point and the stylesheet cache behind XSLTransformations on
 * files written to a temporary directory. The batch main takes stylesheet paths in order, then the
 * input path and the output path, and the chained test shows each stylesheet working on the result
 * of the one before. A failure does not leave main as an exception; instead a single SEVERE record
 * goes to the class's logger, so that test attaches a handler and inspects what it collected. The
 * other tests check that a stylesheet changed on disk is compiled again once its modification time
 * moves, and that a stylesheet found by bare name through the context class loader resolves its
 * include without logging anything.
 */
package com.alvilin.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.xml.transform.stream.StreamResult;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.InputSource;

class XSLTransformationsBatchTest {

	/**
	 * Amounts 20, 5 and 12: only the first and third are over 10, which gives the expected count 2
	 * and total 20 + 12 = 32 after both stylesheets.
	 */
	private static final String INPUT = "<orders><order id=\"1\" amount=\"20\"/><order id=\"2\" amount=\"5\"/>"
			+ "<order id=\"3\" amount=\"12\"/></orders>";

	/** Keeps the orders over 10 as items. */
	private static final String FILTER = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
			+ "<xsl:template match=\"/orders\"><big><xsl:for-each select=\"order[@amount &gt; 10]\">"
			+ "<item ref=\"{@id}\"><xsl:value-of select=\"@amount\"/></item></xsl:for-each></big></xsl:template>"
			+ "</xsl:stylesheet>";

	/** Sums the items of the first stylesheet's output. */
	private static final String SUMMARY = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
			+ "<xsl:output method=\"xml\" omit-xml-declaration=\"yes\"/>"
			+ "<xsl:template match=\"/big\"><summary><count><xsl:value-of select=\"count(item)\"/></count>"
			+ "<total><xsl:value-of select=\"sum(item)\"/></total></summary></xsl:template>"
			+ "<xsl:template match=\"/orders\"><unfiltered count=\"{count(order)}\"/></xsl:template>"
			+ "</xsl:stylesheet>";

	/**
	 * Writes the text as UTF-8, replacing any earlier content, and returns the file so its path
	 * can be passed on.
	 */
	private static File write(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	@Test
	void batchChainsTwoStylesheetsIntoTheOutputFile(@TempDir File dir) throws Exception {
		// Order matters: FILTER produces the big element that SUMMARY's "/big" template matches,
		// while SUMMARY run first on the orders would hit its "/orders" template instead.
		File t1 = write(dir, "t1.xsl", FILTER);
		File t2 = write(dir, "t2.xsl", SUMMARY);
		File in = write(dir, "in.xml", INPUT);
		File out = new File(dir, "out.xml");

		// Stylesheets in order, then the input file, then the output file.
		XSLTransformationsBatch.main(new String[] { t1.getPath(), t2.getPath(), in.getPath(), out.getPath() });

		String result = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		// Trimmed because the serializer may add a line end, and omit-xml-declaration in SUMMARY
		// keeps the declaration out of the comparison.
		assertEquals("<summary><count>2</count><total>32</total></summary>", result.trim());
	}

	/** A log handler that adds each record it gets to records. */
	private static Handler collectInto(final List<LogRecord> records) {
		return new Handler() {
			public void publish(LogRecord record) {
				records.add(record);
			}

			// flush and close have nothing to do, because the records live only in the list.
			public void flush() {
			}

			public void close() {
			}
		};
	}

	@Test
	void missingStylesheetEndsInTheLoggedError(@TempDir File dir) throws Exception {
		File t1 = write(dir, "t1.xsl", FILTER);
		File in = write(dir, "in.xml", INPUT);
		File out = new File(dir, "out.xml");
		List<LogRecord> records = new ArrayList<LogRecord>();
		Handler handler = collectInto(records);
		// The batch logs its error to the logger named after its class, and the handler is removed
		// in finally so later tests do not collect into this list.
		Logger logger = Logger.getLogger(XSLTransformationsBatch.class.getName());
		logger.addHandler(handler);
		try {
			// The second stylesheet does not exist, so the chain fails after the first step.
			XSLTransformationsBatch.main(new String[] { t1.getPath(), new File(dir, "missing.xsl").getPath(),
					in.getPath(), out.getPath() });
		} finally {
			logger.removeHandler(handler);
		}

		// Exactly one record: SEVERE, with the message key, and a thrown AlraNoException whose
		// message names the missing file.
		assertEquals(1, records.size());
		LogRecord record = records.get(0);
		assertEquals(Level.SEVERE, record.getLevel());
		assertEquals("exception.no.data", record.getMessage());
		assertTrue(record.getThrown() instanceof AlraNoException);
		assertTrue(record.getThrown().getMessage().contains("missing.xsl"));
		// The output file must be absent or empty, so no partial result is left behind.
		assertFalse(out.exists() && out.length() > 0);
	}

	@Test
	void changedStylesheetFileIsCompiledAgain(@TempDir File dir) throws Exception {
		// Applied straight to INPUT, SUMMARY hits its "/orders" template, which gives an
		// unfiltered element with count 3.
		File t = write(dir, "t.xsl", SUMMARY);
		StringWriter first = new StringWriter();
		XSLTransformations.transform(new InputSource(new StringReader(INPUT)), new String[] { t.getPath() },
				new StreamResult(first));

		// The rewrite renames the output element, and the modification time is moved 5000 ms ahead
		// so the change shows even where timestamps are coarse enough to give the rewrite its old
		// time.
		write(dir, "t.xsl", SUMMARY.replace("unfiltered", "all"));
		assertTrue(t.setLastModified(t.lastModified() + 5000));
		StringWriter second = new StringWriter();
		XSLTransformations.transform(new InputSource(new StringReader(INPUT)), new String[] { t.getPath() },
				new StreamResult(second));

		// The two outputs differ, so the stylesheet compiled for the first call was not reused
		// after the file changed.
		assertEquals("<unfiltered count=\"3\"/>", first.toString().trim());
		assertEquals("<all count=\"3\"/>", second.toString().trim());
	}

	@Test
	void classPathStylesheetIncludesAnotherWithoutWarning(@TempDir File dir) throws Exception {
		// Both files sit in dir, which the loader set below puts on the class path, so the outer
		// stylesheet can be named without a path.
		write(dir, "summary.xsl", SUMMARY);
		write(dir, "includes-summary.xsl", "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
				+ "<xsl:include href=\"summary.xsl\"/></xsl:stylesheet>");
		List<LogRecord> warnings = new ArrayList<LogRecord>();
		Handler handler = collectInto(warnings);
		// Collects anything CachedTransformer logs while the transform runs, and the test allows
		// none.
		Logger logger = Logger.getLogger(CachedTransformer.class.getName());
		logger.addHandler(handler);
		Thread thread = Thread.currentThread();
		ClassLoader context = thread.getContextClassLoader();
		// The new loader delegates to the previous one, which finally puts back so other tests
		// keep their class path.
		thread.setContextClassLoader(new URLClassLoader(new URL[] { dir.toURI().toURL() }, context));
		StringWriter out = new StringWriter();
		try {
			// Given by bare name, the stylesheet is looked up through the context class loader,
			// and its include of summary.xsl must resolve next to it.
			XSLTransformations.transform(new InputSource(new StringReader(INPUT)), new String[] { "includes-summary.xsl" },
					new StreamResult(out));
		} finally {
			thread.setContextClassLoader(context);
			logger.removeHandler(handler);
		}

		// The output comes from SUMMARY's "/orders" template, so the include was followed.
		assertEquals("<unfiltered count=\"3\"/>", out.toString().trim());
		assertEquals(0, warnings.size());
	}
}
