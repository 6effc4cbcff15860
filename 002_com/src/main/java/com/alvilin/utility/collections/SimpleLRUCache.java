package com.alvilin.utility.collections;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A SimpleCache that also keeps at most a given number of entries, dropping the least recently
 * read or written entry first.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class SimpleLRUCache<K, V> extends SimpleCache<K, V> {

   /**
    * @param expirationMillis how long an entry lives, in milliseconds
    * @param maxSize the most entries kept
    */
   public SimpleLRUCache(long expirationMillis, final int maxSize) {
      super(expirationMillis, new LinkedHashMap<K, Entry<V>>(16, 0.75f, true) {
         private static final long serialVersionUID = 1L;

         @Override
         protected boolean removeEldestEntry(Map.Entry<K, SimpleCache.Entry<V>> eldest) {
            return size() > maxSize;
         }
      });
   }
}
