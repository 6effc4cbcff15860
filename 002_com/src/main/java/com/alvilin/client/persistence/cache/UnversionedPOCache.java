package com.alvilin.client.persistence.cache;

import com.ibm.bpm.logging.LoggerHelper;
import com.gartaro.java.util.concurrent.locks.ReentrantReadWriteLock;
import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POBehavior;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.mixin.NamedPO;
import com.alvilin.client.persistence.common.mixin.UnversionedPO;
import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * A cache which is meant for POs which are "unversioned."
 * 
 * Lookups acquire a read lock that is released when the lookup returns;
 * adding, removing and resetting acquire the write lock.
 * 
 * 
 * @param <T> the PO type
 * @param <P> a PO which is unversioned that is being cached.
 */
public class UnversionedPOCache<T extends POType<T>, P extends AbstractPO<T> & UnversionedPO> implements IUnversionedPOCache<T,P>
{
   /**
    * Holder class: the configuration is read only when the default size is first needed.
    */
   private static class CacheSizeDefaults
   {
      private static final int DEFAULT_MAX_OBJECTS_IN_CACHE =
                                                               TWConfiguration.getInstance().getCommon().getDefaultUnversionedPoCacheSize();
   }

   private static Logger logger = Logger.getLogger(UnversionedPOCache.class.getName(), "WLEPIIMessages");
   private ReadWriteLock rwLock = new ReentrantReadWriteLock(false);
   
   /**
    * Both maps are bounded and evict on their own. Unnamed POs enter only poForId. Example with a
    * limit of 2: putting named A, unnamed B and named C evicts A from poForId while poForName
    * still holds A and C.
    */
   private Map<ID<T>, P> poForId;
   private Map<String, P> poForName;
   /**
    * Set through setType, which is optional; the log strings show it (its name, or null when it
    * is unset) even when FINEST is off.
    */
   private T poType; // used for logging
   
   private final static String CACHE_NAME_UNVER_PO_FOR_ID = "UnversionedPOForId"; //$NON-NLS-1$
   private final static String CACHE_NAME_UNVER_PO_FOR_NAME = "UnversionedPOForName";//$NON-NLS-1$

   static
   {
      LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
   }
   
   private UnversionedPOCache(int maxObjectsInCache)
   {
      // Create a cache of size <= maxObjects in which the insertion order is
      // preserved.
      // Old objects are removed in the order that they were put into the cache
      // (as opposed to
      // the order they were last accessed)
      
      logger.log(Level.FINEST, "UnversionedPOCache constructor - size: " + maxObjectsInCache); //$NON-NLS-1$

      rwLock.writeLock().lock();
      poForId = FIFOCache.<ID<T>, P> createFIFOCache(maxObjectsInCache, false);
      poForName = FIFOCache.<String, P> createFIFOCache(maxObjectsInCache, false);

      rwLock.writeLock().unlock();
   }

   /**
    * Create an unversioned PO cache using the default size cache size.
    */
   static public <T extends POType<T>, P extends AbstractPO<T> & UnversionedPO> UnversionedPOCache<T, P> createUnversionedPOFactoryCache()
   {
      return new UnversionedPOCache<T, P>(CacheSizeDefaults.DEFAULT_MAX_OBJECTS_IN_CACHE);
   }

   /**
    * Create an unversioned PO cache using a customized size cache size;
    * falls back to the default size if it is not positive.
    * 
    * @param maxObjectsInCache maximum number of objects that can be put into
    *           the cache.
    */
   public static <T extends POType<T>, P extends AbstractPO<T> & UnversionedPO> UnversionedPOCache<T, P> createUnversionedPOFactoryCache(int maxObjectsInCache)
   {
      maxObjectsInCache = maxObjectsInCache > 0 ? maxObjectsInCache : CacheSizeDefaults.DEFAULT_MAX_OBJECTS_IN_CACHE;
      return new UnversionedPOCache<T, P>(maxObjectsInCache);
   }
   
   public void setType(T type)
   {
      poType = type;
      logger.log(Level.FINEST, "UnvPO type is: " + poType.getName()); //$NON-NLS-1$
   }

   /**
    * @param id
    * @return the unversioned PO for the id
    */
   public P getPO(ID<T> id)
   {
      P po = null;
      rwLock.readLock().lock();
      try
      {
         po = poForId.get(id);
      }
      catch (Throwable e)
      {
         Object[] params = { e.getMessage() };
         WLELoggerUtils.logError(logger, "exception.no.data", params, e); //$NON-NLS-1$
         throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
      }
      finally
      {
         rwLock.readLock().unlock();
      }
      
      logger.log(Level.FINEST, "type: " + poType + " getUnvPO by id: " + id + " po: " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                + (po == null ? po : po.getId()));
      return po;
   }

   /**
    * @param name
    * @return the unversioned PO for the name
    */
   public P getPO(String name)
   {
      P po = null;
      // A null name returns null without taking the lock or logging.
      if (null == name)
      {
         return po;
      }
      
      rwLock.readLock().lock();
      try
      {
         po = poForName.get(name);
      }
      catch (Throwable e)
      {
         Object[] params = { e.getMessage() };
         WLELoggerUtils.logError(logger, "exception.no.data", params, e); //$NON-NLS-1$
         throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
      }
      finally
      {
         rwLock.readLock().unlock();
      }
      
      logger.log(Level.FINEST, "type: " + poType + " getUnvPO by name: " + name + " po: " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                + (po == null ? po : po.getId()));
      return po;
   }

   public P getPOByShortName(String shortName)
   {
      throw new UnsupportedOperationException("Method getPOByShortName is not supported");
   }

   /**
    * @param po
    */
   public void putPO(P po)
   {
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
      // The instance passed in is the one that is marked and stored, and getPO hands that same
      // object to every caller.
      po.setFromCache(true);
      String name = null;
      
      try
      {
         P old = poForId.put(po.getId(), po);
         if (old instanceof NamedPO && ((NamedPO)old).getName() != null
             && poForName.get(((NamedPO)old).getName()) == old)
         {
            poForName.remove(((NamedPO)old).getName());
         }
         if (po instanceof NamedPO)
         {
            NamedPO npo = (NamedPO)po;
            name = npo.getName();
            if (npo != null && name != null)
            {
               poForName.put(name, po);
            }
         }
      }
      catch (Throwable e)
      {
         Object[] params = { e.getMessage() };
         WLELoggerUtils.logError(logger, "exception.no.data", params, e); //$NON-NLS-1$
         throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
      }
      
      if (po != null)
         logger.log(Level.FINEST, "type: " + poType + " putUnvPO( " + po.getId() + ") - name: " + name //$NON-NLS-2$ //$NON-NLS-3$
                                   + " size: " + getSize()); //$NON-NLS-1$
      else
         logger.log(Level.FINEST, "type: " + poType + " putUnvPO( " + po + ")"); //$NON-NLS-2$ //$NON-NLS-3$
   }

   
   /**
    * @param pos
    */
   public void putPOs(Collection<P> pos)
   {
      rwLock.writeLock().lock();
      try
      {
         // The whole batch runs under one write lock. If one put fails, the POs already put stay
         // cached.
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

   /**
    * @param id
    */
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
   
   private void doRemove(ID<T> id)
   {
      P po = null;
      try
      {
         // An id that is not cached gives null.
         po = poForId.remove(id);
         // Removes every name entry holding a PO with this id, whether or not the id was cached.
         removeNamesForId(id);
      }
      catch (Throwable e)
      {
         Object[] params = { e.getMessage() };
         WLELoggerUtils.logError(logger, "exception.no.data", params, e); //$NON-NLS-1$
         throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
      }
      
      logger.log(Level.FINEST, "type: " + poType + " removeUnvPO( " + id + ") - UnvPO: " + po + " size: " + getSize()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
   }

   private void removeNamesForId(ID<T> id)
   {
      Iterator<P> it = poForName.values().iterator();
      while (it.hasNext())
      {
         P named = it.next();
         if (named != null && named.getId() != null && named.getId().equals(id))
         {
            it.remove();
         }
      }
   }

   /**
    * @param ids
    */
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

   /**
    * Removes all POs from the cache.
    */
   public void reset()
   {      
      int sizeId = 0;
      int sizeName = 0;
      
      rwLock.writeLock().lock();
      try
      {
         // Captured before clearing for the log; the two sizes can differ because the maps hold
         // different sets of POs.
         sizeId = poForId.size();
         sizeName = poForName.size();
         poForId.clear();
         poForName.clear();
      }
      catch (Throwable e)
      {
         Object[] params = { e.getMessage() };
         WLELoggerUtils.logError(logger, "exception.no.data", params, e); //$NON-NLS-1$
         throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
      }
      finally
      {
         rwLock.writeLock().unlock();
      }
      
      logger.log(Level.FINEST, "type: " + poType + " reset() - size: " + sizeId + ", " + sizeName); //$NON-NLS-1$ //$NON-NLS-2$
   }

   /**
    * @return Returns true if the poType for the cache has caching enabled and it is allowed to use the cache
    */
   public boolean canUseCache()
   {
      // Depends only on the global POBehavior setting, not on poType.
      return POBehavior.isCacheEnabled();
   }
   

   /**
    * @return the size of the cache
    */
   public int getSize()
   {
      int cacheSize = 0;

      rwLock.readLock().lock();
      try
      {
         // Counts poForId only, which holds both named and unnamed POs.
         return poForId.size();
      }
      catch (Throwable e)
      {
         Object[] params = { e.getMessage() };
         WLELoggerUtils.logError(logger, "exception.no.data", params, e); //$NON-NLS-1$
         throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
      }
      finally
      {
         rwLock.readLock().unlock();
      }
   }

}
