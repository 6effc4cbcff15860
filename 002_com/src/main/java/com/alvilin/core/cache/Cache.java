package com.alvilin.core.cache;

/**
 * A named cache that can be switched on or off, reset as a whole or per key, and that reports
 * access, miss and last-access figures.
 */
public interface Cache<K,V> {

    static final String COPYRIGHT =
        "(c) Copyright IBM Corporation 2001, 2016.";

    /**
     * Debug flag for caches.
     */
    public static final boolean debugCaches = false;

    /**
     * Is this cached used? Is it currently cacheing or is in dormant
     *
     * @return a <code>boolean</code> value
     */
    public boolean isCacheOn();

    /**
     * Flip the active status of the cache
     *
     * @param on a <code>boolean</code> value
     */
    public void setCacheOn(boolean on);

    /**
     * Reset the cache completely effectively rebooting it. This
     * gets invoked by Manager and shouldn't be exposed a programatic
     * way to reset the cache.
     */
    public void resetCache();

    /**
     * Reset the cache for a particular id. This
     * gets invoked by Manager and shouldn't be exposed a programatic
     * way to reset the cache.
     *
     */
    public void resetCache(K id);

    /**
     * Initialize the cache
     */
    public void initCache();

    /**
     * Get the last accessed timestamp
     *
     * @return a <code>long</code> value
     */
    public long getLastAccessed();

    /**
     * Get the counter for the number of time the cache has been accessed.
     * Accessed means a request to obtain some cache data.
     *
     * @return an <code>int</code> value
     */
    public int getAccessCount();

    /**
     * Get the count for the number of times the cache had cache
     * misses.
     *
     * @return an <code>int</code> value
     */
    public int getUncachedCount();

    /**
     * The cache's name
     *
     * @return a <code>String</code> value
     */
    public String getName();

    /**
     * The cache's description
     *
     * @return a <code>String</code> value
     */
    public String getDescriptionId();

    /**
     * An informational string that might be useful for tweaking performance
     *
     * @return a <code>String</code> value
     */
    public String getInfo();

    /**
     * Return the schedule for resetting this cache. If it returns null, it
     * means the cache manages its own schedule.
     */
    public CacheSchedule getResetSchedule();
}
