/*
 * Gives client code one entry point for persistence operations: finding, saving and removing
 * persistent objects, checking versions, mapping legacy IDs and running named queries. The work
 * runs either in-process or through a remote PersistenceServices bean. Every public method uses
 * the same three-way dispatch. Inside the core, with no forced EJB call, it forwards to the
 * "PersistenceServicesCore" object from the Registry. On the WebSphere 6.1 platform it runs the
 * remote call as a privileged action through WebsphereDelegateHelper, and otherwise it calls the
 * stub directly. Both remote paths get the stub from getStub, which looks up the home by JNDI
 * scope, then provider URL, then service locator, and caches the created stub for each instance;
 * every exception is rethrown through BusinessDelegateException.asBusinessDelegateException.
 */
package com.alvilin.client.delegate;

import com.alvilin.client.delegate.common.ServiceLocator;
import com.alvilin.client.delegate.common.ServiceLocatorException;
import com.alvilin.client.delegate.common.WebsphereDelegateHelper;
import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.UpToDateCheckResult;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.Registry;
import com.alvilin.core.TWEnvironment;
import com.alvilin.core.TWUUID;
import com.alvilin.core.AlraNoException;
import com.alvilin.server.ejb.persistence.Filter;
import com.alvilin.server.ejb.persistence.PersistenceServices;
import com.alvilin.server.ejb.persistence.PersistenceServicesHome;
import com.alvilin.utility.ApplicationServerPlatform;

import java.math.BigDecimal;
import java.rmi.RemoteException;
import java.security.PrivilegedExceptionAction;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * This class provides a delegate interface to the PersistenceServices bean.
 * It allows optional specification of the provider URL or jndi namespace.
 * <p/>
 * If these are not supplied, the access properties are the same as for the rest
 * of the application
 *
 * @see PersistenceServices
 *
 */
public class PersistenceServicesDelegateDefault implements PersistenceServicesDelegate {
    /**
     * Used only inside getStub, for fine-level messages and entering/exiting records; the public
     * operations log nothing themselves.
     */
    private static final Logger logger = Logger.getLogger(PersistenceServicesDelegateDefault.class.getName());
    /**
     * Optional naming provider URL; getStub uses it only when jndiScope is null.
     */
    private String providerUrl;

    /**
     * Optional locator; when null, getStub uses ServiceLocator.getDefaultInstance() without
     * storing it here. This field, null or not, is also what every WebSphere path passes to the
     * helper.
     */
    private ServiceLocator locator;
    /**
     * When true, the in-core shortcut is skipped, so calls go to the bean even when running inside
     * the core. It stays false for constructors that do not take it.
     */
    private boolean forceEjbCall;
    /**
     * Optional JNDI prefix. When set it takes precedence over providerUrl and locator, and the
     * lookup name becomes jndiScope + "/ejb/PersistenceServices".
     */
    private String jndiScope;
    /**
     * Key that the cached stub was built for: the jndiScope string, the providerUrl string or the
     * locator object last used. It is compared by reference (==), so the cache hits only for the
     * very same object; the source fields are assigned only in constructors, which keeps that
     * identity stable.
     */
    private Object cacheContext;
    /**
     * Stub created by the last successful lookup in getStub; it is reused only while cacheContext
     * is the same object as the current lookup source.
     */
    private PersistenceServices cachedStub;

    /**
     * Leaves every field unset: getStub uses the default service locator, and the in-core shortcut
     * applies when running inside the core.
     */
    public PersistenceServicesDelegateDefault() {
    }

    /**
     * Looks up the bean through a naming context bound to the given URL; a null URL behaves like
     * the no-argument constructor.
     */
    public PersistenceServicesDelegateDefault(String providerUrl) {
        this.providerUrl = providerUrl;
    }


    /**
     * With a non-null jndiScope, getStub ignores providerUrl entirely; forceEjbCall true disables
     * the in-core shortcut.
     */
    public PersistenceServicesDelegateDefault(String providerUrl,
                                              String jndiScope,
                                              boolean forceEjbCall) {
        this.providerUrl = providerUrl;
        this.jndiScope = jndiScope;
        this.forceEjbCall = forceEjbCall;
    }

    /**
     * Uses the given locator for the lookup instead of the default one, and passes it to the
     * WebSphere helper.
     */
    public PersistenceServicesDelegateDefault(ServiceLocator locator) {
        this.locator = locator;
    }

    /**
     * Provider URL lookup, with the option to bypass the in-core shortcut.
     */
    public PersistenceServicesDelegateDefault(String providerUrl, boolean forceEjbCall) {
        this.providerUrl = providerUrl;
        this.forceEjbCall = forceEjbCall;
    }

    /**
     * Locator lookup, with the option to bypass the in-core shortcut.
     */
    public PersistenceServicesDelegateDefault(ServiceLocator locator, boolean forceEjbCall) {
        this.locator = locator;
        this.forceEjbCall = forceEjbCall;
    }

    /**
     * Returns the remote stub, creating it on first use and reusing it while the lookup source is
     * unchanged. Being synchronized, it never lets two callers on one delegate create stubs at
     * once or see cachedStub and cacheContext half updated. Example: with jndiScope "cellA", the
     * first call looks up "cellA/ejb/PersistenceServices", creates the stub and stores "cellA" in
     * cacheContext. The second call finds jndiScope == cacheContext and returns that stub without
     * touching JNDI.
     */
    protected synchronized PersistenceServices getStub()
            throws ServiceLocatorException {
        try {

            logger.entering(getClass().getName(), "getStub()");
            logger.fine("JNDIScope =" + jndiScope);
            logger.fine("ProviderURL =" + providerUrl);
            // Scope branch: providerUrl and locator are not consulted here.
            if (jndiScope != null) {
                if (jndiScope == cacheContext) {
                    return cachedStub;
                }
                logger.fine("JNDI Scope Found, value = " + jndiScope);

                // No environment properties are given, so the scoped name is resolved with the
                // JVM's standard naming settings.
                InitialContext ctx = new InitialContext();
                logger.fine("Default Initial Context Created");

                String lookupString = jndiScope + "/" + "ejb/PersistenceServices";
                logger.fine("JNDI lookupString Value =" + lookupString);

                // narrow converts the looked-up object to the home interface, as RMI-IIOP
                // references require, and create() then obtains a new bean stub.
                try {
                    cachedStub =
                            ((PersistenceServicesHome) PortableRemoteObject.narrow(ctx.lookup(lookupString), PersistenceServicesHome.class)).create();
                } finally {
                    // Closed on both success and failure; the stub outlives the context used to
                    // find it.
                    ctx.close();
                }
                // The key is stored only after create returned. A failed lookup leaves the old
                // key, so the next call retries instead of returning a stale or null stub.
                cacheContext = jndiScope;
                return cachedStub;
            } else {
                // Reached only when jndiScope is null.
                if (providerUrl != null) {
                    // Same reference-identity cache check as the scope branch, keyed on the URL
                    // string.
                    if (providerUrl == cacheContext) {
                        return cachedStub;
                    }
                    logger.fine("Provider URL Found, value = " + providerUrl);
                    // Only the provider URL is set; every other naming property keeps its JVM
                    // default. InitialContext takes a Hashtable, so the raw type is used.
                    Hashtable jndiProps = new Hashtable();
                    jndiProps.put("java.naming.provider.url", providerUrl);
                    InitialContext ctx = new InitialContext(jndiProps);
                    logger.fine("Initial Context Created with jndi property Map created.");

                    // Unprefixed name, resolved relative to the provider's naming root.
                    String lookupString = "ejb/PersistenceServices";
                    logger.fine("JNDI lookupString Value =" + lookupString);
                    try {
                        cachedStub = ((PersistenceServicesHome) PortableRemoteObject.narrow(ctx.lookup(lookupString), PersistenceServicesHome.class)).create();
                    } finally {
                        ctx.close();
                    }
                    cacheContext = providerUrl;
                    return cachedStub;
                } else {
                    // Local variable shadows the field, so the default instance is used without
                    // being stored; this.locator stays null.
                    ServiceLocator locator = this.locator == null
                            ? ServiceLocator.getDefaultInstance()
                            : this.locator;
                    // With no locator configured, this compares against whatever
                    // getDefaultInstance just returned. The cache therefore hits only while that
                    // call keeps returning the same object.
                    if (locator == cacheContext) {
                        return cachedStub;
                    }
                    // The home is found with locator.lookup and narrowed, then passed through
                    // locator.proxyEJBHome, and create() is called on the home that returns.
                    cachedStub = locator.proxyEJBHome((
                            (PersistenceServicesHome) PortableRemoteObject.narrow(locator.lookup("ejb/PersistenceServices"),
                                    PersistenceServicesHome.class))).create();
                    // Like the other branches, the key is stored only after create succeeded.
                    cacheContext = locator;
                    return cachedStub;
                }
            }
        } catch (NamingException e) {
            // Each of the three checked failure types is logged at fine and wrapped in
            // ServiceLocatorException. The public methods then convert that exception through
            // BusinessDelegateException.
            logger.fine("Naming Exception during service locator lookup, Exception = " + e.getMessage());
            throw new ServiceLocatorException(e);
        } catch (CreateException e) {
            logger.fine("Naming Exception during service locator lookup, Exception = " + e.getMessage());
            throw new ServiceLocatorException(e);
        } catch (RemoteException e) {
            logger.fine("Naming Exception during service locator lookup, Exception = " + e.getMessage());
            throw new ServiceLocatorException(e);
        } finally {
            // Runs on every exit, including cache hits and failures, pairing with the entering
            // record above.
            logger.exiting(getClass().getName(), "getStub()");
        }
    }

    /**
     * Resolves the numeric id for a user name. All the public operations below share this
     * dispatch: the in-core path unless forceEjbCall is set, then the WebSphere 6.1 privileged
     * path, then a direct stub call.
     */
    public BigDecimal getIdFromUsername(final String username)
            throws BusinessDelegateException, AlraNoException {
        try {
            // isInsideCore is tested first, so forceEjbCall matters only inside the core; outside
            // it, both remaining paths reach the bean.
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).getIdFromUsername(username);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                // getStub is called inside run, so the lookup and the remote call both happen
                // within whatever context the helper sets up. The helper returns Object, hence the
                // cast. The locator field is passed as is and may be null.
                return (BigDecimal) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        // Called on every invocation, but after the first successful lookup it
                        // returns the cached stub.
                        PersistenceServices stub = getStub();
                        return stub.getIdFromUsername(username);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.getIdFromUsername(username);
            }
        } catch (Exception e) {
            // One catch serves all three paths: failures from the registry, getStub, the helper or
            // the remote call are all rethrown as whatever asBusinessDelegateException returns.
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }



    /**
     * Returns every object of the given type visible in the versioning context. The dispatch
     * matches getIdFromUsername, and the helper's Object result is cast to List.
     */
    @Override
    public List findAll(final VersioningContext context, final POType type) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).findAll(context, type);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                return (List) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.findAll(context, type);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.findAll(context, type);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }


    /**
     * Loads one object by ID. On the WebSphere path the generic return type is reached by an
     * unchecked cast of the helper's result, so a mismatch would show only when the caller uses
     * it.
     */
    public <T extends POType<T>> AbstractPO<T> findByPrimaryKey(final VersioningContext context, final ID<T> id) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).findByPrimaryKey(context, id);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                return (AbstractPO<T>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.findByPrimaryKey(context, id);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.findByPrimaryKey(context, id);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Quiet counterpart of findByPrimaryKey, forwarded unchanged to the core or the bean; any
     * difference in behaviour is decided there, not here.
     */
    public <T extends POType<T>> AbstractPO<T> findQuietlyByPrimaryKey(final VersioningContext context, final ID<T> id)
            throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).findQuietlyByPrimaryKey(context, id);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                return (AbstractPO<T>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.findQuietlyByPrimaryKey(context, id);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.findQuietlyByPrimaryKey(context, id);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Batch lookup that returns a map keyed by ID. The caller's element type P is never checked in
     * this class, only cast.
     */
    public <T extends POType<T>, P extends AbstractPO<T>> Map<ID<T>, P>
        findByPrimaryKeys(final VersioningContext context,
                          final Collection<ID<T>> ids)
            throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).findByPrimaryKeys(context, ids);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                return (Map<ID<T>, P>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.findByPrimaryKeys(context, ids);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.findByPrimaryKeys(context, ids);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }


    /**
     * Filtered query over one type; the filter and type reach the core or bean unmodified.
     */
    public List findByFilter(final VersioningContext context, final POType type, final Filter filter)
            throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).findByFilter(context, type, filter);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                return (List) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.findByFilter(context, type, filter);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.findByFilter(context, type, filter);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }


    /**
     * Same dispatch and arguments as findByFilter, but the core or bean returns a single
     * AbstractPO, which is cast to the caller's generic type.
     */
    public <T extends POType<T>> AbstractPO<T> findSingleByFilter(final VersioningContext context,
                                                                  final POType<T> type,
                                                                  final Filter filter)
            throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).findSingleByFilter(context, type, filter);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                return (AbstractPO<T>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.findSingleByFilter(context, type, filter);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.findSingleByFilter(context, type, filter);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }


    
    /**
     * Saves one object and returns the Map produced by the core or the bean; this class neither
     * inspects nor changes its contents.
     */
    public Map save(final VersioningContext context, final AbstractPO persistentObject) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).save(context, persistentObject);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                return (Map) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.save(context, persistentObject);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.save(context, persistentObject);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Batch save for objects of one type, returning the List<Map> from the core or bean. This
     * overload is picked by its three-argument signature, not by the argument values.
     */
    public <T extends POType<T>> List<Map>
            save(final VersioningContext version,
                 final T type,
                 final List<? extends AbstractPO<T>> objects)
            throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).save(version, type, objects);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                return (List<Map>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.save(version, type, objects);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.save(version, type, objects);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Removes one object by ID. Because the operation returns nothing, the in-core and direct
     * paths simply call through.
     */
    public void removePO(final VersioningContext version, final ID id) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).removePO(version, id);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        stub.removePO(version, id);
                        // PrivilegedExceptionAction must return a value, so null is returned and
                        // the helper's result is ignored.
                        return null;
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                stub.removePO(version, id);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Removes several objects of one type. _ids is a raw List passed through unchecked, so its
     * element type is whatever the core or bean accepts.
     */
    public void removePOs(final VersioningContext version, final POType type, final List _ids) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).removePOs(version, type, _ids);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        stub.removePOs(version, type, _ids);
                        // The null return satisfies the action contract only; nothing reads it.
                        return null;
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                stub.removePOs(version, type, _ids);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Removes every object of the type that matches the filter, using the same void-operation
     * pattern as removePO.
     */
    public void removeByFilter(final VersioningContext context, final POType type, final Filter filter) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).removeByFilter(context, type, filter);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        stub.removeByFilter(context, type, filter);
                        return null;
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                stub.removeByFilter(context, type, filter);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Passes the whole ID list in a single call on every path, so on the bean paths a batch costs
     * one remote round trip rather than one per ID.
     */
    public void bulkRemoveAllPOVersions(final List<ID> versionedPOIds) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).bulkRemoveAllPOVersions(versionedPOIds);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        stub.bulkRemoveAllPOVersions(versionedPOIds);
                        return null;
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                stub.bulkRemoveAllPOVersions(versionedPOIds);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Forwards the set of types to the core or bean in a single call; which objects count as
     * orphaned is decided there.
     */
    public void removeOrphanedVersionedObjects(final Set<POType> orphanedTypes) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).removeOrphanedVersionedObjects(orphanedTypes);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        stub.removeOrphanedVersionedObjects(orphanedTypes);
                        return null;
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                stub.removeOrphanedVersionedObjects(orphanedTypes);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }


    /**
     * Asks whether the copy identified by id and version, loaded at timeLoadedFromServer, is still
     * current. The primitive long is captured by the anonymous action, which is allowed because
     * the parameter is final.
     */
    public UpToDateCheckResult isLatestVersion(final VersioningContext context, final ID id, final BigDecimal version, final long timeLoadedFromServer) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).isLatestVersion(context, id, version, timeLoadedFromServer);
            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                return (UpToDateCheckResult) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.isLatestVersion(context, id, version, timeLoadedFromServer);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.isLatestVersion(context, id, version, timeLoadedFromServer);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Batch form of isLatestVersion for one type. The raw requests list and the returned Map are
     * passed through without inspection.
     */
    public Map isLatestVersions(final POType type, final List requests) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).isLatestVersions(type, requests);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                return (Map) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.isLatestVersions(type, requests);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.isLatestVersions(type, requests);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Returns the name the core or the bean computes for the object; the object is sent in full,
     * not just its ID.
     */
    public String getName(final AbstractPO po) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).getName(po);
            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                return (String) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.getName(po);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.getName(po);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Stores the ID-to-string map under key in the versioning context, using the void-operation
     * pattern.
     */
    public void saveMetadata(final VersioningContext context, final String key, final Map<ID, String> m) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).saveMetadata(context, key, m);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        stub.saveMetadata(context, key, m);
                        return null;
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                stub.saveMetadata(context, key, m);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Returns the legacy numeric ID for poId, which the core or the bean either finds or
     * allocates. The in-core and direct paths return the primitive long as is.
     */
    public long getOrAllocateLegacyID(final ID poId) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).getOrAllocateLegacyID(poId);
            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                // The helper returns Object, so the long produced in run is boxed as Long on the
                // way out and cast back here.
                Long objValue = (Long) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.getOrAllocateLegacyID(poId);
                    }
                });
                // Unboxing happens inside the try, so a null from the helper would raise
                // NullPointerException, which the catch below converts like any other failure.
                return objValue;
            } else {
                PersistenceServices stub = getStub();
                return stub.getOrAllocateLegacyID(poId);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Reverse of getOrAllocateLegacyID: maps a legacy numeric ID back to an ID, as returned by the
     * core or the bean.
     */
    public ID lookupLegacyID(final long legacyId) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).lookupLegacyID(legacyId);

            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                return (ID) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.lookupLegacyID(legacyId);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.lookupLegacyID(legacyId);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Runs the named query with positional parameters and returns its rows. The List<T> cast is
     * unchecked, so clazz is passed along but not used here to check the elements.
     */
    public <T> List<T> findListOfObjects(final Class<T> clazz, final String queryName, final Object[] parameters) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).findListOfObjects(clazz, queryName, parameters);
            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                return (List<T>) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.findListOfObjects(clazz, queryName, parameters);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.findListOfObjects(clazz, queryName, parameters);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Single-result form of findListOfObjects; the result is cast to T without a check against
     * clazz.
     */
    public <T> T findObject(final Class<T> clazz, final String queryName, final Object[] parameters) throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).findObject(clazz, queryName, parameters);
            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                return (T) WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.findObject(clazz, queryName, parameters);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.findObject(clazz, queryName, parameters);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }

    /**
     * Returns the version summary UUID for an object whose type carries UUIDs. The dispatch and
     * exception conversion match every other operation in this class.
     */
    @Override
    public <T extends POType.WithUUID<T>> TWUUID getVersionSummaryId(final VersioningContext context, final ID<T> id)
            throws BusinessDelegateException, AlraNoException {
        try {
            if (TWEnvironment.isInsideCore() && !forceEjbCall)
                return (Registry.getInstance().getEjbCore("PersistenceServicesCore", PersistenceServicesDelegate.class)).getVersionSummaryId(context, id);
            else if (ApplicationServerPlatform.WEBSPHERE61.equals(ApplicationServerPlatform.valueOfFromProperty())) {
                return (TWUUID)WebsphereDelegateHelper.doAsCurrentSubjectContextSensitive(locator, new PrivilegedExceptionAction() {
                    public Object run()
                            throws Exception {
                        PersistenceServices stub = getStub();
                        return stub.getVersionSummaryId(context, id);
                    }
                });
            } else {
                PersistenceServices stub = getStub();
                return stub.getVersionSummaryId(context, id);
            }
        } catch (Exception e) {
            throw BusinessDelegateException.asBusinessDelegateException(e);
        }
    }
}
