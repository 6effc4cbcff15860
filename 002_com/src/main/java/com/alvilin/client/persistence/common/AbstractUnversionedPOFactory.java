/*
 * Serves as the base for factories of unversioned persistent objects. Each factory registers
 * itself in a static map keyed by its PO type, then builds a cached or uncached delegate from a
 * global configuration flag and its constructor arguments. Most find, save and remove calls go
 * straight to that delegate. The two single-argument primary-key lookups first check an optional
 * per-thread map, which each thread switches on with setPoThreadLocalCacheEnabled and which is
 * dropped when switched off. getFactoryForPOType reads the registry and, when no factory is
 * registered yet, reflectively calls the static getInstance of the class the type names.
 */
package com.alvilin.client.persistence.common;

import com.ibm.bpm.logging.LoggerHelper;
import com.gartaro.langutil.collections.CollectionsFactory;
import com.alvilin.client.RegistryConstants;
import com.alvilin.client.delegate.PersistenceServicesDelegate;
import com.alvilin.client.delegate.PersistenceServicesDelegateFactory;
import com.alvilin.client.event.EventAdapter;
import com.alvilin.client.persistence.common.factorydelegate.CachedUnversionedFactoryDelegate;
import com.alvilin.client.persistence.common.factorydelegate.UncachedUnversionedFactoryDelegate;
import com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate;
import com.alvilin.client.persistence.common.mixin.UnversionedPO;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.Registry;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * T is the type tag the factory serves, and P must be both an AbstractPO of T and an
 * UnversionedPO, so getId and clearLocalModificationState are available on every object handled
 * here.
 */
public abstract class AbstractUnversionedPOFactory<T extends POType<T>, P extends AbstractPO<T> & UnversionedPO> {

  private static final String CLASS_NAME = AbstractUnversionedPOFactory.class.getName();
  private static Logger logger = Logger.getLogger(CLASS_NAME);

  static {
    // Runs once when the class loads, so every factory subclass shares this one logger group
    // registration.
    LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
  }

  /**
   * Maps each POType to the last factory constructed for it. Reads, writes and the iteration in
   * clearPoCaches lock on the map itself.
   */
  private static final Map<POType, AbstractUnversionedPOFactory> instances = CollectionsFactory.newHashMap(100);

  /**
   * Per thread version poCache
   */
  protected ThreadLocal<Map<ID<T>, P>> poThreadLocalCache = new ThreadLocal<Map<ID<T>, P>>() {
    @Override
    protected Map<ID<T>, P> initialValue() {
      // Starts as null rather than an empty map. Readers test for null, and the add methods create
      // the HashMap on the first insert. Each factory instance owns its own ThreadLocal, so the
      // maps are per factory and per thread.
      return null;
    }
  };

  /** A thread local boolean of whether the po cache is enabled or disabled. */
  protected ThreadLocal<Boolean> poThreadLocalCacheEnabled = new ThreadLocal<Boolean>() {
    @Override
    protected Boolean initialValue() {
      // Every thread starts with thread-local caching off until it calls
      // setPoThreadLocalCacheEnabled(true) on this factory.
      return Boolean.FALSE;
    }
  };

  protected final PersistenceServicesDelegate psDelegate;
  protected final EventAdapter eventAdapter;

  /**
   * Chosen once in the constructor and never replaced, so a factory stays cached or uncached for
   * its whole life.
   */
  protected final UnversionedFactoryDelegate<T, P> delegate;

  /**
   * Uses a fresh persistence-services delegate and requests no caching, so this factory always
   * gets the uncached delegate unless createFactoryDelegate is overridden.
   */
  protected AbstractUnversionedPOFactory() {
    this(PersistenceServicesDelegateFactory.getInstance().newInstance(), false);
  }

  protected AbstractUnversionedPOFactory(boolean isCached) {
    this(PersistenceServicesDelegateFactory.getInstance().newInstance(), isCached);
  }

  protected AbstractUnversionedPOFactory(boolean isCached, boolean useCacheWithExpiration) {
    this(PersistenceServicesDelegateFactory.getInstance().newInstance(), isCached, useCacheWithExpiration);
  }

  protected AbstractUnversionedPOFactory(PersistenceServicesDelegate psDelegate, boolean isCached) {
    // The event adapter comes from the global Registry, so that registry entry must exist before
    // such a factory is built.
    this(psDelegate, Registry.getInstance().getObject(RegistryConstants.EVENT_ADAPTER), isCached, false);
  }

  protected AbstractUnversionedPOFactory(PersistenceServicesDelegate psDelegate, boolean isCached, boolean useCacheWithExpiration) {
    this(psDelegate, Registry.getInstance().getObject(RegistryConstants.EVENT_ADAPTER), isCached,
        useCacheWithExpiration);
  }

  protected AbstractUnversionedPOFactory(PersistenceServicesDelegate psDelegate, EventAdapter eventAdapter, boolean isCached) {
    this(psDelegate, eventAdapter, isCached, false);
  }

  /**
   * All public constructors end here. Registration happens before the delegate is assigned, and
   * getPOType is an overridable call made during construction. The subclass's own field
   * initializers have not run yet, so its getPOType must not depend on them.
   */
  private AbstractUnversionedPOFactory(PersistenceServicesDelegate psDelegate, EventAdapter eventAdapter, boolean isCached,
      boolean useCacheWithExpiration) {
    this.psDelegate = psDelegate;
    this.eventAdapter = eventAdapter;
    synchronized (instances) {
      // A second factory built for the same type replaces the first entry. Later lookups and
      // clearPoCaches then see only the newer one.
      instances.put(getPOType(), this);
    }
    boolean cacheEnable = TWConfiguration.getInstance().getCommon().isUnversionedPoCachingEnable();
    // Caching needs both the global flag and isCached. useCacheWithExpiration is passed on
    // unmasked. Example: flag false, isCached true, expiration false gives false and false, which
    // yields the uncached delegate.
    this.delegate = createFactoryDelegate(cacheEnable && isCached, useCacheWithExpiration);
  }

  protected UnversionedFactoryDelegate<T, P> createFactoryDelegate(boolean isCached, boolean useCacheWithExpiration) {
    // The uncached delegate is used only when both flags are false. Example: isCached false and
    // useCacheWithExpiration true still builds a CachedUnversionedFactoryDelegate, with expiration
    // on.
    if (!isCached && !useCacheWithExpiration) {
      return new UncachedUnversionedFactoryDelegate<T, P>(getPOType());
    }
    return new CachedUnversionedFactoryDelegate<T, P>(getPOType(), useCacheWithExpiration);
  }

  /**
   * Resets the shared delegate cache of every registered factory while holding the map lock, so no
   * registration can change the map mid-iteration. Per-thread maps are not touched.
   */
  public static void clearPoCaches() {
    synchronized (instances) {
      for (AbstractUnversionedPOFactory f : instances.values()) {
        f.resetPoCache();
      }
    }
  }

  /**
   * Affects only the delegate's cache. A copy held in this thread's map must be dropped separately
   * with removePOFromThreadLocalCache.
   */
  public void removeFromCache(ID<T> id) {
    delegate.removeFromCache(id);
  }

  public static AbstractUnversionedPOFactory getFactoryForPOType(POType type) {

    AbstractUnversionedPOFactory factory;
    synchronized (instances) {
      factory = instances.get(type);
    }
    // The reflective path runs only when no factory is registered and the type names a factory
    // class. Otherwise the result, possibly null, is returned as read.
    if (factory == null && type.getFactoryName() != null) {
      try {
        Class factoryClass = Class.forName(type.getFactoryName());
        Method getInstanceMethod = factoryClass.getMethod("getInstance");
        // The target is null, so getInstance must be a public, static, no-argument method. Its
        // return value is ignored, and the code relies on it constructing a factory that registers
        // itself in instances.
        getInstanceMethod.invoke(null); //result is ignored
      }
      catch (ClassNotFoundException e) {
        // Each checked reflection failure is rethrown unchecked. An InvocationTargetException
        // carries whatever getInstance itself threw.
        throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
      }
      catch (IllegalAccessException e) {
        throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
      }
      catch (NoSuchMethodException e) {
        throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
      }
      catch (InvocationTargetException e) {
        throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
      }
      synchronized (instances) {
        // Reads the map again after getInstance. If that call registered nothing for this type,
        // null is returned.
        factory = instances.get(type);
      }
    }
    return factory;
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#resetPoCache()
   */
  public void resetPoCache() {
    delegate.resetPoCache();
  }

  protected abstract T getPOType();

  public abstract P create();

  public FactoryAdapter<T, P> getAdapter() {
    // A new adapter is made on each call. It holds no state of its own and forwards to this
    // factory.
    return new UnversionedFactoryAdapter();
  }


  /**
   * A {@link com.alvilin.client.persistence.common.versioning.Versionable} version of this factory.
   */
  private class UnversionedFactoryAdapter implements FactoryAdapter<T, P> {
    public List<P> findAll(VersioningContext context) throws AlraNoException {
      // Only the None context is accepted. Any other type fails with an unchecked exception rather
      // than the declared AlraNoException.
      if (context.getType() != VersioningContext.Type.None) {
        throw new AlraNoRuntimeException("VersioningContext type mismatch for Unversioned PO.");
      }
      return AbstractUnversionedPOFactory.this.findAll();
    }

    public P findByPrimaryKey(VersioningContext context, ID<T> id) throws AlraNoException {
      if (context.getType() != VersioningContext.Type.None) {
        throw new AlraNoRuntimeException("VersioningContext type mismatch for Unversioned PO.");
      }
      return AbstractUnversionedPOFactory.this.findByPrimaryKey(id);
    }

    public P findQuietlyByPrimaryKey(VersioningContext context, ID<T> id) throws AlraNoException {
      if (context.getType() != VersioningContext.Type.None) {
        throw new AlraNoRuntimeException("VersioningContext type mismatch for Unversioned PO.");
      }
      return AbstractUnversionedPOFactory.this.findQuietlyByPrimaryKey(id);
    }

    /**
     * create needs no versioning context, so unlike the other adapter methods it does no type
     * check.
     */
    public P create() {
      return AbstractUnversionedPOFactory.this.create();
    }

    public void remove(VersioningContext context, P po) throws AlraNoException {
      if (context.getType() != VersioningContext.Type.None) {
        throw new AlraNoRuntimeException("VersioningContext type mismatch for Unversioned PO.");
      }
      AbstractUnversionedPOFactory.this.remove(po);
    }

    public void save(VersioningContext context, P po) throws AlraNoException {
      if (context.getType() != VersioningContext.Type.None) {
        throw new AlraNoRuntimeException("VersioningContext type mismatch for Unversioned PO.");
      }
      AbstractUnversionedPOFactory.this.save(po);
    }

  }

  // The per thread cache is populated from the find*() methods
  protected void addPOToThreadLocalCache(P po) {
    // Does nothing while caching is disabled for this thread. Entries are keyed by po.getId(), so
    // a second object with the same id replaces the first.
    if (poThreadLocalCacheEnabled.get()) {
      if (poThreadLocalCache.get() == null) {
        poThreadLocalCache.set(new HashMap<ID<T>, P>());
      }
      poThreadLocalCache.get().put(po.getId(), po);
    }
  }

  public void removePOFromThreadLocalCache(ID<T> id) {
    // Does nothing if caching is off or no object has been added yet on this thread.
    if (poThreadLocalCacheEnabled.get() && poThreadLocalCache.get() != null) {
      poThreadLocalCache.get().remove(id);
    }
  }

  public void addPOsToThreadLocalCache(List<P> pos) {
    if (poThreadLocalCacheEnabled.get()) {
      if (poThreadLocalCache.get() == null) {
        poThreadLocalCache.set(new HashMap<ID<T>, P>());
      }
      // Entries with duplicate ids keep the later list element.
      for (P po: pos) {
        poThreadLocalCache.get().put(po.getId(), po);
      }
    }
  }

  public void setPoThreadLocalCacheEnabled(boolean enable) {
    poThreadLocalCacheEnabled.set(enable);
    // Disabling also discards this thread's map, so re-enabling starts empty. Other threads' flags
    // and maps are unaffected.
    if (enable == false) {
      poThreadLocalCache.set(null);
    }
  }

  public boolean isPoThreadLocalCacheEnabled() {
    // Auto-unboxes safely: the initial value is FALSE and set only ever receives a boxed boolean.
    return poThreadLocalCacheEnabled.get();
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#findAll()
   */
  public List<P> findAll() throws AlraNoException {
    // The result is not added to the per-thread map here. Callers can add it with
    // addPOsToThreadLocalCache.
    return delegate.findAll();
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#findByPrimaryKey(com.alvilin.client.persistence.common.ID)
   */
  public P findByPrimaryKey(ID<T> id) throws AlraNoException {
    String METHOD_NAME = "findByPrimaryKey";
    // The per-thread map is consulted only when caching is enabled and the map exists. Example:
    // after enabling, the first call for an id misses, reaches the delegate and stores the result,
    // and a second call on the same thread returns that same instance.
    if (poThreadLocalCacheEnabled.get() && poThreadLocalCache.get() != null) {
      P po = poThreadLocalCache.get().get(id);
      if (po != null) {
        if (logger.isLoggable(Level.FINE)) {
          logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Found po from poThreadLocalCache: " + po);
        }
        // clean up dirty state
        ((AbstractPO) po).clearLocalModificationState(); // PO from threadLocalCache
        return po;
      }
    }

    // On a per-thread miss, or when caching is off, the lookup falls through to the delegate,
    // which may apply its own shared cache.
    P po = delegate.findByPrimaryKey(id);

    if (poThreadLocalCacheEnabled.get()) {
      if (logger.isLoggable(Level.FINE)) {
        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Add po into poThreadLocalCache: " + po);
      }
      // Stores the delegate's result so later calls on this thread with the same id can skip the
      // delegate.
      addPOToThreadLocalCache(po);
    }

    return po;
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#findByPrimaryKey(com.alvilin.client.persistence.common.ID, boolean)
   */
  public P findByPrimaryKey(ID<T> id, boolean useCache) throws AlraNoException {
    // The two-argument variant bypasses the per-thread map for both reading and writing.
    return delegate.findByPrimaryKey(id, useCache);
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#findQuietlyByPrimaryKey(com.alvilin.client.persistence.common.ID)
   */
  public P findQuietlyByPrimaryKey(ID<T> id) throws AlraNoException {
    String METHOD_NAME = "findByPrimaryKey";
    // Follows the same per-thread hit path as findByPrimaryKey, including clearing local
    // modification state on the returned object.
    if (poThreadLocalCacheEnabled.get() && poThreadLocalCache.get() != null) {
      P po = poThreadLocalCache.get().get(id);
      if (po != null) {
        if (logger.isLoggable(Level.FINE)) {
          logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Found po from poThreadLocalCache: " + po);
        }
        // clean up dirty state
        ((AbstractPO) po).clearLocalModificationState(); // PO from threadLocalCache
        return po;
      }
    }

    P po = delegate.findQuietlyByPrimaryKey(id);

    // The null check keeps a not-found result out of the per-thread map, so a later call for that
    // id asks the delegate again.
    if (poThreadLocalCacheEnabled.get() && po != null) {
      if (logger.isLoggable(Level.FINE)) {
        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Add po into poThreadLocalCache: " + po);
      }
      addPOToThreadLocalCache(po);
    }

    return po;
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#findQuietlyByPrimaryKey(com.alvilin.client.persistence.common.ID, boolean)
   */
  public P findQuietlyByPrimaryKey(ID<T> id, boolean useCache) throws AlraNoException {
    return delegate.findQuietlyByPrimaryKey(id, useCache);
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#findByPrimaryKeys(java.util.Collection)
   */
  public Map<ID<T>, P> findByPrimaryKeys(Collection<ID<T>> ids) throws AlraNoException {
    // Bulk lookups go only to the delegate, and their results are never placed in the per-thread
    // map.
    return delegate.findByPrimaryKeys(ids);
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#findByPrimaryKeys(java.util.Collection, boolean)
   */
  public Map<ID<T>, P> findByPrimaryKeys(Collection<ID<T>> ids, boolean useCache) throws AlraNoException {
    return delegate.findByPrimaryKeys(ids, useCache);
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#findByName(java.lang.String)
   */
  public P findByName(String name) throws AlraNoException {
    return delegate.findByName(name);
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#findByName(java.lang.String, boolean)
   */
  public P findByName(String name, boolean useCache) throws AlraNoException {
    return delegate.findByName(name, useCache);
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#findByGuid(java.lang.String)
   */
  public P findByGuid(String guid) throws AlraNoException {
    return delegate.findByGuid(guid);
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#save(P)
   */
  public void save(P po) throws AlraNoException {
    // Save goes only to the delegate. A per-thread copy with the same id is left in place as it
    // was.
    delegate.save(po);
  }

  protected void doSave(P po) throws AlraNoException {
    // Calls the delegate directly, so a subclass that overrides save can still reach the
    // delegate's save through this method.
    delegate.save(po);
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#save(java.util.List)
   */
  public void save(List<P> pos) throws AlraNoException {
    delegate.save(pos);
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#remove(ID)
   */
  public void remove(P po) throws AlraNoException {
    // Removal is by the object's id, so only getId is read from the given object. The per-thread
    // map is not updated.
    delegate.remove(po.getId());
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#remove(ID)
   */
  public void remove(ID<T> id) throws AlraNoException {
    delegate.remove(id);
  }

  /**
   * @see com.alvilin.client.persistence.common.factorydelegate.UnversionedFactoryDelegate#remove(java.util.List)
   */
  public void remove(List<ID<T>> ids) throws AlraNoException {
    delegate.remove(ids);
  }

  protected void recordCacheHit(ID<T> id, String methodName) {
    // This and the following record methods forward cache statistics to the delegate, keyed either
    // by id or by type, with the caller's method name.
    delegate.recordCacheHit(id, methodName);
  }

  protected void recordCacheMiss(ID<T> id, String methodName) {
    delegate.recordCacheMiss(id, methodName);
  }

  protected void recordCacheCircumvent(ID<T> id, String methodName) {
    delegate.recordCacheCircumvent(id, methodName);
  }

  protected void recordCacheHit(POType type, String methodName) {
    delegate.recordCacheHit(type, methodName);
  }

  protected void recordCacheMiss(POType type, String methodName) {
    delegate.recordCacheMiss(type, methodName);
  }

  protected void recordCacheCircumvent(POType type, String methodName) {
    delegate.recordCacheCircumvent(type, methodName);
  }

  protected boolean isUpToDate(P po) throws AlraNoException {
    return delegate.isUpToDate(po);
  }

  protected void retainIfUpToDate(Map<ID<T>, P> pos) throws AlraNoException {
    delegate.retainIfUpToDate(pos);
  }

  public int getCacheSize() {
    // Reports the delegate's cache size. Entries in any thread's per-thread map are not counted.
    return delegate.getCacheSize();
  }
}
