/*
 * Migration settings bean whose getters repair out-of-range values when read rather than rejecting
 * them in the setters. A nonpositive pool or queue size falls back to its default, an unknown task
 * mode falls back to skip-closed, and the core pool size is derived from the effective thread pool
 * size. Because the fallback happens at read time, a later valid set takes effect without any
 * reset. The remaining flags and the instance count are stored and returned unchanged, defaulting
 * to false and 0.
 */
package com.alvilin.core.config.server;

public final class InstanceMigrationConfig
{
	private static final int DEFAULT_QUEUE_SIZE = 1000;
	private static final int DEFAULT_THREAD_POOL_SIZE = 10;
	private static final String DEFAULT_MIGRATE_TASKS = "skip-closed";

	private int threadPoolSize;
	private int corePoolSize;
	private int queueSize;
	private String migrateTasks = DEFAULT_MIGRATE_TASKS;
	private boolean deferEc = false;
	private boolean alwaysSaveSearchableVariables = false;
	private boolean epvDeployDefault = false;
	private boolean syncEpvAddDefaultValue = false;
	private boolean forceTokenAction;
	private int migrateInstancesCount;
	private boolean disableTeamSync = false;

	public boolean isDeferEc()
	{
		return deferEc;
	}

	public void setDeferEc(final boolean deferEc)
	{
		this.deferEc = deferEc;
	}

	/**
	 * Only none, all or skip-closed are accepted, compared case-sensitively after the setter's
	 * trim, so "All" or an empty string yields skip-closed.
	 */
	public String getMigrateTasks()
	{
		if (!"none".equals(migrateTasks) && !"all".equals(migrateTasks) && !"skip-closed".equals(migrateTasks))
		{
			return DEFAULT_MIGRATE_TASKS;
		}

		return migrateTasks;
	}

	/**
	 * A null argument is ignored, so the previous value, initially skip-closed, stays in place.
	 */
	public void setMigrateTasks(final String value)
	{
		if (value != null)
			this.migrateTasks = value.trim();
	}

	/**
	 * A stored size of 0 or -5 reads back as 10, while any positive value, however large, is
	 * returned as set.
	 */
	public int getThreadPoolSize()
	{
		return threadPoolSize <= 0 ? DEFAULT_THREAD_POOL_SIZE : threadPoolSize;
	}

	public void setThreadPoolSize(final int size)
	{
		this.threadPoolSize = size;
	}

	public int getCorePoolSize()
	{
		// Keeps corePoolSize only within 1..getThreadPoolSize(); otherwise half, rounded down but
		// at least 1: threadPoolSize 7 gives 3.
		final int poolSize = getThreadPoolSize();
		// Because this goes through getThreadPoolSize, with no thread size set (effective 10) a
		// stored core size of 8 is kept, but 12 falls back to 5.
		return corePoolSize > 0 && corePoolSize <= poolSize ? corePoolSize : Math.max(1, poolSize / 2);
	}

	public void setCorePoolSize(final int size)
	{
		this.corePoolSize = size;
	}

	public int getQueueSize()
	{
		// A stored size of 0 or any negative value reads back as 1000.
		return queueSize <= 0 ? DEFAULT_QUEUE_SIZE : queueSize;
	}

	public void setQueueSize(final int queueSize)
	{
	    this.queueSize = queueSize;
	}

	public boolean isAlwaysSaveSearchableVariables() { return alwaysSaveSearchableVariables; }

	public void setAlwaysSaveSearchableVariables(final boolean alwaysSaveSearchableVariables) { this.alwaysSaveSearchableVariables = alwaysSaveSearchableVariables; }

	public boolean isEpvDeployDefault() { return epvDeployDefault; }

	public void setEpvDeployDefault(final boolean epvDeployDefault) { this.epvDeployDefault = epvDeployDefault; }

	public boolean isSyncEpvAddDefaultValue() { return syncEpvAddDefaultValue; }

	public void setSyncEpvAddDefaultValue(final boolean syncEpvAddDefaultValue) { this.syncEpvAddDefaultValue = syncEpvAddDefaultValue; }

	public boolean isForceTokenAction()
	{
		return forceTokenAction;
	}

	public void setForceTokenAction(final boolean forceTokenAction)
	{
		this.forceTokenAction = forceTokenAction;
	}

	public int getMigrateInstancesCount() { return migrateInstancesCount; }

	public void setMigrateInstancesCount(final int migrateInstancesCount) { this.migrateInstancesCount = migrateInstancesCount; }
	
	public boolean isDisableTeamSync() {
		return disableTeamSync;
	}

	public void setDisableTeamSync(final boolean disableTeamSync) {
		this.disableTeamSync = disableTeamSync;
	}
}
