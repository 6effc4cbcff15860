/*
 * Holds nine independent string settings, one per lock, covering system, system table, tracking
 * group table, tracking point table, task, task table, timing interval table, system data and
 * system definition. Each has a plain getter and setter with no validation. An unset value reads
 * back as null, and an empty string is stored as given.
 */
package com.alvilin.core.config.performanceserver;

import java.io.Serializable;

/**
 * Serializable, so instances can be carried inside other serialized configuration objects; all
 * nine string fields are included.
 */
public class LockStatementsConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Values ending in Lock and TableLock are separate: for example, setTaskLock leaves
	 * taskTableLock untouched.
	 */
	private String systemLock;
	
	private String systemTableLock;
	
	private String trackingGroupTableLock;
	
	private String trackingPointTableLock;
	
	private String taskLock;
	
	private String taskTableLock;
	
	private String timingIntervalTableLock;
	
	private String systemDataLock;
	
	private String systemDefinitionLock;

	public String getSystemLock() {
		return systemLock;
	}

	public void setSystemLock(String systemLock) {
		this.systemLock = systemLock;
	}

	public String getSystemTableLock() {
		return systemTableLock;
	}

	public void setSystemTableLock(String systemTableLock) {
		this.systemTableLock = systemTableLock;
	}

	public String getTrackingGroupTableLock() {
		return trackingGroupTableLock;
	}

	public void setTrackingGroupTableLock(String trackingGroupTableLock) {
		this.trackingGroupTableLock = trackingGroupTableLock;
	}

	public String getTrackingPointTableLock() {
		return trackingPointTableLock;
	}

	public void setTrackingPointTableLock(String trackingPointTableLock) {
		this.trackingPointTableLock = trackingPointTableLock;
	}

	public String getTaskLock() {
		return taskLock;
	}

	public void setTaskLock(String taskLock) {
		this.taskLock = taskLock;
	}

	public String getTaskTableLock() {
		return taskTableLock;
	}

	public void setTaskTableLock(String taskTableLock) {
		this.taskTableLock = taskTableLock;
	}

	public String getTimingIntervalTableLock() {
		return timingIntervalTableLock;
	}

	public void setTimingIntervalTableLock(String timingIntervalTableLock) {
		this.timingIntervalTableLock = timingIntervalTableLock;
	}

	public String getSystemDataLock() {
		return systemDataLock;
	}
	
	public void setSystemDataLock(String systemDataLock) {
		this.systemDataLock = systemDataLock;
	}

	public String getSystemDefinitionLock() {
		return systemDefinitionLock;
	}

	public void setSystemDefinitionLock(String systemDefinitionLock) {
		this.systemDefinitionLock = systemDefinitionLock;
	}
	
}
