package com.alvilin.core.config.server;

/**
 * A class that models the configuration describing the behavior of {@code ContentObject} instances.
 * 
 */
public class ContentObjectConfiguration {
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2019.\n\n";
    
    private boolean deleteActivityOnCompletion;
    private boolean deleteAllOnLastActivityCompleted;
    /**
     * 0 when never set.
     */
    private int saveRetryCount;

    /**
     * If true, content objects owned by completed activities are deleted,
     * repaired and restored for individual activities as they complete.
     * If false, content objects owned by completed activities are deleted,
     * repaired and restored at process level when the last activity completes.
     *
     * Default is false.
     *
     * @param deleteActivityOnCompletion true if content objects are deleted, repaired and restored for individual activities
     */
    public void setDeleteActivityOnCompletion(final boolean deleteActivityOnCompletion) {
        this.deleteActivityOnCompletion = deleteActivityOnCompletion;
    }

    /**
     * @return true if content objects owned by activities are deleted, repaired and restored when activities complete
     */
    public boolean isDeleteActivityOnCompletionEnabled() {
        return this.deleteActivityOnCompletion;
    }

    /**
     * If true, content objects owned by completed activities with no live state are deleted and not replaced
     * at process level when the last activity completes. The content objects need not be locked.
     * If false, content objects owned by completed activities are repaired but not replaced. Locks on the
     * content objects are manipulated as appropriate.
     *
     * Default is false.
     *
     * @param deleteAllOnLastActivityCompleted true if all content objects are deleted when the last activity completes
     */
    public void setDeleteAllOnLastActivityCompleted(final boolean deleteAllOnLastActivityCompleted) {
        this.deleteAllOnLastActivityCompleted = deleteAllOnLastActivityCompleted;
    }

    /**
     * @return true if all content objects with no live state are deleted and not replaced when the last activity completes
     */
    public boolean isDeleteAllOnLastActivityCompletedEnabled() {
        return this.deleteAllOnLastActivityCompleted;
    }

    /**
     * Controls how many attempts will be made to write content objects, if the database is accessed concurrently.
     * 
     * @param saveRetryCount the number of retries before giving up on storing a content object
     */
    public void setSaveRetryCount(final int saveRetryCount) {
        // No range check. Zero or negative values are stored as given.
        this.saveRetryCount = saveRetryCount;
    }

    /**
     * @return the globally-configured number of retries before giving up trying to store a content object
     */
    public int getSaveRetryCount() {
        return this.saveRetryCount;
    }
}
