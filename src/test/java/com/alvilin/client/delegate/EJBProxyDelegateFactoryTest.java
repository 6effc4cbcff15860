/*
 * Serves tunnelled calls inside this JVM. The factory resolves a delegate interface, method name
 * and parameter type names to a registered delegate object and a Method, and processRequest
 * invokes it and wraps the result in a response. The in-process server supplies the registry those
 * delegates come from; it starts before each test and stops after all of them. The tests cover the
 * REST helper checks, resolution with array type names, a value call and a void call, refused
 * lookups, and a delegate failure passed back as its own exception type.
 */
package com.alvilin.client.delegate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.delegate.test.PKGeneratorDelegateRestHelperTest;
import com.alvilin.client.delegate.test.PerfCommonServicesDelegateRestHelperTest;
import com.alvilin.client.delegate.test.PerfPKGeneratorDelegateRestHelperTest;
import com.alvilin.client.delegate.test.PerfPersistenceServicesDelegateRestHelperTest;
import com.alvilin.client.delegate.test.PersistenceServicesDelegateRestHelperTest;
import com.alvilin.core.AlraNoException;
import com.gartaro.langutil.collections.Pair;
import com.ibm.bpm.ejbproxy.rest.EJBProxyDelegateFactory;
import com.ibm.bpm.ejbproxy.rest.EJBRequestWrapper;
import com.ibm.bpm.ejbproxy.rest.EJBResponseWrapper;

import java.lang.reflect.Method;
import java.math.BigDecimal;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Serving tunnelled calls in this JVM with the shipped registry.xml.
 */
class EJBProxyDelegateFactoryTest {

	@BeforeEach
	void server() {
		InProcessServer.start();
	}

	@AfterAll
	static void stopServer() {
		InProcessServer.stop();
	}

	@Test
	void restHelperChecksResolveEveryDelegateMethod() throws Exception {
		// Each helper check runs directly under the in-process registry started by setup.
		new PersistenceServicesDelegateRestHelperTest().testDelegate();
		new PerfPersistenceServicesDelegateRestHelperTest().testDelegate();
		new PerfCommonServicesDelegateRestHelperTest().testDelegate();
		new PKGeneratorDelegateRestHelperTest().testDelegate();
		new PerfPKGeneratorDelegateRestHelperTest().testDelegate();
	}

	@Test
	void resolvesTheRegistryDelegateAndTheMethodByTypeNames() throws Exception {
		// Parameter types are given by name, and an array is written as its element type followed
		// by [].
		Pair<Object, Method> resolved = EJBProxyDelegateFactory.getInstance().resolveDelegate(
				"com.alvilin.client.delegate.PersistenceServicesDelegate", "findListOfObjects",
				new String[] { "java.lang.Class", "java.lang.String", "java.lang.Object[]" });
		assertTrue(resolved.getFirst() instanceof PersistenceServicesDelegateDefault);
		assertEquals("findListOfObjects", resolved.getSecond().getName());
	}

	@Test
	void processRequestCallsTheDelegate() throws Exception {
		String table = "TUNNEL_" + System.nanoTime();
		// The first request for a block of 4 on a new table returns 4 with status 200. The
		// primitive parameter is named int and passed boxed.
		EJBResponseWrapper first = EJBProxyDelegateFactory.getInstance().processRequest(new EJBRequestWrapper(
				"com.alvilin.client.delegate.PKGeneratorDelegate", "getNextHigh", new String[] { "java.lang.String", "int" },
				new Object[] { table, Integer.valueOf(4) }));
		assertEquals(200, first.getStatusCode());
		assertEquals(BigDecimal.valueOf(4), first.getReturnValue());
		EJBResponseWrapper voidCall = EJBProxyDelegateFactory.getInstance().processRequest(new EJBRequestWrapper(
				"com.alvilin.client.delegate.CommonServicesDelegate", "setSystemProperty", new String[] { "java.lang.String", "java.lang.String" },
				new Object[] { table, "x" }));
		// A void method gives a null return value, and a null request gives a null response rather
		// than an exception.
		assertNull(voidCall.getReturnValue());
		assertNull(EJBProxyDelegateFactory.getInstance().processRequest(null));
	}

	@Test
	void unknownMethodOrClassIsRefused() {
		EJBProxyDelegateFactory factory = EJBProxyDelegateFactory.getInstance();
		// Parameter types must match exactly, so long is refused even though getNextHigh takes an
		// int. A class that is not a delegate, an unknown class and an unknown method name are
		// also refused, and the last one puts the name in the message.
		assertThrows(AlraNoException.class, () -> factory.resolveDelegate("com.alvilin.client.delegate.PKGeneratorDelegate", "getNextHigh",
				new String[] { "java.lang.String", "long" }));
		assertThrows(AlraNoException.class, () -> factory.resolveDelegate("java.lang.String", "length", new String[0]));
		assertThrows(AlraNoException.class, () -> factory.resolveDelegate("com.alvilin.NoSuchDelegate", "x", new String[0]));
		AlraNoException e = assertThrows(AlraNoException.class, () -> factory.resolveDelegate(
				"com.alvilin.client.delegate.PKGeneratorDelegate", "nope", new String[0]));
		assertTrue(e.getMessage().contains("nope"));
	}

	@Test
	void failingDelegateComesBackAsItsOwnException() {
		// A negative block size makes the delegate fail, and processRequest rethrows that
		// exception itself, exactly BusinessDelegateException with no wrapper.
		AlraNoException e = assertThrows(AlraNoException.class, () -> EJBProxyDelegateFactory.getInstance().processRequest(
				new EJBRequestWrapper("com.alvilin.client.delegate.PKGeneratorDelegate", "getNextHigh",
						new String[] { "java.lang.String", "int" }, new Object[] { "T", Integer.valueOf(-1) })));
		assertSame(BusinessDelegateException.class, e.getClass());
	}
}
