package com.alvilin.core.cache;

import com.ibm.bpm.logging.LoggerHelper;
import com.gartaro.langutil.collections.CollectionsFactory;
import com.alvilin.instrumentation.CommonServerInstrumentations;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A map-backed cache filled lazily: on a miss the value is loaded from the source and stored under
 * its key.
 */
public class GenericCache<K,V> extends LocalCache<K,V> {

	public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2001, 2018.";
	private static Logger logger =
		Logger.getLogger(GenericCache.class.getName(), "WLEPIIMessages");
	static {
		LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
	}
	private static final String CLASS_NAME = GenericCache.class.getName();

	/**
	 * Volatile because getCacheData reads it outside the monitor while init and reset assign it.
	 */
	protected volatile Map<K, V> cache = null;

	protected GenericCacheSource<K,V> source = null;

	/**
	 * Returned when a load yields null or the key is null; it is null unless set.
	 */
	protected V nullObject = null;

	/**
	 * Creates a cache that loads its data from the given source.
	 *
	 * @param source
	 * @param name
	 * @param desc
	 */
	public GenericCache(GenericCacheSource<K,V> source, String name, String desc) {
		super(name);

		final String METHOD_NAME = "GenericCache";
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "GenericCache(..., " + name + ", " + desc + ")");
		}

		this.source = source;
		// init runs inside the constructor, so a subclass overriding createCacheStore runs before
		// that subclass's own fields are set.
		init(name, desc);
	}

	public GenericCache(String name, String desc) {
		super(name);

		final String METHOD_NAME = "GenericCache";
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "GenericCache(" + name + ", " + desc + ")");
		}
		init(name, desc);
	}

	protected void init(String name, String desc) {
		register(name, desc);
		cache = createCacheStore();
	}

	@Override
	protected synchronized void doResetCache() {
		final String METHOD_NAME = "doResetCache";
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "resetCache()");
		}
		// Recreating the store first means clear always has a map to work on.
		if (cache == null) {
			cache = createCacheStore();
		}
		cache.clear();
		recordCacheReset();
	}

	protected void recordCacheReset() {
		CommonServerInstrumentations.genericCacheReset.record(getName());
	}

	@Override
	protected void doInitCache() {
		final String METHOD_NAME = "doInitCache";
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "initCache()");
		}
	}

	public synchronized List<V> getAllCacheData() {
		if (!isInitialized()) {
			initCache();
		}
		if (cache == null) {
			return CollectionsFactory.newArrayList();
		}
		// The caller receives a copy, so changing the list does not change the cache.
		return CollectionsFactory.newArrayList(cache.values());
	}

	/**
	 * Set the object to be used when to indicate that the cache has a null
	 * entry for a key.
	 *
	 * @param nullObject
	 *            The object.
	 */
	public void setNullObject(V nullObject) {
		this.nullObject = nullObject;
	}

	/**
	 * This function provies a way to set a cache to cache something else then
	 * it was originally constructed for
	 *
	 * @param source
	 */
	public void setSource(GenericCacheSource<K,V> source) {
		this.source = source;
	}

	/**
	 * Get a record from the cache, loading it from the source when needed.
	 *
	 * @param key
	 *            The cache key
	 * @return the null object : if not found in cache or in the source;<br>
	 *       CacheData: if valid data can be found in the cache or in the
	 *       source.
	 */
	public V getCacheData(K key) {
		final String cacheName = getName();
		int lookupInst = beginLookupInstrumentation(cacheName);
		try {
			// Callers are expected not to hold this cache's monitor. When they do, a stack trace
			// is logged, but the lookup still goes ahead.
			if (Thread.holdsLock(this)) {
				logger.log(Level.WARNING, "core.cache.notHoldMonitor", new Exception());
			}

			V data = null;
	
			access();
	
			// cache turned off: load directly from the source
			if (!isCacheOn()) {
				initCache();
				uaccess();
				CommonServerInstrumentations.genericCacheSkip.record(cacheName);
				int inst = beginLoadInstrumentation(cacheName);
				try {
					// While the cache is off, the source's result is returned as is, even null;
					// nullObject is not substituted and nothing is stored.
					data = source.loadCacheData(cacheName, key);
				} finally {
					endLoadInstrumentation(inst);
				}
				return data;
			}
	
			if (isInitializingCache()) {
				// only synchronize while the cache is being initialized
				boolean needToInit = false;
				synchronized (this) {
					// Waits until acquireLock succeeds; every releaseLock below is followed by
					// notify to wake a waiter.
					while (!acquireLock()) {
						try {
							wait();
						} catch (InterruptedException e) {
							WLELoggerUtils.logWarning(logger, "core.cache.interrupttedException", new Object[]{e}, e);
						}
					}
					// acquired the lock, check if still need to initialize
					if (!isInitialized()) {
						needToInit = true;
					}
				}
				// initCache and the lookup run outside the monitor, and the lock is released in
				// finally even when initialization throws.
				try {
					if (needToInit) {
						initCache();
					}
					data = cache.get(key);
				} finally {
					synchronized (this) {
						releaseLock();
						notify();
					}
				}
			} else {
				// initialized, cache not being reset
				data = cache.get(key);
			}
	
			// not cached yet or hit rejected: load from the source
			if (data == null || !acceptCacheHit(data)) {
				uaccess();
				recordCacheMiss(cacheName);
				int inst = beginLoadInstrumentation(cacheName);
				try {
					data = source.loadCacheData(cacheName, key);
				} finally {
					endLoadInstrumentation(inst);
				}
	
				// Null results and null keys are never stored, so each later lookup for them goes
				// back to the source.
				if (data == null || key == null) {
					data = nullObject;
				} else {
					putCacheData(key, data);
				}
			} else {
				recordCacheHit(cacheName);
			}
			return data;
		} finally {
			endLookupInstrumentation(lookupInst);
		}
	}

	/**
	 * Checks if the cache hit is precise enough.
	 * 
	 * @param data cache hit
	 * @return true if the entry should be accepted from the cache.
	 */
	protected boolean acceptCacheHit(V data) {
		// Subclasses may return false to force a reload; a fresh non-null load then overwrites the
		// entry.
		return true;
	}

	protected void recordCacheHit(final String cacheName) {
		CommonServerInstrumentations.genericCacheHit.record(cacheName);
	}

	protected void endLoadInstrumentation(int inst) {
		CommonServerInstrumentations.genericCacheLoad.end(inst);
	}

	protected void endLookupInstrumentation(int lookupInst) {
		CommonServerInstrumentations.genericCacheLookup.end(lookupInst);
	}

	protected int beginLoadInstrumentation(final String cacheName) {
		return CommonServerInstrumentations.genericCacheLoad.begin(cacheName);
	}

	protected void recordCacheMiss(final String cacheName) {
		CommonServerInstrumentations.genericCacheMiss.record(cacheName);
	}

	protected int beginLookupInstrumentation(final String cacheName) {
		return CommonServerInstrumentations.genericCacheLookup.begin(cacheName);
	}

	/**
	 * Puts the data into the cache.
	 * 
	 * @param key
	 * @param data
	 */
	protected void putCacheData(K key, V data) {
		synchronized (this) {
			// The size gauge is updated under the same lock as the put, so it reflects this
			// insertion.
			cache.put(key, data);
			CommonServerInstrumentations.genericCacheSize.set(getCacheSize(), getName());
		}
	}

	/**
	 * Returns the number of objects in the cache.
	 * 
	 * @return cached object count
	 */
	protected int getCacheSize() {
		return cache.size();
	}

	@Override
	public synchronized String getInfo() {
		StringBuilder ret = new StringBuilder();
		if (cache == null) {
			ret.append("(cache == null - " + getName() + ")");
		} else if (cache.size() != 0) {
			ret.append("GenCache - ");
			ret.append("Cached objects : " + cache.size() + "\n");
			ret.append("\nData:\n");
			// Output is capped at 1000 entries.
			int numberEntriesToDisplay = 1000;
			int numberEntriesDisplayed = 0;
			for (Map.Entry<K, V> entry : cache.entrySet()) {
				ret.append(entry.getKey() + "=[" + entry.getValue() + "]");
				if (++numberEntriesDisplayed < numberEntriesToDisplay) {
					ret.append(", ");
				} else {
					ret.append("  \nDisplay limited to " + numberEntriesToDisplay + " entries.");
					break;
				}
			}
		} else
			ret.append("No cached object\n");
		return ret.toString();
	}

	protected Map<K, V> createCacheStore() {
		Map<K, V> retMap = null;
		if (logger.isLoggable(Level.FINEST)) {
			logger.log(Level.FINEST, "GenericCache.createCacheStore():" + getName() + ", " + getInfo() + ", " + getDescriptionId());
		}
		// Subclasses may override this to supply another map; it is called from init and when a
		// reset finds no store.
		retMap = CollectionsFactory.newHashMap();
		return retMap;
	}
}
