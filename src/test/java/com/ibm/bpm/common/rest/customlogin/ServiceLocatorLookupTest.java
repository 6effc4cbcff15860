/*
 * Checks that ServiceLocator looks names up as the logged-in user, caches the results, and
 * qualifies names by the thread's lookup context and the bpm.locator.cluster setting. TestNaming
 * records each look-up with its user, and TestLogin accepts the users put in its map. Each test
 * first resets the default locator with a user, password and provider, then looks names up.
 * tearDown clears the thread context, the cluster setting and the locator so that no test sees
 * another's state.
 */
package com.ibm.bpm.common.rest.customlogin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.bpm.common.rest.TestLogin;
import com.ibm.bpm.common.rest.TestNaming;

import javax.naming.NameNotFoundException;
import javax.naming.NamingException;
import javax.security.auth.Subject;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * JNDI look-ups through the 005_rest ServiceLocator as the user logged in through the JAAS login WSLogin, cached,
 * and qualified by the bpm.locator.* settings.
 */
class ServiceLocatorLookupTest {
	/**
	 * The provider URL given to the default locator; the test at 115 uses a different address on
	 * purpose.
	 */
	private static final String PROVIDER = "iiop://127.0.0.1:2809";

	/**
	 * Before each test, carol with the password pw3 can log in, and ejb/Greeter is bound to
	 * "hello".
	 */
	@BeforeEach
	void setUp() {
		TestNaming.useTestNaming();
		TestLogin.install();
		TestLogin.users.put("carol", "pw3");
		TestNaming.bindings.put("ejb/Greeter", "hello");
	}

	@AfterEach
	void tearDown() {
		ServiceLocator.clearNDLookupContext();
		System.clearProperty("bpm.locator.cluster");
		ServiceLocator.resetServiceLocator(null, null);
		TestLogin.uninstall();
		TestNaming.stopTestNaming();
	}

	@Test
	void looksUpAsTheLoggedInUserAndCaches() throws Exception {
		ServiceLocator.resetServiceLocator("carol", "pw3", PROVIDER, null, null);
		ServiceLocator locator = ServiceLocator.getDefaultInstance();
		assertEquals("hello", locator.lookup("ejb/Greeter", String.class));
		assertTrue(TestNaming.lookups.contains("ejb/Greeter as carol"), TestNaming.lookups.toString());
		// The second look-up must add no entry to TestNaming.lookups, which shows that the answer
		// came from the cache.
		int count = TestNaming.lookups.size();
		assertEquals("hello", locator.lookup("ejb/Greeter", String.class));
		assertEquals(count, TestNaming.lookups.size());
		assertThrows(NamingException.class, () -> locator.lookup("ejb/Missing", String.class));
		// Both assertions pass because NameNotFoundException is a NamingException.
		assertThrows(NameNotFoundException.class, () -> locator.lookup("ejb/Missing", String.class));
	}

	@Test
	void namesAreQualifiedByTheLocatorSettings() throws Exception {
		TestNaming.bindings.put("cell/nodes/node1/servers/server1/ejb/Greeter", "on server1");
		TestNaming.bindings.put("cell/clusters/C1/ejb/Greeter", "on cluster C1");
		ServiceLocator.resetServiceLocator("carol", "pw3", PROVIDER, null, null);
		ServiceLocator locator = ServiceLocator.getDefaultInstance();
		// With this server context, ejb/Greeter resolves as
		// cell/nodes/node1/servers/server1/ejb/Greeter.
		ServiceLocator.setNDLookupContext(ServiceLocator.NDLookupContext.forServer("node1", "server1"));
		assertEquals("on server1", locator.lookup("ejb/Greeter"));
		// the setting wins over the thread's context
		System.setProperty("bpm.locator.cluster", "C1");
		assertEquals("on cluster C1", locator.lookup("ejb/Greeter"));
		ServiceLocator.clearNDLookupContext();
		// bpm.locator.cluster is still C1 here, yet without a thread context the plain name is
		// looked up.
		assertEquals("hello", locator.lookup("ejb/Greeter"));
	}

	@Test
	void aLocatorForAnotherProviderKeepsItsSubject() throws Exception {
		ServiceLocator.resetServiceLocator("carol", "pw3", PROVIDER, null, null);
		ServiceLocator other = ServiceLocator.getInstance("carol", "pw3", "iiop://127.0.0.2:2809");
		Subject subject = other.getSubject();
		assertNotNull(subject);
		// Both calls must return the same Subject object, so the subject is kept, not rebuilt.
		assertSame(subject, other.getSubject());
		assertEquals("hello", other.lookup("ejb/Greeter", String.class));
		assertTrue(TestNaming.lookups.contains("ejb/Greeter as carol"), TestNaming.lookups.toString());
	}

	@Test
	void aWrongPasswordGivesNoSubject() throws Exception {
		ServiceLocator.resetServiceLocator("carol", "pw3", PROVIDER, null, null);
		// A wrong password yields a null subject instead of an exception, and the correct password
		// still yields one.
		assertNull(ServiceLocator.getInstance("carol", "nope", PROVIDER).getSubject());
		assertNull(ServiceLocator.getSubject("carol", "nope"));
		assertNotNull(ServiceLocator.getSubject("carol", "pw3"));
	}
}
