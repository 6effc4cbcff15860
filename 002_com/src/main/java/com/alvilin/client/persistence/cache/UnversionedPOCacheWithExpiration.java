/*
 * Keeps unversioned persistent objects in memory for a configured time, reachable by id, by name
 * and by short name. All three maps share one wrapper per object, and that wrapper holds a copy of
 * the object and its expiry time. A put replaces any earlier entry for the same id under the write
 * lock, and a lookup returns a fresh copy under the read lock. When a lookup finds an expired
 * wrapper, it releases the read lock, takes the write lock, drops that object's keys from all
 * three maps and returns null. The capacity and the expiry interval are read from the shared
 * configuration on first use.
 */
package com.alvilin.client.persistence.cache;

import com.gartaro.java.util.concurrent.locks.ReentrantReadWriteLock;
import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POBehavior;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.mixin.NamedPO;
import com.alvilin.client.persistence.common.mixin.ShortNamedPO;
import com.alvilin.client.persistence.common.mixin.UnversionedPO;
import com.alvilin.core.config.TWConfiguration;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
* This class implements an unversioned PO cache with expiration, such
* that the entries are evicted from the cache after they expire.
*
* @param <T> the {@link POType} parameter
* @param <P> the {@link UnversionedPO} implementation parameter
*/
public class UnversionedPOCacheWithExpiration<T extends POType<T>, P extends AbstractPO<T>
   & UnversionedPO>
   implements IUnversionedPOCache<T, P>
{

   private static final String CLASS_NAME =
      UnversionedPOCacheWithExpiration.class.getName();

   private static Logger logger = Logger.getLogger(CLASS_NAME);

   /**
    * Its fields are read from the configuration only when this nested class is first touched,
    * through JVM class initialization, so loading the outer class alone does not read the
    * configuration.
    */
   private static class LazyLoadedObjectHolder
   {
      private static final int DEFAULT_MAX_OBJECTS_IN_CACHE =
         TWConfiguration.getInstance().getCommon().getDefaultUnversionedPoCacheSize();

       /**
        * Treated as milliseconds, because it is added to System.currentTimeMillis when each
        * wrapper is built; getCacheExpirationInterval also returns it.
        */
       private static long cacheExpirationInterval = 
           TWConfiguration.getInstance().getCommon().getPoCacheExpirationInterval(); 
   }

   private ReadWriteLock rwLock = new ReentrantReadWriteLock(false);
   /**
    * For any object stored by doPutPO, the id, name and short-name maps point at the same wrapper,
    * so doRemove can find the old name keys through the id map.
    */
   private Map<ID<T>, POCacheWrapper<T, P>> poForId;
   private Map<String, POCacheWrapper<T, P>> poForName, poForShortName;
   private T poType;

   private UnversionedPOCacheWithExpiration() {}

   /**
    * Creates a new instance of this class with an internally defined capacity.
    * @return a new instance of this class with an internally defined capacity.
    */
   public static <T extends POType<T>, P extends AbstractPO<T> & UnversionedPO>
      UnversionedPOCacheWithExpiration<T, P> newInstance()
   {
      // Uses the private no-argument constructor and assigns the three maps directly, without
      // taking the lock.
      UnversionedPOCacheWithExpiration<T, P> instance = new UnversionedPOCacheWithExpiration<T, P>();
      instance.poForId = FIFOCache.<ID<T>, POCacheWrapper<T, P>>createFIFOCache(LazyLoadedObjectHolder.DEFAULT_MAX_OBJECTS_IN_CACHE, false);
      instance.poForName = FIFOCache.<String, POCacheWrapper<T, P>>createFIFOCache(LazyLoadedObjectHolder.DEFAULT_MAX_OBJECTS_IN_CACHE, false);
      instance.poForShortName = FIFOCache.<String, POCacheWrapper<T, P>>createFIFOCache(LazyLoadedObjectHolder.DEFAULT_MAX_OBJECTS_IN_CACHE, false);
      return instance;
   }

	public static <T extends POType<T>, P extends AbstractPO<T> & UnversionedPO> UnversionedPOCacheWithExpiration<T, P> createUnversionedPOFactoryCache()
	{
		return new UnversionedPOCacheWithExpiration<T, P>(LazyLoadedObjectHolder.DEFAULT_MAX_OBJECTS_IN_CACHE);
	}
	
	public static <T extends POType<T>, P extends AbstractPO<T> & UnversionedPO> UnversionedPOCacheWithExpiration<T, P> createUnversionedPOFactoryCache(int maxObjectsInCache)
	{
		// A zero or negative capacity, for example -5, falls back to the configured default size.
		maxObjectsInCache = maxObjectsInCache > 0 ? maxObjectsInCache : LazyLoadedObjectHolder.DEFAULT_MAX_OBJECTS_IN_CACHE;
		return new UnversionedPOCacheWithExpiration<T, P>(maxObjectsInCache);
	}

   private UnversionedPOCacheWithExpiration(int maxObjectsInCache) {
         rwLock.writeLock().lock();
         try
         {
            poForId = FIFOCache.createFIFOCache(maxObjectsInCache, false);
            poForName = FIFOCache.createFIFOCache(maxObjectsInCache, false);
            poForShortName = FIFOCache.createFIFOCache(maxObjectsInCache, false);
         }
         finally
         {
            rwLock.writeLock().unlock();
         }
   }

   /**
    * Returns a copy of the cached object, or null if there is no entry or the entry has expired; a
    * hit never extends the expiry.
    */
   public P getPO(ID<T> id)
   {
      boolean expired=false;
      POCacheWrapper<T, P> cacheWrapper = null;
      rwLock.readLock().lock();
      try
      {
         cacheWrapper = poForId.get(id);
         if (cacheWrapper != null)
         {
            expired = cacheWrapper.isExpired();
            if (!expired)
            {
               return clone(cacheWrapper.getPO());
            }
         }
      }
      finally
      {
         rwLock.readLock().unlock();
      }
      // The write lock is taken only after the read lock has been released, and removal uses the
      // wrapped object's own id and names.
      if (expired)
      {
         rwLock.writeLock().lock();
         try
         {
            removePOFromCache(cacheWrapper.getPO());
         }
         finally
         {
            rwLock.writeLock().unlock();
         }
      }
      return null;
   }

   /**
    * Same flow as the id lookup, but keyed by the name map.
    */
   public P getPO(String name)
   {
      boolean expired=false;
      POCacheWrapper<T, P> cacheWrapper = null;
      rwLock.readLock().lock();
      try
      {
         cacheWrapper = poForName.get(name);
         if (cacheWrapper != null)
         {
            expired = cacheWrapper.isExpired();
            if (!expired)
            {
               return clone(cacheWrapper.getPO());
            }
         }
      }
      finally
      {
         rwLock.readLock().unlock();
      }
      if (expired)
      {
         rwLock.writeLock().lock();
         try
         {
            removePOFromCache(cacheWrapper.getPO());
         }
         finally
         {
            rwLock.writeLock().unlock();
         }
      }
      return null;
   }

   /**
    * Same flow as the id lookup, but keyed by the short-name map.
    */
   public P getPOByShortName(String shortName)
   {
      boolean expired=false;
      POCacheWrapper<T, P> cacheWrapper = null;
      rwLock.readLock().lock();
      try
      {
         cacheWrapper = poForShortName.get(shortName);
         if (cacheWrapper != null)
         {
            expired = cacheWrapper.isExpired();
            if (!expired)
            {
               return clone(cacheWrapper.getPO());
            }
         }
      }
      finally
      {
         rwLock.readLock().unlock();
      }
      if (expired)
      {
         rwLock.writeLock().lock();
         try
         {
            removePOFromCache(cacheWrapper.getPO());
         }
         finally
         {
            rwLock.writeLock().unlock();
         }
      }
      return null;
   }

   /**
    * Removes the keys the object itself reports, so an expired hit found by name also drops the
    * object's id and short-name entries.
    */
   private void removePOFromCache(P po)
   {
       poForId.remove(po.getId());
       if (po instanceof NamedPO)
       {
          NamedPO npo = (NamedPO) po;
          poForName.remove(npo.getName());
       }

       if (po instanceof ShortNamedPO)
       {
          ShortNamedPO npo = (ShortNamedPO) po;
          poForShortName.remove(npo.getShortName());
       }
   }

   /**
    * A null object is ignored.
    */
   public void putPO(P po)
   {
      if (po == null)
      {
         return;
      }
      rwLock.writeLock().lock();
      try
      {
         doPutPO(po);
      }
      finally
      {
         rwLock.writeLock().unlock();
      }
   }

   private void doPutPO(P po)
   {
      // The flag is set on the passed-in object before it is copied, so the caller's instance is
      // changed too.
      po.setFromCache(true);
      po = clone(po);
      POCacheWrapper<T, P> cacheWrapper = new POCacheWrapper<T, P>(po);
      // Dropping the old entry first also clears its old name and short name. For example, if id 7
      // was cached as "a" and is now put as "b", a lookup of "a" would otherwise still return the
      // old copy.
      doRemove(po.getId());
      poForId.put(po.getId(), cacheWrapper);
      if (po instanceof NamedPO)
      {
         NamedPO npo = (NamedPO) po;
         poForName.put(npo.getName(), cacheWrapper);
      }
      if (po instanceof ShortNamedPO)
      {
         ShortNamedPO snpo = (ShortNamedPO)po;
         poForShortName.put(snpo.getShortName(), cacheWrapper);
      }
   }

   /**
    * The whole collection is stored under a single hold of the write lock. Unlike putPO, null
    * elements are not skipped.
    */
   public void putPOs(Collection<P> pos)
   {
      rwLock.writeLock().lock();
      try
      {
         for (P po : pos)
         {
            doPutPO(po);
         }
      }
      finally
      {
         rwLock.writeLock().unlock();
      }
   }

   public void removePO(ID<T> id)
   {
      rwLock.writeLock().lock();
      try
      {
         doRemove(id);
      }
      finally
      {
         rwLock.writeLock().unlock();
      }
   }

   /**
    * The caller must hold the write lock. An id that is not cached changes nothing.
    */
   private void doRemove(ID<T> id)
   {
      POCacheWrapper<T, P> cacheWrapper = poForId.remove(id);
      if (cacheWrapper != null)
      {
         if (cacheWrapper.getPO() instanceof NamedPO)
         {
            NamedPO npo = (NamedPO) cacheWrapper.getPO();
            poForName.remove(npo.getName());
         }

         if (cacheWrapper.getPO() instanceof ShortNamedPO)
         {
            ShortNamedPO snpo = (ShortNamedPO) cacheWrapper.getPO();
            poForShortName.remove(snpo.getShortName());
         }
      }
   }

   public void removePOs(Collection<ID<T>> ids)
   {
      rwLock.writeLock().lock();
      try
      {
         for (ID<T> id : ids)
         {
            doRemove(id);
         }
      }
      finally
      {
         rwLock.writeLock().unlock();
      }
   }

   public void reset()
   {
      rwLock.writeLock().lock();
      try
      {
         poForId.clear();
         poForName.clear();
         poForShortName.clear();
      }
      finally
      {
         rwLock.writeLock().unlock();
      }
   }

   /**
    * Reports only a global switch; none of this cache's own methods check it.
    */
   public boolean canUseCache()
   {
      return POBehavior.isCacheEnabled();
   }

   /**
    * Counts entries in the id map only.
    */
   public int getSize()
   {
      rwLock.readLock().lock();
      try
      {
         return poForId.size();
      }
      finally
      {
         rwLock.readLock().unlock();
      }
   }

   public static long getCacheExpirationInterval()
   {
      return LazyLoadedObjectHolder.cacheExpirationInterval;
   }

   private static class POCacheWrapper<T extends POType<T>, P extends AbstractPO<T> & UnversionedPO>
   {
      private final P po;
      private final Timestamp expirationTime;

      private POCacheWrapper(P po)
      {
         this.po = po;
         // The expiry is fixed when the wrapper is created. With an interval of 60000, a wrapper
         // made at time 1000 expires at 61000.
         this.expirationTime = new Timestamp(System.currentTimeMillis()+LazyLoadedObjectHolder.cacheExpirationInterval);
      }

      private boolean isExpired()
      {
         final String METHOD_NAME = "isExpired";
         Timestamp currentTime = new Timestamp(System.currentTimeMillis());
         // The check is strictly "before": at exactly 61000 the entry is still valid, and at 61001
         // it has expired.
         boolean expired = expirationTime.before(currentTime);

         if (logger.isLoggable(Level.FINE))
         {
            final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);

            logger.logp(Level.FINE, "POCacheWrapper", METHOD_NAME, "currentTime: {0}, expirationTime: {1}, poId: {2}, isExpired: {3}",
                     new Object[]{formatter.format(currentTime), formatter.format(expirationTime),po.getId(),  expired});
         }
         return expired;
      }

      private P getPO()
      {
         return po;
      }
   }

    @Override
    public void setType(T type)
    {
        // The type is used only in this log message. The message string is built before the level
        // check inside log, so a null type throws here after it has been stored.
        poType = type;
        logger.log(Level.FINEST, "UnvPO type is: " + poType.getName());
    }

    @SuppressWarnings("unchecked")
    private P clone(P po)
    {
        P clonedPO = null;
        try
        {
            // The copy returned by clonePO is given the source object's id explicitly.
            clonedPO = (P) po.clonePO();
            clonedPO.setId(po.getId());
        }
        catch (Exception ex)
        {
            // If anything fails, the original object is used instead, so the cache and the caller
            // then share one instance.
            clonedPO = po;
        }
        ((UnversionedPO) clonedPO).clearLocalModificationState();
        return clonedPO;
    }
}
