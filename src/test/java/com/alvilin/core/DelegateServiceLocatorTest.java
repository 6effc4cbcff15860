/*
 * Checks ServiceLocator and WebsphereDelegateHelper against the test naming and test login. Before
 * each test, naming is switched to TestNaming, the login knows user erin with password pw5, and
 * one binding is added. Afterwards the look-up context, the locator, the login and the naming are
 * all reset so that no test carries state into the next. The tests cover look-ups recorded as the
 * logged-in user, a look-up redirected through a CORBA name context, subjects for another provider
 * or a wrong password, running work as a user, and the user transaction.
 */
package com.alvilin.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.delegate.common.ServiceLocator;
import com.alvilin.client.delegate.common.WebsphereDelegateHelper;
import com.ibm.bpm.common.rest.TestLogin;
import com.ibm.bpm.common.rest.TestNaming;

import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;
import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * JNDI look-ups through the 002_com ServiceLocator as the user logged in through WSLogin, the run-as helpers, and
 * the user transaction.
 */
class DelegateServiceLocatorTest {
	/**
	 * Default provider URL passed to resetServiceLocator; the other-provider test uses a different
	 * host so it gets a separate locator.
	 */
	private static final String PROVIDER = "iiop://127.0.0.1:2809";

	@BeforeEach
	void setUp() {
		TestNaming.useTestNaming();
		TestLogin.install();
		TestLogin.users.put("erin", "pw5");
		TestNaming.bindings.put("ejb/Counter", "counter");
	}

	@AfterEach
	void tearDown() {
		// The ND look-up context set in looksUpAsTheLoggedInUser is cleared so it does not carry
		// over into later tests.
		ServiceLocator.clearNDLookupContext();
		ServiceLocator.resetServiceLocator(null, null);
		TestLogin.uninstall();
		TestNaming.stopTestNaming();
	}

	@Test
	void looksUpAsTheLoggedInUser() throws Exception {
		ServiceLocator.resetServiceLocator("erin", "pw5", PROVIDER);
		ServiceLocator locator = ServiceLocator.getDefaultInstance();
		assertEquals("counter", locator.lookup("ejb/Counter", String.class));
		// TestNaming records each look-up together with the user it ran as, so this shows the
		// look-up ran under erin's login.
		assertTrue(TestNaming.lookups.contains("ejb/Counter as erin"), TestNaming.lookups.toString());

		TestNaming.bindings.put("corbaname:iiop:pc.example.org:2809#ejb/Counter", "remote counter");
		// Once an ND context for a host and port is set, the same JNDI name resolves through a
		// corbaname URL built from them, which matches the binding added just above.
		ServiceLocator.setNDLookupContext(ServiceLocator.NDLookupContext.forCorbaServer("pc.example.org", 2809));
		assertEquals("remote counter", locator.lookup("ejb/Counter"));
	}

	@Test
	void aLocatorForAnotherProviderLogsInThere() throws Exception {
		ServiceLocator.resetServiceLocator("erin", "pw5", PROVIDER);
		ServiceLocator other = ServiceLocator.getInstance("erin", "pw5", "iiop://127.0.0.2:2809");
		Subject subject = other.getSubject();
		assertNotNull(subject);
		// The locator returns the same subject on a second call. A wrong password gives a null
		// subject rather than an exception.
		assertSame(subject, other.getSubject());
		assertNull(ServiceLocator.getInstance("erin", "bad", "iiop://127.0.0.2:2809").getSubject());
	}

	@Test
	void logsInWhenNoProviderUrlIsSet() throws Exception {
		ServiceLocator.setDefaultProviderUrl(null);
		assertNotNull(ServiceLocator.getInstance("erin", "pw5", null).getSubject());
	}

	@Test
	void runsWorkAsAUser() throws Exception {
		ServiceLocator.resetServiceLocator("erin", "pw5", PROVIDER);
		Object name = WebsphereDelegateHelper.doAs("erin", "pw5", new PrivilegedExceptionAction<Object>() {
			public Object run() throws Exception {
				return WebsphereDelegateHelper.getUserNameFromSubject(
						com.ibm.websphere.security.auth.WSSubject.getRunAsSubject());
			}
		});
		assertEquals("erin", name);
		Subject subject = ServiceLocator.getSubject("erin", "pw5");
		assertEquals("erin", WebsphereDelegateHelper.getUserNameFromSubject(subject));
	}

	@Test
	void givesTheUserTransactionOfTheNaming() throws Exception {
		TestNaming.stopTestNaming();
		// The transaction is fetched after the test naming has been stopped, with no user,
		// password or provider. It must still move from active back to no transaction across begin
		// and commit.
		UserTransaction transaction = ServiceLocator.getInstance(null, null, null).getUserTransaction();
		transaction.begin();
		assertEquals(Status.STATUS_ACTIVE, transaction.getStatus());
		transaction.commit();
		assertEquals(Status.STATUS_NO_TRANSACTION, transaction.getStatus());
	}
}
