/*
 * Exercises the common-services delegate against the in-process server, both through the normal
 * call and with the inside-core flag set. It covers system properties, primary keys,
 * configuration, the system GUID and the named-operation call doForAPAR. Each test starts the
 * shared server, and teardown clears the inside-core flag so it does not leak into the next test.
 * The server stops once, after all tests.
 */
package com.alvilin.client.delegate;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.core.TWEnvironment;
import com.alvilin.core.config.TWConfiguration;

import java.io.Serializable;
import java.math.BigDecimal;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Common services through the server-side core and the in-core call.
 */
class CommonServicesDelegateTest {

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
	void systemPropertyIsSetAndReadBack() throws Exception {
		CommonServicesDelegate delegate = CommonServicesDelegateFactory.getInstance().newInstance();
		// The key includes the current nanosecond count so that runs against shared server state
		// do not collide on a property.
		String key = "test.key." + System.nanoTime();
		delegate.setSystemProperty(key, "value 1");
		assertEquals("value 1", delegate.getSystemProperty(key));
		// From here on, calls take the in-core path, and a new delegate must see the value written
		// in-core.
		TWEnvironment.setInsideCore(true);
		delegate.setSystemProperty(key, "value 2");
		assertEquals("value 2", new CommonServicesDelegateDefault().getSystemProperty(key));
		// doForAPAR looks up the operation by name and returns an array, here holding the one
		// value for the one key.
		assertArrayEquals(new Serializable[] { "value 2" }, delegate.doForAPAR("getSystemProperties", new Serializable[] { key }));
	}

	@Test
	void keysConfigurationAndGuid() throws Exception {
		CommonServicesDelegate delegate = new CommonServicesDelegateDefault();
		String table = "TEST_TABLE_" + System.nanoTime();
		BigDecimal first = delegate.getNextPK(table);
		// Keys for a table rise by one per call, so the second key equals the first plus one.
		assertEquals(first.add(BigDecimal.ONE), delegate.getNextPK(table));
		// The configuration comes back as the same singleton instance, which is checked with ==.
		assertTrue(delegate.getConfiguration("AUTHORING_ENVIRONMENT") == TWConfiguration.getInstance());
		assertNotNull(delegate.getSystemGuid());
		assertEquals(delegate.getSystemGuid(), delegate.getSystemGuid());
		assertTrue(TWEnvironment.isRepository());
	}

	@Test
	void unknownAparOperationIsABusinessDelegateException() {
		CommonServicesDelegate delegate = new CommonServicesDelegateDefault();
		assertThrows(BusinessDelegateException.class, () -> delegate.doForAPAR("noSuchOperation", new Serializable[0]));
	}
}
