package com.alvilin.utility.collections;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A thread-safe map whose entries expire a fixed time after they were put. An expired entry reads
 * as absent and is dropped when it is met.
 *
 * @param <K> the key type
 * @param <V> the value type
 */
public class SimpleCache<K, V> extends AbstractMap<K, V> {

   private final long expirationMillis;
   private final Map<K, Entry<V>> entries;

   /**
    * @param expirationMillis how long an entry lives, in milliseconds
    */
   public SimpleCache(long expirationMillis) {
      this(expirationMillis, new HashMap<K, Entry<V>>());
   }

   protected SimpleCache(long expirationMillis, Map<K, Entry<V>> entries) {
      this.expirationMillis = expirationMillis;
      this.entries = entries;
   }

   protected static final class Entry<V> {
      private final V value;
      private final long expiresAt;

      private Entry(V value, long expiresAt) {
         this.value = value;
         this.expiresAt = expiresAt;
      }

      private boolean isExpired(long now) {
         return now > expiresAt;
      }
   }

   @Override
   public synchronized V get(Object key) {
      Entry<V> entry = live(key);
      return entry == null ? null : entry.value;
   }

   @Override
   public synchronized boolean containsKey(Object key) {
      return live(key) != null;
   }

   /**
    * The entry of the key, or null when there is none or it has expired (it is then dropped).
    */
   private Entry<V> live(Object key) {
      Entry<V> entry = entries.get(key);
      if (entry != null && entry.isExpired(System.currentTimeMillis())) {
         entries.remove(key);
         return null;
      }
      return entry;
   }

   @Override
   public synchronized V put(K key, V value) {
      Entry<V> old = entries.put(key, new Entry<V>(value, System.currentTimeMillis() + expirationMillis));
      return old == null || old.isExpired(System.currentTimeMillis()) ? null : old.value;
   }

   @Override
   public synchronized V remove(Object key) {
      Entry<V> old = entries.remove(key);
      return old == null || old.isExpired(System.currentTimeMillis()) ? null : old.value;
   }

   @Override
   public synchronized void clear() {
      entries.clear();
   }

   @Override
   public synchronized int size() {
      purge();
      return entries.size();
   }

   /**
    * A copy of the live entries; changing it does not change the cache.
    */
   @Override
   public synchronized Set<Map.Entry<K, V>> entrySet() {
      purge();
      Map<K, V> copy = new LinkedHashMap<K, V>();
      for (Map.Entry<K, Entry<V>> e : entries.entrySet()) {
         copy.put(e.getKey(), e.getValue().value);
      }
      return copy.entrySet();
   }

   private void purge() {
      long now = System.currentTimeMillis();
      for (Iterator<Entry<V>> it = entries.values().iterator(); it.hasNext();) {
         if (it.next().isExpired(now)) {
            it.remove();
         }
      }
   }
}
