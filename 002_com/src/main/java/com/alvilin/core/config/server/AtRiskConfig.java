/*
 * Holds at-risk settings: a flag for process instance activity tracking, a cache synchronization
 * interval, and whether overdue instances count as at risk.
 */
package com.alvilin.core.config.server;

public class AtRiskConfig {

	public final static String COPYRIGHT = "(c) Copyright IBM Corporation 2012.";

	/**
	 * Defaults to false until set.
	 */
	private boolean enableProcessInstanceActivityTracking;

	/**
	 * Kept as the raw configured text; nothing here parses or checks it, and it stays null until
	 * set.
	 */
	private String cacheSynchronizationInterval;

	// Overdue instances are flagged as at risk unless explicitly disabled
	private boolean isOverdueAtRisk = true; // ON by default

	public void setEnableProcessInstanceActivityTracking(boolean enableProcessInstanceActivityTracking) {
		this.enableProcessInstanceActivityTracking = enableProcessInstanceActivityTracking;
	}

	public boolean isEnableProcessInstanceActivityTracking() {
		return enableProcessInstanceActivityTracking;
	}

	public void setCacheSynchronizationInterval(String cacheSynchronizationInterval) {
		this.cacheSynchronizationInterval = cacheSynchronizationInterval;
	}

	public String getCacheSynchronizationInterval() {
		return cacheSynchronizationInterval;
	}

	public boolean isOverdueAtRisk() {
		return isOverdueAtRisk;
	}

	public void setOverdueAtRisk(boolean isOverdueAtRisk) {
		this.isOverdueAtRisk = isOverdueAtRisk;
	}

}
