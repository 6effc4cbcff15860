package com.alvilin.client.persistence.cache;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * A Bound Tree Map that ensures only a certain number of objects, based on
 * natural ordering of the keys, will be stored at the cost of CPU to maintain
 * the tree.
 * 
 * 
 * @param <K> the type of keys maintained in the cache
 * @param <V> the type of mapped values
 */

public class BoundedTreeMap<K, V> extends TreeMap<K, V>
{
   private static final long serialVersionUID = 1L;
   /**
    * Maximum number of entries kept; the lowest keys are dropped first.
    */
   private int m_size;

   /**
    * Return a Map that has a maximum number of objects.
    * 
    * @param size maximum number of objects to keep in the cache
    */
   private BoundedTreeMap(int size)
   {
      // Private so that instances are only made through the factories.
      this.m_size = size;
   }

   /**
    * Creates a new synchronized BoundedTreeMap in which keys are stored in
    * their natural ordering.
    * 
    * @param maxObjects maximum number of objects put in the map
    * @return new BoundedTreeMap
    */
   public static <K, V> Map<K, V> createBoundedTreeMap(int maxObjects)
   {
      return createBoundedTreeMap(maxObjects, true);
   }

   /**
    * Creates a new BoundedTreeMap, optionally wrapped as a synchronized map.
    * 
    * @param maxObjects maximum number of objects put in the map
    * @param synchronize should the map have synchronized functions.
    * @return new BoundedTreeMap
    */
   public static <K, V> Map<K, V> createBoundedTreeMap(int maxObjects, boolean synchronize)
   {
      // The synchronized wrapper makes single calls atomic; iterating over it still needs manual
      // synchronization on the returned map.
      if (synchronize)
         return Collections.<K, V> synchronizedMap(new BoundedTreeMap<K, V>(maxObjects));
      else
         return new BoundedTreeMap<K, V>(maxObjects);
   }

   /**
    * Removes the entry with the lowest key once a new entry makes the map
    * exceed its maximum size.
    */
   @Override
   public V put(K key, V value)
   {
      V rv = super.put(key, value);
      // Eviction happens only when put added a new key (rv == null). Example: a limit of 2 with
      // keys {5, 7}; putting 3 gives {3, 5, 7}, then 3 is removed again and its value returned.
      // With a limit of 0 or less, every new key is dropped at once.
      if (rv == null && this.size() > this.m_size)
         rv = this.remove(this.firstKey());
      return rv;
   }
}
