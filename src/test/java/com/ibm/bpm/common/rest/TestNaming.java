/*
 * A JNDI InitialContextFactory that answers from the static bindings map. useTestNaming sets the
 * system property so that new initial contexts come from this class, and stopTestNaming restores
 * the earlier value and empties both maps. Each context is a dynamic Context proxy that supports
 * only a handful of methods. Every lookup is logged in lookups together with the run-as user.
 */
package com.ibm.bpm.common.rest;

import com.ibm.websphere.security.auth.WSSubject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;
import javax.security.auth.Subject;

/**
 * A JNDI factory for the look-up tests: names bound in {@link #bindings}; each look-up is recorded
 * as "name as user", the user being the first principal of the run-as subject ("nobody" without
 * one).
 */
public class TestNaming implements InitialContextFactory {
	public static final Map<String, Object> bindings = new ConcurrentHashMap<String, Object>();
	public static final List<String> lookups = Collections.synchronizedList(new ArrayList<String>());

	private static String previousFactory;

	/** javax.rmi.PortableRemoteObject needs a delegate to narrow; the stand-in host's plain one. */
	public static void useTestNaming() {
		// The earlier factory, or null, is kept so stopTestNaming can restore it or clear the
		// property.
		previousFactory = System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, TestNaming.class.getName());
		// An existing setting is kept; the property is only set when it is absent.
		if (System.getProperty("javax.rmi.CORBA.PortableRemoteObjectClass") == null) {
			System.setProperty("javax.rmi.CORBA.PortableRemoteObjectClass", "standin.host.rmi.PlainPortableRemoteObject");
		}
	}

	public static void stopTestNaming() {
		if (previousFactory == null) {
			System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
		} else {
			System.setProperty(Context.INITIAL_CONTEXT_FACTORY, previousFactory);
		}
		bindings.clear();
		lookups.clear();
	}

	public Context getInitialContext(final Hashtable<?, ?> environment) {
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class },
				new InvocationHandler() {
					// Only lookup, close, getEnvironment, hashCode, equals and toString are
					// handled; any other Context method throws OperationNotSupportedException.
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						String name = method.getName();
						if (name.equals("lookup")) {
							// String.valueOf accepts both a String and a Name argument.
							String jndiName = String.valueOf(args[0]);
							// Recorded before the binding is checked, so failed look-ups are
							// logged too.
							lookups.add(jndiName + " as " + currentUser());
							// An empty name returns the context itself, as JNDI does for
							// lookup("").
							if (jndiName.length() == 0) {
								return proxy;
							}
							Object bound = bindings.get(jndiName);
							if (bound == null) {
								throw new NameNotFoundException(jndiName);
							}
							return bound;
						} else if (name.equals("close")) {
							return null;
						} else if (name.equals("getEnvironment")) {
							return environment;
						} else if (name.equals("hashCode")) {
							// The identity hash and reference equality keep these Object methods
							// on the proxy itself rather than going back through this handler.
							return System.identityHashCode(proxy);
						} else if (name.equals("equals")) {
							return proxy == args[0];
						} else if (name.equals("toString")) {
							return "TestNaming context";
						}
						throw new OperationNotSupportedException(name);
					}
				});
	}

	private static String currentUser() {
		try {
			Subject subject = WSSubject.getRunAsSubject();
			if (subject == null || subject.getPrincipals().isEmpty()) {
				return "nobody";
			}
			// With several principals, only the first from the set's iterator is used.
			return subject.getPrincipals().iterator().next().getName();
		} catch (Exception e) {
			// Any failure while reading the run-as subject is logged as "?" instead of breaking
			// the look-up.
			return "?";
		}
	}
}
