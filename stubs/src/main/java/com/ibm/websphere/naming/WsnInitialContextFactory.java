// Stand-in for the application server's naming client (com.ibm.websphere.naming.WsnInitialContextFactory), reaching the stand-in host.
package com.ibm.websphere.naming;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.AuthenticationException;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;
import javax.naming.ServiceUnavailableException;
import javax.naming.spi.InitialContextFactory;
import javax.security.auth.login.LoginException;

import standin.host.HostLoginModule;
import standin.host.HostSettings;
import standin.host.HostUserTransaction;
import standin.host.ejb.CoreHome;

/**
 * Contexts whose names resolve, first, among the objects bound in this JVM (bind/rebind), then in
 * the stand-in host's naming registry: the one at the provider URL when that is an
 * "rmi://host:port" URL, else the one at standin.host.address and standin.host.rmi.port. Other
 * provider URLs (such as the default "corbaloc:..." one) are not reachable here and are ignored.
 * java:comp/UserTransaction is the stand-in's user transaction (HostUserTransaction).
 * <p>
 * A user and password given (Context.SECURITY_PRINCIPAL and SECURITY_CREDENTIALS) are checked with
 * the host's login as HostLoginModule does, at a context's first look-up: a refused pair fails
 * with AuthenticationException, and the bean homes looked up through the context call as that
 * user; without them, as the current caller subject's user (see CoreHome).
 * <p>
 * The setting javax.rmi.CORBA.PortableRemoteObjectClass of jndi.properties becomes a system
 * property when that is not set, so PortableRemoteObject.narrow works on the objects looked up.
 */
public class WsnInitialContextFactory implements InitialContextFactory {

	private static final String PRO_CLASS = "javax.rmi.CORBA.PortableRemoteObjectClass";

	/** Objects bound in this JVM, shared by all contexts. */
	private static final Map<String, Object> localBindings = new ConcurrentHashMap<String, Object>();
	static {
		localBindings.put("java:comp/UserTransaction", new HostUserTransaction());
	}

	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		Hashtable<Object, Object> env = new Hashtable<Object, Object>();
		if (environment != null) {
			env.putAll(environment);
		}
		Object proClass = env.get(PRO_CLASS);
		if (proClass != null && System.getProperty(PRO_CLASS) == null) {
			System.setProperty(PRO_CLASS, proClass.toString());
		}
		String host = HostSettings.getAddress();
		String portSetting = HostSettings.get(HostSettings.RMI_PORT);
		int port = portSetting == null ? Registry.REGISTRY_PORT : Integer.parseInt(portSetting.trim());
		Object url = env.get(Context.PROVIDER_URL);
		if (url != null && url.toString().startsWith("rmi://")) {
			String hostPort = url.toString().substring("rmi://".length());
			if (hostPort.indexOf('/') >= 0) {
				hostPort = hostPort.substring(0, hostPort.indexOf('/'));
			}
			int colon = hostPort.lastIndexOf(':');
			host = colon < 0 ? hostPort : hostPort.substring(0, colon);
			port = colon < 0 ? Registry.REGISTRY_PORT : Integer.parseInt(hostPort.substring(colon + 1));
		}
		return new HostContext(env, host, port);
	}

	/** The host's session for user and password; null without a user. */
	private static String signIn(Object user, Object password) throws NamingException {
		if (user == null) {
			return null;
		}
		String session;
		try {
			session = password == null ? null : HostLoginModule.signIn(user.toString(), password.toString());
		} catch (LoginException e) {
			ServiceUnavailableException su = new ServiceUnavailableException(e.getMessage());
			su.setRootCause(e);
			throw su;
		}
		if (session == null) {
			throw new AuthenticationException("The host refuses the user " + user + " with this password");
		}
		return session;
	}

	static class HostContext implements Context {

		private final Hashtable<Object, Object> env;
		private final String host;
		private final int port;
		private String session;
		private boolean signedIn;

		HostContext(Hashtable<Object, Object> env, String host, int port) {
			this.env = env;
			this.host = host;
			this.port = port;
		}

		/** The context's session with the host, got at its first look-up. */
		private synchronized String signIn() throws NamingException {
			if (!signedIn) {
				session = WsnInitialContextFactory.signIn(env.get(Context.SECURITY_PRINCIPAL), env.get(Context.SECURITY_CREDENTIALS));
				signedIn = true;
			}
			return session;
		}

		public Object lookup(String name) throws NamingException {
			String session = signIn();
			if (name == null || name.length() == 0) {
				return new HostContext(env, host, port);
			}
			Object local = localBindings.get(name);
			if (local != null) {
				return local;
			}
			try {
				return CoreHome.signedIn(LocateRegistry.getRegistry(host, port).lookup(name), session);
			} catch (NotBoundException e) {
				NameNotFoundException nnf = new NameNotFoundException(name + " is not bound");
				nnf.setRootCause(e);
				throw nnf;
			} catch (RemoteException e) {
				ServiceUnavailableException su = new ServiceUnavailableException("The naming registry at " + host + ":" + port
						+ " cannot be reached");
				su.setRootCause(e);
				throw su;
			}
		}

		public Object lookup(Name name) throws NamingException {
			return lookup(name.toString());
		}

		public void bind(String name, Object obj) throws NamingException {
			if (localBindings.putIfAbsent(name, obj) != null) {
				throw new NameAlreadyBoundException(name);
			}
		}

		public void bind(Name name, Object obj) throws NamingException {
			bind(name.toString(), obj);
		}

		public void rebind(String name, Object obj) throws NamingException {
			localBindings.put(name, obj);
		}

		public void rebind(Name name, Object obj) throws NamingException {
			rebind(name.toString(), obj);
		}

		public void unbind(String name) throws NamingException {
			localBindings.remove(name);
		}

		public void unbind(Name name) throws NamingException {
			unbind(name.toString());
		}

		public void rename(String oldName, String newName) throws NamingException {
			Object obj = localBindings.get(oldName);
			if (obj == null) {
				throw new NameNotFoundException(oldName);
			}
			bind(newName, obj);
			localBindings.remove(oldName);
		}

		public void rename(Name oldName, Name newName) throws NamingException {
			rename(oldName.toString(), newName.toString());
		}

		public NamingEnumeration<NameClassPair> list(String name) throws NamingException {
			throw new OperationNotSupportedException("list");
		}

		public NamingEnumeration<NameClassPair> list(Name name) throws NamingException {
			throw new OperationNotSupportedException("list");
		}

		public NamingEnumeration<javax.naming.Binding> listBindings(String name) throws NamingException {
			throw new OperationNotSupportedException("listBindings");
		}

		public NamingEnumeration<javax.naming.Binding> listBindings(Name name) throws NamingException {
			throw new OperationNotSupportedException("listBindings");
		}

		public void destroySubcontext(String name) throws NamingException {
			throw new OperationNotSupportedException("destroySubcontext");
		}

		public void destroySubcontext(Name name) throws NamingException {
			throw new OperationNotSupportedException("destroySubcontext");
		}

		public Context createSubcontext(String name) throws NamingException {
			throw new OperationNotSupportedException("createSubcontext");
		}

		public Context createSubcontext(Name name) throws NamingException {
			throw new OperationNotSupportedException("createSubcontext");
		}

		public Object lookupLink(String name) throws NamingException {
			return lookup(name);
		}

		public Object lookupLink(Name name) throws NamingException {
			return lookup(name);
		}

		public NameParser getNameParser(String name) throws NamingException {
			return new NameParser() {
				public Name parse(String n) throws NamingException {
					return new CompositeName(n);
				}
			};
		}

		public NameParser getNameParser(Name name) throws NamingException {
			return getNameParser(name.toString());
		}

		public Name composeName(Name name, Name prefix) throws NamingException {
			return ((Name) prefix.clone()).addAll(name);
		}

		public String composeName(String name, String prefix) throws NamingException {
			return prefix == null || prefix.length() == 0 ? name : prefix + "/" + name;
		}

		public Object addToEnvironment(String propName, Object propVal) throws NamingException {
			return env.put(propName, propVal);
		}

		public Object removeFromEnvironment(String propName) throws NamingException {
			return env.remove(propName);
		}

		public Hashtable<?, ?> getEnvironment() throws NamingException {
			return (Hashtable<?, ?>) env.clone();
		}

		public void close() throws NamingException {
		}

		public String getNameInNamespace() throws NamingException {
			return "";
		}
	}
}
