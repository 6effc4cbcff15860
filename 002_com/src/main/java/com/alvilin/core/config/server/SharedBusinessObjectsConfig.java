package com.alvilin.core.config.server;

/**
 * Shared business object settings: how many versions and how old versions must be before cleanup,
 * and how often a save is retried. ServerConfig fills it from the configuration service.
 */
public class SharedBusinessObjectsConfig {
    private int cleanupMaxVersionCount;
    private int cleanupMinAge;
    private int saveRetryCount;

    public int getCleanupMaxVersionCount() {
        return cleanupMaxVersionCount;
    }

    public void setCleanupMaxVersionCount(int cleanupMaxVersionCount) {
        this.cleanupMaxVersionCount = cleanupMaxVersionCount;
    }

    public int getCleanupMinAge() {
        return cleanupMinAge;
    }

    public void setCleanupMinAge(int cleanupMinAge) {
        this.cleanupMinAge = cleanupMinAge;
    }

    public int getSaveRetryCount() {
        return saveRetryCount;
    }

    public void setSaveRetryCount(int saveRetryCount) {
        this.saveRetryCount = saveRetryCount;
    }
}
