package com.alvilin.client.persistence.cache;

import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.mixin.UnversionedPO;

import java.util.Collection;

/**
 * An unversioned cache interface which is meant to be the common interface for all unversioned POs 
 * @param <T> the PO type
 * @param <P> the unversioned PO being cached
 */
public interface IUnversionedPOCache<T extends POType<T>, P extends AbstractPO<T> & UnversionedPO>
{
   /**
    * Lookup by id or by name; the name index only holds POs that are NamedPO.
    */
   P getPO(ID<T> id);
   P getPO(String name);
   /**
    * UnversionedPOCache throws UnsupportedOperationException for this.
    */
   P getPOByShortName(String shortName);
   
   /**
    * @param po
    */
   void putPO(P po);

   /**
    * @param pos
    */
   void putPOs(Collection<P> pos);

   /**
    * @param id
    */
   void removePO(ID<T> id);

   /**
    * @param ids
    */
   void removePOs(Collection<ID<T>> ids);

   /**
    * Removes all POs from the cache.
    */
   void reset();

   /**
    * @return Returns true if the poType for the cache has caching enabled and it is allowed to use the cache
    */
   boolean canUseCache();

   /**
    * @return the size of the cache
    */
   int getSize();

   /**
    * As an optimization to ease logging, the caller can set the type of unversioned objects the cache
    * will be holding.
    * @param type
    */
   void setType(T type);

}
