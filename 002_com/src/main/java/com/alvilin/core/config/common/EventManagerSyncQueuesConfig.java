/*
 * Holds an array of sync queue names. On reload, this object registers itself with the common
 * section of the TWConfiguration singleton.
 */
package com.alvilin.core.config.common;

import com.alvilin.core.config.ConfigDynamic;
import com.alvilin.core.config.TWConfiguration;

import java.io.Serializable;

public class EventManagerSyncQueuesConfig implements ConfigDynamic, Serializable
{
	private static final long serialVersionUID = 1L;

	private java.lang.String[]	syncqueue;

	public java.lang.String[] getSyncqueue()
	{
		return this.syncqueue;
	}

	public void setSyncqueue(java.lang.String[] syncqueue)
	{
		this.syncqueue = syncqueue;
	}

	/**
	 * Hands this instance to setEventManagerSyncQueues on the configuration returned by getCommon.
	 */
	@Override
	public void reload() {
		TWConfiguration.getInstance().getCommon().setEventManagerSyncQueues(this);
	}
}
