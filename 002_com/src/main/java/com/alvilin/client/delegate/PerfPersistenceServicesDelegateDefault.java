/*
 * Routes persistence operations on versioned persistent objects to one of four back ends. Each
 * public method tries, in order, HTTP tunneling through EJBProxyRestHelper, a server call run by
 * EjbCallHandler, a direct call into the registry's in-process core, and finally a remote EJB stub
 * from getStub run under the current security subject. isEjbCoreExisting looks up the core once
 * and shares it through ejbCore, while getStub reuses one stub keyed on the configuration object
 * that created it. Every exception from any route is rethrown through
 * BusinessDelegateException.asBusinessDelegateException.
 */
package com.alvilin.client.delegate;

import com.ibm.bpm.ejbproxy.rest.EJBProxyDelegateFactory;
import com.ibm.bpm.ejbproxy.rest.EJBProxyRestHelper;
import com.alvilin.client.delegate.common.ServiceLocator;
import com.alvilin.client.delegate.common.ServiceLocatorException;
import com.alvilin.client.delegate.common.WebsphereDelegateHelper;
import com.alvilin.core.Registry;
import com.alvilin.core.TWEnvironment;
import com.alvilin.server.ejb.EjbCallHandler;
import com.alvilin.server.ejb.EjbCallHandler.EjbCallExecutor;
import com.alvilin.server.ejb.persistence.PerfPersistenceServices;
import com.alvilin.server.ejb.persistence.PerfPersistenceServicesHome;

import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Instances are configured only at construction. jndiScope, then providerUrl, then locator decide
 * which naming source getStub uses, and locator alone is also handed to the tunneling check and to
 * the subject helper on every call.
 */
public class PerfPersistenceServicesDelegateDefault implements PerfPersistenceServicesDelegate
{
	/**
	 * Shared by all instances. getStub logs its entry, exit and lookup settings at FINE level, and
	 * isEjbCoreExisting logs a missing core only when FINE is enabled.
	 */
	private static final Logger logger = Logger.getLogger(PerfPersistenceServicesDelegateDefault.class.getName());
	/**
	 * When set and jndiScope is null, getStub builds an InitialContext with this value as
	 * PROVIDER_URL and looks up the unscoped name ejb/PerfPersistenceServices.
	 */
	private String providerUrl;
	/**
	 * Naming source for getStub when neither jndiScope nor providerUrl is set; null means
	 * ServiceLocator.getDefaultInstance(). It is passed unchanged, possibly null, to
	 * useHttpTunneling, callEJB and doAsCurrentSubjectContextSensitive on every call.
	 */
	private ServiceLocator locator;
	/**
	 * When true, the direct inside-core route is skipped, so the call falls to the remote stub. It
	 * is also passed to EjbCallHandler on the server route. It stays false in the constructors
	 * that don't take it.
	 */
	private boolean forceEjbCall;
	/**
	 * Highest-precedence naming source: if non-null, getStub ignores providerUrl and locator and
	 * looks up jndiScope followed by /ejb/PerfPersistenceServices in the default InitialContext.
	 */
	private String jndiScope;
	/**
	 * The configuration object (jndiScope, providerUrl or the locator) that produced cachedStub,
	 * compared by reference in getStub. It starts null and is set only after a stub has been
	 * created successfully.
	 */
	private Object cacheContext;
	/**
	 * Remote stub that getStub returns while the chosen naming source is still the same object as
	 * cacheContext. It is written only while holding getStub's lock.
	 */
	private PerfPersistenceServices cachedStub;

	/**
	 * In-process core fetched from the Registry by isEjbCoreExisting. It stays null when the
	 * lookup failed, so the routing methods read it only after isEjbCoreExisting() returned true
	 * in the same condition.
	 */
	private volatile PerfPersistenceServicesDelegate ejbCore = null;
	/**
	 * Three-state result of the registry lookup: null until the first check, then TRUE or FALSE
	 * for the life of the instance, so a failed lookup is never retried. It is volatile and
	 * written after ejbCore, so a thread that reads TRUE also sees the core reference.
	 */
	private volatile Boolean ejbCoreExists = null;


	/**
	 * Leaves every naming source null, so getStub uses ServiceLocator.getDefaultInstance().
	 * forceEjbCall stays false, so the inside-core shortcut is allowed.
	 */
	public PerfPersistenceServicesDelegateDefault()
	{
	}

	/**
	 * Remote calls go through an InitialContext pointed at providerUrl. A null providerUrl behaves
	 * like the no-argument constructor.
	 */
	public PerfPersistenceServicesDelegateDefault(String providerUrl)
	{
		super();
		this.providerUrl = providerUrl;
	}

	/**
	 * jndiScope takes precedence in getStub, so providerUrl is consulted only when jndiScope is
	 * null.
	 */
	public PerfPersistenceServicesDelegateDefault(String providerUrl, String jndiScope, boolean forceEjbCall)
	{
	    super();
	    this.providerUrl = providerUrl;
	    this.jndiScope = jndiScope;
	    this.forceEjbCall = forceEjbCall;
	}

	/**
	 * The locator serves both the stub lookup and the tunneling and subject helpers. A null
	 * locator falls back to the default locator only inside getStub; the helpers still receive
	 * null.
	 */
	public PerfPersistenceServicesDelegateDefault(ServiceLocator locator)
	{
		super();
		this.locator = locator;
	}


	/**
	 * Same as the providerUrl form, except that forceEjbCall set to true turns off the direct
	 * inside-core call.
	 */
	public PerfPersistenceServicesDelegateDefault(String providerUrl, boolean forceEjbCall)
	{
		super();
		this.providerUrl = providerUrl;
		this.forceEjbCall = forceEjbCall;
	}

	/**
	 * Same as the locator form, except that forceEjbCall set to true makes calls bypass the direct
	 * inside-core route.
	 */
	public PerfPersistenceServicesDelegateDefault(ServiceLocator locator, boolean forceEjbCall)
	{
		super();
		this.locator = locator;
		this.forceEjbCall = forceEjbCall;
	}

	/**
	 * Checks if the ejbCore exists in the registry, if it exists, we can call it directly
	 * without going through EJB, else we are on the client side and need to make an EJB call.
	 */
	
	private boolean isEjbCoreExisting()
	{
		// Fast path without locking once the answer is known, so only the first calls can contend
		// for the monitor.
		if(ejbCoreExists == null)
		{
			synchronized (this)
			{
				// Re-checked inside the lock because another thread may have finished the lookup
				// while this one waited; without it the registry call would be repeated.
				if(ejbCoreExists == null)			
				{
					try
					{
						// Any exception from the registry, not only a missing entry, marks the
						// core as absent.
						ejbCore = Registry.getInstance().getEjbCore("PerfPersistenceServicesCore", PerfPersistenceServicesDelegate.class);
						// Set only after ejbCore is assigned. Because both fields are volatile, a
						// reader that sees TRUE without taking the lock also sees the non-null
						// core.
						ejbCoreExists = Boolean.TRUE;
					}
					catch(Exception ex)
					{
						// The guard avoids building the log call when FINE logging is off.
						if(logger.isLoggable(Level.FINE))
						{
							logger.logp(Level.FINE, PerfPersistenceServicesDelegate.class.getName(), "isEjbCoreExisting", "ejbCore.PerfPersistenceServicesCore does not exist.");
						}
						// Cached for good, so this instance keeps using the other routes even if
						// the core is registered later.
						ejbCoreExists = Boolean.FALSE;
					}
				}
			}
		}
		// Unboxes the cached Boolean. It is non-null here because one of the branches above has
		// set it.
		return ejbCoreExists;
	}

    /**
     * Returns the remote stub used by the fallback route of every public method, choosing the
     * naming source in this order: jndiScope, then providerUrl, then the given or default
     * ServiceLocator. Synchronized so that cachedStub and cacheContext always change together. A
     * stub is reused while cacheContext is the very same object as the chosen source, compared
     * with == and not equals. NamingException, CreateException and RemoteException come back
     * wrapped in ServiceLocatorException; runtime exceptions pass through unchanged.
     */
    protected synchronized com.alvilin.server.ejb.persistence.PerfPersistenceServices getStub() throws ServiceLocatorException
    {
        try
        {
            // Paired with the exiting call in the finally block, so entry and exit are both logged
            // even when a lookup fails.
            logger.entering(getClass().getName(),"getStub()");
            logger.fine ("JNDIScope ="+this.jndiScope);
            logger.fine ("ProviderURL ="+this.providerUrl);

            //check JNDI scope
            if (jndiScope != null)
            {
                // Reference comparison. cacheContext was assigned from this same jndiScope field,
                // so later calls hit the cache; an equal but distinct string would not.
                if (jndiScope == cacheContext)
                    return cachedStub;
            
                logger.fine ("JNDI Scope Found, value = "+ this.jndiScope);
                // Uses the default InitialContext; jndiScope only changes the name that is looked
                // up.
                InitialContext ctx = new InitialContext();
                logger.fine ("Default Initial Context Created");
                // For example, a jndiScope of cell/nodeA yields the name
                // cell/nodeA/ejb/PerfPersistenceServices.
                String lookupString = jndiScope + "/" + "ejb/PerfPersistenceServices";
            
                logger.fine ("JNDI lookupString Value ="+lookupString);
                PerfPersistenceServicesHome servicesHome;
                try
                {
                    // The remote home is narrowed with PortableRemoteObject rather than cast,
                    // because an RMI-IIOP lookup can return a generic object reference.
                    servicesHome = (PerfPersistenceServicesHome) PortableRemoteObject.narrow(ctx.lookup(lookupString), PerfPersistenceServicesHome.class);
                }
                finally
                {
                    // Closed in finally so the context is released even when lookup or narrow
                    // throws. The narrowed home reference is kept and used for create after the
                    // close.
                    ctx.close();
                }

                // cacheContext is updated only after create succeeds. A failing create leaves the
                // cache as it was, and the next call repeats the lookup.
                cachedStub = servicesHome.create();
                cacheContext = jndiScope;
                return cachedStub;
            }
            // Reached only when jndiScope is null.
            if (this.providerUrl != null)
            {
                // Same identity check as for the scope. After the first successful create,
                // cacheContext holds this providerUrl object and the cached stub is returned.
                if (providerUrl == cacheContext)
                    return cachedStub;
            
                logger.fine ("Provider URL Found, value = "+ this.providerUrl);
                // Only PROVIDER_URL is set. Other JNDI settings, such as the initial context
                // factory, come from the environment's defaults.
                Hashtable<String,String> jndiProps = new Hashtable<String,String>();
                jndiProps.put (InitialContext.PROVIDER_URL, this.providerUrl);
                InitialContext ctx = new InitialContext(jndiProps);

                logger.fine ("Initial Context Created with jndi property Map created.");
                logger.fine ("JNDI lookupString Value ="+"ejb/PerfPersistenceServices");
                PerfPersistenceServicesHome perfPersistenceServicesHome;
                try
                {
                    // Here the unscoped name is looked up at the server that providerUrl points
                    // to.
                    perfPersistenceServicesHome = (PerfPersistenceServicesHome)
                        PortableRemoteObject.narrow(ctx.lookup("ejb/PerfPersistenceServices"), PerfPersistenceServicesHome.class);
                }
                finally
                {
                    ctx.close();
                }
                cachedStub = perfPersistenceServicesHome.create();
                cacheContext = providerUrl;
                return cachedStub;
            }

            // Used only when neither jndiScope nor providerUrl is set. A null locator field falls
            // back to the default instance on each call.
            ServiceLocator aLocator = locator==null ?	ServiceLocator.getDefaultInstance() : locator;

            // A hit needs the locator to be the same object that created the cached stub. With the
            // default locator this holds only if getDefaultInstance returns the same instance each
            // time.
            if (aLocator == cacheContext )
                return cachedStub;

            PerfPersistenceServicesHome perfPersistenceServicesHome = (PerfPersistenceServicesHome)
                PortableRemoteObject.narrow(aLocator.lookup("ejb/PerfPersistenceServices"), PerfPersistenceServicesHome.class);
            // The home is passed through aLocator.proxyEJBHome before create. The two direct-JNDI
            // branches above instead call create on the narrowed home itself.
            cachedStub = aLocator.proxyEJBHome(perfPersistenceServicesHome).create();
            cacheContext = aLocator;
            return cachedStub;
        }
        catch (NamingException e)
        {
            logger.fine("Naming Exception during service locator lookup, Exception = " + e.getMessage());
            // All three checked failures become ServiceLocatorException with the cause kept. The
            // public methods then convert that again through BusinessDelegateException.
            throw new ServiceLocatorException(e);
        } catch (CreateException e) {
            logger.fine("Naming Exception during service locator lookup, Exception = " + e.getMessage());
            throw new ServiceLocatorException(e);
        } catch (RemoteException e) {
            logger.fine("Naming Exception during service locator lookup, Exception = " + e.getMessage());
            throw new ServiceLocatorException(e);
        }
        finally
        {
            logger.exiting(getClass().getName(),"getStub()");
        }
    }
    

/**
 * Route order shared by every public method of this class: tunneling, then the server route, then
 * the inside-core route, then the remote stub. The first matching route returns at once, so only
 * one back end handles the call. Parameters are final because the anonymous executor and action
 * classes capture them.
 */
@Override
public java.math.BigDecimal getIdFromUsername(final java.lang.String username ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	// Arguments are packed in declaration order. The parallel parameterTypes array must keep
      	// the same order and length, because both arrays go side by side with the method name to
      	// callEJB.
      	Object[] paramObjects =  {username };
      	// Fully qualified names of the interface method's declared parameter types, written as
      	// strings.
      	String[] parameterTypes = {"java.lang.String"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "getIdFromUsername", parameterTypes,
                paramObjects);
          // The tunneled result comes back as Object and is cast to the declared return type. A
          // value of another type fails here with ClassCastException, which the catch below
          // converts.
          return  (java.math.BigDecimal)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        // Taken only on a server whose environment skips the JNDI lookup for this EJB name and
        // whose registry holds the core. Because && short-circuits, the registry lookup runs only
        // after both environment checks pass. The executor defers the core call so that
        // EjbCallHandler receives it together with the logger, a
        // PerfPersistenceServicesCore.<method> label and forceEjbCall.
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.math.BigDecimal>()
        {

          public java.math.BigDecimal execute() throws Exception
          {
            // ejbCore is non-null here because isEjbCoreExisting() returned true before the
            // executor was built.
            return ejbCore.getIdFromUsername(username);
          }
        }
        , logger, "PerfPersistenceServicesCore.getIdFromUsername", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        // Direct in-process call with no handler around it. With forceEjbCall true this branch is
        // skipped and the call goes to the remote stub instead.
        return ejbCore.getIdFromUsername(username);
      }
      else
      {
        // The action runs through doAsCurrentSubjectContextSensitive with the locator. The stub is
        // fetched inside run, so both the lookup and the remote call happen within that helper's
        // call.
        java.math.BigDecimal objValue = (java.math.BigDecimal) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
			public Object run() throws Exception {
                            // getStub may return a cached stub or perform a fresh lookup and
                            // create. Its ServiceLocatorException surfaces through the action and
                            // reaches the catch below.
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.getIdFromUsername(username);
                        }});
        // The action's Object result is cast back to BigDecimal; a null result passes through
        // unchanged.
        return objValue ;      }
    }
    catch (Exception e)
    {
      // Every exception from any route, including AlraNoException from the core, goes through
      // asBusinessDelegateException.
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Returns a primitive boolean, but the tunneled, handler and stub routes yield a Boolean object
 * and are unboxed. A null Boolean on any of them raises NullPointerException, which the catch
 * converts like any other failure.
 */
@Override
public boolean containsPOType(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final com.alvilin.client.persistence.common.POType.WithUUID type ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {context,type };
      	// The nested type is written in its canonical dotted form, not as the binary name
      	// POType$WithUUID that Class.getName would report.
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType.WithUUID"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "containsPOType", parameterTypes,
                paramObjects);
          return  (Boolean)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        // The executor is typed Boolean because EjbCallExecutor needs a reference type. The
        // handler's result is then unboxed with booleanValue.
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<Boolean>()
        {

          public Boolean execute() throws Exception 
          {
            return ejbCore.containsPOType(context, type)           ;
          }
        }
        , logger, "PerfPersistenceServicesCore.containsPOType", forceEjbCall).booleanValue();

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.containsPOType(context, type)           ;
      }
      else
      {
        Boolean objValue = (Boolean) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.containsPOType(context, type) ;
                        }});
        // A null result from the remote action fails here on unboxing.
        return objValue.booleanValue() ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * First of two findAll overloads; this one takes a single VersioningContext. The raw List result
 * is passed back on every route without checking its elements.
 */
@Override
public java.util.List findAll(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final com.alvilin.client.persistence.common.POType type ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {context,type };
      	// These type strings are the only thing that separates this call from the list-of-contexts
      	// overload, which sends the same method name.
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "findAll", parameterTypes,
                paramObjects);
          return  (java.util.List)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.util.List>()
        {

          public java.util.List execute() throws Exception
          {
            return ejbCore.findAll(context, type);
          }
        }
        , logger, "PerfPersistenceServicesCore.findAll", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.findAll(context, type);
      }
      else
      {
        java.util.List objValue = (java.util.List) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.findAll(context, type);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Overload that takes several versioning contexts at once. It follows the same four routes as the
 * single-context version.
 */
@Override
public java.util.List findAll(final java.util.List<com.alvilin.client.persistence.common.versioning.VersioningContext> contexts , final com.alvilin.client.persistence.common.POType type ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {contexts,type };
      	// The generic List<VersioningContext> is described by its erased type java.util.List,
      	// since type arguments are not visible at runtime.
      	String[] parameterTypes = {"java.util.List","com.alvilin.client.persistence.common.POType"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "findAll", parameterTypes,
                paramObjects);
          return  (java.util.List)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.util.List>()
        {

          public java.util.List execute() throws Exception
          {
            return ejbCore.findAll(contexts, type);
          }
        }
        , logger, "PerfPersistenceServicesCore.findAll", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.findAll(contexts, type);
      }
      else
      {
        java.util.List objValue = (java.util.List) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.findAll(contexts, type);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Generic in T, but the type argument exists only at compile time. The tunneled and remote results
 * are unchecked casts to AbstractPO<T>, so a mismatched type is detected only where the caller
 * uses the object.
 */
@Override
public <T extends com.alvilin.client.persistence.common.POType<T>> com.alvilin.client.persistence.common.AbstractPO<T> findByPrimaryKey(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final com.alvilin.client.persistence.common.ID<T> id ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {context,id };
      	// ID<T> is sent under the raw com.alvilin.client.persistence.common.ID type name.
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.ID"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "findByPrimaryKey", parameterTypes,
                paramObjects);
          return  (com.alvilin.client.persistence.common.AbstractPO<T>)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.client.persistence.common.AbstractPO<T>>()
        {

          public com.alvilin.client.persistence.common.AbstractPO<T> execute() throws Exception
          {
            return ejbCore.findByPrimaryKey(context, id);
          }
        }
        , logger, "PerfPersistenceServicesCore.findByPrimaryKey", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.findByPrimaryKey(context, id);
      }
      else
      {
        com.alvilin.client.persistence.common.AbstractPO<T> objValue = (com.alvilin.client.persistence.common.AbstractPO<T>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.findByPrimaryKey(context, id);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Same routing and casts as findByPrimaryKey. Only the method name and the handler label carried
 * through each route differ.
 */
@Override
public <T extends com.alvilin.client.persistence.common.POType<T>> com.alvilin.client.persistence.common.AbstractPO<T> findQuietlyByPrimaryKey(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final com.alvilin.client.persistence.common.ID<T> id ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {context,id };
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.ID"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "findQuietlyByPrimaryKey", parameterTypes,
                paramObjects);
          return  (com.alvilin.client.persistence.common.AbstractPO<T>)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.client.persistence.common.AbstractPO<T>>()
        {

          public com.alvilin.client.persistence.common.AbstractPO<T> execute() throws Exception
          {
            return ejbCore.findQuietlyByPrimaryKey(context, id);
          }
        }
        , logger, "PerfPersistenceServicesCore.findQuietlyByPrimaryKey", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.findQuietlyByPrimaryKey(context, id);
      }
      else
      {
        // Unchecked cast as in findByPrimaryKey; a null result is returned as null.
        com.alvilin.client.persistence.common.AbstractPO<T> objValue = (com.alvilin.client.persistence.common.AbstractPO<T>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.findQuietlyByPrimaryKey(context, id);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Returns a map keyed by ID<T>. Both type parameters are erased, so the tunneled and remote
 * results are unchecked casts of a raw Map to Map<ID<T>, P>.
 */
@Override
public <T extends com.alvilin.client.persistence.common.POType<T>, P extends com.alvilin.client.persistence.common.AbstractPO<T>> java.util.Map<com.alvilin.client.persistence.common.ID<T>, P> findByPrimaryKeys(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final java.util.Collection<com.alvilin.client.persistence.common.ID<T>> ids ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {context,ids };
      	// The collection of ids is named by its declared interface type java.util.Collection, not
      	// by the runtime class of the argument.
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext","java.util.Collection"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "findByPrimaryKeys", parameterTypes,
                paramObjects);
          return  (java.util.Map<com.alvilin.client.persistence.common.ID<T>, P>)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.util.Map<com.alvilin.client.persistence.common.ID<T>, P>>()
        {

          public java.util.Map<com.alvilin.client.persistence.common.ID<T>, P> execute() throws Exception
          {
            return ejbCore.findByPrimaryKeys(context, ids);
          }
        }
        , logger, "PerfPersistenceServicesCore.findByPrimaryKeys", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.findByPrimaryKeys(context, ids);
      }
      else
      {
        java.util.Map<com.alvilin.client.persistence.common.ID<T>, P> objValue = (java.util.Map<com.alvilin.client.persistence.common.ID<T>, P>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.findByPrimaryKeys(context, ids);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Overload with the extra cacheBranchContext flag, which is forwarded unchanged on every route.
 */
@Override
public java.util.List findByFilter(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final com.alvilin.client.persistence.common.POType type , final com.alvilin.server.ejb.persistence.Filter filter , final boolean cacheBranchContext ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	// The primitive flag is autoboxed into a Boolean to fit the Object array, while its type
      	// string stays boolean so that the primitive parameter is named.
      	Object[] paramObjects =  {context,type,filter,cacheBranchContext };
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType",
				"com.alvilin.server.ejb.persistence.Filter","boolean"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "findByFilter", parameterTypes,
                paramObjects);
          return  (java.util.List)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.util.List>()
        {

          public java.util.List execute() throws Exception
          {
            return ejbCore.findByFilter(context, type, filter, cacheBranchContext);
          }
        }
        , logger, "PerfPersistenceServicesCore.findByFilter", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.findByFilter(context, type, filter, cacheBranchContext);
      }
      else
      {
        java.util.List objValue = (java.util.List) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.findByFilter(context, type, filter, cacheBranchContext);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Three-argument overload. The tunneled call sends the same name findByFilter with only three type
 * strings, which is what tells it apart from the four-argument form.
 */
@Override
public java.util.List findByFilter(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final com.alvilin.client.persistence.common.POType type , final com.alvilin.server.ejb.persistence.Filter filter ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {context,type,filter };
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType",
				"com.alvilin.server.ejb.persistence.Filter"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "findByFilter", parameterTypes,
                paramObjects);
          return  (java.util.List)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        // Uses the same handler label text as the four-argument overload.
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.util.List>()
        {

          public java.util.List execute() throws Exception
          {
            return ejbCore.findByFilter(context, type, filter);
          }
        }
        , logger, "PerfPersistenceServicesCore.findByFilter", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.findByFilter(context, type, filter);
      }
      else
      {
        java.util.List objValue = (java.util.List) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.findByFilter(context, type, filter);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Takes a typed POType<T> and returns one AbstractPO<T>. The type string still names the raw
 * POType, and the result cast is unchecked as in findByPrimaryKey.
 */
@Override
public <T extends com.alvilin.client.persistence.common.POType<T>> com.alvilin.client.persistence.common.AbstractPO<T> findSingleByFilter(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final com.alvilin.client.persistence.common.POType<T> type , final com.alvilin.server.ejb.persistence.Filter filter ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {context,type,filter };
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType",
				"com.alvilin.server.ejb.persistence.Filter"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "findSingleByFilter", parameterTypes,
                paramObjects);
          return  (com.alvilin.client.persistence.common.AbstractPO<T>)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.client.persistence.common.AbstractPO<T>>()
        {

          public com.alvilin.client.persistence.common.AbstractPO<T> execute() throws Exception
          {
            return ejbCore.findSingleByFilter(context, type, filter);
          }
        }
        , logger, "PerfPersistenceServicesCore.findSingleByFilter", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.findSingleByFilter(context, type, filter);
      }
      else
      {
        com.alvilin.client.persistence.common.AbstractPO<T> objValue = (com.alvilin.client.persistence.common.AbstractPO<T>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.findSingleByFilter(context, type, filter);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Saves one persistent object and returns the raw Map produced by the core or server, which is not
 * examined here.
 */
@Override
public java.util.Map save(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final com.alvilin.client.persistence.common.AbstractPO persistentObject ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {context,persistentObject };
      	// These type strings select this two-argument save over the three-argument list form that
      	// shares the name.
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.AbstractPO"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "save", parameterTypes,
                paramObjects);
          return  (java.util.Map)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.util.Map>()
        {

          public java.util.Map execute() throws Exception
          {
            return ejbCore.save(context, persistentObject);
          }
        }
        , logger, "PerfPersistenceServicesCore.save", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.save(context, persistentObject);
      }
      else
      {
        java.util.Map objValue = (java.util.Map) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.save(context, persistentObject);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Batch form of save. type is a generic T bound to POType<T>, but the tunneled call names it as
 * plain POType, and the object list as java.util.List.
 */
@Override
public <T extends com.alvilin.client.persistence.common.POType<T>> java.util.List<java.util.Map> save(final com.alvilin.client.persistence.common.versioning.VersioningContext version , final T type , final java.util.List<? extends com.alvilin.client.persistence.common.AbstractPO<T>> objects ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {version,type,objects };
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType",
				"java.util.List"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "save", parameterTypes,
                paramObjects);
          // Unchecked cast of the tunneled result to List<Map>; its elements are not checked.
          return  (java.util.List<java.util.Map>)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.util.List<java.util.Map>>()
        {

          public java.util.List<java.util.Map> execute() throws Exception
          {
            return ejbCore.save(version, type, objects);
          }
        }
        , logger, "PerfPersistenceServicesCore.save", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.save(version, type, objects);
      }
      else
      {
        java.util.List<java.util.Map> objValue = (java.util.List<java.util.Map>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.save(version, type, objects);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Each route returns a VersioningContext. The raw ID parameter accepts an ID of any type.
 */
@Override
public com.alvilin.client.persistence.common.versioning.VersioningContext removePO(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final com.alvilin.client.persistence.common.ID id ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {context,id };
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.ID"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "removePO", parameterTypes,
                paramObjects);
          return  (com.alvilin.client.persistence.common.versioning.VersioningContext)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.client.persistence.common.versioning.VersioningContext>()
        {

          public com.alvilin.client.persistence.common.versioning.VersioningContext execute() throws Exception
          {
            return ejbCore.removePO(context, id);
          }
        }
        , logger, "PerfPersistenceServicesCore.removePO", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.removePO(context, id);
      }
      else
      {
        com.alvilin.client.persistence.common.versioning.VersioningContext objValue = (com.alvilin.client.persistence.common.versioning.VersioningContext) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.removePO(context, id);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * The raw List _ids is captured by the anonymous classes like the other final parameters and
 * forwarded as is; its elements are read only by the core or server.
 */
@Override
public com.alvilin.client.persistence.common.versioning.VersioningContext removePOs(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final com.alvilin.client.persistence.common.POType type , final java.util.List _ids ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {context,type,_ids };
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType",
				"java.util.List"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "removePOs", parameterTypes,
                paramObjects);
          return  (com.alvilin.client.persistence.common.versioning.VersioningContext)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.client.persistence.common.versioning.VersioningContext>()
        {

          public com.alvilin.client.persistence.common.versioning.VersioningContext execute() throws Exception
          {
            return ejbCore.removePOs(context, type, _ids);
          }
        }
        , logger, "PerfPersistenceServicesCore.removePOs", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.removePOs(context, type, _ids);
      }
      else
      {
        com.alvilin.client.persistence.common.versioning.VersioningContext objValue = (com.alvilin.client.persistence.common.versioning.VersioningContext) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.removePOs(context, type, _ids);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Void operations chain the routes with else-if instead of returning from each branch. Turning any
 * branch back into a plain if would let a tunneled call also run one of the later routes.
 */
@Override
public void removeByFilter(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final com.alvilin.client.persistence.common.POType type , final com.alvilin.server.ejb.persistence.Filter filter ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {context,type,filter };
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.POType",
				"com.alvilin.server.ejb.persistence.Filter"};
      	 // The tunneled result is discarded because the method returns nothing.
      	 EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "removeByFilter", parameterTypes,
                paramObjects);
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
         // The executor is typed Void and returns null only to satisfy the EjbCallExecutor
         // signature; the handler's return value is ignored.
         EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<Void>()
        {

          public Void execute() throws Exception
          {
                        ejbCore.removeByFilter(context, type, filter);
          return null;
                    }
        }
        , logger, "PerfPersistenceServicesCore.removeByFilter", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
                ejbCore.removeByFilter(context, type, filter);
      }
      else
      {
                     // The action returns null for the same reason, and the result of
                     // doAsCurrentSubjectContextSensitive is dropped.
                     WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
                        public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
                        stub.removeByFilter(context, type, filter);
                        return null ;
                    }});
      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Takes only a list of IDs, with no versioning context, and follows the void routing chain
 * described for removeByFilter.
 */
@Override
public void bulkRemoveAllPOVersions(final java.util.List<com.alvilin.client.persistence.common.ID> versionedPOIds ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {versionedPOIds };
      	// List<ID> is named by its erased type java.util.List.
      	String[] parameterTypes = {"java.util.List"};
      	 EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "bulkRemoveAllPOVersions", parameterTypes,
                paramObjects);
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
         EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<Void>()
        {

          public Void execute() throws Exception
          {
                        ejbCore.bulkRemoveAllPOVersions(versionedPOIds);
          return null;
                    }
        }
        , logger, "PerfPersistenceServicesCore.bulkRemoveAllPOVersions", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
                ejbCore.bulkRemoveAllPOVersions(versionedPOIds);
      }
      else
      {
                     WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
                        public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
                        stub.bulkRemoveAllPOVersions(versionedPOIds);
                        return null ;
                    }});
      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Void operation driven by a set of POType values. The set is named as java.util.Set in the
 * tunneled call.
 */
@Override
public void removeOrphanedVersionedObjects(final java.util.Set<com.alvilin.client.persistence.common.POType> orphanedTypes ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {orphanedTypes };
      	String[] parameterTypes = {"java.util.Set"};
      	 EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "removeOrphanedVersionedObjects", parameterTypes,
                paramObjects);
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
         EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<Void>()
        {

          public Void execute() throws Exception
          {
                        ejbCore.removeOrphanedVersionedObjects(orphanedTypes);
          return null;
                    }
        }
        , logger, "PerfPersistenceServicesCore.removeOrphanedVersionedObjects", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
                // Direct call with no result, so an exception is the only sign of failure on this
                // route.
                ejbCore.removeOrphanedVersionedObjects(orphanedTypes);
      }
      else
      {
                     WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
                        public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
                        stub.removeOrphanedVersionedObjects(orphanedTypes);
                        return null ;
                    }});
      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Checks one object's version. version and timeLoadedFromServer are passed through untouched; the
 * long is boxed only for the tunneled call.
 */
@Override
public com.alvilin.client.persistence.common.UpToDateCheckResult isLatestVersion(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final com.alvilin.client.persistence.common.ID id , final java.math.BigDecimal version , final long timeLoadedFromServer ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	// timeLoadedFromServer is autoboxed to Long in the array while its type string stays long,
      	// as with the boolean flag of findByFilter.
      	Object[] paramObjects =  {context,id,version,timeLoadedFromServer };
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.ID",
				"java.math.BigDecimal","long"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "isLatestVersion", parameterTypes,
                paramObjects);
          return  (com.alvilin.client.persistence.common.UpToDateCheckResult)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.client.persistence.common.UpToDateCheckResult>()
        {

          public com.alvilin.client.persistence.common.UpToDateCheckResult execute() throws Exception
          {
            return ejbCore.isLatestVersion(context, id, version, timeLoadedFromServer);
          }
        }
        , logger, "PerfPersistenceServicesCore.isLatestVersion", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.isLatestVersion(context, id, version, timeLoadedFromServer);
      }
      else
      {
        com.alvilin.client.persistence.common.UpToDateCheckResult objValue = (com.alvilin.client.persistence.common.UpToDateCheckResult) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.isLatestVersion(context, id, version, timeLoadedFromServer);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Batch version check for one POType. Both the request list and the returned Map are raw and are
 * not inspected here.
 */
@Override
public java.util.Map isLatestVersions(final com.alvilin.client.persistence.common.POType type , final java.util.List requests ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {type,requests };
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.POType",
				"java.util.List"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "isLatestVersions", parameterTypes,
                paramObjects);
          return  (java.util.Map)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.util.Map>()
        {

          public java.util.Map execute() throws Exception
          {
            return ejbCore.isLatestVersions(type, requests);
          }
        }
        , logger, "PerfPersistenceServicesCore.isLatestVersions", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.isLatestVersions(type, requests);
      }
      else
      {
        java.util.Map objValue = (java.util.Map) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.isLatestVersions(type, requests);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Returns a String for an AbstractPO. Nothing is computed locally; all four routes just forward
 * the object.
 */
@Override
public java.lang.String getName(final com.alvilin.client.persistence.common.AbstractPO po ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {po };
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.AbstractPO"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "getName", parameterTypes,
                paramObjects);
          return  (java.lang.String)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.lang.String>()
        {

          public java.lang.String execute() throws Exception
          {
            return ejbCore.getName(po);
          }
        }
        , logger, "PerfPersistenceServicesCore.getName", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.getName(po);
      }
      else
      {
        java.lang.String objValue = (java.lang.String) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.getName(po);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Void routing as in removeByFilter. The Map<ID, String> argument is named only as java.util.Map
 * in the tunneled call.
 */
@Override
public void saveMetadata(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final java.lang.String key , final java.util.Map<com.alvilin.client.persistence.common.ID,java.lang.String> m ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {context,key,m };
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext",
                "java.lang.String","java.util.Map"};
      	 EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "saveMetadata", parameterTypes,
                paramObjects);
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
         EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<Void>()
        {

          public Void execute() throws Exception
          {
                        ejbCore.saveMetadata(context, key, m);
          return null;
                    }
        }
        , logger, "PerfPersistenceServicesCore.saveMetadata", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
                ejbCore.saveMetadata(context, key, m);
      }
      else
      {
                     WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
                        public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
                        stub.saveMetadata(context, key, m);
                        return null ;
                    }});
      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Void routing as in removeByFilter; context, id and tag reach each route in that order.
 */
@Override
public void addTag(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final com.alvilin.client.persistence.common.ID id , final java.lang.String tag ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {context,id,tag };
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext",
                "com.alvilin.client.persistence.common.ID",
				"java.lang.String"};
      	 EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "addTag", parameterTypes,
                paramObjects);
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
         EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<Void>()
        {

          public Void execute() throws Exception
          {
                        ejbCore.addTag(context, id, tag);
          return null;
                    }
        }
        , logger, "PerfPersistenceServicesCore.addTag", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
                ejbCore.addTag(context, id, tag);
      }
      else
      {
                     WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
                        public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
                        stub.addTag(context, id, tag);
                        return null ;
                    }});
      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Primitive long result. The tunneled value is cast to Long and unboxed, the handler is typed
 * Long, and the remote action's Object result is cast to Long. A null or non-Long result on any of
 * those routes therefore fails and is converted by the catch.
 */
@Override
public long getOrAllocateLegacyID(final com.alvilin.client.persistence.common.ID id ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {id };
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.ID"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "getOrAllocateLegacyID", parameterTypes,
                paramObjects);
          return  ((Long)objVal).longValue();
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<Long>()
        {

          public Long execute() throws Exception 
          {
            // The core's long result is boxed into a Long to fit the executor type.
            return ejbCore.getOrAllocateLegacyID(id)           ;
          }
        }
        , logger, "PerfPersistenceServicesCore.getOrAllocateLegacyID", forceEjbCall).longValue();

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.getOrAllocateLegacyID(id)           ;
      }
      else
      {
        Long objValue = (Long) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.getOrAllocateLegacyID(id) ;
                        }});
        return objValue.longValue() ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Reverse lookup from a numeric legacy id to an ID. legacyId is boxed to Long for the tunneled
 * array and named long.
 */
@Override
public com.alvilin.client.persistence.common.ID lookupLegacyID(final long legacyId ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {legacyId };
      	String[] parameterTypes = {"long"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "lookupLegacyID", parameterTypes,
                paramObjects);
          return  (com.alvilin.client.persistence.common.ID)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.client.persistence.common.ID>()
        {

          public com.alvilin.client.persistence.common.ID execute() throws Exception
          {
            return ejbCore.lookupLegacyID(legacyId);
          }
        }
        , logger, "PerfPersistenceServicesCore.lookupLegacyID", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.lookupLegacyID(legacyId);
      }
      else
      {
        com.alvilin.client.persistence.common.ID objValue = (com.alvilin.client.persistence.common.ID) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.lookupLegacyID(legacyId);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Runs the query named by queryName with a positional parameter array and returns elements of
 * clazz. All routes forward the three arguments unchanged.
 */
@Override
public <T> java.util.List<T> findListOfObjects(final java.lang.Class<T> clazz , final java.lang.String queryName , final java.lang.Object[] parameters ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	// parameters is placed as a single element, so the array is not spread into separate
      	// arguments. The tunneled call names it java.lang.Object[].
      	Object[] paramObjects =  {clazz,queryName,parameters };
      	String[] parameterTypes = {"java.lang.Class","java.lang.String",
				"java.lang.Object[]"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "findListOfObjects", parameterTypes,
                paramObjects);
          // The cast to List<T> is unchecked; element types are not verified against clazz here.
          return  (java.util.List<T>)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<java.util.List<T>>()
        {

          public java.util.List<T> execute() throws Exception
          {
            return ejbCore.findListOfObjects(clazz, queryName, parameters);
          }
        }
        , logger, "PerfPersistenceServicesCore.findListOfObjects", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.findListOfObjects(clazz, queryName, parameters);
      }
      else
      {
        java.util.List<T> objValue = (java.util.List<T>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.findListOfObjects(clazz, queryName, parameters);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Single-result counterpart of findListOfObjects. The result is cast to T without using clazz, so
 * a mismatch shows up only where the caller uses the value.
 */
@Override
public <T> T findObject(final java.lang.Class<T> clazz , final java.lang.String queryName , final java.lang.Object[] parameters ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {clazz,queryName,parameters };
      	String[] parameterTypes = {"java.lang.Class","java.lang.String",
				"java.lang.Object[]"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "findObject", parameterTypes,
                paramObjects);
          return  (T)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<T>()
        {

          public T execute() throws Exception
          {
            return ejbCore.findObject(clazz, queryName, parameters);
          }
        }
        , logger, "PerfPersistenceServicesCore.findObject", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.findObject(clazz, queryName, parameters);
      }
      else
      {
        T objValue = (T) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.findObject(clazz, queryName, parameters);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }
/**
 * Returns a TWUUID for an ID whose type is bound to POType.WithUUID<T>. The bound exists only at
 * compile time, and the tunneled call names the parameter as the raw ID.
 */
@Override
public <T extends com.alvilin.client.persistence.common.POType.WithUUID<T>> com.alvilin.core.TWUUID getVersionSummaryId(final com.alvilin.client.persistence.common.versioning.VersioningContext context , final com.alvilin.client.persistence.common.ID<T> id ) throws BusinessDelegateException, com.alvilin.core.AlraNoException
    {
      try
        {
      //Ejb Proxy Starts
      if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
      {
      	Object[] paramObjects =  {context,id };
      	String[] parameterTypes = {"com.alvilin.client.persistence.common.versioning.VersioningContext","com.alvilin.client.persistence.common.ID"};
      	Object  objVal = EJBProxyRestHelper.callEJB(
                locator,"com.alvilin.client.delegate.PerfPersistenceServicesDelegate",
                "getVersionSummaryId", parameterTypes,
                paramObjects);
          return  (com.alvilin.core.TWUUID)objVal;
      }
      //Ejb Proxy Ends
      
      // Call EJB if we run on server and if EJB JNDI lookup is skipped for PerfPersistenceServices
      if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/PerfPersistenceServices") && isEjbCoreExisting()) {
        return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallExecutor<com.alvilin.core.TWUUID>()
        {

          public com.alvilin.core.TWUUID execute() throws Exception
          {
            return ejbCore.getVersionSummaryId(context, id);
          }
        }
        , logger, "PerfPersistenceServicesCore.getVersionSummaryId", forceEjbCall);

      }
      else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
      {
        return ejbCore.getVersionSummaryId(context, id);
      }
      else
      {
        // Casts the action's Object result to TWUUID; a null result is returned as null.
        com.alvilin.core.TWUUID objValue = (com.alvilin.core.TWUUID) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new java.security.PrivilegedExceptionAction() {
						public Object run() throws Exception {
                            com.alvilin.server.ejb.persistence.PerfPersistenceServices stub = getStub() ;
          return stub.getVersionSummaryId(context, id);
                        }});
        return objValue ;      }
    }
    catch (Exception e)
    {
      throw BusinessDelegateException.asBusinessDelegateException (e);
    }
      
    }

}
