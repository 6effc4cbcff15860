/*
 * Puts a cache in front of the uncached delegate for one PO type. Finds try the cache first, then
 * fall back to the persistence services through super and store what they load, while saves and
 * removals evict the ids they touch. Every cached hit is checked with the server through
 * isUpToDate before it is returned, so a stale entry counts as a miss. Super's one-argument finds
 * go straight to the server, but super.findByName and the inherited findByGuid scan findAll, which
 * dispatches back to this class and so fills the cache with every PO of the type.
 */
package com.alvilin.client.persistence.common.factorydelegate;

import com.alvilin.client.RegistryConstants;
import com.alvilin.client.delegate.PersistenceServicesDelegate;
import com.alvilin.client.delegate.PersistenceServicesDelegateFactory;
import com.alvilin.client.persistence.cache.IUnversionedPOCache;
import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.mixin.UnversionedPO;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.Registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the POs it finds in an unversioned PO cache (the Registry's "cache.unversionedpo", or
 * "cache.unversionedpoWithExpiration" whose entries expire) and answers from it while the cached
 * PO is still up to date. Saving or removing a PO drops it from the cache, so the next find reads
 * it again.
 */
public class CachedUnversionedFactoryDelegate<T extends POType<T>, P extends AbstractPO<T> & UnversionedPO> extends UncachedUnversionedFactoryDelegate<T, P> {

   /**
    * Obtained from the Registry in the constructor and typed to this delegate's PO type there;
    * every find, save and remove below goes through it.
    */
   protected final IUnversionedPOCache<T, P> cache;

   public CachedUnversionedFactoryDelegate(T poType, boolean useCacheWithExpiration) {
      this(poType, useCacheWithExpiration, PersistenceServicesDelegateFactory.getInstance().newInstance());
   }

   /**
    * For a factory that brings its own persistence services delegate.
    */
   @SuppressWarnings("unchecked")
   public CachedUnversionedFactoryDelegate(T poType, boolean useCacheWithExpiration, PersistenceServicesDelegate psDelegate) {
      super(poType, psDelegate);
      if (useCacheWithExpiration) {
         cache = Registry.getInstance().getObject(RegistryConstants.UNVERSIONED_PO_FACTORY_CACHE_WITH_EXPIRATION);
      } else {
         cache = Registry.getInstance().getObject(RegistryConstants.UNVERSIONED_PO_FACTORY_CACHE);
      }
      // Tells the cache which PO type it holds, once, before any find can reach it.
      cache.setType(poType);
   }

   @Override
   public List<P> findAll() throws AlraNoException {
      // All loaded POs are stored when caching is allowed; findByName and findByGuid reach this
      // override too.
      List<P> pos = super.findAll();
      if (cache.canUseCache()) {
         cache.putPOs(pos);
      }
      return pos;
   }

   @Override
   public P findByPrimaryKey(ID<T> id) throws AlraNoException {
      return findByPrimaryKey(id, true);
   }

   @Override
   public P findByPrimaryKey(ID<T> id, boolean useCache) throws AlraNoException {
      P po = fromCache(id, useCache, "findByPrimaryKey");
      if (po == null) {
         // Super's one-argument find asks the persistence services directly, so it cannot loop
         // back into this class's overrides.
         po = super.findByPrimaryKey(id);
         putInCache(po);
      }
      return po;
   }

   @Override
   public P findQuietlyByPrimaryKey(ID<T> id) throws AlraNoException {
      return findQuietlyByPrimaryKey(id, true);
   }

   @Override
   public P findQuietlyByPrimaryKey(ID<T> id, boolean useCache) throws AlraNoException {
      P po = fromCache(id, useCache, "findQuietlyByPrimaryKey");
      if (po == null) {
         // A null answer for an id that does not exist is returned and, since putInCache skips
         // null, leaves no entry.
         po = super.findQuietlyByPrimaryKey(id);
         putInCache(po);
      }
      return po;
   }

   @Override
   public Map<ID<T>, P> findByPrimaryKeys(Collection<ID<T>> ids) throws AlraNoException {
      return findByPrimaryKeys(ids, true);
   }

   @Override
   public Map<ID<T>, P> findByPrimaryKeys(Collection<ID<T>> ids, boolean useCache) throws AlraNoException {
      Map<ID<T>, P> result = new HashMap<ID<T>, P>();
      if (useCache && cache.canUseCache()) {
         for (ID<T> id : ids) {
            P po = cache.getPO(id);
            if (po != null) {
               result.put(id, po);
            }
         }
         // Each cached PO costs one up-to-date check with the server, and stale ones are dropped
         // from result so they become missing. Example: ids a, b, c with a and b cached and b
         // stale leave result {a} and missing [b, c].
         retainIfUpToDate(result);
      }
      List<ID<T>> missing = new ArrayList<ID<T>>();
      for (ID<T> id : ids) {
         if (!result.containsKey(id)) {
            missing.add(id);
         }
      }
      // One call can record both a hit and a miss, as in the example above; with the cache off it
      // records one bypass.
      if (useCache && cache.canUseCache()) {
         if (!result.isEmpty()) {
            recordCacheHit(poType, "findByPrimaryKeys");
         }
         if (!missing.isEmpty()) {
            recordCacheMiss(poType, "findByPrimaryKeys");
         }
      } else {
         recordCacheCircumvent(poType, "findByPrimaryKeys");
      }
      if (!missing.isEmpty()) {
         // Only the missing ids go to the server; a null map adds nothing, and each loaded PO is
         // cached before being merged.
         Map<ID<T>, P> loaded = super.findByPrimaryKeys(missing);
         if (loaded != null) {
            for (P po : loaded.values()) {
               putInCache(po);
            }
            result.putAll(loaded);
         }
      }
      return result;
   }

   @Override
   public P findByName(String name) throws AlraNoException {
      return findByName(name, true);
   }

   @Override
   public P findByName(String name, boolean useCache) throws AlraNoException {
      if (name == null) {
         return null;
      }
      if (useCache && cache.canUseCache()) {
         P po = cache.getPO(name);
         // A cached entry that fails the up-to-date check falls through to a miss and a fresh
         // load.
         if (po != null && isUpToDate(po)) {
            recordCacheHit(poType, "findByName");
            return po;
         }
         recordCacheMiss(poType, "findByName");
      } else {
         recordCacheCircumvent(poType, "findByName");
      }
      // Scans super's findAll through this class's findAll override, so a miss here caches every
      // PO of the type, not just the one found.
      P po = super.findByName(name);
      putInCache(po);
      return po;
   }

   @Override
   public void save(P po) throws AlraNoException {
      // The id is taken before the save as well as after it, so neither the old entry nor one
      // under a changed id survives; dropFromCache skips a null id.
      ID<T> before = po.getId();
      super.save(po);
      dropFromCache(before);
      dropFromCache(po.getId());
   }

   @Override
   public void save(List<P> pos) throws AlraNoException {
      // Same eviction as for one PO, applied to every PO in the list, with the earlier ids
      // collected before super.save runs.
      List<ID<T>> before = new ArrayList<ID<T>>();
      for (P po : pos) {
         before.add(po.getId());
      }
      super.save(pos);
      for (ID<T> id : before) {
         dropFromCache(id);
      }
      for (P po : pos) {
         dropFromCache(po.getId());
      }
   }

   @Override
   public void remove(ID<T> id) throws AlraNoException {
      super.remove(id);
      dropFromCache(id);
   }

   @Override
   public void remove(List<ID<T>> ids) throws AlraNoException {
      super.remove(ids);
      cache.removePOs(ids);
   }

   @Override
   public void removeFromCache(ID<T> id) {
      dropFromCache(id);
   }

   @Override
   public void resetPoCache() {
      cache.reset();
   }

   @Override
   public int getCacheSize() {
      return cache.getSize();
   }

   /**
    * The cached PO when caching may be used and it is still up to date, else null; counts the hit,
    * miss or bypass.
    */
   private P fromCache(ID<T> id, boolean useCache, String methodName) throws AlraNoException {
      // Records against the id's type, or the delegate's type when id is null.
      if (!useCache || !cache.canUseCache()) {
         recordCacheCircumvent(id, methodName);
         return null;
      }
      P po = cache.getPO(id);
      if (po != null && isUpToDate(po)) {
         recordCacheHit(id, methodName);
         return po;
      }
      recordCacheMiss(id, methodName);
      return null;
   }

   private void putInCache(P po) {
      if (po != null && cache.canUseCache()) {
         cache.putPO(po);
      }
   }

   private void dropFromCache(ID<T> id) {
      if (id != null) {
         cache.removePO(id);
      }
   }
}
