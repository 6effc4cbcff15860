package com.alvilin.core.config.server;

/**
 * 
 * Bean for the &lt;UnnamedSnapshotsCleanup&gt; element in the config file.
 * 
 */
public class UnnamedSnapshotsCleanupConfig
{
    /* Flag to enable cleanup of unnamed snapshots */
    private boolean enabled;

    /* Time at which cleanup of unnamed snapshots begins */
    private String cleanupStartTime;

    /* Duration for which unnamed snapshots should be cleaned in minutes */
    private int cleanupDurationMinutes;

    /* Number of named snapshots after which unnamed snapshots are cleaned */
    private int cleanAfterNumberNamedSnapshots;

    /* Run the unnamed snapshots cleanup as an emTask */
    private boolean runAsEmTask = true;

    /**
     * With no config value, enabled is false, both counts are 0 and the start time is null. Only
     * runAsEmTask defaults to true.
     */
    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public String getCleanupStartTime()
    {
        return cleanupStartTime;
    }

    public void setCleanupStartTime(String cleanupStartTime)
    {
        // Kept as raw text. No time format is checked here.
        this.cleanupStartTime = cleanupStartTime;
    }

    public int getCleanupDurationMinutes()
    {
        return cleanupDurationMinutes;
    }

    public void setCleanupDurationMinutes(int cleanupDurationMinutes)
    {
        // There is no range check, so zero or negative minutes are stored as given.
        this.cleanupDurationMinutes = cleanupDurationMinutes;
    }

    public int getCleanAfterNumberNamedSnapshots()
    {
        return cleanAfterNumberNamedSnapshots;
    }

    public void setCleanAfterNumberNamedSnapshots(int cleanAfterNumberNamedSnapshots)
    {
        // Zero or negative counts are stored as given.
        this.cleanAfterNumberNamedSnapshots = cleanAfterNumberNamedSnapshots;
    }

    public boolean isRunAsEmTask()
    {
        return runAsEmTask;
    }

    public void setRunAsEmTask(boolean runAsEmTask)
    {
        this.runAsEmTask = runAsEmTask;
    }

}
