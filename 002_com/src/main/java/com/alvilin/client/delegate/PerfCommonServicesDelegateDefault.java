/*
 * Routes each PerfCommonServices operation (configuration, next primary key, system GUID, system
 * properties, current user id, doForAPAR) along one of four paths, tried in a fixed order. The
 * first path sends the call over HTTP tunneling as a REST request. The second, on a server that
 * skips the JNDI lookup, goes through EjbCallHandler to a registered core delegate. The third
 * calls that core directly when running inside the core and EJB calls are not forced. The fourth
 * looks up a remote stub with getStub under the current subject. The core lookup and the remote
 * stub are cached per instance, and any Exception is rethrown as a BusinessDelegateException.
 */
package com.alvilin.client.delegate;

import com.ibm.bpm.ejbproxy.rest.EJBProxyDelegateFactory;
import com.ibm.bpm.ejbproxy.rest.EJBProxyRestHelper;
import com.alvilin.client.delegate.common.ServiceLocator;
import com.alvilin.client.delegate.common.ServiceLocatorException;
import com.alvilin.client.delegate.common.WebsphereDelegateHelper;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.Registry;
import com.alvilin.core.TWEnvironment;
import com.alvilin.core.TWUUID;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.server.ejb.EjbCallHandler;
import com.alvilin.server.ejb.commonservices.PerfCommonServices;
import com.alvilin.server.ejb.commonservices.PerfCommonServicesHome;

import java.io.Serializable;
import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.security.PrivilegedExceptionAction;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class PerfCommonServicesDelegateDefault implements PerfCommonServicesDelegate {

    private static final Logger logger = Logger.getLogger(PerfCommonServicesDelegateDefault.class.getName());
    /**
     * Used by getStub only when jndiScope is null; it becomes the PROVIDER_URL of a fresh
     * InitialContext.
     */
    private String providerUrl;
    /**
     * Used by getStub only when both jndiScope and providerUrl are null, where null falls back to
     * ServiceLocator.getDefaultInstance(). Every public method also passes this raw field,
     * possibly null, to the tunneling check, the REST call and doAsCurrentSubjectContextSensitive.
     */
    private ServiceLocator locator;
    /**
     * When true, the direct in-core route is skipped and the flag is handed on to EjbCallHandler.
     */
    private boolean forceEjbCall;
    /**
     * Takes precedence over providerUrl and locator in getStub; it becomes the prefix of the
     * lookup name.
     */
    private String jndiScope;
    /**
     * Holds the object the cachedStub was obtained from: the jndiScope string, the providerUrl
     * string or the locator. It is compared by reference with ==, so only the very same object
     * counts as a cache hit.
     */
    private Object cacheContext;
    private PerfCommonServices cachedStub;

    /**
     * Leaves every lookup field null, so getStub falls through to the default ServiceLocator.
     */
    public PerfCommonServicesDelegateDefault() {}

    public PerfCommonServicesDelegateDefault(String providerUrl) {
        this.providerUrl = providerUrl;
    }
    
    public PerfCommonServicesDelegateDefault(String providerUrl, String jndiScope, boolean forceEjbCall) {
        this.providerUrl = providerUrl;
        this.jndiScope = jndiScope;
        this.forceEjbCall = forceEjbCall;
    }

    public PerfCommonServicesDelegateDefault(ServiceLocator locator) {
        this.locator = locator;
    }

    public PerfCommonServicesDelegateDefault(String providerUrl, boolean forceEjbCall) {
        this.providerUrl = providerUrl;
        this.forceEjbCall = forceEjbCall;
    }

    public PerfCommonServicesDelegateDefault(ServiceLocator locator, boolean forceEjbCall) {
        this.locator = locator;
        this.forceEjbCall = forceEjbCall;
    }

    /**
     * Both fields are volatile so the double-checked locking in isEjbCoreExisting publishes
     * ejbCore before other threads see ejbCoreExists as non-null.
     */
    private volatile PerfCommonServicesDelegate ejbCore = null;
    private volatile Boolean ejbCoreExists = null;

    /**
     * Looks up the "PerfCommonServicesCore" delegate in the Registry once per instance and caches
     * the outcome, including a failure. If the lookup throws once, this instance reports false
     * from then on, even if a core is registered later. The null check outside the lock keeps
     * later calls from synchronizing.
     */
    private boolean isEjbCoreExisting() {
        if (ejbCoreExists == null) {
            synchronized (this) {
                if (ejbCoreExists == null) {
                    try {
                        ejbCore = Registry.getInstance().getEjbCore("PerfCommonServicesCore", PerfCommonServicesDelegate.class);
                        // Set after ejbCore is assigned, so a thread that sees TRUE also sees the
                        // core.
                        ejbCoreExists = Boolean.TRUE;
                    } catch (Exception ex) {
                        if (logger.isLoggable(Level.FINE))
                            logger.logp(Level.FINE, PerfCommonServicesDelegate.class.getName(), "isEjbCoreExisting", "ejbCore." + "PerfCommonServicesCore" + " does not exist.");
                        ejbCoreExists = Boolean.FALSE;
                    }
                }
            }
        }
        // Auto-unboxes; ejbCoreExists is non-null here because both branches above assign it.
        return ejbCoreExists;
    }

    /**
     * Returns the remote stub, choosing the source by precedence: jndiScope, then providerUrl,
     * then the locator. Synchronized so that cachedStub and cacheContext always change together.
     * Naming, create and remote failures are wrapped in ServiceLocatorException.
     */
    protected synchronized PerfCommonServices getStub() throws ServiceLocatorException {
        try {
            logger.entering(getClass().getName(), "getStub()");
            logger.fine("JNDIScope ="+ jndiScope);
            logger.fine("ProviderURL ="+ providerUrl);
                if (jndiScope !=null ) {
                	// Reuse the cached stub while the lookup context is unchanged
                	if(jndiScope == cacheContext)
                		return cachedStub;
                	
                    logger.fine("JNDI Scope Found, value = "+ jndiScope);
                    InitialContext ctx = new InitialContext();
                    logger.fine("Default Initial Context Created");
                    // For example, a jndiScope of "cell/a" gives the lookup name
                    // "cell/a/ejb/PerfCommonServices".
                    String lookupString = jndiScope+"/"+ "ejb/PerfCommonServices";
                    logger.fine("JNDI lookupString Value ="+ lookupString );
                    try {
                        cachedStub =  ((PerfCommonServicesHome)
                        		PortableRemoteObject.narrow(ctx.lookup(lookupString),
                                PerfCommonServicesHome.class)).create();
                    } finally {
                        // Closed in finally, so the context is released even when the lookup,
                        // narrow or create throws.
                        ctx.close();
                    }
                    // Recorded only after create succeeds, so a failed lookup leaves the old cache
                    // key and the next call tries again.
                    cacheContext = jndiScope;
                    return cachedStub;
                }
                else if(providerUrl !=null ) {
                	if(providerUrl == cacheContext)
                		return cachedStub;
                	
                    logger.fine("Provider URL Found, value = "+ providerUrl);
                    // Only PROVIDER_URL is set; every other JNDI property comes from the
                    // environment defaults.
                    Hashtable jndiProps = new Hashtable();
                    jndiProps.put(Context.PROVIDER_URL, providerUrl);
                    InitialContext ctx = new InitialContext(jndiProps);
                    logger.fine("Initial Context Created with jndi property Map created.");
                    logger.fine("JNDI lookupString Value ="+ "ejb/PerfCommonServices");
                    try {
                        cachedStub =  ((PerfCommonServicesHome)
                        		PortableRemoteObject.narrow(ctx.lookup("ejb/PerfCommonServices"),
                                PerfCommonServicesHome.class)).create();
                    } finally {
                        ctx.close();
                    }
                    cacheContext = providerUrl;
                    return cachedStub;
                }

                // Shadows the field so a null field resolves to the default instance. The identity
                // check below then compares against whichever locator was actually used.
                final ServiceLocator locator = (this.locator == null) ? ServiceLocator.getDefaultInstance() : this.locator;
                
                if(locator == cacheContext)
                	return cachedStub;
                
                // The home is wrapped by proxyEJBHome before create, unlike the two context-based
                // branches. No context is opened here, so nothing is closed.
                cachedStub = locator.proxyEJBHome((PerfCommonServicesHome)
                		PortableRemoteObject.narrow(locator.lookup("ejb/PerfCommonServices"),
                        PerfCommonServicesHome.class)).create();
                cacheContext = locator;
                return cachedStub;
        } catch (NamingException e) {
        	logger.fine("Naming Exception during service locator lookup, Exception = "+e.getMessage());
            throw new ServiceLocatorException(e);
        } catch (CreateException e) {
        	logger.fine("Naming Exception during service locator lookup, Exception = "+e.getMessage());
            throw new ServiceLocatorException(e);
        } catch (RemoteException e) {
        	logger.fine("Naming Exception during service locator lookup, Exception = "+e.getMessage());
            throw new ServiceLocatorException(e);
        }
         finally {
             logger.exiting(getClass().getName(), "getStub()");
       }
    }

    /**
     * Fetches the configuration for the given environment by the first route whose condition
     * holds. The order matters: tunneling wins even on a server, and the direct core call is
     * reached only when the EjbCallHandler condition failed.
     */
    public TWConfiguration getConfiguration(final String environment) throws BusinessDelegateException, AlraNoException {
        try {

  			// Decided from the locator field. A delegate built with only a provider URL or JNDI
  			// scope passes null here.
  			if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
  				Object[] paramObjects = {environment};
  				String[] parameterTypes = {"java.lang.String"};
  				// The remote side is identified by the delegate interface name, the method name
  				// and the parameter type names, which must match the method signature exactly. The
  				// untyped result is cast back.
  				Object objVal = EJBProxyRestHelper.callEJB(locator,"com.alvilin.client.delegate.PerfCommonServicesDelegate", "getConfiguration", parameterTypes, paramObjects);
  				return (TWConfiguration) objVal;
  			} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfCommonServices") && isEjbCoreExisting()) {
				// EjbCallHandler receives a label naming the core method and the forceEjbCall
				// flag, and decides how the executor is run.
				return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<TWConfiguration> () {
					public TWConfiguration execute() throws Exception {
						return ejbCore.getConfiguration(environment);
					}
				}, logger, "PerfCommonServicesCore.getConfiguration", forceEjbCall);
			} 

			else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && ! forceEjbCall) {
                return ejbCore.getConfiguration(environment);
            } else {
                // getStub runs inside the privileged action, so the JNDI lookup and the remote
                // call both happen under the current subject.
                return (TWConfiguration) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run() throws Exception {
                        PerfCommonServices stub = getStub();
                        return stub.getConfiguration(environment);
                    }
                });
            }
        } catch (Exception e) {
            // Any Exception, including ServiceLocatorException from getStub and runtime exceptions
            // from the core, leaves as a BusinessDelegateException.
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Pushes a runtime configuration by the same route order as getConfiguration. The tunneled
     * call's return value is discarded.
     */
    public void updateRuntimeConfiguration(final TWConfiguration config) throws BusinessDelegateException, AlraNoException {
        try {

  			if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
  				Object[] paramObjects = {config};
  				String[] parameterTypes = {"com.alvilin.core.config.TWConfiguration"};
  				EJBProxyRestHelper.callEJB(locator,"com.alvilin.client.delegate.PerfCommonServicesDelegate", "updateRuntimeConfiguration", parameterTypes, paramObjects);
  			} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfCommonServices") && isEjbCoreExisting()) {
				// The Void executor returns null only to satisfy the generic signature.
				EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<Void> () {
					public Void execute() throws Exception {
						ejbCore.updateRuntimeConfiguration(config);
						return null;
					}
				}, logger, "PerfCommonServicesCore.updateRuntimeConfiguration", forceEjbCall);
			} 

			else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && ! forceEjbCall) {
                ejbCore.updateRuntimeConfiguration(config);
            } else {
                // The privileged action returns null; the helper's result is ignored.
                WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run() throws Exception {
                        PerfCommonServices stub = getStub();
                        stub.updateRuntimeConfiguration(config);
                        return null;
                    }
                });
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Obtains the next primary key for the table id by the same route order. The tunneled result
     * is cast to BigDecimal, so the remote side must send that type.
     */
    public BigDecimal getNextPK(final String tableid) throws BusinessDelegateException, AlraNoException {
        try {

  			if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
  				Object[] paramObjects = {tableid};
  				String[] parameterTypes = {"java.lang.String"};
  				Object objVal = EJBProxyRestHelper.callEJB(locator,"com.alvilin.client.delegate.PerfCommonServicesDelegate", "getNextPK", parameterTypes, paramObjects);
  				return (BigDecimal) objVal;
  			} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfCommonServices") && isEjbCoreExisting()) {
				return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<BigDecimal> () {
					public BigDecimal execute() throws Exception {
						return ejbCore.getNextPK(tableid);
					}
				}, logger, "PerfCommonServicesCore.getNextPK", forceEjbCall);
			} 

			else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && ! forceEjbCall) {
                return ejbCore.getNextPK(tableid);
            } else {
                return (BigDecimal) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run() throws Exception {
                        PerfCommonServices stub = getStub();
                        return stub.getNextPK(tableid);
                    }
                });
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Takes no arguments, so the tunneled call sends empty parameter and type arrays.
     */
    public TWUUID getSystemGuid() throws BusinessDelegateException, AlraNoException {
        try {

  			if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
  				Object[] paramObjects = {};
  				String[] parameterTypes = {};
  				Object objVal = EJBProxyRestHelper.callEJB(locator,"com.alvilin.client.delegate.PerfCommonServicesDelegate", "getSystemGuid", parameterTypes, paramObjects);
  				return (TWUUID) objVal;
  			} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfCommonServices") && isEjbCoreExisting()) {
				return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<TWUUID> () {
					public TWUUID execute() throws Exception {
						return ejbCore.getSystemGuid();
					}
				}, logger, "PerfCommonServicesCore.getSystemGuid", forceEjbCall);
			} 

			else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && ! forceEjbCall) {
                return ejbCore.getSystemGuid();
            } else {
                return (TWUUID) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run() throws Exception {
                        PerfCommonServices stub = getStub();
                        return stub.getSystemGuid();
                    }
                });
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Stores a key/value system property; both parameter types are declared as java.lang.String in
     * the tunneled call.
     */
    public void setSystemProperty(final String key,final String value) throws BusinessDelegateException, AlraNoException {
        try {

  			if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
  				Object[] paramObjects = {key,value};
  				String[] parameterTypes = {"java.lang.String","java.lang.String"};
  				EJBProxyRestHelper.callEJB(locator,"com.alvilin.client.delegate.PerfCommonServicesDelegate", "setSystemProperty", parameterTypes, paramObjects);
  			} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfCommonServices") && isEjbCoreExisting()) {
				EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<Void> () {
					public Void execute() throws Exception {
						ejbCore.setSystemProperty(key,value);
						return null;
					}
				}, logger, "PerfCommonServicesCore.setSystemProperty", forceEjbCall);
			} 

			else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && ! forceEjbCall) {
                ejbCore.setSystemProperty(key,value);
            } else {
                WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run() throws Exception {
                        PerfCommonServices stub = getStub();
                        stub.setSystemProperty(key,value);
                        return null;
                    }
                });
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Reads one system property through the same four routes and casts the tunneled result to
     * String.
     */
    public String getSystemProperty(final String key) throws BusinessDelegateException, AlraNoException {
        try {

  			if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
  				Object[] paramObjects = {key};
  				String[] parameterTypes = {"java.lang.String"};
  				Object objVal = EJBProxyRestHelper.callEJB(locator,"com.alvilin.client.delegate.PerfCommonServicesDelegate", "getSystemProperty", parameterTypes, paramObjects);
  				return (String) objVal;
  			} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfCommonServices") && isEjbCoreExisting()) {
				return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<String> () {
					public String execute() throws Exception {
						return ejbCore.getSystemProperty(key);
					}
				}, logger, "PerfCommonServicesCore.getSystemProperty", forceEjbCall);
			} 

			else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && ! forceEjbCall) {
                return ejbCore.getSystemProperty(key);
            } else {
                return (String) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run() throws Exception {
                        PerfCommonServices stub = getStub();
                        return stub.getSystemProperty(key);
                    }
                });
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * The generic casts on the tunneled and stub results are unchecked, so a mismatched payload
     * fails only where the caller uses the id.
     */
    public ID<POType.User> getCurrentUserId() throws BusinessDelegateException, AlraNoException {
        try {

  			if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
  				Object[] paramObjects = {};
  				String[] parameterTypes = {};
  				Object objVal = EJBProxyRestHelper.callEJB(locator,"com.alvilin.client.delegate.PerfCommonServicesDelegate", "getCurrentUserId", parameterTypes, paramObjects);
  				return (ID<POType.User>) objVal;
  			} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfCommonServices") && isEjbCoreExisting()) {
				return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<ID<POType.User>> () {
					public ID<POType.User> execute() throws Exception {
						return ejbCore.getCurrentUserId();
					}
				}, logger, "PerfCommonServicesCore.getCurrentUserId", forceEjbCall);
			} 

			else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && ! forceEjbCall) {
                return ejbCore.getCurrentUserId();
            } else {
                return (ID<POType.User>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run() throws Exception {
                        PerfCommonServices stub = getStub();
                        return stub.getCurrentUserId();
                    }
                });
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }


	/**
	 * Forwards an identifier and a Serializable array through the same four routes, returning the
	 * array produced by the target.
	 */
	public Serializable[] doForAPAR(final String aparIdentifier,final Serializable[] parameters) throws BusinessDelegateException, AlraNoException {
		try {

	        if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
	            Object[] paramObjects = {aparIdentifier, parameters};
	            // The type name "java.io.Serializable[]" declares the array as a single argument,
	            // rather than spreading its elements into separate parameters.
	            String[] parameterTypes = {"java.lang.String", "java.io.Serializable[]"};
	            Object objVal = EJBProxyRestHelper.callEJB(locator, "com.alvilin.client.delegate.PerfCommonServicesDelegate",
	                    "doForAPAR", parameterTypes, paramObjects);
	            return (Serializable[]) objVal;
	        } else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfCommonServices") && isEjbCoreExisting()) {
	            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<Serializable[]>() {
	                public Serializable[] execute() throws Exception {
	                    return ejbCore.doForAPAR(aparIdentifier, parameters);
	                }
	            }, logger, "PerfCommonServicesCore.doForAPAR", forceEjbCall);
	        } else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
	            return ejbCore.doForAPAR(aparIdentifier, parameters);
	        } else {
	            return (Serializable[]) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
	                public Object run() throws java.lang.Exception {
	                    PerfCommonServices stub = getStub();
	                    return stub.doForAPAR(aparIdentifier, parameters);
	                }
	            });
	        }
		} catch (Exception e) {
			throw BusinessDelegateException.asBusinessDelegateException(e);
		}
	}

}
