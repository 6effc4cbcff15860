/*
 * Tracks a per-thread on/off flag: callers set it, query it with isIFixContext and clear it when
 * done, all on the same thread.
 */
package com.alvilin.client.persistence.common;

public final class IFixContextHelper {
    
    /**
     * Each thread starts at false through initialValue.
     */
    private static ThreadLocal<Boolean> bIFixContext = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return false;
        }
    };
    
    public static void setIsIFixContext() {
        bIFixContext.set(true);
    }
    
    public static void unsetIsIFixContext() {
        bIFixContext.set(false);
    }
    
    public static boolean isIFixContext() {
        return bIFixContext.get();
    }
    
    private IFixContextHelper() {}

}
