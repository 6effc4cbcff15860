package com.alvilin.client.persistence.cache;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that keeps at most a given number of entries and drops the oldest inserted entry first.
 * Reading an entry or putting a new value under an existing key does not change its place.
 *
 * @param <K> the type of keys maintained in the cache
 * @param <V> the type of mapped values
 */
public class FIFOCache<K, V> extends LinkedHashMap<K, V>
{
   private static final long serialVersionUID = 1L;

   /**
    * Maximum number of entries kept; with 0 or less no entry is kept.
    */
   private final int maxObjects;

   private FIFOCache(int maxObjects)
   {
      // insertion order, not access order
      super(16, 0.75f, false);
      this.maxObjects = maxObjects;
   }

   /**
    * Creates a FIFO cache, optionally wrapped as a synchronized map.
    *
    * @param maxObjects maximum number of objects put in the map
    * @param synchronize should the map have synchronized functions.
    * @return new FIFO cache
    */
   public static <K, V> Map<K, V> createFIFOCache(int maxObjects, boolean synchronize)
   {
      if (synchronize)
         return Collections.<K, V> synchronizedMap(new FIFOCache<K, V>(maxObjects));
      else
         return new FIFOCache<K, V>(maxObjects);
   }

   @Override
   protected boolean removeEldestEntry(Map.Entry<K, V> eldest)
   {
      return size() > maxObjects;
   }
}
