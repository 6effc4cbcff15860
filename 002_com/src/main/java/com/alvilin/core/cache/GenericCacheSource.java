package com.alvilin.core.cache;

/**
 * Where a GenericCache loads the value of a key that it does not hold.
 */
public interface GenericCacheSource<K, V> {
    /**
     * The value for the key, or null when there is none.
     */
    V loadCacheData(String cacheName, K key);
}
