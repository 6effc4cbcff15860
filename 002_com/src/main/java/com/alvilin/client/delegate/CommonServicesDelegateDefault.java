/*
 * Routes each common-services operation (configuration read and update, next primary key, system
 * GUID, system properties, current user id, doForAPAR) to one of four back ends and returns the
 * result or rethrows failures as BusinessDelegateException. Every public method tries the same
 * paths in the same order: HTTP tunneling through EJBProxyRestHelper, then the registry-provided
 * ejbCore wrapped by EjbCallHandler on a server that skips the JNDI lookup, then a direct ejbCore
 * call inside the core unless forceEjbCall is set, and finally a remote EJB stub from getStub run
 * under the current subject. The shared state is the lazily resolved ejbCore and a single cached
 * stub tied to whichever lookup source created it.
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
import com.alvilin.server.ejb.commonservices.CommonServices;
import com.alvilin.server.ejb.commonservices.CommonServicesHome;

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

public class CommonServicesDelegateDefault implements CommonServicesDelegate
{
    /**
     * Used for FINE tracing in getStub and isEjbCoreExisting, and handed to EjbCallHandler so the
     * wrapped server calls log through the same logger.
     */
    private static final Logger logger = Logger.getLogger(CommonServicesDelegateDefault.class.getName());

    /**
     * Used by getStub only when jndiScope is null; it becomes the PROVIDER_URL of a fresh
     * InitialContext.
     */
    private String providerUrl;
    /**
     * Passed to the tunneling check, the REST helper and the subject wrapper on every call;
     * getStub uses it only when jndiScope and providerUrl are both null, and a null value there
     * means ServiceLocator.getDefaultInstance().
     */
    private ServiceLocator locator;
    /**
     * When true, the direct isInsideCore branch is skipped and the flag is passed to
     * EjbCallHandler; defaults to false in constructors that do not take it.
     */
    private boolean forceEjbCall;

    /**
     * Takes precedence over providerUrl in getStub and is prefixed to the lookup name.
     */
    private String jndiScope;
    /**
     * The exact object (jndiScope string, providerUrl string or ServiceLocator) that cachedStub
     * was created from; getStub compares it with == so the stub is reused only while the same
     * instance is the active source.
     */
    private Object cacheContext;
    /**
     * Valid only while cacheContext matches the current source; written and read under the getStub
     * monitor.
     */
    private CommonServices cachedStub;

    /**
     * Volatile so the double-checked locking in isEjbCoreExisting publishes it safely; stays null
     * when the registry lookup failed.
     */
    private volatile CommonServicesDelegate ejbCore = null;
    /**
     * Tri-state: null means not yet resolved, TRUE or FALSE is the cached outcome of the one
     * registry lookup.
     */
    private volatile Boolean ejbCoreExists = null;

    /**
     * Leaves every source null, so the stub path falls back to the default ServiceLocator.
     */
    public CommonServicesDelegateDefault()
    {
    }

    public CommonServicesDelegateDefault(String providerURL)
    {
        providerUrl = providerURL;
    }

    /**
     * Only constructor that sets jndiScope, which then overrides providerURL for stub lookups.
     */
    public CommonServicesDelegateDefault(String providerURL, String jndiScope, boolean callEJBRemotely)
    {
        providerUrl = providerURL;
        this.jndiScope = jndiScope;
        this.forceEjbCall = callEJBRemotely;
    }

    public CommonServicesDelegateDefault(ServiceLocator locator)
    {
        this.locator = locator;
    }

    public CommonServicesDelegateDefault(String providerURL, boolean callEJBRemotely)
    {
        providerUrl = providerURL;
        forceEjbCall = callEJBRemotely;
    }

    public CommonServicesDelegateDefault(ServiceLocator locator, boolean callEJBRemotely)
    {
        this.locator = locator;
        forceEjbCall = callEJBRemotely;
    }

    /**
     * Resolves the registry's ejbCore at most once per instance using double-checked locking.
     * ejbCore is assigned before ejbCoreExists, and both are volatile, so a thread that reads TRUE
     * without locking also sees the assigned ejbCore. Any exception is cached as FALSE, so later
     * calls never retry the registry.
     */
    private boolean isEjbCoreExisting()
    {
        if (ejbCoreExists == null)
        {
            synchronized (this)
            {
                if (ejbCoreExists == null)
                {
                    try
                    {
                        ejbCore = Registry.getInstance().getEjbCore("CommonServicesCore", CommonServicesDelegate.class);
                        ejbCoreExists = Boolean.TRUE;
                    }
                    catch (Exception ex)
                    {
                        if(logger.isLoggable(Level.FINE))
                        {
                            logger.logp(Level.FINE, CommonServicesDelegate.class.getName(), "isEjbCoreExisting", "ejbCore.CommonServicesCore does not exist.");
                        }

                        ejbCoreExists = Boolean.FALSE;
                    }
                }
            }
        }
        // Auto-unboxes the Boolean, which is non-null here because the block above always assigns
        // it.
        return ejbCoreExists;
    }

    /**
     * Returns a remote CommonServices, creating it from the first non-null source in the order
     * jndiScope, providerUrl, locator. It is synchronized so the cache check and the two cache
     * writes happen as one step. Naming, create and remote failures all become
     * ServiceLocatorException.
     */
    protected synchronized CommonServices getStub() throws ServiceLocatorException
    {

        try
        {
            logger.entering(this.getClass().getName(), "getStub()");
            logger.fine("JNDIScope =" + jndiScope);
            logger.fine("ProviderURL =" + providerUrl);
            if (jndiScope != null)
            {
                // Reference comparison: a different String instance with equal text misses the
                // cache and triggers a new lookup.
                if (jndiScope == cacheContext)
                {
                    return cachedStub;
                }
                logger.fine("JNDI Scope Found, value = " + jndiScope);
                InitialContext ctx = new InitialContext();
                logger.fine("Default Initial Context Created");
                // For a scope "scopeA" the name looked up is "scopeA/ejb/CommonServices" in the
                // default InitialContext.
                String lookupString = jndiScope + "/" + "ejb/CommonServices";
                logger.fine("JNDI lookupString Value =" + lookupString);

                try
                {
                    // The looked-up home is narrowed to CommonServicesHome before create() returns
                    // the remote interface.
                    cachedStub = ((CommonServicesHome) PortableRemoteObject.narrow(ctx.lookup(lookupString), CommonServicesHome.class)).create();
                }
                finally
                {
                    // The context is closed even if lookup or create throws; cacheContext is then
                    // left unchanged, so the next call retries.
                    ctx.close();
                }
                // Recorded only after create succeeded, so a cache hit always has a usable stub.
                cacheContext = jndiScope;
                return cachedStub;

            }
            else if (providerUrl != null)
            {
                if (providerUrl == cacheContext)
                {
                    return cachedStub;
                }
                logger.fine("Provider URL Found, value = " + providerUrl);
                // Only PROVIDER_URL is set; every other JNDI property comes from the environment
                // defaults.
                Hashtable jndiProps = new Hashtable();
                jndiProps.put(Context.PROVIDER_URL, providerUrl);

                InitialContext ctx = new InitialContext(jndiProps);
                logger.fine("Initial Context Created with jndi property Map created.");
                logger.fine("JNDI lookupString Value =" + "ejb/CommonServices");

                try
                {
                    cachedStub = ((CommonServicesHome) PortableRemoteObject.narrow(ctx.lookup("ejb/CommonServices"), CommonServicesHome.class)).create();
                }
                finally
                {
                    ctx.close();
                }
                cacheContext = providerUrl;
                return cachedStub;
            }
            else
            {
                // A null locator selects the shared default locator, and that instance becomes the
                // cache key.
                ServiceLocator worker = (locator == null)?ServiceLocator.getDefaultInstance():locator;
                if (worker == cacheContext)
                {
                    return cachedStub;
                }
                // The narrowed home is passed through the locator's proxyEJBHome before create()
                // is called on what it returns.
                cachedStub = worker.proxyEJBHome((CommonServicesHome) PortableRemoteObject.narrow(worker.lookup("ejb/CommonServices"), CommonServicesHome.class)).create();
                cacheContext = worker;
                return cachedStub;
            }
        }
        catch (NamingException e)
        {
            logger.fine("Naming Exception during service locator lookup, Exception = " + e.getMessage());
            throw new ServiceLocatorException(e);
        }
        catch (CreateException e)
        {
            logger.fine("Naming Exception during service locator lookup, Exception = " + e.getMessage());
            throw new ServiceLocatorException(e);
        }
        catch (RemoteException e)
        {
            logger.fine("Naming Exception during service locator lookup, Exception = " + e.getMessage());
            throw new ServiceLocatorException(e);
        }
        finally
        {
            // Runs on every exit, including cache-hit returns and thrown exceptions.
            logger.exiting(this.getClass().getName(), "getStub()");
        }
    }

    /**
     * Returns the configuration for the given environment name from whichever path is selected
     * first; the environment value is passed unchanged to each path.
     */
    public TWConfiguration getConfiguration(final String environment) throws BusinessDelegateException, AlraNoException
    {
        try
        {
            // Tunneling is checked first and, when chosen, no other path is tried; the interface
            // name, method name and parameter type names must match CommonServicesDelegate exactly
            // for the remote side to find the method.
            if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
            {
                Object[] paramObjects = {environment};
                String[] parameterTypes = {"java.lang.String"};
                Object objVal = EJBProxyRestHelper.callEJB(locator, "com.alvilin.client.delegate.CommonServicesDelegate", "getConfiguration", parameterTypes, paramObjects);
                return (TWConfiguration) objVal;
            }

            // isEjbCoreExisting is last in the condition, so the registry lookup only happens on a
            // server that skips this JNDI name.
            if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/CommonServices") && isEjbCoreExisting())
            {
                // EjbCallHandler runs the executor and receives forceEjbCall, so that flag can
                // affect this branch too.
                return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<TWConfiguration>()
                {
                    public TWConfiguration execute() throws Exception
                    {
                        return ejbCore.getConfiguration(environment);
                    }
                }, logger, "CommonServicesCore.getConfiguration", forceEjbCall);
            }
            else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
            {
                return (ejbCore.getConfiguration(environment));
            }
            // Fallback remote path: the action runs under the current subject, so the stub lookup
            // and the EJB call both happen inside it.
            return (TWConfiguration) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction()
            {
                public Object run() throws Exception
                {
                    final CommonServices stub = getStub();
                    return (stub.getConfiguration(environment));
                }
            });
        }
        catch (Exception e)
        {
            // Every exception from any path, including ServiceLocatorException from getStub and
            // runtime exceptions, goes through asBusinessDelegateException.
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Sends the given configuration to exactly one path; written as an else-if chain because there
     * is no result to return early.
     */
    public void updateRuntimeConfiguration(final TWConfiguration config) throws BusinessDelegateException, AlraNoException
    {
        try
        {
            if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
            {
                Object[] paramObjects = {config};
                String[] parameterTypes = {"com.alvilin.core.config.TWConfiguration"};
                // The tunneled call's return value is ignored because the operation is void.
                EJBProxyRestHelper.callEJB(locator, "com.alvilin.client.delegate.CommonServicesDelegate", "updateRuntimeConfiguration", parameterTypes, paramObjects);
            }
            else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/CommonServices") && isEjbCoreExisting())
            {
                EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<Void>()
                {
                    public Void execute() throws Exception
                    {
                        ejbCore.updateRuntimeConfiguration(config);
                        // Void executors must return null to satisfy the generic signature.
                        return null;
                    }
                }, logger, "CommonServicesCore.updateRuntimeConfiguration", forceEjbCall);
            }
            else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
            {
                ejbCore.updateRuntimeConfiguration(config);
            }
            else
            {
                // The action returns null; its result is not used.
                WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction()
                {
                    public Object run() throws Exception
                    {
                        final CommonServices stub = getStub();

                        stub.updateRuntimeConfiguration(config);
                        return (null);
                    }
                });
            }
        }
        catch (Exception e)
        {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Returns the next key for tableid from the first selected path; tableid is forwarded as is
     * with no local checking.
     */
    public BigDecimal getNextPK(final String tableid) throws BusinessDelegateException, AlraNoException
    {

        try
        {
            if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
            {
                Object[] paramObjects = {tableid};
                String[] parameterTypes = {"java.lang.String"};
                Object objVal = EJBProxyRestHelper.callEJB(locator, "com.alvilin.client.delegate.CommonServicesDelegate", "getNextPK", parameterTypes, paramObjects);
                // The tunneled result is cast to BigDecimal; a differently typed reply fails with
                // ClassCastException and is wrapped below.
                return (BigDecimal) objVal;
            }

            if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/CommonServices") && isEjbCoreExisting())
            {
                return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<BigDecimal>()
                {
                    public BigDecimal execute() throws Exception
                    {
                        return ejbCore.getNextPK(tableid);
                    }
                }, logger, "CommonServicesCore.getNextPK", forceEjbCall);
            }
            else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
            {
                return (ejbCore.getNextPK(tableid));
            }
            return (BigDecimal) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction()
            {
                public Object run() throws Exception
                {
                    final CommonServices stub = getStub();

                    return stub.getNextPK(tableid);
                }
            });
        }
        catch (Exception e)
        {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }

    }

    /**
     * Same routing with no arguments.
     */
    public TWUUID getSystemGuid() throws BusinessDelegateException, AlraNoException
    {
        try
        {
            if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
            {
                // Empty arrays tell the REST helper the method takes no parameters.
                Object[] paramObjects = {};
                String[] parameterTypes = {};
                Object objVal = EJBProxyRestHelper.callEJB(locator, "com.alvilin.client.delegate.CommonServicesDelegate", "getSystemGuid", parameterTypes, paramObjects);
                return (TWUUID) objVal;
            }
            if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/CommonServices") && isEjbCoreExisting())
            {
                return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<TWUUID>()
                {
                    public TWUUID execute() throws Exception
                    {
                        return ejbCore.getSystemGuid();
                    }
                }, logger, "CommonServicesCore.getSystemGuid", forceEjbCall);
            }
            else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
            {
                return (ejbCore.getSystemGuid());
            }
            return (TWUUID) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction()
            {
                public Object run() throws Exception
                {
                    final CommonServices stub = getStub();
                    return stub.getSystemGuid();
                }
            });
        }
        catch (Exception e)
        {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Forwards key and value together to exactly one path; no local validation of either value.
     */
    public void setSystemProperty(final String key, final String value) throws BusinessDelegateException, AlraNoException
    {
        try
        {
            if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
            {
                Object[] paramObjects = {key, value};
                // Type names are listed in the same order as paramObjects, key first.
                String[] parameterTypes = {"java.lang.String", "java.lang.String"};
                EJBProxyRestHelper.callEJB(locator, "com.alvilin.client.delegate.CommonServicesDelegate", "setSystemProperty", parameterTypes, paramObjects);
            }
            else if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/CommonServices") && isEjbCoreExisting())
            {
                EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<Void>()
                {
                    public Void execute() throws Exception
                    {
                        ejbCore.setSystemProperty(key, value);
                        return null;
                    }
                }, logger, "CommonServicesCore.setSystemProperty", forceEjbCall);
            }
            else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
            {
                ejbCore.setSystemProperty(key, value);
            }
            else
            {
                WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction()
                {
                    public Object run() throws Exception
                    {
                        final CommonServices stub = getStub();
                        stub.setSystemProperty(key, value);
                        return (null);
                    }
                });
            }
        }
        catch (Exception e)
        {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Returns the remote or core value for key unchanged, including a null result.
     */
    public String getSystemProperty(final String key) throws BusinessDelegateException, AlraNoException
    {
        try
        {
            if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
            {
                Object[] paramObjects = {key};
                String[] parameterTypes = {"java.lang.String"};
                Object objVal = EJBProxyRestHelper.callEJB(locator, "com.alvilin.client.delegate.CommonServicesDelegate", "getSystemProperty", parameterTypes, paramObjects);
                return (String) objVal;
            }
            if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/CommonServices") && isEjbCoreExisting())
            {
                return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<String>()
                {
                    public String execute() throws Exception
                    {
                        return ejbCore.getSystemProperty(key);
                    }
                }, logger, "CommonServicesCore.getSystemProperty", forceEjbCall);
            }
            else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
            {
                return (ejbCore.getSystemProperty(key));
            }
            return (String) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction()
            {
                public Object run() throws Exception
                {
                    final CommonServices stub = getStub();
                    return stub.getSystemProperty(key);
                }
            });
        }
        catch (Exception e)
        {
            throw BusinessDelegateException.asBusinessDelegateException(e);

        }
    }

    /**
     * Same routing; the tunneled and fallback results need casts because those paths return
     * Object.
     */
    public ID<POType.User> getCurrentUserId() throws BusinessDelegateException, AlraNoException
    {
        try
        {
            if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
            {
                Object[] paramObjects = {};
                String[] parameterTypes = {};
                Object objVal = EJBProxyRestHelper.callEJB(locator, "com.alvilin.client.delegate.CommonServicesDelegate", "getCurrentUserId", parameterTypes, paramObjects);
                // Unchecked cast: only the raw ID type can be checked at run time, not
                // POType.User.
                return (ID<POType.User>) objVal;
            }
            if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/CommonServices") && isEjbCoreExisting())
            {
                return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<ID<POType.User>>()
                {
                    public ID<POType.User> execute() throws Exception
                    {
                        return ejbCore.getCurrentUserId();
                    }
                }, logger, "CommonServicesCore.getCurrentUserId", forceEjbCall);
            }
            else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
            {
                return (ejbCore.getCurrentUserId());
            }
            // Also unchecked; a wrong element type would surface only where the id is used.
            return (ID<POType.User>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction()
            {
                public Object run() throws Exception
                {
                    final CommonServices stub = getStub();
                    return stub.getCurrentUserId();
                }
            });
        }
        catch (Exception e)
        {
            throw BusinessDelegateException.asBusinessDelegateException(e);

        }
    }

    /**
     * Forwards aparIdentifier and the parameter array to the selected path and returns its array
     * result unchanged.
     */
    public Serializable[] doForAPAR(final String aparIdentifier, final Serializable[] parameters) throws BusinessDelegateException, AlraNoException
    {
        try
        {
            if (EJBProxyDelegateFactory.getInstance().useHttpTunneling(locator))
            {
                Object[] paramObjects = {aparIdentifier, parameters};
                // The array type is named "java.io.Serializable[]" so the remote side can resolve
                // the second parameter.
                String[] parameterTypes = {"java.lang.String", "java.io.Serializable[]"};
                Object objVal = EJBProxyRestHelper.callEJB(locator, "com.alvilin.client.delegate.CommonServicesDelegate", "doForAPAR", parameterTypes, paramObjects);
                return ((Serializable[]) objVal);
            }

            if (TWEnvironment.isServer() && TWEnvironment.isSkipEjbJndiLookup("ejb/CommonServices") && isEjbCoreExisting())
            {
                return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<Serializable[]>()
                {
                    public Serializable[] execute() throws Exception
                    {
                        return ejbCore.doForAPAR(aparIdentifier, parameters);
                    }
                }, logger, "CommonServicesCore.doForAPAR", forceEjbCall);
            }
            else if (TWEnvironment.isInsideCore() && isEjbCoreExisting() && !forceEjbCall)
            {
                return (ejbCore.doForAPAR(aparIdentifier, parameters));
            }
            // The array reference from the stub call is cast and returned; nothing in this method
            // copies it.
            return (Serializable[]) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction()
            {
                public Object run() throws Exception
                {
                    final CommonServices stub = getStub();
                    return stub.doForAPAR(aparIdentifier, parameters);
                }
            });
        }
        catch (Exception e)
        {
            // Wraps failures the same way as the other operations, so callers see only
            // BusinessDelegateException or AlraNoException.
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }
}
