/*
 * Maps a delegate class name, method name and parameter type names to a registered delegate object
 * and one of its public methods, then calls that method by reflection and wraps the result or the
 * delegate's exception for the caller. A single instance, created when the class loads, keeps
 * three caches: loaded delegate classes, per-class method tables keyed by MethodKey, and
 * per-server HTTP tunneling flags. resolveDelegate loads and checks the requested class, finds its
 * registered implementation, and looks the method up in that implementation's ClassMeta.
 * processRequest builds on resolveDelegate. useHttpTunneling separately asks the server for its
 * configuration once per URL and may rewrite the locator's URL to the server's own base address.
 */
package com.ibm.bpm.ejbproxy.rest;

import com.ibm.bpm.logging.LoggerHelper;
import com.gartaro.java.util.concurrent.locks.ReentrantReadWriteLock;
import com.gartaro.langutil.StringUtilities;
import com.gartaro.langutil.collections.Pair;
import com.alvilin.client.delegate.common.AbstractDelegate;
import com.alvilin.client.delegate.common.ServiceLocator;
import com.alvilin.core.ExceptionHandler;
import com.alvilin.core.Registry;
import com.alvilin.core.TWEnvironment;
import com.alvilin.core.TWHttpClientFactory;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URI;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.HttpStatus;

/**
 * Factory that resolves and invokes EJB proxy delegate methods.
 * 
 */
public class EJBProxyDelegateFactory {

	public static final String COPYRIGHT = "(C) Copyright Example Corp 2012."; //$NON-NLS-1$
	private static final String CLASS_NAME = EJBProxyDelegateFactory.class.getName();
	private static Logger logger = Logger.getLogger(EJBProxyDelegateFactory.class.getName());

	// Caches of delegate class meta info and loaded delegate classes
	private Map<String, ClassMeta> delegateClassMap = new ConcurrentHashMap<String, EJBProxyDelegateFactory.ClassMeta>();
	/**
	 * Keyed by the class name the caller asks for, which may differ from the implementation class
	 * whose ClassMeta is cached in delegateClassMap; only classes that passed the AbstractDelegate
	 * check are stored.
	 */
	private Map<String, Class<?>> classMap = new ConcurrentHashMap<String, Class<?>>();
	/**
	 * A plain HashMap, so every read and write goes through rwLock; one server can sit here under
	 * both its original and its canonical URL.
	 */
	private Map<String, Boolean> useHttpTunnelingMap = new HashMap<String, Boolean>();
	private final ReadWriteLock rwLock = new ReentrantReadWriteLock(false);
	/**
	 * Fixed once in the constructor; a later change to the process center system property,
	 * including the one useHttpTunneling makes, does not change it.
	 */
	private boolean isRunningInPD = false;

	public static final String PROP_PROCESS_CENTER_URL = "com.ibm.bpm.processcenter.url"; //$NON-NLS-1$

	private static EJBProxyDelegateFactory instance;

	/**
	 * Initialize the factory on class loading.
	 */
	static {
		// The logger is added to its group before the instance is built, so the constructor's
		// FINEST trace goes through the grouped logger.
		LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
		instance = new EJBProxyDelegateFactory();
	}

	/**
	 * 
	 * @return : static singleton EJBProxyDelegateFactory instance.
	 */
	public static EJBProxyDelegateFactory getInstance() {
		return instance;
	}

	private EJBProxyDelegateFactory() {
		// Check if this runs in the Process Designer environment.
		if (TWEnvironment.isAuthoringEnvironment()) {
			String pcUrl = System.getProperty(PROP_PROCESS_CENTER_URL);
			// Both conditions must hold: an authoring environment without a process center URL
			// property, or with an empty one, keeps the flag false and turns tunneling off.
			if (pcUrl != null && !pcUrl.isEmpty()) {
				isRunningInPD = true;
			}
		}
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASS_NAME, "EJBProxyDelegateFactory()", "isRunningInPD=" + isRunningInPD);
		}
	}

	/**
	 * 
	 * @param locator: serviceLocator which contains server URL info
	 * @return whether EJB calls are tunneled over HTTP for the server
	 */
	public boolean useHttpTunneling(ServiceLocator locator) throws AlraNoException {
		final String METHOD_NAME = "useHttpTunneling"; //$NON-NLS-1$

		// HTTP tunneling only applies when running in Process Designer.
		if (!isRunningInPD) {
			// Outside that environment no locator or server is consulted and nothing is cached.
			return false;
		}

		// A null locator falls back to the default, and any URL rewrite below is then applied to
		// that shared default locator.
		if (locator == null) {
			locator = ServiceLocator.getDefaultInstance();
		}

		String serverUrl = locator.getRepoServiceUrl();

		// An empty URL returns false without caching, so the next call checks again.
		if(serverUrl == null || serverUrl.isEmpty()) {
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "serverUrl is null or empty, return false");
			}
			return false;
		}

		String origServerUrl = serverUrl;

		boolean isDefaultRepoServiceUrl;

		Boolean bEjbHttpTunneling = false;
		try {
			// Return the cached value for this server if present.
			rwLock.readLock().lock();
			// Fast path under the shared read lock; the lock is released before the write lock is
			// taken below.
			if (this.useHttpTunnelingMap.containsKey(serverUrl)) {
				bEjbHttpTunneling = useHttpTunnelingMap.get(serverUrl);
				if (logger.isLoggable(Level.FINEST)) {
					logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "return bEjbHttpTunneling=" + bEjbHttpTunneling + " for "
							+ serverUrl);
				}
				return bEjbHttpTunneling;
			}
		} finally {
			rwLock.readLock().unlock();
		}

		try {

			rwLock.writeLock().lock();

			// Checked again under the write lock, because another thread may have filled the entry
			// between releasing the read lock and getting the write lock; only one thread then
			// fetches the configuration.
			if (this.useHttpTunnelingMap.containsKey(serverUrl)) {
				bEjbHttpTunneling = this.useHttpTunnelingMap.get(serverUrl);
			} else {

				// Will throw Exception If URI is invalid
				new URI(serverUrl);

				// The URI constructor call just above is there to fail fast: a malformed URL
				// throws before any remote configuration call and ends in the general catch, which
				// caches false.
				if (logger.isLoggable(Level.FINEST)) {
					logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "calling EJBProxyRestHelper.getConfiguration");
				}

				TWConfiguration twConfig = EJBProxyRestHelper.getConfiguration(locator);
				// The tunneling flag is the server's own HTTP-only setting from its authoring
				// environment configuration, not anything derived locally.
				bEjbHttpTunneling = twConfig.getAuthoringEnvironment().isHttpProtocolOnly();

				serverUrl = twConfig.getAuthoringEnvironment().getBpmRestServiceCRPrefix();

				if (serverUrl.indexOf("/bpm/repo") > -1) {
					serverUrl = serverUrl.substring(0, serverUrl.lastIndexOf("/bpm/repo"));
				}

				// Caching under both URLs lets later calls hit the fast path whether they still
				// hold the original URL or already use the canonical one.
				useHttpTunnelingMap.put(serverUrl, bEjbHttpTunneling);
				// Put both serverUrl and origServerUrl into the map
				useHttpTunnelingMap.put(origServerUrl, bEjbHttpTunneling);

				if (logger.isLoggable(Level.FINEST)) {
					logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "origServerUrl: " + origServerUrl + " serverUrl: " + serverUrl);
				}

				// When the canonical URL differs, the locator, the HTTP client's stored security
				// tokens, and possibly the default URL and system property are moved to it, so
				// later requests and authentication use the same address.
				if (!origServerUrl.equals(serverUrl)) {
					locator.setRepoServiceUrl(serverUrl);
					// update the http client's entry for authenticated servers
					TWHttpClientFactory.getInstance().changeServerUrlForSecurityTokens(origServerUrl, serverUrl);

					// Check if the origServerUrl is the default one from
					// ServiceLocator
					isDefaultRepoServiceUrl = origServerUrl.equals(ServiceLocator.getDefaultRepoServiceUrl());

					if (logger.isLoggable(Level.FINEST)) {
						logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "isDefaultRepoServiceUrl: " + isDefaultRepoServiceUrl);
					}

					// Need to set default repo service url
					if (isDefaultRepoServiceUrl) {
						// Only the default URL is rewritten globally; a custom locator's URL
						// changes just on that locator.
						ServiceLocator.resetDefaultRepoServiceUrl(serverUrl);
						System.setProperty(PROP_PROCESS_CENTER_URL, serverUrl);
					}
				}

				if (logger.isLoggable(Level.FINEST)) {
					logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "after EJBProxyRestHelper.getConfiguration: bEjbHttpTunneling="
							+ bEjbHttpTunneling);
				}
			}
		} catch (Exception ex) {

			// Authorization failures go back to the caller uncached, so a later call with fixed
			// credentials tries again; the finally block still releases the write lock.
			if (isAuthorizationDeniedException(ex)) {
				throw (AlraNoException) ex;
			} else {
				// Other failures are cached as false, under serverUrl as it stands at that point
				// (the canonical URL if the failure came after the reassignment), so the remote
				// call is not retried for that key.
				this.useHttpTunnelingMap.put(serverUrl, false);
				if (logger.isLoggable(Level.SEVERE)) {
					logger.logp(Level.SEVERE, CLASS_NAME, "EJBProxyDelegateFactory()", ex.getMessage(), ex);
				}
			}
		} finally {
			rwLock.writeLock().unlock();
		}

		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "return bEjbHttpTunneling=" + bEjbHttpTunneling + " for "
					+ serverUrl);
		}

		// After a cached failure this returns the value held when the exception occurred, which is
		// still false unless the flag was read first.
		return bEjbHttpTunneling;

	}

	/**
	 * 
	 *  check if the underlying exception is AuthorizationDeniedException
	 */
	private boolean isAuthorizationDeniedException(Exception ex) {
		// The match is on the fully qualified class name of the deepest cause, so the exception
		// class need not be loadable here; a subclass with a different name does not match.
		Throwable cause = ExceptionHandler.findLowestThrowable(ex);
		if (cause.getClass().getName().equals("com.alvilin.client.security.AuthorizationDeniedException")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 
	 * @param ejbRequestWrapper: the client side request data package
	 * @return server side response data package
	 * @throws AlraNoException
	 */
	public EJBResponseWrapper processRequest(EJBRequestWrapper ejbRequestWrapper) throws AlraNoException {
		final String METHOD_NAME = "processRequest"; //$NON-NLS-1$
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, METHOD_NAME);
		}

		// A null request yields a null response rather than an exception.
		if (ejbRequestWrapper == null) {
			return null;
		}

		EJBResponseWrapper ejbResponseWrapper = null;

		try {
			Pair<Object, Method> delegateInfo = resolveDelegate(ejbRequestWrapper);
			// The method comes from the implementation class's public method table, and the call
			// target is the registry instance returned with it.
			Method method = delegateInfo.getSecond();

			// Delegate the request. Throw the exception back to the caller
			// so that the exception is handled by the caller
			Object rc = method.invoke(delegateInfo.getFirst(), ejbRequestWrapper.getParameters());

			ejbResponseWrapper = new EJBResponseWrapper();
			// Status 200 is set only after the invoke returns normally; any thrown exception skips
			// building a response.
			ejbResponseWrapper.setStatusCode(HttpStatus.SC_OK);

			// If the delegate method returns void, no return value is set.
			Class<?> returnType = method.getReturnType();
			// For a void method the return value stays unset, even though invoke returns null
			// anyway.
			if (!Void.TYPE.equals(returnType)) {
				ejbResponseWrapper.setReturnValue(rc);
			}

		} catch (java.lang.reflect.InvocationTargetException ex) {
			// Unwrap the reflection wrapper so the caller gets the delegate's own exception as a
			// AlraNoException.
			Throwable realEx = ex;
			// The delegate's own exception is unwrapped from the reflection wrapper so the caller
			// sees it as thrown by the delegate, converted to AlraNoException.
			if (ex.getTargetException() != null) {
				realEx = ex.getTargetException();
			}

			// Throw the original AlraNoException
			AlraNoException twEx = AlraNoException.asAlraNoException(realEx);

			throw twEx;

		} catch (Exception ex) {
			// The delegate can not throw this type of exceptions.
			if (logger.isLoggable(Level.SEVERE)) {
				logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, ex.getMessage(), ex);
			}
			// Covers resolution failures, illegal access and argument mismatches; each is logged
			// at SEVERE and rethrown as AlraNoException.
			throw AlraNoException.asAlraNoException(ex);
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, METHOD_NAME);
		}

		return ejbResponseWrapper;
	}

	public Pair<Object, Method> resolveDelegate(String ejbDelegateClass,
									String methodName,
									String[] parameterTypes) throws AlraNoException {
		// Builds a request with null arguments, since only name, method and parameter types matter
		// for resolution.
		EJBRequestWrapper ejbRequestWrapper = new EJBRequestWrapper(ejbDelegateClass,
				methodName,
				parameterTypes,
				null);
		return resolveDelegate(ejbRequestWrapper);
	}

	public Pair<Object, Method> resolveDelegate(EJBRequestWrapper ejbRequestWrapper) throws AlraNoException {
		final String METHOD_NAME = "resolveDelegate"; //$NON-NLS-1$
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, METHOD_NAME);
		}

		if (ejbRequestWrapper == null) {
			throw new AlraNoException("The ejbRequestWrapper parameter is null");
		}

		Method method = null;
		Object delegate = null;
		try {
			// The requested class is loaded and must implement AbstractDelegate; the registry then
			// maps that class to the object that actually serves calls.
			Class<?> delegateClz = this.loadDelegateClass(ejbRequestWrapper.getEjbDelegateClass());

			// Look up the impl class in the registry
			delegate = Registry.getInstance().getDelegate(delegateClz);
			// A class that loads but has no registered implementation is reported as a resolution
			// failure.
			if (delegate == null) {
				throw new AlraNoException("There is not impl class for " + ejbRequestWrapper.getEjbDelegateClass() + " in registry");
			}

			// Locate the method
			method = getEJBDelegateMethod(delegate, ejbRequestWrapper);

		} catch (Exception ex) {
			if (logger.isLoggable(Level.SEVERE)) {
				logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, ex.getMessage(), ex);
			}
			// Every failure here, including a missing class or method, reaches the caller as
			// AlraNoException after a SEVERE log.
			throw AlraNoException.asAlraNoException(ex);
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, METHOD_NAME);
		}

		return new Pair<Object, Method>(delegate, method);
	}

	/**
	 * Locate the method in the delegate interface impl class
	 */
	private Method getEJBDelegateMethod(Object delegate, EJBRequestWrapper ejbRequestWrapper) throws AlraNoException {
		// The method table is built from the implementation's runtime class, so only public
		// methods it exposes, declared or inherited, can be found.
		ClassMeta clzMeta = getEJBDelegateClassMeta(delegate.getClass());

		// The request's parameter type names must match the comma-joined form ClassMeta builds
		// from reflection, for example "java.lang.String,int[]"; a null type array gives a null
		// key part and never matches a method with no parameters, whose key part is "".
		MethodKey key = new MethodKey(ejbRequestWrapper.getMethodName(),
				ejbRequestWrapper.getParameterTypes());

		Method method = clzMeta.getMethodsMap().get(key);
		if (method == null) {
			throw new AlraNoException("Can not find method \"" + key + "\" in class \"" + delegate.getClass().getName()
							+ "\"");
		}

		return method;
	}

	/**
	 * Load the delegate class for the specified class name
	 */
	private Class<?> loadDelegateClass(final String className) throws ClassNotFoundException, AlraNoException {

		// Lock-free read first; only on a cache miss does the thread take the map's monitor.
		Class<?> result = this.classMap.get(className);
		if (result == null) {
			// Not in the cache.

			synchronized (this.classMap) {
				// Checked again inside the lock so two threads missing together load and store the
				// class only once.
				result = this.classMap.get(className);

				if (result == null) {
					// Load the class
					try {
						// Loaded through the current thread's context class loader inside a
						// privileged block, so the lookup depends on which thread calls.
						result = AccessController
								.doPrivileged(new PrivilegedExceptionAction<Class<?>>() {
									public Class<?> run() throws ClassNotFoundException {
										return Thread.currentThread().getContextClassLoader().loadClass(className);
									}
								});
					} catch (PrivilegedActionException e) {
						// The loader's ClassNotFoundException, carried inside the
						// PrivilegedActionException, is kept as the cause of the new one.
						throw new ClassNotFoundException("Can not load class \"" + className + "\"", e);
					}

					// We only accept the delegate interface
					if (!AbstractDelegate.class.isAssignableFrom(result)) {
						// Rejected classes are not cached, so the same invalid name is loaded and
						// rejected again on every call.
						throw new AlraNoException("The class \"" + className + "\" must implement interface AbstractDelegate");
					}

					this.classMap.put(className, result);
				}
			}
		}

		return result;
	}

	private ClassMeta getEJBDelegateClassMeta(Class<?> delegateClz) throws AlraNoException {

		// Get cached class meta info for the impl class
		ClassMeta clzMeta = null;
		// Keyed by implementation class name; two distinct classes with the same name from
		// different loaders would share one entry.
		String className = delegateClz.getName();
		try {
			clzMeta = this.delegateClassMap.get(className);
		} catch (Exception ex) {
			// Ignore for now
		}

		// Not in the cache. Must use sync to safely update the map
		if (clzMeta == null) {
			// Double-checked like loadDelegateClass, so each implementation class is scanned only
			// once.
			synchronized (this.delegateClassMap) {
				clzMeta = this.delegateClassMap.get(className);
				if (clzMeta == null) {
					clzMeta = new ClassMeta(delegateClz);
					this.delegateClassMap.put(className, clzMeta);
				}
			}
		}
		return clzMeta;
	}

	/**
	 * Used to cache delegate method for performance optimization
	 */
	private static class ClassMeta {

		private Class<?> theClass;
		/**
		 * Filled only in the constructor and read afterwards, never changed again.
		 */
		private Map<MethodKey, Method> methodsMap = new HashMap<EJBProxyDelegateFactory.MethodKey, Method>();

		/**
		 * Initialize the meta info.
		 */
		private ClassMeta(Class<?> clz) {
			final String METHOD_NAME = "ClassMeta"; //$NON-NLS-1$
			if (logger.isLoggable(Level.FINE)) {
				logger.entering(ClassMeta.class.getName(), METHOD_NAME, "Initialize the delegate impl class: "
								+ clz.getName());
			}

			this.theClass = clz;

			// getMethods returns public methods only, including inherited ones, so the isPublic
			// test always passes; overloads stay apart because their parameter strings differ.
			for (Method method : this.theClass.getMethods()) {
				if (java.lang.reflect.Modifier.isPublic(method.getModifiers())) {
					MethodKey key = new MethodKey(method.getName(),
							method.getParameterTypes());

					if (logger.isLoggable(Level.FINE)) {
						logger.logp(Level.FINE, ClassMeta.class.getName(), METHOD_NAME, "Cache method meta info : "
								+ key);
					}

					// If two methods give the same key, the one later in getMethods order replaces
					// the earlier in the map.
					this.methodsMap.put(key, method);
				}
			}

			if (logger.isLoggable(Level.FINE)) {
				logger.exiting(ClassMeta.class.getName(), METHOD_NAME);
			}
		}

		public Class<?> getTheClass() {
			return this.theClass;
		}

		public Map<MethodKey, Method> getMethodsMap() {
			return this.methodsMap;
		}

	}

	private static String getClassName(Class<?> clazz) {
		// Arrays are rendered recursively from their component type, so int[][] becomes "int[]"
		// plus "[]", that is "int[][]", instead of the JVM's "[[I".
		if (clazz.isArray()) {
			return getClassName(clazz.getComponentType()) + "[]";
		} else {
			return getClassName(clazz.getName());
		}
	}

	private static String getClassName(String className) {
		// A trailing "..." is dropped, so "java.lang.String..." becomes "java.lang.String".
		if (className.endsWith("...")) {
			return className.substring(0, className.length() - 3);
		} else {
			return className;
		}
	}

	private static String getParamTypesAsString(Class<?>[] paramTypes) {
		String retVal = null;
		// A null array gives a null string and an empty array gives "", and MethodKey equality
		// keeps the two apart.
		if (paramTypes != null) {
			StringBuffer tmpBuf = new StringBuffer();
			boolean firstOne = true;
			for (Class<?> paramType : paramTypes) {
				if (firstOne) {
					firstOne = false;
				} else {
					tmpBuf.append(",");
				}
				// if clazz is array, must use getClassName
				// to format the name as x[][][]
				tmpBuf.append(getClassName(paramType));
			}
			retVal = tmpBuf.toString();
			// Both overloads pass their joined text through the same StringUtilities call with "$"
			// and ".", so keys built from Class objects and keys built from request strings are
			// normalized the same way.
			return StringUtilities.replaceString(retVal, "$", ".", true);

		}
		return retVal;
	}

	public static String getParamTypesAsString(String[] paramTypes) {
		String retVal = null;
		// Names are joined as given, with no array or varargs formatting, so callers must already
		// use the "x[]" form to match.
		if (paramTypes != null) {
			StringBuffer tmpBuf = new StringBuffer();
			boolean firstOne = true;
			for (String paramType : paramTypes) {
				if (firstOne) {
					firstOne = false;
				} else {
					tmpBuf.append(",");
				}
				tmpBuf.append(paramType);
			}
			retVal = tmpBuf.toString();
			return StringUtilities.replaceString(retVal, "$", ".", true);

		}
		return retVal;
	}

	public static class MethodKey {
		private final String methodName;
		/**
		 * Stored as one comma-joined string, so equality and hashing compare the whole parameter
		 * list at once.
		 */
		private final String parameterTypes;

		public MethodKey(String methodName, Class<?>[] paramTypes) {
			this.methodName = methodName;
			this.parameterTypes = getParamTypesAsString(paramTypes);
		}

		public MethodKey(String methodName, String[] paramTypes) {
			this.methodName = methodName;
			this.parameterTypes = getParamTypesAsString(paramTypes);
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// Standard 31-based combination: for name "a" (hash 97) and parameters "" (hash 0) the
			// result is 31*(31*1+97)+0 = 3968.
			result = prime * result + ((this.methodName == null) ? 0 : this.methodName.hashCode());
			result = prime * result + ((this.parameterTypes == null) ? 0 : this.parameterTypes.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object o) {
			if (o == null) {
				return false;
			}

			if (!(o instanceof MethodKey)) {
				return false;
			}

			MethodKey other = (MethodKey) o;
			boolean isMethodNameSame = this.methodName.equals(other.methodName);
			boolean isParameterTypesSame = true;

			// Two null parameter strings are equal, a null and a non-null string are not, and an
			// empty string is not equal to null.
			if (this.parameterTypes == null) {
				if (other.parameterTypes != null) {
					isParameterTypesSame = false;
				}
			} else {
				isParameterTypesSame = this.parameterTypes.equals(other.parameterTypes);
			}

			return isMethodNameSame && isParameterTypesSame;
		}

		@Override
		public String toString() {
			// The hash code is printed too, which is the text shown in the "Can not find method"
			// error.
			return "methodName: " + this.methodName + "  parameterTypes: " +
					this.parameterTypes + "  hashCode: " +
					this.hashCode();
		}
	}
}
