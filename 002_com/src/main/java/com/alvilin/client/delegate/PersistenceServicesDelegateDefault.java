/*
 * Forwards persistence operations to a persistence service, choosing among four routes on each
 * call: finding objects by key or filter, saving, removing, checking versions, mapping legacy IDs
 * and running named queries. The routes are tried in this order. First, an HTTP tunnel through
 * EJBProxyRestHelper when the proxy factory says the locator needs it. Second, on a server that
 * skips the JNDI lookup, a core object from Registry run through EjbCallHandler. Third, a direct
 * call to that core object inside the core unless forceEjbCall is set. Otherwise, a remote
 * PersistenceServices stub run through WebsphereDelegateHelper. isEjbCoreExisting resolves the
 * core once per instance, and getStub creates and caches the stub; both lock this instance's
 * monitor. Any Exception from any route is converted by
 * BusinessDelegateException.asBusinessDelegateException.
 */
package com.alvilin.client.delegate;

import com.ibm.bpm.ejbproxy.rest.EJBProxyDelegateFactory;
import com.ibm.bpm.ejbproxy.rest.EJBProxyRestHelper;
import com.alvilin.client.delegate.common.ServiceLocator;
import com.alvilin.client.delegate.common.ServiceLocatorException;
import com.alvilin.client.delegate.common.WebsphereDelegateHelper;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.UpToDateCheckResult;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.Registry;
import com.alvilin.core.TWEnvironment;
import com.alvilin.core.AlraNoException;
import com.alvilin.server.ejb.EjbCallHandler;
import com.alvilin.server.ejb.EjbCallHandler.EjbCallExecutor;
import com.alvilin.server.ejb.persistence.Filter;
import com.alvilin.server.ejb.persistence.PersistenceServices;
import com.alvilin.server.ejb.persistence.PersistenceServicesHome;
import com.alvilin.utility.SerializationUtils;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

public class PersistenceServicesDelegateDefault implements PersistenceServicesDelegate {
    /**
     * Used for getStub's trace output and handed to EjbCallHandler with every call on the server
     * route.
     */
    private static final Logger logger = Logger.getLogger(PersistenceServicesDelegateDefault.class.getName());

	/**
	 * JNDI provider URL that getStub uses when jndiScope is null; the same String object also
	 * becomes the cache key for the stub it produced.
	 */
	private String providerUrl;
	/**
	 * Consulted by getStub only when both jndiScope and providerUrl are null; a null locator there
	 * means ServiceLocator.getDefaultInstance(). It is also passed, possibly null, to the
	 * tunneling check, to callEJB and to the subject helper on every call.
	 */
	private ServiceLocator locator;
	/**
	 * When true, the third route (direct in-core call) is skipped and such calls fall through to
	 * the remote stub; on the server route the flag is not tested here but passed on to
	 * EjbCallHandler.
	 */
	private boolean forceEjbCall;
	/**
	 * Lookup prefix that takes precedence over providerUrl and locator in getStub.
	 */
	private String jndiScope;
	
	/**
	 * Key that produced cachedStub: the jndiScope String, the providerUrl String or the
	 * ServiceLocator, depending on the getStub branch that last succeeded. getStub compares it
	 * with ==, so only the identical object reuses the stub; an equal but distinct String causes a
	 * fresh lookup that replaces the pair.
	 */
	private Object cacheContext;	
	/**
	 * Stub created by the most recent successful lookup; read and written only inside the
	 * synchronized getStub, always together with cacheContext.
	 */
	private PersistenceServices cachedStub;
	
	/**
	 * All source fields stay null, so getStub takes the locator branch with the default
	 * ServiceLocator, and forceEjbCall stays false.
	 */
	public PersistenceServicesDelegateDefault() {		
	}
	
	/**
	 * getStub builds an InitialContext pointed at this URL; locator stays null, and that null is
	 * what the tunneling check and the subject helper receive.
	 */
	public PersistenceServicesDelegateDefault(String providerUrl) {
		this.providerUrl = providerUrl;
	}
	
	/**
	 * A non-null jndiScope makes getStub ignore providerUrl entirely; a null jndiScope leaves this
	 * constructor behaving like the two-argument URL one.
	 */
	public PersistenceServicesDelegateDefault(String providerUrl,String jndiScope, boolean forceEjbCall) {
		this.providerUrl = providerUrl;
		this.jndiScope = jndiScope;
		this.forceEjbCall = forceEjbCall;
	}
	
	/**
	 * With providerUrl and jndiScope null, getStub always resolves the stub through this locator,
	 * or through the default one if null is passed.
	 */
	public PersistenceServicesDelegateDefault(ServiceLocator locator) {
		this.locator = locator;
	}
	
	/**
	 * URL-based lookup as in the single-argument form, plus the switch that disables the direct
	 * in-core route.
	 */
	public PersistenceServicesDelegateDefault(String providerUrl, boolean forceEjbCall) {
		this.providerUrl = providerUrl;
		this.forceEjbCall = forceEjbCall;
	}
	
	/**
	 * Locator-based lookup plus the forceEjbCall switch; the locator also drives the tunneling
	 * decision.
	 */
	public PersistenceServicesDelegateDefault(ServiceLocator locator, boolean forceEjbCall) {		
		this.locator = locator;
		this.forceEjbCall = forceEjbCall;
	}
	
    /**
     * Determine if ejbCore.PersistenceServicesCore is implemented.
     */
    private boolean isEjbCoreExisting() {
        // Double-checked lazy lookup. The unlocked read of the volatile flag lets later calls skip
        // the lock, and the second check inside the lock stops two threads from both querying
        // Registry. The outcome, TRUE or FALSE, is kept for the life of the instance, so a core
        // that failed to resolve once is not looked up again.
        if (ejbCoreExists == null) {
            synchronized (this) {
                if (ejbCoreExists == null) {
                    try {
                        // ejbCore is written before ejbCoreExists becomes TRUE, and both fields
                        // are volatile, so any thread that reads TRUE also sees the core reference
                        // the delegate methods call.
                        ejbCore = Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class);
                        ejbCoreExists = Boolean.TRUE;
                    } catch (Exception ex) {
                        if (logger.isLoggable(Level.FINE)) {
                            logger.logp(Level.FINE, PersistenceServicesDelegate.class.getName(), "isEjbCoreExisting", "ejbCore.PersistenceServicesCore does not exist.");
                        }
                        ejbCoreExists = Boolean.FALSE;
                    }
                }
            }
        }
        // Auto-unboxed; it is non-null here because the first read saw a value or the locked block
        // assigned one.
        return ejbCoreExists;
    }

    /**
     * Set at most once, by isEjbCoreExisting; each delegate method calls it only after that method
     * returned true in the same condition.
     */
    private volatile PersistenceServicesDelegate ejbCore = null;
    /**
     * Three states: null until the first check, then TRUE or FALSE for good.
     */
    private volatile Boolean ejbCoreExists = null;
	
    /**
     * Synchronized on this instance, the same monitor isEjbCoreExisting uses, so concurrent
     * callers never run two lookups at once and always see cacheContext and cachedStub as a
     * matching pair.
     */
    protected synchronized PersistenceServices getStub() throws ServiceLocatorException {
		PersistenceServices objRef = null;
		try {
			// Paired with exiting in the finally block, which also runs on the early returns of a
			// cached stub.
			logger.entering(getClass().getName(), "getStub()");
			
			logger.fine("JNDIScope ="+jndiScope);
			logger.fine("ProviderURL ="+providerUrl);
			// The branch order sets precedence: jndiScope, then providerUrl, then a service
			// locator. A set jndiScope hides the other two even when they are configured.
			if(jndiScope!=null) {
				// Reference comparison. Because jndiScope is private and never reassigned after
				// construction, every call after the first successful lookup returns here without
				// touching JNDI.
				if(jndiScope==cacheContext)
					return cachedStub;
				logger.fine("JNDI Scope Found, value = " + jndiScope);
				// A default InitialContext with no environment, so the provider comes from the
				// runtime's own JNDI defaults.
				javax.naming.InitialContext ctx = new javax.naming.InitialContext();
				logger.fine("Default Initial Context Created");
				// For example, jndiScope "scopeA" yields "scopeA/ejb/PersistenceServices".
				String lookupString = jndiScope + "/" + "ejb/PersistenceServices";
				logger.fine("JNDI lookupString Value ="+lookupString);
				Object objRef1;
				// The context is closed whether or not the lookup succeeds; a lookup failure still
				// reaches the NamingException handler below.
				try {
					objRef1 = ctx.lookup(lookupString);
				} finally {
					ctx.close();
				}

				// narrow converts the looked-up reference to the home interface, and create() asks
				// that home for a bean stub; either can throw, and in that case nothing is cached.
				objRef = ((PersistenceServicesHome)javax.rmi.PortableRemoteObject.narrow(objRef1, PersistenceServicesHome.class)).create();
				// The cache is updated only after create() succeeded, so a failed attempt leaves
				// the previous pair in place.
				cachedStub = objRef;
				cacheContext = jndiScope;
			} else if (providerUrl != null) {
				// Same identity check as in the scope branch, keyed on the providerUrl String.
				if(providerUrl==cacheContext)
					return cachedStub;
				logger.fine("Provider URL Found, value = " + providerUrl);
				// Only PROVIDER_URL is set; any other JNDI settings come from the environment
				// defaults that InitialContext merges in.
				Hashtable jndiProps = new Hashtable();
				jndiProps.put(Context.PROVIDER_URL,providerUrl);
				
				InitialContext ctx = new InitialContext(jndiProps);
				logger.fine("Initial Context Created with jndi property Map created.");
				// Unscoped name, unlike the jndiScope branch; the provider URL alone chooses where
				// it is resolved.
				String lookupString = "ejb/PersistenceServices";
				logger.fine("JNDI lookupString Value ="+lookupString);
				Object objRef1;
				try {
					objRef1 = ctx.lookup(lookupString);
				} finally {
					ctx.close();
				}
				
				objRef = ((PersistenceServicesHome)javax.rmi.PortableRemoteObject.narrow(objRef1, PersistenceServicesHome.class)).create();
				cachedStub = objRef;
				cacheContext = providerUrl;
			} else { 				
				// A null locator resolves to the default locator on each call, and whatever
				// instance comes back is also the cache key.
				ServiceLocator serviceLocator = locator == null ? ServiceLocator.getDefaultInstance() : locator;
				// Identity check against the locator object itself, so getDefaultInstance
				// returning a different instance triggers a new lookup.
				if(serviceLocator==cacheContext)
					return cachedStub;
                // Only this branch passes the narrowed home through serviceLocator.proxyEJBHome
                // before create(); the two JNDI branches call create() on the narrowed home
                // directly.
                objRef = serviceLocator.proxyEJBHome((PersistenceServicesHome)javax.rmi.PortableRemoteObject.narrow(serviceLocator.lookup("ejb/PersistenceServices"), PersistenceServicesHome.class)).create();
                cachedStub = objRef;
				cacheContext = serviceLocator;
			}
		}
		catch (NamingException e) {
			logger.fine("Naming Exception during service locator lookup, Exception = "+e.getMessage());
			throw new ServiceLocatorException(e);
		} catch (CreateException e) {
			logger.fine("Naming Exception during service locator lookup, Exception = "+e.getMessage());
			throw new ServiceLocatorException(e);
		} catch (RemoteException e) {
			logger.fine("Naming Exception during service locator lookup, Exception = "+e.getMessage());
			throw new ServiceLocatorException(e);
		} finally {
			logger.exiting(getClass().getName(),"getStub()");
		}
		// Reached only after a fresh lookup, when objRef is the object just stored in cachedStub.
		return objRef;
	}
	
	/**
	 * The four conditions below are tested in order and the first match wins. For example, inside
	 * the core with forceEjbCall true and no server-skip setting, the third test fails and the
	 * call falls through to the remote stub.
	 */
	public java.math.BigDecimal getIdFromUsername(final String username) throws BusinessDelegateException, AlraNoException {
		try {
	// Tunneling is checked before any core or stub lookup, using only locator, which is null for
	// the URL-based constructors.
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		// Values and their declared type names are sent as two parallel arrays in the same order;
		// here one String.
		Object[] paramObjects = new Object[] {username};
		String[] parameterTypes = new String[] {"java.lang.String"};
		// The target is named by the delegate interface, not by this class, together with the
		// method name.
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"getIdFromUsername", parameterTypes, paramObjects);
		// Unchecked downcast of the untyped result; a value of another type throws
		// ClassCastException, which the catch at the end converts.
		return (java.math.BigDecimal) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            // Server route: taken when running on a server that skips the JNDI lookup for
            // ejb/PersistenceServices and a core was resolved. The call is wrapped in an executor
            // so EjbCallHandler decides how it runs, and forceEjbCall is handed to it rather than
            // tested here.
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.math.BigDecimal>() {

                  // Runs whenever the handler invokes it, using the ejbCore that the
                  // isEjbCoreExisting call in the condition set.
                  public java.math.BigDecimal execute() throws Exception {
                      return ejbCore.getIdFromUsername(username);
                  }
              }, logger, "PersistenceServicesCore.getIdFromUsername", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		// Direct in-process call with no wrapper and no serialization; unreachable when
		// forceEjbCall is true.
		return ejbCore.getIdFromUsername(username);
	} else {
		java.math.BigDecimal objRef;
		// Remote route: the stub is obtained and used inside the privileged action that
		// WebsphereDelegateHelper runs for locator, so getStub's JNDI work happens inside that
		// action as well.
		objRef = (java.math.BigDecimal) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						// After the first successful lookup this returns the cached stub from
						// getStub.
						PersistenceServices stub = getStub();
						// Only a CORBA stub that is not colocated takes the serialized path; a
						// local CORBA stub or a non-CORBA implementation gets the typed call at
						// the end.
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {username};
							Object[] paramsBytes;
							try {
								// Arguments are serialized by SerializationUtils before the remote
								// call instead of being passed as typed parameters.
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.getIdFromUsername(username);
							}
							// genericCall takes a per-method integer and the serialized arguments;
							// this method passes 0. Across the class the values run 0 to 26 in
							// declaration order, one per method, and the reply is decoded with
							// deserializeReturn.
							Object[] retValBytes = stub.genericCall(0,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.getIdFromUsername(username);
					}
				});
		return objRef;
	}
	} catch(Exception e) {
	 	// Any Exception from any route lands here, including getStub's ServiceLocatorException and
	 	// cast failures; the conversion helper decides the resulting BusinessDelegateException.
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

	/**
	 * Asks whether a versioning context holds a given UUID-bearing type. The boolean travels boxed
	 * on every route and is unboxed at the end.
	 */
	public boolean containsPOType(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final com.alvilin.client.persistence.common.POType.WithUUID type) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {context,type};
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType.WithUUID"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"containsPOType", parameterTypes, paramObjects);
		// Unboxing: a null tunnel result throws NullPointerException here, which the outer catch
		// converts like any other failure.
		return ((Boolean) objVal).booleanValue();
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            // Boolean executor, so the handler's result auto-unboxes into the boolean return; a
            // null fails the same way as on the tunnel route.
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<Boolean>() {

                  public Boolean execute() throws Exception {
                      return ejbCore.containsPOType(context,type);
                  }
              }, logger, "PersistenceServicesCore.containsPOType", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.containsPOType(context,type);
	} else {
		boolean objValue;
		Boolean objRef;
		objRef = (Boolean) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {context,type};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.containsPOType(context,type);
							}
							// Index 1 for this method.
							Object[] retValBytes = stub.genericCall(1,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.containsPOType(context,type);
					}
				});
		// Unboxes the stub's Boolean; a null raises NullPointerException, caught and converted
		// below.
		objValue = objRef.booleanValue();
		
		
		return objValue;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Lists every object of one type in one versioning context; the raw List carries no
		 * element type, so callers cast the elements themselves.
		 */
		public List findAll(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final com.alvilin.client.persistence.common.POType type) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {context,type};
		// Type names are the erased raw types, matching this raw signature.
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"findAll", parameterTypes, paramObjects);
		return (List) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            // Raw List executor; element types go unchecked on this route as on the others.
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<List>() {

                  public List execute() throws Exception {
                      return ejbCore.findAll(context,type);
                  }
              }, logger, "PersistenceServicesCore.findAll", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.findAll(context,type);
	} else {
		List objRef;
		objRef = (List) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {context,type};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.findAll(context,type);
							}
							// Index 2. The list-of-contexts overload uses 3, so on this path the
							// number alone separates two methods with the same name.
							Object[] retValBytes = stub.genericCall(2,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.findAll(context,type);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Overload over several versioning contexts in one call; in the tunnel's type list it
		 * differs from the single-context findAll only in the first entry, java.util.List instead
		 * of VersioningContext.
		 */
		public List findAll(final List<VersioningContext> contexts, final com.alvilin.client.persistence.common.POType type) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {contexts,type};
		// The generic List<VersioningContext> is listed as plain java.util.List.
		String[] parameterTypes = new String[] {"java.util.List","com.alvilin.client.persistence.common.POType"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"findAll", parameterTypes, paramObjects);
		return (List) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<List>() {

                  public List execute() throws Exception {
                      return ejbCore.findAll(contexts,type);
                  }
              }, logger, "PersistenceServicesCore.findAll", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		// The whole list goes to the core in one call; this delegate never loops over the contexts
		// itself.
		return ejbCore.findAll(contexts,type);
	} else {
		List objRef;
		objRef = (List) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {contexts,type};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.findAll(contexts,type);
							}
							// Index 3.
							Object[] retValBytes = stub.genericCall(3,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.findAll(contexts,type);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Loads one persistent object by typed ID. T ties the ID to the returned AbstractPO, but
		 * each route only casts the result unchecked, so a mismatch is not detected here.
		 */
		public <T extends com.alvilin.client.persistence.common.POType<T>> com.alvilin.client.persistence.common.AbstractPO<T> findByPrimaryKey(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final com.alvilin.client.persistence.common.ID<T> id) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {context,id};
		// ID<T> is listed under its erased name, com.alvilin.client.persistence.common.ID.
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.ID"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"findByPrimaryKey", parameterTypes, paramObjects);
		return (com.alvilin.client.persistence.common.AbstractPO<T>) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.client.persistence.common.AbstractPO<T>>() {

                  public com.alvilin.client.persistence.common.AbstractPO<T> execute() throws Exception {
                      return ejbCore.findByPrimaryKey(context,id);
                  }
              }, logger, "PersistenceServicesCore.findByPrimaryKey", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.findByPrimaryKey(context,id);
	} else {
		com.alvilin.client.persistence.common.AbstractPO<T> objRef;
		objRef = (com.alvilin.client.persistence.common.AbstractPO<T>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {context,id};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.findByPrimaryKey(context,id);
							}
							// Index 4.
							Object[] retValBytes = stub.genericCall(4,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.findByPrimaryKey(context,id);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Same arguments and shape as findByPrimaryKey, but every route calls the separately named
		 * findQuietlyByPrimaryKey, so any difference in behaviour, such as for an unknown ID,
		 * comes from the target and not from this code.
		 */
		public <T extends com.alvilin.client.persistence.common.POType<T>> com.alvilin.client.persistence.common.AbstractPO<T> findQuietlyByPrimaryKey(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final com.alvilin.client.persistence.common.ID<T> id) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {context,id};
		// The type list is identical to findByPrimaryKey's; on the tunnel the method name is what
		// tells the two apart.
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.ID"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"findQuietlyByPrimaryKey", parameterTypes, paramObjects);
		return (com.alvilin.client.persistence.common.AbstractPO<T>) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.client.persistence.common.AbstractPO<T>>() {

                  public com.alvilin.client.persistence.common.AbstractPO<T> execute() throws Exception {
                      return ejbCore.findQuietlyByPrimaryKey(context,id);
                  }
              }, logger, "PersistenceServicesCore.findQuietlyByPrimaryKey", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.findQuietlyByPrimaryKey(context,id);
	} else {
		com.alvilin.client.persistence.common.AbstractPO<T> objRef;
		objRef = (com.alvilin.client.persistence.common.AbstractPO<T>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {context,id};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.findQuietlyByPrimaryKey(context,id);
							}
							// Index 5; the argument array matches findByPrimaryKey's, so on this
							// path the index is the only thing that separates the two.
							Object[] retValBytes = stub.genericCall(5,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.findQuietlyByPrimaryKey(context,id);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Batch lookup that returns a map keyed by the requested IDs. The Collection passes
		 * through untouched on every route, so duplicates or an empty collection are left to the
		 * target.
		 */
		public <T extends com.alvilin.client.persistence.common.POType<T>, P extends com.alvilin.client.persistence.common.AbstractPO<T>> Map<com.alvilin.client.persistence.common.ID<T>, P> findByPrimaryKeys(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final Collection<com.alvilin.client.persistence.common.ID<T>> ids) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {context,ids};
		// The parameter is listed as the interface java.util.Collection, whatever concrete
		// collection the caller passed.
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","java.util.Collection"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"findByPrimaryKeys", parameterTypes, paramObjects);
		return (java.util.Map<com.alvilin.client.persistence.common.ID<T>, P>) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.util.Map<com.alvilin.client.persistence.common.ID<T>, P>>() {

                  public java.util.Map<com.alvilin.client.persistence.common.ID<T>, P> execute() throws Exception {
                      return ejbCore.findByPrimaryKeys(context,ids);
                  }
              }, logger, "PersistenceServicesCore.findByPrimaryKeys", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.findByPrimaryKeys(context,ids);
	} else {
		Map<com.alvilin.client.persistence.common.ID<T>, P> objRef;
		objRef = (java.util.Map<com.alvilin.client.persistence.common.ID<T>, P>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {context,ids};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.findByPrimaryKeys(context,ids);
							}
							// Index 6.
							Object[] retValBytes = stub.genericCall(6,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.findByPrimaryKeys(context,ids);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Filter query with an extra cacheBranchContext flag that each route passes through
		 * unchanged.
		 */
		public List findByFilter(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final com.alvilin.client.persistence.common.POType type, final Filter filter, final boolean cacheBranchContext) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		// cacheBranchContext is autoboxed to Boolean in the value array, while the type list
		// records the primitive "boolean" from the signature.
		Object[] paramObjects = new Object[] {context,type,filter,cacheBranchContext};
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType","com.alvilin.server.ejb.persistence.Filter","boolean"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"findByFilter", parameterTypes, paramObjects);
		return (List) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<List>() {

                  public List execute() throws Exception {
                      return ejbCore.findByFilter(context,type,filter,cacheBranchContext);
                  }
              }, logger, "PersistenceServicesCore.findByFilter", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.findByFilter(context,type,filter,cacheBranchContext);
	} else {
		List objRef;
		objRef = (List) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							// Autoboxed here as well, so the flag is serialized as a Boolean.
							Object[] paramObjects = new Object[] {context,type,filter,cacheBranchContext};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.findByFilter(context,type,filter,cacheBranchContext);
							}
							// Index 7; the three-argument overload uses 8.
							Object[] retValBytes = stub.genericCall(7,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.findByFilter(context,type,filter,cacheBranchContext);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Three-argument overload without cacheBranchContext. It does not delegate to the
		 * four-argument version; each route calls the matching three-argument method.
		 */
		public List findByFilter(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final com.alvilin.client.persistence.common.POType type, final Filter filter) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {context,type,filter};
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType","com.alvilin.server.ejb.persistence.Filter"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"findByFilter", parameterTypes, paramObjects);
		return (List) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<List>() {

                  public List execute() throws Exception {
                      return ejbCore.findByFilter(context,type,filter);
                  }
              }, logger, "PersistenceServicesCore.findByFilter", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.findByFilter(context,type,filter);
	} else {
		List objRef;
		objRef = (List) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {context,type,filter};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.findByFilter(context,type,filter);
							}
							// Index 8.
							Object[] retValBytes = stub.genericCall(8,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.findByFilter(context,type,filter);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Filter query meant to yield a single object. How zero or several matches are handled is
		 * up to the target, since this code only casts the result.
		 */
		public <T extends com.alvilin.client.persistence.common.POType<T>> com.alvilin.client.persistence.common.AbstractPO<T> findSingleByFilter(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final com.alvilin.client.persistence.common.POType<T> type, final Filter filter) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {context,type,filter};
		// POType<T> is listed under its erased name, POType.
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType","com.alvilin.server.ejb.persistence.Filter"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"findSingleByFilter", parameterTypes, paramObjects);
		return (com.alvilin.client.persistence.common.AbstractPO<T>) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.client.persistence.common.AbstractPO<T>>() {

                  public com.alvilin.client.persistence.common.AbstractPO<T> execute() throws Exception {
                      return ejbCore.findSingleByFilter(context,type,filter);
                  }
              }, logger, "PersistenceServicesCore.findSingleByFilter", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.findSingleByFilter(context,type,filter);
	} else {
		com.alvilin.client.persistence.common.AbstractPO<T> objRef;
		objRef = (com.alvilin.client.persistence.common.AbstractPO<T>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {context,type,filter};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.findSingleByFilter(context,type,filter);
							}
							// Index 9.
							Object[] retValBytes = stub.genericCall(9,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.findSingleByFilter(context,type,filter);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Saves one persistent object and returns the raw Map the target produces; this code
		 * passes it back as received, without reading it.
		 */
		public Map save(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final com.alvilin.client.persistence.common.AbstractPO persistentObject) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {context,persistentObject};
		// The object is sent under the raw AbstractPO type name.
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.AbstractPO"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"save", parameterTypes, paramObjects);
		return (java.util.Map) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.util.Map>() {

                  public java.util.Map execute() throws Exception {
                      return ejbCore.save(context,persistentObject);
                  }
              }, logger, "PersistenceServicesCore.save", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.save(context,persistentObject);
	} else {
		Map objRef;
		objRef = (Map) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {context,persistentObject};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.save(context,persistentObject);
							}
							// Index 10; the batch save overload uses 11.
							Object[] retValBytes = stub.genericCall(10,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.save(context,persistentObject);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Batch save of objects of one type, returning a List of Maps exactly as the target built
		 * it.
		 */
		public <T extends com.alvilin.client.persistence.common.POType<T>> List<Map> save(final com.alvilin.client.persistence.common.versioning.VersioningContext version, final T type, final List<? extends com.alvilin.client.persistence.common.AbstractPO<T>> objects) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		// The first parameter is named version but is the VersioningContext, sent first as in the
		// single save.
		Object[] paramObjects = new Object[] {version,type,objects};
		// T is declared as a POType subtype, so its type name is listed as POType; the objects
		// list goes as java.util.List.
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType","java.util.List"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"save", parameterTypes, paramObjects);
		return (List<java.util.Map>) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<List<java.util.Map>>() {

                  public List<java.util.Map> execute() throws Exception {
                      return ejbCore.save(version,type,objects);
                  }
              }, logger, "PersistenceServicesCore.save", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.save(version,type,objects);
	} else {
		List<Map> objRef;
		objRef = (List<java.util.Map>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {version,type,objects};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.save(version,type,objects);
							}
							// Index 11.
							Object[] retValBytes = stub.genericCall(11,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.save(version,type,objects);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Deletes one object by ID and returns a VersioningContext supplied by the target rather
		 * than returning nothing.
		 */
		public com.alvilin.client.persistence.common.versioning.VersioningContext removePO(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final com.alvilin.client.persistence.common.ID id) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {context,id};
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.ID"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"removePO", parameterTypes, paramObjects);
		return (com.alvilin.client.persistence.common.versioning.VersioningContext) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.client.persistence.common.versioning.VersioningContext>() {

                  public com.alvilin.client.persistence.common.versioning.VersioningContext execute() throws Exception {
                      return ejbCore.removePO(context,id);
                  }
              }, logger, "PersistenceServicesCore.removePO", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.removePO(context,id);
	} else {
		com.alvilin.client.persistence.common.versioning.VersioningContext objRef;
		objRef = (com.alvilin.client.persistence.common.versioning.VersioningContext) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {context,id};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.removePO(context,id);
							}
							// Index 12.
							Object[] retValBytes = stub.genericCall(12,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.removePO(context,id);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Removes several objects of one type in one call; _ids is a raw List, sent as
		 * java.util.List and never split here.
		 */
		public com.alvilin.client.persistence.common.versioning.VersioningContext removePOs(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final com.alvilin.client.persistence.common.POType type, final List _ids) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {context,type,_ids};
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType","java.util.List"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"removePOs", parameterTypes, paramObjects);
		return (com.alvilin.client.persistence.common.versioning.VersioningContext) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.client.persistence.common.versioning.VersioningContext>() {

                  public com.alvilin.client.persistence.common.versioning.VersioningContext execute() throws Exception {
                      return ejbCore.removePOs(context,type,_ids);
                  }
              }, logger, "PersistenceServicesCore.removePOs", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.removePOs(context,type,_ids);
	} else {
		com.alvilin.client.persistence.common.versioning.VersioningContext objRef;
		objRef = (com.alvilin.client.persistence.common.versioning.VersioningContext) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {context,type,_ids};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.removePOs(context,type,_ids);
							}
							// Index 13.
							Object[] retValBytes = stub.genericCall(13,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.removePOs(context,type,_ids);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Void operation: the tunnel's return value is ignored, and the executor and privileged
		 * action return null only because their interfaces require a value.
		 */
		public void removeByFilter(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final com.alvilin.client.persistence.common.POType type, final Filter filter) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {context,type,filter};
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType","com.alvilin.server.ejb.persistence.Filter"};
		 EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"removeByFilter", parameterTypes, paramObjects);
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
             // EjbCallExecutor<Void> must still return something, and null is the only value of
             // Void.
             EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<Void>() {

                  public Void execute() throws Exception {
                       ejbCore.removeByFilter(context,type,filter);
          return null;
                  }
              }, logger, "PersistenceServicesCore.removeByFilter", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		 ejbCore.removeByFilter(context,type,filter);
	} else {
		
		// The privileged action's result is discarded; every branch returns null.
		WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {context,type,filter};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								// The fallback call runs inside the catch and then returns,
								// skipping the generic call, so the removal is still performed
								// only once.
								stub.removeByFilter(context,type,filter);
				          return null;
							}
							// Index 14. The reply is neither read nor passed to deserializeReturn,
							// since there is no value to return.
							stub.genericCall(14,paramsBytes);
				  
          return null;
						}
						stub.removeByFilter(context,type,filter);
            return null;
					}
				});
		
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Removes all versions of each listed ID; the list goes as a single argument, unexamined,
		 * so an empty list is still forwarded.
		 */
		public void bulkRemoveAllPOVersions(final List<com.alvilin.client.persistence.common.ID> versionedPOIds) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {versionedPOIds};
		String[] parameterTypes = new String[] {"java.util.List"};
		 EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"bulkRemoveAllPOVersions", parameterTypes, paramObjects);
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
             EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<Void>() {

                  public Void execute() throws Exception {
                       ejbCore.bulkRemoveAllPOVersions(versionedPOIds);
          return null;
                  }
              }, logger, "PersistenceServicesCore.bulkRemoveAllPOVersions", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		 ejbCore.bulkRemoveAllPOVersions(versionedPOIds);
	} else {
		
		WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {versionedPOIds};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								stub.bulkRemoveAllPOVersions(versionedPOIds);
				          return null;
							}
							// Index 15, result discarded as in removeByFilter.
							stub.genericCall(15,paramsBytes);
				  
          return null;
						}
						stub.bulkRemoveAllPOVersions(versionedPOIds);
            return null;
					}
				});
		
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Takes a Set of POTypes, sent as java.util.Set; void like the other removals.
		 */
		public void removeOrphanedVersionedObjects(final Set<POType> orphanedTypes) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {orphanedTypes};
		String[] parameterTypes = new String[] {"java.util.Set"};
		 EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"removeOrphanedVersionedObjects", parameterTypes, paramObjects);
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
             EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<Void>() {

                  public Void execute() throws Exception {
                       ejbCore.removeOrphanedVersionedObjects(orphanedTypes);
          return null;
                  }
              }, logger, "PersistenceServicesCore.removeOrphanedVersionedObjects", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		 ejbCore.removeOrphanedVersionedObjects(orphanedTypes);
	} else {
		
		WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {orphanedTypes};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								stub.removeOrphanedVersionedObjects(orphanedTypes);
				          return null;
							}
							// Index 16.
							stub.genericCall(16,paramsBytes);
				  
          return null;
						}
						stub.removeOrphanedVersionedObjects(orphanedTypes);
            return null;
					}
				});
		
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Up-to-date check for one object version. It passes the version number and
		 * timeLoadedFromServer through; the comparison happens in the target and comes back as an
		 * UpToDateCheckResult.
		 */
		public UpToDateCheckResult isLatestVersion(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final com.alvilin.client.persistence.common.ID id, final java.math.BigDecimal version, final long timeLoadedFromServer) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		// timeLoadedFromServer is autoboxed to Long in the value array, while the type list
		// records "long".
		Object[] paramObjects = new Object[] {context,id,version,timeLoadedFromServer};
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.ID","java.math.BigDecimal","long"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"isLatestVersion", parameterTypes, paramObjects);
		return (com.alvilin.client.persistence.common.UpToDateCheckResult) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.client.persistence.common.UpToDateCheckResult>() {

                  public com.alvilin.client.persistence.common.UpToDateCheckResult execute() throws Exception {
                      return ejbCore.isLatestVersion(context,id,version,timeLoadedFromServer);
                  }
              }, logger, "PersistenceServicesCore.isLatestVersion", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.isLatestVersion(context,id,version,timeLoadedFromServer);
	} else {
		com.alvilin.client.persistence.common.UpToDateCheckResult objRef;
		objRef = (com.alvilin.client.persistence.common.UpToDateCheckResult) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {context,id,version,timeLoadedFromServer};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.isLatestVersion(context,id,version,timeLoadedFromServer);
							}
							// Index 17.
							Object[] retValBytes = stub.genericCall(17,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.isLatestVersion(context,id,version,timeLoadedFromServer);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Batch version check for one type; requests and the resulting Map are raw, so their
		 * element and entry types are defined only by the target.
		 */
		public Map isLatestVersions(final com.alvilin.client.persistence.common.POType type, final List requests) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {type,requests};
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.POType","java.util.List"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"isLatestVersions", parameterTypes, paramObjects);
		return (java.util.Map) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.util.Map>() {

                  public java.util.Map execute() throws Exception {
                      return ejbCore.isLatestVersions(type,requests);
                  }
              }, logger, "PersistenceServicesCore.isLatestVersions", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.isLatestVersions(type,requests);
	} else {
		Map objRef;
		objRef = (Map) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {type,requests};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.isLatestVersions(type,requests);
							}
							// Index 18.
							Object[] retValBytes = stub.genericCall(18,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.isLatestVersions(type,requests);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Asks the target for the name of a persistent object; even this single read goes through
		 * full route selection, including a remote round trip when no core is available.
		 */
		public String getName(final com.alvilin.client.persistence.common.AbstractPO po) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {po};
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.AbstractPO"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"getName", parameterTypes, paramObjects);
		return (java.lang.String) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.lang.String>() {

                  public java.lang.String execute() throws Exception {
                      return ejbCore.getName(po);
                  }
              }, logger, "PersistenceServicesCore.getName", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.getName(po);
	} else {
		java.lang.String objRef;
		objRef = (java.lang.String) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {po};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.getName(po);
							}
							// Index 19.
							Object[] retValBytes = stub.genericCall(19,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.getName(po);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Stores an ID-to-String map under a key in a versioning context; void, so every route
		 * ignores any result.
		 */
		public void saveMetadata(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final java.lang.String key, final Map<ID, String> m) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {context,key,m};
		// Map<ID, String> is listed as plain java.util.Map.
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","java.lang.String","java.util.Map"};
		 EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"saveMetadata", parameterTypes, paramObjects);
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
             EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<Void>() {

                  public Void execute() throws Exception {
                       ejbCore.saveMetadata(context,key,m);
          return null;
                  }
              }, logger, "PersistenceServicesCore.saveMetadata", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		 ejbCore.saveMetadata(context,key,m);
	} else {
		
		WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {context,key,m};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								stub.saveMetadata(context,key,m);
				          return null;
							}
							// Index 20.
							stub.genericCall(20,paramsBytes);
				  
          return null;
						}
						stub.saveMetadata(context,key,m);
            return null;
					}
				});
		
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Attaches a tag string to one ID in a versioning context; void, handled the same way as
		 * saveMetadata.
		 */
		public void addTag(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final com.alvilin.client.persistence.common.ID id, final java.lang.String tag) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {context,id,tag};
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.ID","java.lang.String"};
		 EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"addTag", parameterTypes, paramObjects);
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
             EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<Void>() {

                  public Void execute() throws Exception {
                       ejbCore.addTag(context,id,tag);
          return null;
                  }
              }, logger, "PersistenceServicesCore.addTag", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		 ejbCore.addTag(context,id,tag);
	} else {
		
		WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {context,id,tag};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								stub.addTag(context,id,tag);
				          return null;
							}
							// Index 21.
							stub.genericCall(21,paramsBytes);
				  
          return null;
						}
						stub.addTag(context,id,tag);
            return null;
					}
				});
		
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Returns a primitive long for an ID. Each route yields a Long that is unboxed, so a null
		 * from the target becomes a NullPointerException, which the final catch converts.
		 */
		public long getOrAllocateLegacyID(final com.alvilin.client.persistence.common.ID id) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {id};
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.ID"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"getOrAllocateLegacyID", parameterTypes, paramObjects);
		return ((Long) objVal).longValue();
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            // A Long executor matches the boxed value the handler returns; unboxing happens on
            // return.
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<Long>() {

                  public Long execute() throws Exception {
                      return ejbCore.getOrAllocateLegacyID(id);
                  }
              }, logger, "PersistenceServicesCore.getOrAllocateLegacyID", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.getOrAllocateLegacyID(id);
	} else {
		long objValue;
		Long objRef;
		objRef = (Long) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {id};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.getOrAllocateLegacyID(id);
							}
							// Index 22.
							Object[] retValBytes = stub.genericCall(22,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.getOrAllocateLegacyID(id);
					}
				});
		// Unboxing of the stub's result, with the same null behaviour as the other routes.
		objValue = objRef.longValue();
		
		
		return objValue;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Reverse mapping of getOrAllocateLegacyID: a long legacy ID back to an ID, which may be
		 * null if the target returns none.
		 */
		public com.alvilin.client.persistence.common.ID lookupLegacyID(final long legacyId) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		// Boxed explicitly with Long.valueOf because the value array holds objects; the type list
		// records "long".
		Object[] paramObjects = new Object[] {Long.valueOf(legacyId)};
		String[] parameterTypes = new String[] {"long"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"lookupLegacyID", parameterTypes, paramObjects);
		return (com.alvilin.client.persistence.common.ID) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.client.persistence.common.ID>() {

                  public com.alvilin.client.persistence.common.ID execute() throws Exception {
                      return ejbCore.lookupLegacyID(legacyId);
                  }
              }, logger, "PersistenceServicesCore.lookupLegacyID", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.lookupLegacyID(legacyId);
	} else {
		com.alvilin.client.persistence.common.ID objRef;
		objRef = (com.alvilin.client.persistence.common.ID) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {Long.valueOf(legacyId)};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.lookupLegacyID(legacyId);
							}
							// Index 23.
							Object[] retValBytes = stub.genericCall(23,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.lookupLegacyID(legacyId);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Runs the query named queryName with positional parameters and returns a list for clazz.
		 * Here clazz only shapes the generic signature; the cast to List<T> is unchecked on every
		 * route.
		 */
		public <T> List<T> findListOfObjects(final Class<T> clazz, final java.lang.String queryName, final Object[] parameters) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {clazz,queryName,parameters};
		// The whole Object[] goes as one argument whose type name is java.lang.Object[], and a
		// null array is forwarded as null.
		String[] parameterTypes = new String[] {"java.lang.Class","java.lang.String","java.lang.Object[]"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"findListOfObjects", parameterTypes, paramObjects);
		return (java.util.List<T>) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.util.List<T>>() {

                  public java.util.List<T> execute() throws Exception {
                      return ejbCore.findListOfObjects(clazz,queryName,parameters);
                  }
              }, logger, "PersistenceServicesCore.findListOfObjects", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.findListOfObjects(clazz,queryName,parameters);
	} else {
		List<T> objRef;
		objRef = (java.util.List<T>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {clazz,queryName,parameters};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.findListOfObjects(clazz,queryName,parameters);
							}
							// Index 24.
							Object[] retValBytes = stub.genericCall(24,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.findListOfObjects(clazz,queryName,parameters);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Single-result counterpart of findListOfObjects with the same three arguments. The cast
		 * to T is erased, so a result that does not match clazz fails only where the caller uses
		 * it.
		 */
		public <T> T findObject(final Class<T> clazz, final java.lang.String queryName, final Object[] parameters) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {clazz,queryName,parameters};
		// The type list matches findListOfObjects; only the method name differs on the tunnel.
		String[] parameterTypes = new String[] {"java.lang.Class","java.lang.String","java.lang.Object[]"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"findObject", parameterTypes, paramObjects);
		return (T) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<T>() {

                  public T execute() throws Exception {
                      return ejbCore.findObject(clazz,queryName,parameters);
                  }
              }, logger, "PersistenceServicesCore.findObject", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.findObject(clazz,queryName,parameters);
	} else {
		T objRef;
		objRef = (T) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {clazz,queryName,parameters};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.findObject(clazz,queryName,parameters);
							}
							// Index 25.
							Object[] retValBytes = stub.genericCall(25,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.findObject(clazz,queryName,parameters);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

		/**
		 * Returns a TWUUID for an ID whose type extends POType.WithUUID. The bound is enforced
		 * only at compile time, and the ID is sent under its erased name.
		 */
		public <T extends com.alvilin.client.persistence.common.POType.WithUUID<T>> com.alvilin.core.TWUUID getVersionSummaryId(final com.alvilin.client.persistence.common.versioning.VersioningContext context, final com.alvilin.client.persistence.common.ID<T> id) throws BusinessDelegateException, AlraNoException {
		try {
	if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator)) {
		Object[] paramObjects = new Object[] {context,id};
		String[] parameterTypes = new String[] {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.ID"};
		final Object objVal = EJBProxyRestHelper.callEJB(locator,
				"com.alvilin.client.delegate.PersistenceServicesDelegate",
				"getVersionSummaryId", parameterTypes, paramObjects);
		return (com.alvilin.core.TWUUID) objVal;
	} else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PersistenceServices")
                && isEjbCoreExisting()) {
            return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.core.TWUUID>() {

                  public com.alvilin.core.TWUUID execute() throws Exception {
                      return ejbCore.getVersionSummaryId(context,id);
                  }
              }, logger, "PersistenceServicesCore.getVersionSummaryId", forceEjbCall);
	} else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall) {
		return ejbCore.getVersionSummaryId(context,id);
	} else {
		com.alvilin.core.TWUUID objRef;
		objRef = (com.alvilin.core.TWUUID) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
						PersistenceServices stub = getStub();
						if (stub instanceof org.omg.CORBA.portable.ObjectImpl
								&& !((org.omg.CORBA.portable.ObjectImpl) stub)._is_local()) {
							Object[] paramObjects = new Object[] {context,id};
							Object[] paramsBytes;
							try {
								paramsBytes = SerializationUtils.serializeParams(paramObjects);
							} catch (Exception ex) {
								return stub.getVersionSummaryId(context,id);
							}
							// Index 26, the last value in the sequence used by this class.
							Object[] retValBytes = stub.genericCall(26,paramsBytes);
							return SerializationUtils.deserializeReturn(retValBytes);
						}
						return stub.getVersionSummaryId(context,id);
					}
				});
		
		return objRef;
	}
	} catch(Exception e) {
	 	throw BusinessDelegateException.asBusinessDelegateException(e);
	}
	}

}
