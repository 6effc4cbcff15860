/*
 * Runs the persistence, primary-key and common-services delegates and their Perf counterparts
 * against a host in a separate JVM, once over the HTTP tunnel and once over a remote EJB found by
 * JNDI. The host's port and address come from deployment.properties, so the tunnel finds the host
 * where the settings say. enter() swaps the environment name and replaces the
 * EJBProxyDelegateFactory singleton through reflection, because the factory decides tunnelling
 * only when it is built. Teardown puts these back, clears the process-center URL property and
 * resets the service locator.
 */
package com.alvilin.client.delegate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.delegate.common.ServiceLocator;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.TWEnvironment;
import com.alvilin.server.ejb.persistence.PersistenceServices;
import com.alvilin.server.ejb.persistence.PersistenceServicesHome;
import com.ibm.bpm.ejbproxy.rest.EJBProxyDelegateFactory;

import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The three delegates by the routes that leave this JVM, against the stand-in host running in its own JVM: the
 * HTTP tunnel and the remote EJB found by JNDI, each as the
 * signed-in user; and which route a delegate picks.
 */
class DelegateRoutesTest {

	private static StandInHostProcess host;
	private static String serverUrl;

	/**
	 * Both fields are set only by enter() and stay null when a test never calls it, so restore()
	 * skips putting them back.
	 */
	private String savedEnvironment;
	private EJBProxyDelegateFactory savedFactory;

	/** The host listens where the deployment settings say the server is, as the tunnel expects. */
	@BeforeAll
	static void startHost() throws Exception {
		Properties deployment = new Properties();
		InputStream in = DelegateRoutesTest.class.getClassLoader().getResourceAsStream("deployment.properties");
		try {
			deployment.load(in);
		} finally {
			in.close();
		}
		// The port is trimmed before parsing so that stray spaces in the file do not break
		// startup, and the same port builds the URL the tunnel calls.
		int port = Integer.parseInt(deployment.getProperty("server.port").trim());
		serverUrl = "http://" + deployment.getProperty("server.host").trim() + ":" + port;
		host = StandInHostProcess.start(port);
	}

	@AfterAll
	static void stopHost() throws Exception {
		// host stays null if startup failed, and the guard keeps teardown from adding a
		// NullPointerException to that failure.
		if (host != null) {
			host.stop();
		}
	}

	@AfterEach
	void restore() throws Exception {
		if (savedEnvironment != null) {
			TWEnvironment.setEnvironmentName(savedEnvironment);
		}
		if (savedFactory != null) {
			factoryField().set(null, savedFactory);
		}
		// Clearing the URL property and resetting the locator undoes enter() and any credentials a
		// test set, so the next factory decides routing from a clean state.
		System.clearProperty(EJBProxyDelegateFactory.PROP_PROCESS_CENTER_URL);
		ServiceLocator.resetServiceLocator(null, null);
		ServiceLocator.setDefaultProviderUrl(null);
	}

	/** Switches the environment and builds a new tunnel factory, which decides tunnelling when built. */
	private void enter(String environment, String processCenterUrl) throws Exception {
		savedEnvironment = TWEnvironment.getEnvironmentName();
		TWEnvironment.setEnvironmentName(environment);
		if (processCenterUrl != null) {
			System.setProperty(EJBProxyDelegateFactory.PROP_PROCESS_CENTER_URL, processCenterUrl);
		}
		// The constructor is not public, so it is reached through reflection. The new factory
		// reads the environment and URL just set, and the old singleton is saved first so that
		// restore() can put it back.
		Constructor<EJBProxyDelegateFactory> constructor = EJBProxyDelegateFactory.class.getDeclaredConstructor();
		constructor.setAccessible(true);
		savedFactory = (EJBProxyDelegateFactory) factoryField().get(null);
		factoryField().set(null, constructor.newInstance());
	}

	private static Field factoryField() throws Exception {
		// Reflects the static field named instance, which enter() replaces and restore() puts
		// back.
		Field field = EJBProxyDelegateFactory.class.getDeclaredField("instance");
		field.setAccessible(true);
		return field;
	}

	@Test
	void httpTunnelRoute() throws Exception {
		enter(TWEnvironment.AUTHORING_ENVIRONMENT, serverUrl);
		// Credentials are set on the default service locator, which useHttpTunneling is then asked
		// about.
		ServiceLocator.resetServiceLocator("tw_admin", "tw_admin", null, serverUrl);
		assertTrue(EJBProxyDelegateFactory.getInstance().useHttpTunneling(ServiceLocator.getDefaultInstance()));

		String table = "R1_" + System.nanoTime();
		// Each call returns the previous high plus the requested size, so a second block of 10
		// gives the first plus 10. The Perf generator returns 5 for its first block of 5 on the
		// same table, so it keeps its own counter.
		BigDecimal high = new PKGeneratorDelegateDefault().getNextHigh(table, 10);
		assertEquals(high.add(BigDecimal.TEN), new PKGeneratorDelegateDefault().getNextHigh(table, 10));
		assertEquals(BigDecimal.valueOf(5), new PerfPKGeneratorDelegateDefault().getNextHigh(table, 5));

		CommonServicesDelegate common = new CommonServicesDelegateDefault();
		common.setSystemProperty(table, "tunnelled");
		assertEquals("tunnelled", common.getSystemProperty(table));
		// the call ran on the host as the logged-in user, the first of the host's users
		assertEquals(ID.get(POType.User, BigDecimal.ONE), common.getCurrentUserId());
		assertTrue(common.getConfiguration("AUTHORING_ENVIRONMENT").getAuthoringEnvironment().isHttpProtocolOnly());
		new PerfCommonServicesDelegateDefault().setSystemProperty(table, "perf");
		assertEquals("perf", new PerfCommonServicesDelegateDefault().getSystemProperty(table));
		assertThrows(BusinessDelegateException.class, () -> common.doForAPAR("noSuchOperation", new Serializable[0]));

		// The shared save, find and remove sequence runs unchanged over the tunnel for both
		// persistence delegates.
		PersistenceServicesDelegateTest.saveFindAndRemove(new PersistenceServicesDelegateDefault());
		PersistenceServicesDelegateTest.saveFindAndRemove(new PerfPersistenceServicesDelegateDefault());
		// the Perf twins go on by JNDI inside the host, as the caller
		assertEquals(ID.get(POType.User, BigDecimal.ONE), new PerfCommonServicesDelegateDefault().getCurrentUserId());
	}

	@Test
	void jndiRoute() throws Exception {
		enter(TWEnvironment.ENVIRONMENT_EVENT_MANAGER, null);
		// The provider URL points at the host's RMI port, and every delegate below is built with
		// it so the tunnel is not used.
		String providerUrl = "rmi://127.0.0.1:" + host.rmiPort;

		String table = "R4_" + System.nanoTime();
		BigDecimal high = new PKGeneratorDelegateDefault(providerUrl).getNextHigh(table, 3);
		assertEquals(high.add(BigDecimal.valueOf(3)), new PKGeneratorDelegateDefault(providerUrl).getNextHigh(table, 3));
		assertEquals(BigDecimal.valueOf(8), new PerfPKGeneratorDelegateDefault(providerUrl).getNextHigh(table, 8));
		// A block size of 0 is refused by the host and reaches the caller as a
		// BusinessDelegateException.
		assertThrows(BusinessDelegateException.class, () -> new PKGeneratorDelegateDefault(providerUrl).getNextHigh(table, 0));

		CommonServicesDelegate common = new CommonServicesDelegateDefault(providerUrl);
		common.setSystemProperty(table, "remote");
		assertEquals("remote", new CommonServicesDelegateDefault(providerUrl).getSystemProperty(table));
		// The Perf common-services delegate does not see the property the other delegate set, so
		// on this route the two use separate stores.
		assertEquals(null, new PerfCommonServicesDelegateDefault(providerUrl).getSystemProperty(table));

		PersistenceServicesDelegateTest.saveFindAndRemove(new PersistenceServicesDelegateDefault(providerUrl));
		PersistenceServicesDelegateTest.saveFindAndRemove(new PerfPersistenceServicesDelegateDefault(providerUrl));

		// the persistence bean's stub is not local, so the delegate sends its calls through genericCall
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.PROVIDER_URL, providerUrl);
		// PortableRemoteObject.narrow is needed because a remote lookup returns a generic object
		// that must be cast through the RMI-IIOP layer.
		PersistenceServices stub = ((PersistenceServicesHome) PortableRemoteObject.narrow(new InitialContext(env).lookup("ejb/PersistenceServices"),
				PersistenceServicesHome.class)).create();
		assertTrue(stub instanceof org.omg.CORBA.portable.ObjectImpl);
		assertFalse(((org.omg.CORBA.portable.ObjectImpl) stub)._is_local());
	}

	@Test
	void jndiRouteChecksTheUserAndRunsAsThem() throws Exception {
		enter(TWEnvironment.ENVIRONMENT_EVENT_MANAGER, null);
		String providerUrl = "rmi://127.0.0.1:" + host.rmiPort;
		// With a wrong password, the naming layer rejects the login and the delegate wraps that
		// failure, so refused() walks the cause chain to find the AuthenticationException.
		ServiceLocator.resetServiceLocator("tw_author", "wrong password", providerUrl);
		assertTrue(refused(assertThrows(BusinessDelegateException.class, () -> new CommonServicesDelegateDefault().getCurrentUserId())));

		ServiceLocator.resetServiceLocator("tw_author", "tw_author", providerUrl);
		NotePO po = new NotePO("saved over JNDI");
		po.prepareSave();
		// The modifier recorded by the save is user 2, the user logged in here, not user 1 as in
		// the tunnel test.
		Map updates = new PersistenceServicesDelegateDefault().save(VersioningContext.NONE, po);
		assertEquals(ID.get(POType.User, BigDecimal.valueOf(2)), updates.get("ModificationAwarePO.LAST_MODIFIED_BY_USER_ID"));
	}

	/** Whether the naming refused the user and password. */
	private static boolean refused(Throwable t) {
		// Walks the causes until it finds an AuthenticationException or reaches the end of the
		// chain, so a null result means the failure had another cause.
		while (t != null && !(t instanceof AuthenticationException)) {
			t = t.getCause();
		}
		return t != null;
	}

	@Test
	void tunnelOnlyForAnAuthoringClientTheHostLetsIn() throws Exception {
		// Each of the three cases turns tunnelling off: a server environment, no process-center
		// URL, and wrong credentials. restore() runs between cases so that each one starts clean.
		ServiceLocator.resetServiceLocator("tw_admin", "tw_admin", null, serverUrl);
		enter(TWEnvironment.ENVIRONMENT_SERVER, serverUrl);
		assertFalse(EJBProxyDelegateFactory.getInstance().useHttpTunneling(ServiceLocator.getDefaultInstance()));
		restore();

		ServiceLocator.resetServiceLocator("tw_admin", "tw_admin", null, serverUrl);
		enter(TWEnvironment.AUTHORING_ENVIRONMENT, null);
		assertFalse(EJBProxyDelegateFactory.getInstance().useHttpTunneling(ServiceLocator.getDefaultInstance()));
		restore();

		ServiceLocator.resetServiceLocator("tw_admin", "wrong password", null, serverUrl);
		enter(TWEnvironment.AUTHORING_ENVIRONMENT, serverUrl);
		assertFalse(EJBProxyDelegateFactory.getInstance().useHttpTunneling(ServiceLocator.getDefaultInstance()));
		// the delegates then go by JNDI, where the naming refuses the pair too
		assertTrue(refused(assertThrows(BusinessDelegateException.class, () -> new CommonServicesDelegateDefault().getCurrentUserId())));
	}
}
