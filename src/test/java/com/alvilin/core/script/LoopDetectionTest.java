/*
 * Tests script loop detection at two levels. JavaScriptContext reports a loop once the time since
 * preEvaluation exceeds its configured duration. JavaScriptContextFactory, built from the shared
 * engine configuration, logs or throws when observeInstructionCount sees an overdue context.
 * Because that configuration is process-wide, setUp saves its three loop settings and tearDown
 * writes them back. A handler on the factory's logger collects records so tests can check level
 * and message text.
 */
package com.alvilin.core.script;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.core.config.common.JavascriptEngineConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Script loop-detection rules: when a context counts as looping, and what the factory does about it
 * under the configured settings (duration in seconds, instruction threshold in thousands, warning
 * or error).
 */
class LoopDetectionTest {

	/**
	 * Records published during one test; JUnit creates a new instance for each test method, so
	 * each test starts with an empty list.
	 */
	private final List<LogRecord> records = new ArrayList<LogRecord>();
	private final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			records.add(record);
		}

		public void flush() {
		}

		public void close() {
		}
	};
	/**
	 * Logger named after JavaScriptContextFactory; the handler is attached in setUp and detached
	 * in tearDown so no records leak between tests.
	 */
	private final Logger logger = Logger.getLogger(JavaScriptContextFactory.class.getName());

	/**
	 * Settings captured before each test and restored in tearDown, since factory() overwrites
	 * them.
	 */
	private int duration;
	private int threshold;
	private boolean exception;

	@BeforeEach
	void setUp() {
		JavascriptEngineConfig engine = ScriptTestSupport.engineConfig();
		duration = engine.getLoopDetectionDuration();
		threshold = engine.getInstructionThreshold();
		exception = engine.isLoopDetectionException();
		logger.addHandler(handler);
	}

	@AfterEach
	void tearDown() {
		logger.removeHandler(handler);
		JavascriptEngineConfig engine = ScriptTestSupport.engineConfig();
		engine.setLoopDetectionDuration(duration);
		engine.setInstructionThreshold(threshold);
		engine.setLoopDetectionException(exception);
	}

	/**
	 * Writes duration in seconds, threshold in thousands of instructions and the raise flag before
	 * constructing the factory; e.g. factory(3, 7, false) yields contexts with threshold 7000.
	 */
	private static JavaScriptContextFactory factory(int seconds, int thousands, boolean raise) {
		JavascriptEngineConfig engine = ScriptTestSupport.engineConfig();
		engine.setLoopDetectionDuration(seconds);
		engine.setInstructionThreshold(thousands);
		engine.setLoopDetectionException(raise);
		return new JavaScriptContextFactory();
	}

	/** A context that has run longer than its duration of 1 ms. */
	private static JavaScriptContext overdueContext() throws InterruptedException {
		JavaScriptContext ctx = new JavaScriptContext();
		// Context durations are in milliseconds; with 1 ms and a 20 ms sleep the context is
		// already past its limit whatever the factory's own setting is.
		ctx.setConfiguredDuration(1);
		ctx.preEvaluation();
		Thread.sleep(20);
		return ctx;
	}

	@Test
	void aContextLoopsOnceItRunsLongerThanItsDuration() throws Exception {
		JavaScriptContext ctx = new JavaScriptContext();
		ctx.setConfiguredDuration(100);
		ctx.preEvaluation();
		assertFalse(ctx.loopDetected());
		// The call counter is zero right after preEvaluation; every loopDetected call adds one,
		// including calls that answer true, so two calls give 2.
		assertEquals(0, ctx.getNumLoopDetectionCalls());
		Thread.sleep(150);
		assertTrue(ctx.loopDetected());
		assertTrue(ctx.loopDetected());
		assertEquals(2, ctx.getNumLoopDetectionCalls());

		// a new evaluation starts the clock and the count again
		ctx.preEvaluation();
		assertFalse(ctx.loopDetected());
		assertEquals(0, ctx.getNumLoopDetectionCalls());

		// a duration of zero turns detection off
		ctx.setConfiguredDuration(0);
		Thread.sleep(20);
		// Setting zero after preEvaluation is enough to stop detection, with no new preEvaluation
		// needed.
		assertFalse(ctx.loopDetected());
	}

	@Test
	void newContextsGetTheConfiguredThresholdAndDuration() throws Exception {
		JavaScriptContext ctx = (JavaScriptContext) factory(3, 7, false).makeContext();
		// The configured 7 is multiplied by 1000 to give the instruction observer threshold.
		assertEquals(7000, ctx.getInstructionObserverThreshold());
		assertEquals(JavaScriptContextFactory.getDefaultOptimizationLevel(), ctx.getOptimizationLevel());
		ctx.preEvaluation();
		assertFalse(ctx.loopDetected());
	}

	@Test
	void inWarningModeASuspectedLoopIsLoggedOnceAndTheScriptGoesOn() throws Exception {
		JavaScriptContextFactory factory = factory(10, 1, false);
		JavaScriptContext ctx = overdueContext();
		factory.observeInstructionCount(ctx, 1000);
		// A second observation of the same overdue context adds no record, so only one warning
		// appears.
		factory.observeInstructionCount(ctx, 1000);
		assertEquals(1, records.size());
		assertEquals(Level.WARNING, records.get(0).getLevel());
		// The message uses the factory's 10 seconds, not the context's 1 ms duration.
		assertEquals("A script may be in a loop: it ran for more than 10 seconds.", records.get(0).getMessage());
	}

	@Test
	void theMessageNamesTheServiceOrTheProcessActivity() throws Exception {
		JavaScriptContextFactory factory = factory(5, 1, false);
		JavaScriptContext ctx = overdueContext();
		ctx.setServiceName("Check Order");
		factory.observeInstructionCount(ctx, 1000);
		// With only a service name set, the message ends with "in service" and that name.
		assertEquals("A script may be in a loop: it ran for more than 5 seconds in service Check Order.", records.get(0).getMessage());

		ctx = overdueContext();
		ctx.setServiceName("Check Order");
		ctx.setCurrentBPDInstanceId("17");
		ctx.setCurrentActivityName("Approve");
		factory.observeInstructionCount(ctx, 1000);
		// Once a process instance id is set, the message names the instance, diagram and activity
		// instead of the service; no diagram was set here, and it prints as UNKNOWN.
		assertEquals("A script may be in a loop: it ran for more than 5 seconds in process instance 17, diagram UNKNOWN, activity Approve.",
				records.get(1).getMessage());
	}

	@Test
	void inErrorModeADetectedLoopStopsTheScript() throws Exception {
		final JavaScriptContextFactory factory = factory(4, 1, true);
		final JavaScriptContext ctx = overdueContext();
		// Error mode uses different wording from warning mode and also logs a SEVERE record.
		LoopDetectionException e = assertThrows(LoopDetectionException.class, () -> factory.observeInstructionCount(ctx, 1000));
		assertEquals("A script loop ran for more than 4 seconds. The script was stopped.", e.getMessage());
		assertEquals(Level.SEVERE, records.get(0).getLevel());
	}

	@Test
	void noLoopNoMessage() throws Exception {
		JavaScriptContextFactory factory = factory(10, 1, true);
		JavaScriptContext ctx = new JavaScriptContext();
		// A 10000 ms duration keeps the context within its limit, so even in error mode nothing is
		// thrown or logged.
		ctx.setConfiguredDuration(10000);
		ctx.preEvaluation();
		factory.observeInstructionCount(ctx, 1000);
		assertTrue(records.isEmpty());
	}
}
