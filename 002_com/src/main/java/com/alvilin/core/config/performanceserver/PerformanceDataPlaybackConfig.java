/*
 * Holds a flat set of text settings for performance data playback and lets them be read or
 * replaced one at a time. Every value is a String reached through a matching getter and setter
 * pair, and no setter checks, trims or copies its argument, so null, empty or malformed text is
 * stored and returned as given. The class keeps no derived state and needs no order of calls: any
 * setter may run at any time, and a getter returns null until its setter has run. Instances are
 * Serializable, so their field values can travel or persist as a single object.
 */
package com.alvilin.core.config.performanceserver;

import java.io.Serializable;

public class PerformanceDataPlaybackConfig implements Serializable {
    /**
     * Fixing this value keeps the serialized form stable. Changing it makes instances written
     * under the old value fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = -6588828275750689011L;

    /**
     * Public constant that no method in this class reads.
     */
    public final static String COPYRIGHT =
        "Copyright IBM Corporation 2019.";
    
    /**
     * Stored as text only. Nothing in this class links it to the paired with and without
     * duplicates settings further down.
     */
    private String duplicateEventEmission;
    /**
     * Kept as a String even though the name suggests a size. No numeric parsing or range check
     * happens here, so a value such as "0", "-5" or "abc" is accepted unchanged.
     */
    private String processPlaybackBlockSize;
    private String findPerfPlaybackProcessInstances;
    private String findPerfProcessInstanceCount;
    /**
     * The with-duplicates and without-duplicates variants here and below are independent fields.
     * Setting one never fills or clears its partner.
     */
    private String findPerfProcessInstanceCountWithoutDuplicates;
    private String findPerfTaskCount;
    private String findPerfTaskCountWithoutDuplicates;
    private String findPerfProcessInstances;
    private String findPerfProcessInstancesWithoutDuplicates;
    private String findTasksForProcess;
    private String findPerformerInfo;
    private String findTaskInstanceTrackingPointInfos;
    private String findTrackingGroupName;
    private String findTrackingGroupEuid;
    private String findTrackedFieldDefinitions;
    private String findTrackedFieldValuesAndTimestamp;
    private String findPerfProcessInstanceTrackingPointInfos;
    
    public String getDuplicateEventEmission() {
        return duplicateEventEmission;
    }
    
    public void setDuplicateEventEmission(String duplicateEventEmission) {
        this.duplicateEventEmission = duplicateEventEmission;
    }
    
    public String getFindPerfPlaybackProcessInstances() {
        return findPerfPlaybackProcessInstances;
    }
    
    public void setFindPerfPlaybackProcessInstances(String findPerfPlaybackProcessInstances) {
        this.findPerfPlaybackProcessInstances = findPerfPlaybackProcessInstances;
    }
    
    public String getFindPerfProcessInstanceCount() {
        return findPerfProcessInstanceCount;
    }
    
    /**
     * Writes to findPerfProcessInstanceCount whatever the parameter is called. A call such as
     * setFindPerfProcessInstanceCount("x") changes the process instance count setting, and
     * getFindPerfTaskCount stays as before.
     */
    public void setFindPerfProcessInstanceCount(String findPerfTaskCount) {
        this.findPerfProcessInstanceCount = findPerfTaskCount;
    }
    
    public String getFindPerfProcessInstanceCountWithoutDuplicates() {
        return findPerfProcessInstanceCountWithoutDuplicates;
    }

    /**
     * The parameter shadows the field of the same name, so the "this." qualifier on the assignment
     * is what makes the value reach the field.
     */
    public void setFindPerfProcessInstanceCountWithoutDuplicates(
            String findPerfProcessInstanceCountWithoutDuplicates) {
        this.findPerfProcessInstanceCountWithoutDuplicates = findPerfProcessInstanceCountWithoutDuplicates;
    }

    public String getFindPerfTaskCount() {
        return findPerfTaskCount;
    }
    
    public void setFindPerfTaskCount(String findPerfTaskCount) {
        this.findPerfTaskCount = findPerfTaskCount;
    }
    
    public String getFindPerfTaskCountWithoutDuplicates() {
        return findPerfTaskCountWithoutDuplicates;
    }
    
    public void setFindPerfTaskCountWithoutDuplicates(String findPerfTaskCountWithoutDuplicates) {
        this.findPerfTaskCountWithoutDuplicates = findPerfTaskCountWithoutDuplicates;
    }

    public String getFindPerfProcessInstances() {
        return findPerfProcessInstances;
    }
    
    public void setFindPerfProcessInstances(String findPerfProcessInstances) {
        this.findPerfProcessInstances = findPerfProcessInstances;
    }
    
    public String getFindPerfProcessInstancesWithoutDuplicates() {
        return findPerfProcessInstancesWithoutDuplicates;
    }
    
    public void setFindPerfProcessInstancesWithoutDuplicates(String findPerfProcessInstancesWithoutDuplicates) {
        this.findPerfProcessInstancesWithoutDuplicates = findPerfProcessInstancesWithoutDuplicates;
    }
    
    public String getFindPerformerInfo() {
        return findPerformerInfo;
    }
    
    public void setFindPerformerInfo(String findPerformerInfo) {
        this.findPerformerInfo = findPerformerInfo;
    }

    public String getFindTaskInstanceTrackingPointInfos() {
        return findTaskInstanceTrackingPointInfos;
    }

    public void setFindTaskInstanceTrackingPointInfos(String findTaskInstanceTrackingPointInfos) {
        this.findTaskInstanceTrackingPointInfos = findTaskInstanceTrackingPointInfos;
    }
    
    public String getFindTrackingGroupName() {
        return findTrackingGroupName;
    }

    public void setFindTrackingGroupName(String findTrackingGroupName) {
        this.findTrackingGroupName = findTrackingGroupName;
    }

    public String getFindTrackingGroupEuid() {
        return findTrackingGroupEuid;
    }

    public void setFindTrackingGroupEuid(String findTrackingGroupEuid) {
        this.findTrackingGroupEuid = findTrackingGroupEuid;
    }

    public String getFindTrackedFieldDefinitions() {
        return findTrackedFieldDefinitions;
    }

    public void setFindTrackedFieldDefinitions(String findTrackedFieldDefinitions) {
        this.findTrackedFieldDefinitions = findTrackedFieldDefinitions;
    }

    public String getFindTrackedFieldValuesAndTimestamp() {
        return findTrackedFieldValuesAndTimestamp;
    }

    public void setFindTrackedFieldValuesAndTimestamp(String findTrackedFieldValuesAndTimestamp) {
        this.findTrackedFieldValuesAndTimestamp = findTrackedFieldValuesAndTimestamp;
    }

    public String getProcessPlaybackBlockSize() {
        return processPlaybackBlockSize;
    }

    /**
     * The text is stored as given. Any conversion of this block size to a number has to happen
     * wherever it is read.
     */
    public void setProcessPlaybackBlockSize(String processPlaybackBlockSize) {
        this.processPlaybackBlockSize = processPlaybackBlockSize;
    }

	public String getFindTasksForProcess() {
		return findTasksForProcess;
	}

	/**
	 * Like every other setter in this class, this one overwrites the previous value with no
	 * history kept, so the last call wins.
	 */
	public void setFindTasksForProcess(String findTasksForProcess) {
		this.findTasksForProcess = findTasksForProcess;
	}

	public String getFindPerfProcessInstanceTrackingPointInfos() {
		return findPerfProcessInstanceTrackingPointInfos;
	}

	/**
	 * A null argument is stored as null, and the matching getter then returns null rather than a
	 * default.
	 */
	public void setFindPerfProcessInstanceTrackingPointInfos(String findPerfProcessInstanceTrackingPointInfos) {
		this.findPerfProcessInstanceTrackingPointInfos = findPerfProcessInstanceTrackingPointInfos;
	}

}
