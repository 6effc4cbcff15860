package com.alvilin.core.cache;

/**
 * When a cache is to be reset. A cache manager asks shouldReset and, after resetting the cache,
 * calls doReset to start the next interval.
 */
public interface CacheSchedule {
    /**
     * How long the next reset is overdue, in milliseconds; 0 while it is not due yet.
     */
    long getTimeNextReset();

    boolean shouldReset(Cache cache);

    void doReset();
}
