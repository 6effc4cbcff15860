/*
 * Checks primary-key block allocation through the delegate against the in-process server, both
 * through the normal call and with the inside-core flag set. It also checks that a failing
 * allocation reaches the caller as a BusinessDelegateException. Teardown clears the inside-core
 * flag after each test.
 */
package com.alvilin.client.delegate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alvilin.core.TWEnvironment;

import java.math.BigDecimal;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Key blocks through the server-side core and the in-core call.
 */
class PKGeneratorDelegateTest {

	@BeforeEach
	void server() {
		InProcessServer.start();
	}

	@AfterAll
	static void stopServer() {
		InProcessServer.stop();
	}

	@AfterEach
	void leaveCore() {
		TWEnvironment.setInsideCore(false);
	}

	@Test
	void successiveCallsOnOneTableGiveSuccessiveBlocks() throws Exception {
		PKGeneratorDelegate delegate = new PKGeneratorDelegateDefault();
		String table = "PK_TEST_" + System.nanoTime();
		BigDecimal first = delegate.getNextHigh(table, 10);
		assertEquals(first.add(BigDecimal.valueOf(10)), delegate.getNextHigh(table, 10));
		TWEnvironment.setInsideCore(true);
		// The in-core call continues the same sequence, with each call returning the previous high
		// plus its own size: first, then first + 10, then first + 10 + 5.
		assertEquals(first.add(BigDecimal.valueOf(15)), delegate.getNextHigh(table, 5));
	}

	@Test
	void aFailingCoreReachesTheCallerAsBusinessDelegateException() {
		final PKGeneratorDelegate delegate = new PKGeneratorDelegateDefault();
		// A block size of 0 is refused by the core.
		assertThrows(BusinessDelegateException.class, () -> delegate.getNextHigh("ANY", 0));
	}
}
