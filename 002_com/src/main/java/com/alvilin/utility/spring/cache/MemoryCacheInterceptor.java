package com.alvilin.utility.spring.cache;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The {@link MemoryCacheInterceptor} can be used to cache the result of method
 * calls. <br>
 * Supports one configuration property:
 * <ul>
 * <li>maxSize: <br/>
 * A maximum number of results to store in the cache. The oldest entries are
 * evicted when the maximum has been exceeded. Defaults to 100, but can be set
 * to -1 specifying there should be no eviction.</li>
 * </ul>
 * 
 */
public class MemoryCacheInterceptor extends CacheInterceptor
{
	/**
	 * Null until afterPropertiesSet runs. After that it is always a synchronized map, so each get,
	 * put and clear holds the map's lock.
	 */
	private Map cache;
	private int maxSize = DEFAULT_MAX_SIZE;
	private static final int DEFAULT_MAX_SIZE = 100;

	/**
	 * Call to set the max size of a cache. Can be set to <code>-1</code> to
	 * make the cache effectively unlimited. Specifying the size as greater than
	 * 0 makes the cache evict its oldest entries once the size is exceeded.
	 * 
	 * @param maxSize
	 */
	public void setMaxSize(int maxSize)
	{
		this.maxSize = maxSize;
	}

	/**
	 * Getter for maxSize.
	 * 
	 * @return Returns the maxSize.
	 */
	public int getMaxSize()
	{
		return maxSize;
	}

	/**
	 * Validates maxSize and creates the synchronized backing map.
	 */
	public void afterPropertiesSet() throws Exception
	{
		super.afterPropertiesSet();
		// Only -1 (no eviction) or a positive size is accepted; 0 would evict every entry right
		// after it is put.
		if (getMaxSize() < -1 || getMaxSize() == 0)
		{
			throw new IllegalArgumentException("maxSize must be -1 or greater than 0");
		}
		if (getMaxSize() == -1)
		{
			this.cache = new HashMap();
		}
		else
		{
			this.cache = new LinkedHashMap()
			{
				private static final long serialVersionUID = 1L;

				/**
				 * {@inheritDoc}
				 */
				protected boolean removeEldestEntry(Map.Entry eldest)
				{
					// Checked after each put, with maxSize read live. Order is by insertion, not
					// access: with maxSize 2, putting a, b, c evicts a even if a was just read.
					return this.size() > MemoryCacheInterceptor.this.getMaxSize();
				}
			};
		}
		this.cache = Collections.synchronizedMap(this.cache);
	}

	/**
	 * @see com.alvilin.utility.spring.cache.CacheInterceptor#getFromCache(java.lang.String,
	 *      java.lang.String)
	 */
	protected Serializable getFromCache(String cacheName, String cacheKey) throws CacheInterceptorException
	{
		// cacheName is not part of the lookup, so every cache shares this one map. A null result
		// means either a miss or a stored null.
		return (Serializable) this.cache.get(cacheKey);
	}

	/**
	 * @see com.alvilin.utility.spring.cache.CacheInterceptor#putInCache(java.lang.String,
	 *      java.lang.String, java.io.Serializable)
	 */
	protected void putInCache(String cacheName, String cacheKey, Serializable result) throws CacheInterceptorException
	{
		this.cache.put(cacheKey, result);
	}

	/**
	 * @see com.alvilin.utility.spring.cache.CacheInterceptor#clearCaches()
	 */
	protected void clearCaches()
	{
		this.cache.clear();
	}
}
