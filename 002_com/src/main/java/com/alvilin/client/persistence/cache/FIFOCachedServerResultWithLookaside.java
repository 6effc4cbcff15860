/*
 * Caches server lookups in a FIFO map guarded by a read/write lock, with two fallback tiers behind
 * it. lookup checks the map under the read lock, then, holding no lock, asks the optional
 * lookaside and finally the abstract serverLookup, and stores any non-null answer through add
 * under the write lock. Subclasses supply serverLookup and may override getLookaside. The other
 * members read or change the map directly, each under the matching lock, and record hits,
 * server-lookup time and map size against the cache name.
 */
package com.alvilin.client.persistence.cache;

import com.gartaro.java.util.concurrent.locks.ReentrantReadWriteLock;
import com.alvilin.instrumentation.CommonServerInstrumentations;
import com.alvilin.utility.predicates.BinaryPredicate;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * 
 * 
 * A local cache with FIFO behavior that is backed up by some underlying lookup, either through a "lookaside"
 * or some expensive lookup to the server
 * 
 * @param <K> the key type
 * @param <V> the cached value type
 */

abstract public class FIFOCachedServerResultWithLookaside<K, V> {
    private final String name;
    private final Map<K, V> cache;
    /**
     * Protected so subclasses can take the same lock; every access to cache in this class goes
     * through it.
     */
    protected final ReadWriteLock rwLock = new ReentrantReadWriteLock(false);

    protected FIFOCachedServerResultWithLookaside(String name, int capacity) {
        this.name = name;
        this.cache = FIFOCache.createFIFOCache(capacity, false);
    }

    public V lookup(K k) {
        V rc = null;
        rwLock.readLock().lock();
        try {
            rc = this.cache.get(k);
            // A stored value counts as a hit. A key mapped to null is also a hit and returns null
            // without reaching the lookaside or server; lookup itself never stores null, so only a
            // direct add can create such an entry.
            if (rc != null) {
                CommonServerInstrumentations.fifoCacheHitPoint.record(name);
                return rc;
            } else {
                if (this.cache.containsKey(k)) {
                    CommonServerInstrumentations.fifoCacheHitPoint.record(name);
                    // cached null cache hit
                    return null;
                }
            }
        }
        finally {
            // The read lock is dropped before the slower tiers run, so no lock is held during
            // them. Two callers missing the same key can each reach serverLookup, and the later
            // add replaces the earlier value.
            rwLock.readLock().unlock();
        }
        // hit the "lookaside" cache
        rc = lookasideLookup(k);
        if (rc != null) {
            CommonServerInstrumentations.fifoLookasideHitPoint.record(name);
        } else {
            /* do the expensive lookup */
            int period = CommonServerInstrumentations.fifoServerLookupPeriod.begin(name);
            // end runs in finally, so the timing period is closed even when serverLookup throws.
            try {
                rc = serverLookup(k);
            } finally {
                CommonServerInstrumentations.fifoServerLookupPeriod.end(period);
            }
        }
        // A null answer from both tiers is returned but not cached, so the next lookup of that key
        // tries the lookaside and server again.
        if (rc != null) {
            add(k, rc);
        }
        return rc;
    }

    /**
     * Reads the map only, with no fallback and no hit recording; null can mean absent or a stored
     * null, and isCached tells the two apart.
     */
    public V cacheLookup(K k) {
        rwLock.readLock().lock();
        try {
            return this.cache.get(k);
        }
        finally {
            rwLock.readLock().unlock();
        }
    }

    public boolean isCached(K k) {
        rwLock.readLock().lock();
        try {
            return this.cache.containsKey(k);
        }
        finally {
            rwLock.readLock().unlock();
        }
    }

    public V lookasideLookup(K k) {
        V rc;
        Lookaside<K, V> lookaside = getLookaside();
        if (lookaside != null) {
            rc = lookaside.get(k);
        } else {
            rc = null;
        }
        return rc;
    }

    abstract public V serverLookup(K k);

    public void add(K k, V v) {
        rwLock.writeLock().lock();
        try {
            this.cache.put(k, v);
            CommonServerInstrumentations.fifoCacheSize.set(this.cache.size(), name);
        }
        finally {
            rwLock.writeLock().unlock();
        }
    }

    public void reset() {
        rwLock.writeLock().lock();
        try {
            this.cache.clear();
            CommonServerInstrumentations.fifoCacheSize.set(this.cache.size(), name);
        }
        finally {
            rwLock.writeLock().unlock();
        }
    }

    public void remove(K k) {
        rwLock.writeLock().lock();
        try {
            // The size gauge is updated only when a non-null value was removed.
            if (this.cache.remove(k) != null) {
                CommonServerInstrumentations.fifoCacheSize.set(this.cache.size(), name);
            }
        }
        finally {
            rwLock.writeLock().unlock();
        }
    }

    /**
     * By default there is no lookaside, so lookup goes straight from the map to serverLookup.
     */
    protected Lookaside<K, V> getLookaside() {
        return null;
    }

    protected boolean isCacheInitialized() {
        return this.cache != null;
    }

    public interface Lookaside<K, V> {
        public V get(K k);
    }

    public String getName() {
        return this.name;
    }

    /**
     * Keeps the entries for which the predicate returns true and drops the rest through the
     * iterator, all under the write lock.
     */
    protected void filter(BinaryPredicate<K, V> predicate) {
        rwLock.writeLock().lock();
        try {
            Iterator<Map.Entry<K, V>> it = this.cache.entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<K, V> entry = it.next();

                if (!predicate.execute(entry.getKey(), entry.getValue())) {
                    it.remove();
                }

            }
        }
        finally {
            rwLock.writeLock().unlock();
        }
    }

    public Set<K> getAllKeys() {
        Set<K> keys = new HashSet<K>();

        rwLock.readLock().lock();
        try {
            // Keys are copied into a new set so the caller can iterate after the lock is released.
            keys.addAll(this.cache.keySet());
        }
        finally {
            rwLock.readLock().unlock();
        }

        return keys;
    }

}
