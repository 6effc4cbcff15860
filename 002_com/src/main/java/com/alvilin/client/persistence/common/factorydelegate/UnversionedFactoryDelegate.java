package com.alvilin.client.persistence.common.factorydelegate;

import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.mixin.UnversionedPO;
import com.alvilin.core.AlraNoException;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The work of an unversioned PO factory: finding, saving and removing the POs of one type, with or
 * without a cache in front of the persistence services.
 */
public interface UnversionedFactoryDelegate<T extends POType<T>, P extends AbstractPO<T> & UnversionedPO> {

   List<P> findAll() throws AlraNoException;

   P findByPrimaryKey(ID<T> id) throws AlraNoException;

   /**
    * useCache false goes to the server even when a cached PO is at hand.
    */
   P findByPrimaryKey(ID<T> id, boolean useCache) throws AlraNoException;

   /**
    * Null instead of an exception when the PO does not exist.
    */
   P findQuietlyByPrimaryKey(ID<T> id) throws AlraNoException;

   P findQuietlyByPrimaryKey(ID<T> id, boolean useCache) throws AlraNoException;

   Map<ID<T>, P> findByPrimaryKeys(Collection<ID<T>> ids) throws AlraNoException;

   Map<ID<T>, P> findByPrimaryKeys(Collection<ID<T>> ids, boolean useCache) throws AlraNoException;

   /**
    * The PO with exactly this name, or null.
    */
   P findByName(String name) throws AlraNoException;

   P findByName(String name, boolean useCache) throws AlraNoException;

   /**
    * The PO with exactly this GUID, or null.
    */
   P findByGuid(String guid) throws AlraNoException;

   /**
    * Saves the PO (removes it when it is marked removed) and syncs it with the server's answer.
    */
   void save(P po) throws AlraNoException;

   void save(List<P> pos) throws AlraNoException;

   void remove(ID<T> id) throws AlraNoException;

   void remove(List<ID<T>> ids) throws AlraNoException;

   void removeFromCache(ID<T> id);

   void resetPoCache();

   int getCacheSize();

   void recordCacheHit(ID<T> id, String methodName);

   void recordCacheMiss(ID<T> id, String methodName);

   void recordCacheCircumvent(ID<T> id, String methodName);

   void recordCacheHit(POType type, String methodName);

   void recordCacheMiss(POType type, String methodName);

   void recordCacheCircumvent(POType type, String methodName);

   /**
    * Asks the server whether the PO is still the latest version.
    */
   boolean isUpToDate(P po) throws AlraNoException;

   /**
    * Drops the POs that are no longer up to date from the map.
    */
   void retainIfUpToDate(Map<ID<T>, P> pos) throws AlraNoException;
}
