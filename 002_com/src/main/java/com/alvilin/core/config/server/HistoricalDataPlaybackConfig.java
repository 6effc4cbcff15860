package com.alvilin.core.config.server;

/**
 * Bean for the &lt;HistoricalDataPlayback&gt; element in the config file.
 */
public class HistoricalDataPlaybackConfig
{
    public static final String COPYRIGHT = "Copyright IBM Corporation 2019.";

    /**
     * Each field holds one query definition taken from the config element. There is no default, so
     * a query missing from the config stays null and its getter returns null.
     */
    private String findPotentialPerformerInfo;

    private String findTrackingGroupIdFromEuid;

    private String findProcessInstanceInfo;

    private String findProcessInstanceCount;

    /**
     * Each WithoutDuplicates query is a separate definition from its plain counterpart, and
     * setting one leaves the other unchanged.
     */
    private String findProcessInstanceCountWithoutDuplicates;

    private String findTaskInstanceCount;

    private String findTaskInstanceCountWithoutDuplicates;

    private String findProcessInstances;

    private String findProcessInstancesWithoutDuplicates;

    private String findTasksForProcess;

    private String findProcessInstanceIds;

    /**
     * Get definition for findPotentialPerformerInfo.
     * 
     * @return the query.
     */
    public String getFindPotentialPerformerInfo()
    {
        // Definitions are returned exactly as stored. This class performs no placeholder
        // substitution on them.
        return findPotentialPerformerInfo;
    }

    /**
     * Set/update definition for findPotentialPerformerInfo.
     * 
     * @param findPotentialPerformerInfo the new query.
     */
    public void setFindPotentialPerformerInfo(String findPotentialPerformerInfo)
    {
        this.findPotentialPerformerInfo = findPotentialPerformerInfo;
    }

    /**
     * Get definition for findTrackingGroupIdFromEuid.
     * 
     * @return the query.
     */
    public String getFindTrackingGroupIdFromEuid()
    {
        return findTrackingGroupIdFromEuid;
    }

    /**
     * Set/update definition for findTrackingGroupIdFromEuid.
     * 
     * @param findTrackingGroupIdFromEuid the new query.
     */
    public void setFindTrackingGroupIdFromEuid(String findTrackingGroupIdFromEuid)
    {
        this.findTrackingGroupIdFromEuid = findTrackingGroupIdFromEuid;
    }

    /**
     * Get definition for findProcessInstanceInfo.
     * 
     * @return the query.
     */
    public String getFindProcessInstanceInfo()
    {
        return findProcessInstanceInfo;
    }

    /**
     * Set/update definition for findProcessInstanceInfo.
     * 
     * @param findProcessInstanceInfo the new query.
     */
    public void setFindProcessInstanceInfo(String findProcessInstanceInfo)
    {
        this.findProcessInstanceInfo = findProcessInstanceInfo;
    }

    /**
     * Get definition for findProcessInstanceCount.
     * 
     * @return the query.
     */
    public String getFindProcessInstanceCount()
    {
        return findProcessInstanceCount;
    }

    /**
     * Set/update definition for findProcessInstanceCount.
     * 
     * @param findProcessInstanceCount the new query.
     */
    public void setFindProcessInstanceCount(String findProcessInstanceCount)
    {
        this.findProcessInstanceCount = findProcessInstanceCount;
    }

    /**
     * Get definition for findProcessInstanceCountWithoutDuplicates.
     * 
     * @return the query.
     */
    public String getFindProcessInstanceCountWithoutDuplicates()
    {
        return findProcessInstanceCountWithoutDuplicates;
    }

    /**
     * Set/update definition for findProcessInstanceCountWithoutDuplicates.
     * 
     * @param findProcessInstanceCountWithoutDuplicates the new query.
     */
    public void setFindProcessInstanceCountWithoutDuplicates(String findProcessInstanceCountWithoutDuplicates)
    {
        this.findProcessInstanceCountWithoutDuplicates = findProcessInstanceCountWithoutDuplicates;
    }

    /**
     * Get definition for findTaskInstanceCount.
     * 
     * @return the query.
     */
    public String getFindTaskInstanceCount()
    {
        return findTaskInstanceCount;
    }

    /**
     * Set/update definition for findTaskInstanceCount.
     * 
     * @param findTaskInstanceCount the new query.
     */
    public void setFindTaskInstanceCount(String findTaskInstanceCount)
    {
        this.findTaskInstanceCount = findTaskInstanceCount;
    }

    /**
     * Get definition for findTaskInstanceCountWithoutDuplicates.
     * 
     * @return the query.
     */
    public String getFindTaskInstanceCountWithoutDuplicates()
    {
        return findTaskInstanceCountWithoutDuplicates;
    }

    /**
     * Set/update definition for findTaskInstanceCountWithoutDuplicates.
     * 
     * @param findTaskInstanceCountWithoutDuplicates the new query.
     */
    public void setFindTaskInstanceCountWithoutDuplicates(String findTaskInstanceCountWithoutDuplicates)
    {
        this.findTaskInstanceCountWithoutDuplicates = findTaskInstanceCountWithoutDuplicates;
    }

    /**
     * Get definition for findProcessInstances.
     * 
     * @return the query.
     */
    public String getFindProcessInstances()
    {
        return findProcessInstances;
    }

    /**
     * Set/update definition for findProcessInstances.
     * 
     * @param findProcessInstances the new query.
     */
    public void setFindProcessInstances(String findProcessInstances)
    {
        this.findProcessInstances = findProcessInstances;
    }

    /**
     * Get definition for findProcessInstancesWithoutDuplicates.
     * 
     * @return the query.
     */
    public String getFindProcessInstancesWithoutDuplicates()
    {
        return findProcessInstancesWithoutDuplicates;
    }

    /**
     * Set/update definition for findProcessInstancesWithoutDuplicates.
     * 
     * @param findProcessInstancesWithoutDuplicates the new query.
     */
    public void setFindProcessInstancesWithoutDuplicates(String findProcessInstancesWithoutDuplicates)
    {
        this.findProcessInstancesWithoutDuplicates = findProcessInstancesWithoutDuplicates;
    }

    /**
     * Get definition for findTasksForProcess.
     * 
     * @return the query.
     */
    public String getFindTasksForProcess()
    {
        return findTasksForProcess;
    }

    /**
     * Set/update definition for findTasksForProcess.
     * 
     * @param findTasksForProcess the new query.
     */
    public void setFindTasksForProcess(String findTasksForProcess)
    {
        this.findTasksForProcess = findTasksForProcess;
    }

    /**
     * Get definition for findProcessInstanceIds.
     * 
     * @return the query.
     */
    public String getFindProcessInstanceIds()
    {
        return findProcessInstanceIds;
    }

    /**
     * Set/update definition for findProcessInstanceIds.
     * 
     * @param findProcessInstanceIds the new query.
     */
    public void setFindProcessInstanceIds(String findProcessInstanceIds)
    {
        this.findProcessInstanceIds = findProcessInstanceIds;
    }

}
