/*
 * Keeps three integer settings for shared business objects, set once by the constructor and read
 * through getters; with no setters, a change needs a new instance.
 */
package com.ibm.bpm.config.model.bean;

/**
 * Clean-up and retry settings for shared business objects.
 */
public class SharedBusinessObjects {

    private final int cleanupMaxVersionCount;

    private final int cleanupMinAge;

    private final int saveRetryCount;

    /**
     * Arguments are stored unchecked, so zero or negative counts pass through unchanged.
     */
    public SharedBusinessObjects(int cleanupMaxVersionCount, int cleanupMinAge, int saveRetryCount) {
        this.cleanupMaxVersionCount = cleanupMaxVersionCount;
        this.cleanupMinAge = cleanupMinAge;
        this.saveRetryCount = saveRetryCount;
    }

    public int getCleanupMaxVersionCount() {
        return cleanupMaxVersionCount;
    }

    public int getCleanupMinAge() {
        return cleanupMinAge;
    }

    public int getSaveRetryCount() {
        return saveRetryCount;
    }
}
