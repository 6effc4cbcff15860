package com.alvilin.core.config.server;

import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.logger.WLELoggerConstants;

import java.util.logging.Logger;

/**
 * Configuration class for BPD Engine
 *
 */
public class BPDEngineConfig {

    public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor " + // <== NO I18N
    		"2004, 2018.\n\n"; // <== NO I18N

    private static final String CLASS_NAME = BPDEngineConfig.class.getName();

    /**
     * The logger is named after the class and takes its message texts from the WLEPIIMessages
     * resource bundle.
     */
    private static final Logger logger
   		= Logger.getLogger( CLASS_NAME, "WLEPIIMessages"); // <== NO I18N
    static {
    	// This runs once at class load, so the logger is added to the engine group before any
    	// instance exists.
    	LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.ENGINE_LOGGER);
    }


    /**
     * The query and SQL fields below are plain strings supplied by configuration. Each stays null
     * until its setter is called, and each getter returns it unchanged.
     */
    private String lockBpdInstanceSql;

    private String suspendTasksSql;

    private String resumeTasksSql;

	private boolean autorunSystemlaneTasksOnResume;

    private boolean enableStartBpdFromUca;

    private BPDEngineSystemLaneUsers systemLaneUsers;

    private String taskRoutingLoadBalanceQuery;

    private String taskRoutingRoundRobinQuery;

    private String optimizedTaskRoutingRoundRobinQuery;

    private String taskRoutingLastUserInBpdInstanceAndTeam;

    private String taskRoutingLastUserInBpdInstanceAndLane;

    private boolean discardConcurrentDurableMessages;


    private String findBpdInstancesNoFilterQuery;

    private String findBpdInstancesForNewMessageQuery;

    private String findBpdInstancesForNewMessageQueryForTip;

    private String findBpdInstancesForNewMessageQueryWithSnapshot;

    private String findBpdInstanceIdsForCaseQuery;

    private String instanceMessageIncludeInsert;

    private String checkWaitIdsQuery;

    private String durableMessageReceivedInsert;

    private String findDurableMessagesForEventQuery;

    // Legacy query, returned instead of findDurableMessagesForEventQuery when the legacy behavior for message events in loops is enabled.
    private String findDurableMessagesForEventQueryLegacy;

    private String instanceMessageExcludeInsert;

    private String isMessageConsumedQuery;

    private String deleteAllMessageInclude;

    private String deleteAllMessageExclude;

    private String instanceMessageIncludeDelete;

    private String findIntermediateMessagesForUcaQuery;

    private String findStartMessagesForSnapshotQuery;

    private String updateSharepointSiteUrlSql;

    private String deploymentInstanceQuery;
    
    private String findTasksAssignedToParticipantGroups;

    private String findNonClosedTasksAssignedToParticipantGroups;


	private String existTaskAssignedToGroupQuery;

    private String findLaneParticipantGroupsQuery;

    private String findLaneParticipantUsersQuery;

    private String findGroupTaskActivityBpdSummaryQuery;

    private String findTaskActivityMeasures;

    private String findTaskActivityMeasuresByBpdid;

    private String findTaskActivityMeasuresByUser;

    private String findTaskActivityMeasuresOnlyByUser;
    
    private String findPreferredTaskActivityMeasures;

    private String insertTaskActivityMeasures;

    private String updateTaskActivityMeasures;

    private String updateTaskActivityMeasuresByUser;

    private String deleteTaskActivityMeasuresByUser;

    private String retrieveOnlineInfoByUser;

    private String retrieveOnlineInfoByUserId;

    private String insertOnlineInfo;

    private String updateOnlineInfoByUser;

    private String updateOnlineInfoByStatusAndUser;

    private String deleteOnlineInfoByUserId;

    private String updateOnlineStatusByStatusAndUserAndServer;

    private String resetOnlineStatusByServer;

    /**
     * The default has the same text as OR_JOIN_ENABLING_METHOD_OPTIMIZED. If this default changes,
     * keep it in step with the constants below.
     */
    private String orJoinEnablingMethod = "optimized";

    private boolean optimizeRoundRobinPerServer;

    /**
     * There is no initializer, so this is 0 until configured. This class does not check the value.
     */
    private long autoflowTimeout;

    /**
     * The explicit false matches the Java default for boolean, so removing the initializer would
     * not change behavior.
     */
    private boolean cancelFireOnCloseRegardless = false;

    /**
     * @return the autoflowTimeout
     */
    public long getAutoflowTimeout() {
        return autoflowTimeout;
    }

    /**
     * @param autoflowTimeout the autoflowTimeout to set
     */
    public void setAutoflowTimeout(long autoflowTimeout) {
        this.autoflowTimeout = autoflowTimeout;
    }

    /**
     * The static is read when each instance is constructed, so the default here is -1, the value
     * named infinite. The forward reference compiles because static fields are set before any
     * instance initializer runs.
     */
    private long loopDetectionDuration = BPD_LOOP_DETECTION_DURATION_INFINITE;
    /**
     * This is not final, and each instance copies it at construction. Reassigning it affects only
     * configs created afterwards; existing ones keep the value they copied.
     */
    public static long BPD_LOOP_DETECTION_DURATION_INFINITE = -1;

    /**
     * @return the loopDetectionDuration
     */
    public long getLoopDetectionDuration() {
        return loopDetectionDuration;
    }

    /**
     * @param loopDetectionDuration the loopDetectionDuration to set
     */
    public void setLoopDetectionDuration(long loopDetectionDuration) {
        this.loopDetectionDuration = loopDetectionDuration;
    }

    /**
     * @return the findIntermediateMessagesForUcaQuery
     */
    public String getFindIntermediateMessagesForUcaQuery() {
        return findIntermediateMessagesForUcaQuery;
    }

    /**
     * @param findIntermediateMessagesForUcaQuery the findIntermediateMessagesForUcaQuery to set
     */
    public void setFindIntermediateMessagesForUcaQuery(
            String findIntermediateMessagesForUcaQuery) {
        this.findIntermediateMessagesForUcaQuery = findIntermediateMessagesForUcaQuery;
    }

    /**
     * @return the findStartMessagesForSnapshotQuery
     */
    public String getFindStartMessagesForSnapshotQuery() {
        return findStartMessagesForSnapshotQuery;
    }

    /**
     * @param findStartMessagesForSnapshotQuery the findStartMessagesForSnapshotQuery to set
     */
    public void setFindStartMessagesForSnapshotQuery(
            String findStartMessagesForSnapshotQuery) {
        this.findStartMessagesForSnapshotQuery = findStartMessagesForSnapshotQuery;
    }

    /**
     * @return the instanceMessageIncludeDelete
     */
    public String getInstanceMessageIncludeDelete() {
        return instanceMessageIncludeDelete;
    }

    /**
     * @param instanceMessageIncludeDelete the instanceMessageIncludeDelete to set
     */
    public void setInstanceMessageIncludeDelete(String instanceMessageIncludeDelete) {
        this.instanceMessageIncludeDelete = instanceMessageIncludeDelete;
    }

    /**
     * @return the deleteAllMessageInclude
     */
    public String getDeleteAllMessageInclude() {
        return deleteAllMessageInclude;
    }

    /**
     * @param deleteAllMessageInclude
     */
    public void setDeleteAllMessageInclude(String deleteAllMessageInclude) {
        this.deleteAllMessageInclude = deleteAllMessageInclude;
    }

    /**
     * @return the deleteAllMessageExclude
     */
    public String getDeleteAllMessageExclude() {
        return deleteAllMessageExclude;
    }

    /**
     * @param deleteAllMessageExclude
     */
    public void setDeleteAllMessageExclude(String deleteAllMessageExclude) {
        this.deleteAllMessageExclude = deleteAllMessageExclude;
    }

    /**
     * @return the isMessageConsumedQuery
     */
    public String getIsMessageConsumedQuery() {
        return isMessageConsumedQuery;
    }

    /**
     * @param messageConsumedQuery the isMessageConsumedQuery to set
     */
    public void setIsMessageConsumedQuery(String messageConsumedQuery) {
        // The parameter drops the is prefix, but the property stays isMessageConsumedQuery,
        // matching getIsMessageConsumedQuery.
        this.isMessageConsumedQuery = messageConsumedQuery;
    }

    /**
     * @return the instanceMessageExcludeInsert
     */
    public String getInstanceMessageExcludeInsert() {
        return instanceMessageExcludeInsert;
    }

    /**
     * @param instanceMessageExcludeInsert the instanceMessageExcludeInsert to set
     */
    public void setInstanceMessageExcludeInsert(
            String instanceMessageExcludeInsert) {
        this.instanceMessageExcludeInsert = instanceMessageExcludeInsert;
    }

    /**
     * @return the findDurableMessagesForEventQuery
     */
    public String getFindDurableMessagesForEventQuery() {
    	// Which query this returns depends on the legacy flag at call time. While the flag is
    	// true, the legacy string is returned even if it was never set and is null, and the value
    	// given to setFindDurableMessagesForEventQuery is not returned at all.
    	if (this.isEnableLegacyBehaviorForDurMsgWhenMsgEventIsInLoop()) {
    		return this.getFindDurableMessagesForEventQueryLegacy();
    	}
        return findDurableMessagesForEventQuery;
    }

    /**
     * @param findDurableMessagesForEventQuery the findDurableMessagesForEventQuery to set
     */
    public void setFindDurableMessagesForEventQuery(
            String findDurableMessagesForEventQuery) {
        // Stored every time, but the getter only returns it while the legacy loop flag is false.
        this.findDurableMessagesForEventQuery = findDurableMessagesForEventQuery;
    }

    /**
     * Returns the legacy field directly without looking at the flag, so callers of this method get
     * the legacy query in both modes.
     */
    public String getFindDurableMessagesForEventQueryLegacy() {
        return findDurableMessagesForEventQueryLegacy;
    }

    public void setFindDurableMessagesForEventQueryLegacy(
            String findDurableMessagesForEventQueryLegacy) {
        this.findDurableMessagesForEventQueryLegacy = findDurableMessagesForEventQueryLegacy;
    }

    /**
     * @return the durableMessageReceivedInsert
     */
    public String getDurableMessageReceivedInsert() {
        return durableMessageReceivedInsert;
    }

    /**
     * @param durableMessageReceivedInsert the durableMessageReceivedInsert to set
     */
    public void setDurableMessageReceivedInsert(
            String durableMessageReceivedInsert) {
        this.durableMessageReceivedInsert = durableMessageReceivedInsert;
    }

    /**
     * @return the checkWaitIdsQuery
     */
    public String getCheckWaitIdsQuery() {
        return checkWaitIdsQuery;
    }

    /**
     * @param checkWaitIdsQuery the checkWaitIdsQuery to set
     */
    public void setCheckWaitIdsQuery(String checkWaitIdsQuery) {
        this.checkWaitIdsQuery = checkWaitIdsQuery;
    }

    /**
     * @return the instanceMessageIncludeInsert
     */
    public String getInstanceMessageIncludeInsert() {
        return instanceMessageIncludeInsert;
    }

    /**
     * @param instanceMessageIncludeInsert the instanceMessageIncludeInsert to set
     */
    public void setInstanceMessageIncludeInsert(
            String instanceMessageIncludeInsert) {
        this.instanceMessageIncludeInsert = instanceMessageIncludeInsert;
    }

    /**
     * @return the findBpdInstancesNoFilterQuery
     */
    public String getFindBpdInstancesNoFilterQuery() {
        return findBpdInstancesNoFilterQuery;
    }

    /**
     * @param findBpdInstancesNoFilterQuery the findBpdInstancesNoFilterQuery to set
     */
    public void setFindBpdInstancesNoFilterQuery(
            String findBpdInstancesNoFilterQuery) {
        this.findBpdInstancesNoFilterQuery = findBpdInstancesNoFilterQuery;
    }

    /**
     * @return the findBpdInstancesForNewMessageQuery
     */
    public String getFindBpdInstancesForNewMessageQuery() {
        return findBpdInstancesForNewMessageQuery;
    }

    /**
     * @param query the findBpdInstancesForNewMessageQuery to set
     */
    public void setFindBpdInstancesForNewMessageQuery(
            String query) {
        findBpdInstancesForNewMessageQuery = query;
    }

    /**
     * @return the findBpdInstancesForNewMessageQueryForTip
     */
    public String getFindBpdInstancesForNewMessageQueryForTip() {
        return findBpdInstancesForNewMessageQueryForTip;
    }

    /**
     * @param query the findBpdInstancesForNewMessageQueryForTip to set
     */
    public void setFindBpdInstancesForNewMessageQueryForTip(
            String query) {
        findBpdInstancesForNewMessageQueryForTip = query;
    }

    public String getFindBpdInstancesForNewMessageQueryWithSnapshot() {
        return findBpdInstancesForNewMessageQueryWithSnapshot;
    }

    public void setFindBpdInstancesForNewMessageQueryWithSnapshot(
            String query) {
        findBpdInstancesForNewMessageQueryWithSnapshot = query;
    }

    /**
     * @return the findBpdInstanceIdsForCaseQuery
     */
    public String getFindBpdInstanceIdsForCaseQuery() {
        return findBpdInstanceIdsForCaseQuery;
    }

    /**
     * @param query the findBpdInstanceIdsForCaseQuery to set
     */
    public void setFindBpdInstanceIdsForCaseQuery(String query) {
        findBpdInstanceIdsForCaseQuery = query;
    }

    private String userToCloseTask;
    private String userToCreateTask;
    private String userToOwnTask;

    public String getUserToCloseTask() {
        // Every call reads ConfigurationSpi and overwrites the field before returning it, so this
        // getter never returns what setUserToCloseTask stored. The field only holds the last value
        // read.
        userToCloseTask = ConfigurationSpi.getUserToCloseTask();
        return userToCloseTask;
    }

    public void setUserToCloseTask(String userToCloseTask) {
        // The next getUserToCloseTask call replaces this value with the one read from
        // ConfigurationSpi.
        this.userToCloseTask = userToCloseTask;
    }

    public String getUserToCreateTask() {
        // Works like getUserToCloseTask: ConfigurationSpi is read on each call and its result
        // overwrites the field.
        userToCreateTask = ConfigurationSpi.getUserToCreateTask();
        return userToCreateTask;
    }

    public void setUserToCreateTask(String userToCreateTask) {
        // The next getUserToCreateTask call replaces this value with the one read from
        // ConfigurationSpi.
        this.userToCreateTask = userToCreateTask;
    }

    public String getUserToOwnTask() {
        // ConfigurationSpi is read on each call and its result overwrites the field before it is
        // returned.
        userToOwnTask = ConfigurationSpi.getUserToOwnTask();
        return userToOwnTask;
    }

    public void setUserToOwnTask(String userToOwnTask) {
        // The next getUserToOwnTask call replaces this value with the one read from
        // ConfigurationSpi.
        this.userToOwnTask = userToOwnTask;
    }

    public BPDEngineSystemLaneUsers getSystemLaneUsers() {
        // The holder is created on first use, so this getter never returns null. If null is passed
        // to the setter, the next call creates a new empty holder in its place.
        if (systemLaneUsers == null) {
            systemLaneUsers = new BPDEngineSystemLaneUsers();
        }
        return systemLaneUsers;
    }

    public void setSystemLaneUsers(BPDEngineSystemLaneUsers systemLaneUsers) {
        this.systemLaneUsers = systemLaneUsers;
    }

    public String getLockBpdInstanceSql() {
        return lockBpdInstanceSql;
    }

    public void setLockBpdInstanceSql(String lockBpdInstanceSql) {
        this.lockBpdInstanceSql = lockBpdInstanceSql;
    }

    public String getResumeTasksSql() {
        return resumeTasksSql;
    }

    public void setResumeTasksSql(String resumeTasksSql) {
        this.resumeTasksSql = resumeTasksSql;
    }

    public String getSuspendTasksSql() {
        return suspendTasksSql;
    }

    public void setSuspendTasksSql(String suspendTasksSql) {
        this.suspendTasksSql = suspendTasksSql;
    }

    public String getTaskRoutingLoadBalanceQuery() {
        return taskRoutingLoadBalanceQuery;
    }

    public void setTaskRoutingLoadBalanceQuery(
            String taskRoutingLoadBalanceQuery) {
        this.taskRoutingLoadBalanceQuery = taskRoutingLoadBalanceQuery;
    }

    public String getTaskRoutingRoundRobinQuery() {
        return taskRoutingRoundRobinQuery;
    }

    public void setTaskRoutingRoundRobinQuery(String taskRoutingRoundRobinQuery) {
        this.taskRoutingRoundRobinQuery = taskRoutingRoundRobinQuery;
    }

    public String getOptimizedTaskRoutingRoundRobinQuery() {
        return optimizedTaskRoutingRoundRobinQuery;
    }

    public void setOptimizedTaskRoutingRoundRobinQuery(String optimizedTaskRoutingRoundRobinQuery) {
        this.optimizedTaskRoutingRoundRobinQuery = optimizedTaskRoutingRoundRobinQuery;
    }

    /**
     * There is no initializer, so this stays false until configured.
     */
    public void setOptimizeRoundRobinPerServer(boolean optimizeRoundRobinPerServer) {
        this.optimizeRoundRobinPerServer = optimizeRoundRobinPerServer;
    }

    public boolean isOptimizeRoundRobinPerServer() {
        return optimizeRoundRobinPerServer;
    }

    public String getTaskRoutingLastUserInBpdInstanceAndTeam() {
        return taskRoutingLastUserInBpdInstanceAndTeam;
    }

    public void setTaskRoutingLastUserInBpdInstanceAndTeam(
            String taskRoutingLastUserInBpdInstanceAndTeam) {
        this.taskRoutingLastUserInBpdInstanceAndTeam = taskRoutingLastUserInBpdInstanceAndTeam;
    }

    public String getTaskRoutingLastUserInBpdInstanceAndLane() {
        return taskRoutingLastUserInBpdInstanceAndLane;
    }

    public void setTaskRoutingLastUserInBpdInstanceAndLane(
            String taskRoutingLastUserInBpdInstanceAndLane) {
        this.taskRoutingLastUserInBpdInstanceAndLane = taskRoutingLastUserInBpdInstanceAndLane;
    }

    public boolean isAutorunSystemlaneTasksOnResume() {
        return autorunSystemlaneTasksOnResume;
    }

    public String getUpdateSharepointSiteUrlSql() {
        return updateSharepointSiteUrlSql;
    }

    /**
     * The engine should automatically run system lane tasks when instance is resumed.
     *
     * @adhoc.config.desc: Automatically Run SystemLane Tasks on Resume
     * @adhoc.config.default.value: false
     */
    public void setAutorunSystemlaneTasksOnResume(boolean autorunSystemlaneTasksOnResume) {
        this.autorunSystemlaneTasksOnResume = autorunSystemlaneTasksOnResume;
    }

    public void setUpdateSharepointSiteUrlSql(String updateSharepointSiteURLSql) {
        this.updateSharepointSiteUrlSql = updateSharepointSiteURLSql;
    }

    public String getDeploymentInstanceQuery() {
		return deploymentInstanceQuery;
	}

	public void setDeploymentInstanceQuery(String deploymentInstanceQuery) {
		this.deploymentInstanceQuery = deploymentInstanceQuery;
	}

	private String findTasksFilterByBpdInstanceQuery;

    public String getFindTasksFilterByBpdInstanceQuery() {
        return findTasksFilterByBpdInstanceQuery;
    }

    public void setFindTasksFilterByBpdInstanceQuery(
            String findTasksFilterByBpdInstanceQuery) {
        this.findTasksFilterByBpdInstanceQuery = findTasksFilterByBpdInstanceQuery;
    }

    public String getFindTasksAssignedToParticipantGroups() {
        return findTasksAssignedToParticipantGroups;
    }

    public void setFindTasksAssignedToParticipantGroups(
            String findTasksAssignedToParticipantGroups) {
        this.findTasksAssignedToParticipantGroups = findTasksAssignedToParticipantGroups;
    }

    public String getFindNonClosedTasksAssignedToParticipantGroups() {
        return findNonClosedTasksAssignedToParticipantGroups;
    }

    public void setFindNonClosedTasksAssignedToParticipantGroups(
            String findNonClosedTasksAssignedToParticipantGroups) {
        this.findNonClosedTasksAssignedToParticipantGroups = findNonClosedTasksAssignedToParticipantGroups;
    }

    public void setFindLaneParticipantGroupsQuery(
            String findLaneParticipantGroupsQuery) {
        this.findLaneParticipantGroupsQuery = findLaneParticipantGroupsQuery;
    }

    public String getFindLaneParticipantGroupsQuery() {
        return findLaneParticipantGroupsQuery;
    }

    public void setFindLaneParticipantUsersQuery(
            String findLaneParticipantUsersQuery) {
        this.findLaneParticipantUsersQuery = findLaneParticipantUsersQuery;
    }

    public String getFindLaneParticipantUsersQuery() {
        return findLaneParticipantUsersQuery;
    }

    public String getFindGroupTaskActivityBpdSummaryQuery() {
        return findGroupTaskActivityBpdSummaryQuery;
    }

    public void setFindGroupTaskActivityBpdSummaryQuery(
            String findGroupTaskActivityBpdSummaryQuery) {
        this.findGroupTaskActivityBpdSummaryQuery = findGroupTaskActivityBpdSummaryQuery;
    }

    public boolean isEnableStartBpdFromUca() {
        return enableStartBpdFromUca;
    }

    /**
     * Enables starting BPDs via UCA.
     *
     * @adhoc.config.desc: Enables/Disables old behavior used for BPDs waiting on UCA to start.
     * @adhoc.config.default.value: false
     */
    public void setEnableStartBpdFromUca(boolean enableStartBpdFromUca) {
        this.enableStartBpdFromUca = enableStartBpdFromUca;
    }

    public boolean isDiscardConcurrentDurableMessages() {
        return discardConcurrentDurableMessages;
    }

    /**
     * Enables discarding of concurrent durable messages.
     *
     * @adhoc.config.desc: Enables/Disables discarding of concurrent durable messages.
     * @adhoc.config.default.value: false
     */
    public void setDiscardConcurrentDurableMessages(
            boolean discardConcurrentDurableMessages) {
        this.discardConcurrentDurableMessages = discardConcurrentDurableMessages;
    }

    public String getFindTaskActivityMeasures() {
        return findTaskActivityMeasures;
    }

    public void setFindTaskActivityMeasures(String findTaskActivityMeasures) {
        this.findTaskActivityMeasures = findTaskActivityMeasures;
    }

    public String getFindTaskActivityMeasuresByBpdid() {
        return findTaskActivityMeasuresByBpdid;
    }

    public void setFindTaskActivityMeasuresByBpdid(
            String findTaskActivityMeasuresByBpdid) {
        this.findTaskActivityMeasuresByBpdid = findTaskActivityMeasuresByBpdid;
    }

    public String getFindTaskActivityMeasuresByUser() {
        return findTaskActivityMeasuresByUser;
    }

    public void setFindTaskActivityMeasuresByUser(
            String findTaskActivityMeasuresByUser) {
        this.findTaskActivityMeasuresByUser = findTaskActivityMeasuresByUser;
    }

    public String getFindTaskActivityMeasuresOnlyByUser() {
        return findTaskActivityMeasuresOnlyByUser;
    }

    public void setFindTaskActivityMeasuresOnlyByUser(
            String findTaskActivityMeasuresOnlyByUser) {
        this.findTaskActivityMeasuresOnlyByUser = findTaskActivityMeasuresOnlyByUser;
    }

    public String getFindPreferredTaskActivityMeasures() {
        return findPreferredTaskActivityMeasures;
    }

    public void setFindPreferredTaskActivityMeasures(
            String findPreferredTaskActivityMeasures) {
        this.findPreferredTaskActivityMeasures = findPreferredTaskActivityMeasures;
    }

    public String getInsertTaskActivityMeasures() {
        return insertTaskActivityMeasures;
    }

    public void setInsertTaskActivityMeasures(String insertTaskActivityMeasures) {
        this.insertTaskActivityMeasures = insertTaskActivityMeasures;
    }

    public String getUpdateTaskActivityMeasures() {
        return updateTaskActivityMeasures;
    }

    public void setUpdateTaskActivityMeasures(String updateTaskActivityMeasures) {
        this.updateTaskActivityMeasures = updateTaskActivityMeasures;
    }

    public String getUpdateTaskActivityMeasuresByUser() {
        return updateTaskActivityMeasuresByUser;
    }

    public void setUpdateTaskActivityMeasuresByUser(
            String updateTaskActivityMeasuresByUser) {
        this.updateTaskActivityMeasuresByUser = updateTaskActivityMeasuresByUser;
    }

    public void setDeleteTaskActivityMeasuresByUser(String deleteTaskActivityMeasuresByUser) {
        this.deleteTaskActivityMeasuresByUser = deleteTaskActivityMeasuresByUser;
    }

    public String getDeleteTaskActivityMeasuresByUser() {
        return deleteTaskActivityMeasuresByUser;
    }

    public String getRetrieveOnlineInfoByUser() {
        return retrieveOnlineInfoByUser;
    }

    public void setRetrieveOnlineInfoByUser(String retrieveOnlineInfoByUser) {
        this.retrieveOnlineInfoByUser = retrieveOnlineInfoByUser;
    }

    public String getRetrieveOnlineInfoByUserId() {
        return retrieveOnlineInfoByUserId;
    }

    public void setRetrieveOnlineInfoByUserId(String retrieveOnlineInfoByUserId) {
        this.retrieveOnlineInfoByUserId = retrieveOnlineInfoByUserId;
    }

    public String getInsertOnlineInfo() {
        return insertOnlineInfo;
    }

    public void setInsertOnlineInfo(String insertOnlineInfo) {
        this.insertOnlineInfo = insertOnlineInfo;
    }

    public String getUpdateOnlineInfoByUser() {
        return updateOnlineInfoByUser;
    }

    public void setUpdateOnlineInfoByUser(String updateOnlineInfoByUser) {
        this.updateOnlineInfoByUser = updateOnlineInfoByUser;
    }

    public String getUpdateOnlineInfoByStatusAndUser() {
        return updateOnlineInfoByStatusAndUser;
    }

    public void setUpdateOnlineInfoByStatusAndUser(
            String updateOnlineInfoByStatusAndUser) {
        this.updateOnlineInfoByStatusAndUser = updateOnlineInfoByStatusAndUser;
    }

    public String getDeleteOnlineInfoByUserId() {
        return deleteOnlineInfoByUserId;
    }

    public void setDeleteOnlineInfoByUserId(String deleteOnlineInfoByUserId) {
        this.deleteOnlineInfoByUserId = deleteOnlineInfoByUserId;
    }

    public String getUpdateOnlineStatusByStatusAndUserAndServer() {
        return updateOnlineStatusByStatusAndUserAndServer;
    }

    public void setUpdateOnlineStatusByStatusAndUserAndServer(
            String updateOnlineStatusByStatusAndUserAndServer) {
        this.updateOnlineStatusByStatusAndUserAndServer = updateOnlineStatusByStatusAndUserAndServer;
    }

    public String getResetOnlineStatusByServer() {
        return resetOnlineStatusByServer;
    }

    public void setResetOnlineStatusByServer(String setResetOnlineStatusByServer) {
        this.resetOnlineStatusByServer = setResetOnlineStatusByServer;
    }

    private boolean compressContext;

    /**
     * This is 0 until configured. This class applies no minimum, so any limit on the buffer size
     * must come from the code that uses it.
     */
    private int contextBufferSize;

    /**
     * This defaults to 0 when never set. By the rule on the getter, a threshold of 0 would make
     * every non-empty context count as bigger than it.
     */
    private long contextCompressionThreshold;

    private boolean compressScaHeader;

    /**
     * This defaults to 0 when never set. By the rule on the setter, a threshold of 0 would make
     * every non-empty header count as bigger than it.
     */
    private long scaHeaderCompressionThreshold;

	private String existBpdInstancesNoFilterQuery;

	private String findWaitIdsByBpdInstanceQuery;

    private String lockTaskSql;

    /**
    *
    * Compresses the context data.
    *
    * @adhoc.config.desc: JSON Compression
    */
    public boolean isCompressContext() {
        return compressContext;
    }

    public void setCompressContext(boolean compressContext) {
        this.compressContext = compressContext;
    }

    /**
     * This is the buffer size in bytes which will be used by the compression output stream.
     *
     * @adhoc.config.desc: Context Buffer Size in Bytes
     */
    public int getContextBufferSize() {
        return contextBufferSize;
    }

    public void setContextBufferSize(int contextBufferSize) {
        this.contextBufferSize = contextBufferSize;
    }

    /**
     * Contexts bigger than contextCompressionThreshold will be committed to DB in compressed format.
     *
     * @adhoc.config.desc: Context Compression Threshold in Bytes
     */
    public long getContextCompressionThreshold() {
        return contextCompressionThreshold;
    }

    public void setContextCompressionThreshold(long contextCompressionThreshold) {
        this.contextCompressionThreshold = contextCompressionThreshold;
    }

    /**
    * Compress the sca header part of table.
    *
    * @adhoc.config.desc: Compress JMS Header Data
    */
    public void setCompressScaHeader(boolean compressScaHeader) {
        this.compressScaHeader = compressScaHeader;
    }


    public boolean isCompressScaHeader() {
        return compressScaHeader;
    }

    /**
     * Headers bigger than scaHeaderCompressionThreshold will be committed to DB in compressed format.
     *
     * @adhoc.config.desc: Compression Threshold in Bytes for JMS Headers
     */
    public void setScaHeaderCompressionThreshold(long scaHeaderCompressionThreshold) {
        this.scaHeaderCompressionThreshold = scaHeaderCompressionThreshold;
    }

    public long getScaHeaderCompressionThreshold() {
        return scaHeaderCompressionThreshold;
    }

    /**
     * @param existBpdInstancesNoFilterQuery the existBpdInstancesNoFilterQuery to set
     */
    public void setExistBpdInstancesNoFilterQuery(
            String existBpdInstancesNoFilterQuery) {
        this.existBpdInstancesNoFilterQuery = existBpdInstancesNoFilterQuery;
    }

    /**
     * @return the existBpdInstancesNoFilterQuery
     */
    public String getExistBpdInstancesNoFilterQuery() {
        return existBpdInstancesNoFilterQuery;
    }

    private boolean reevaluateTimerWhenProcessIsResumed = false;

    /**
     * This flag controls the behaviour of timers when a process is resumed. If true the timers are re-created or evaluated when the process is resumed.
     * They are not evaluated when the flag is false
     *
     * @adhoc.config.desc: Reevaluate timer when a process instance is resumed.
     * @adhoc.config.default.value: false
     */
    public boolean isReevaluateTimerWhenProcessIsResumed() {
        return reevaluateTimerWhenProcessIsResumed;
    }

    public void setReevaluateTimerWhenProcessIsResumed(boolean reevaluateTimerWhenProcessIsResumed) {
        this.reevaluateTimerWhenProcessIsResumed = reevaluateTimerWhenProcessIsResumed;
    }

    /**
     * @param findWaitIdsByBpdInstanceQuery the findWaitIdsByBpdInstanceQuery to set
     */
    public void setFindWaitIdsByBpdInstanceQuery(
            String findWaitIdsByBpdInstanceQuery) {
        this.findWaitIdsByBpdInstanceQuery = findWaitIdsByBpdInstanceQuery;
    }

    /**
     * @return the findWaitIdsByBpdInstanceQuery
     */
    public String getFindWaitIdsByBpdInstanceQuery() {
        return findWaitIdsByBpdInstanceQuery;
    }

    /**
     * @return the lockTaskSql
     */
    public String getLockTaskSql() {
        return lockTaskSql;
    }

    /**
     * @param lockTaskSql the lockTaskSql to set
     */
    public void setLockTaskSql(String lockTaskSql) {
        this.lockTaskSql = lockTaskSql;
    }

    /**
     * Controls which or join implementation method will be used.
     * valid values are classic, optimized, bpmn20
     *
     * @adhoc.config.desc: Keywords setting to how the or join is implemented.
     */
    public void setOrJoinEnablingMethod(String orJoinEnablingMethod) {
        // The value is stored as given, with no check against the three constants. An unknown
        // string or null is passed on unchanged to whatever reads getOrJoinEnablingMethod.
        this.orJoinEnablingMethod = orJoinEnablingMethod;
    }

    public String getOrJoinEnablingMethod() {
        return orJoinEnablingMethod;
    }

    /**
     * These are the values for orJoinEnablingMethod named in the setter's note. The field default
     * equals the optimized one.
     */
    public static final String OR_JOIN_ENABLING_METHOD_CLASSIC = "classic";
    public static final String OR_JOIN_ENABLING_METHOD_OPTIMIZED = "optimized";
    public static final String OR_JOIN_ENABLING_METHOD_BPMN20 = "bpmn20";



    private boolean evaluateConditionOnlyOnActivityCreation = false;
    /**
     * Enable only with extreme caution to tell the engine to re-evaluate conditions exclusively during the creation of the instance activity.
     *
     * @adhoc.config.desc: Indicates the engine will be evaluating the condition at start of Activity only
     * @adhoc.config.default.value: false
     */
    public boolean isEvaluateConditionOnlyOnActivityCreation() {
        return evaluateConditionOnlyOnActivityCreation;
    }

    public void setEvaluateConditionOnlyOnActivityCreation(
            boolean evaluateConditionOnlyOnActivityCreation) {
        this.evaluateConditionOnlyOnActivityCreation = evaluateConditionOnlyOnActivityCreation;
    }

    /**
     * @param existTaskAssignedToGroupQuery the existTaskAssignedToGroupQuery to set
     */
    public void setExistTaskAssignedToGroupQuery(
            String existTaskAssignedToGroupQuery) {
        this.existTaskAssignedToGroupQuery = existTaskAssignedToGroupQuery;
    }

    /**
     * @return the existTaskAssignedToGroupQuery
     */
    public String getExistTaskAssignedToGroupQuery() {
        return existTaskAssignedToGroupQuery;
    }

    private boolean enableLegacyBehaviorForDurMsgWhenMsgEventIsInLoop = false;

    /**
     * Enable this if message events within loops (i.e. the same message event occurs multiple times for one process) should trigger all messages that
     * arrive before the tip was sent, which is the legacy behavior. When enabled, the legacy durable message query is used.
     *
     * @adhoc.config.desc: Activate legacy durable message behavior for message events in loops.
     * @adhoc.config.default.value: false
     */
    public boolean isEnableLegacyBehaviorForDurMsgWhenMsgEventIsInLoop() {
    	return enableLegacyBehaviorForDurMsgWhenMsgEventIsInLoop;
    }

    /**
     * Takes effect on the next getFindDurableMessagesForEventQuery call. Both query strings stay
     * stored, so turning the flag off again brings back the non-legacy query without setting it
     * again.
     */
    public void setEnableLegacyBehaviorForDurMsgWhenMsgEventIsInLoop(boolean enableLegacyBehaviorForDurMsgWhenMsgEventIsInLoop) {
    	this.enableLegacyBehaviorForDurMsgWhenMsgEventIsInLoop = enableLegacyBehaviorForDurMsgWhenMsgEventIsInLoop;
    }


    /**
     * This is one of the few flags that default to true. If the setter is never called, the
     * skip-unchanged-update behavior stays on.
     */
    private boolean businessDataVariableUpdateOptimization = true;

    /**
     * Controls if the engine will optimize the update of business data variables and business data collection variables by not updating if value was not changed.
     *
     * @adhoc.config.desc: Enable/Disable performance optimization to skip data update if field values are not changed.
     * @adhoc.config.default.value: true
     */
    public boolean isBusinessDataVariableUpdateOptimization() {
    	return businessDataVariableUpdateOptimization;
    }

    public void setBusinessDataVariableUpdateOptimization(boolean businessDataVariableUpdateOptimization) {
    	this.businessDataVariableUpdateOptimization = businessDataVariableUpdateOptimization;
    }

    /**
     * This defaults to true, so completing a task with REASSIGNED status keeps its separate
     * handling unless configuration turns it off.
     */
    private boolean enableCompleteTaskWithSpecialStatus = true;

    /**
     * This property controls the optimized behavior of calling complete task with REASSIGNED status and the kind of events that are triggered
     * This is to separate with normal completed external task.
     *
     * @adhoc.config.desc: Enable complete task with REASSIGNED status to trigger expected value event.
     * @adhoc.config.default.value: true
     */
    public boolean isEnableCompleteTaskWithSpecialStatus() {
    	return enableCompleteTaskWithSpecialStatus;
    }

    public void setEnableCompleteTaskWithSpecialStatus(boolean enableCompleteTaskWithSpecialStatus) {
    	this.enableCompleteTaskWithSpecialStatus = enableCompleteTaskWithSpecialStatus;
    }

    public boolean isCancelFireOnCloseRegardless() {
        return cancelFireOnCloseRegardless;
    }
    /**
     * Controls if the engine will execute the cancel semantic on close regardless of the internal flag that denotes the caller.
     *
     * @adhoc.config.desc: Execute cancel operation on the close operation regardless if the process instance is stopped or running.
     * @adhoc.config.default.value: false
     */
    public void setCancelFireOnCloseRegardless(boolean cancelFireOnCloseRegardless) {
        this.cancelFireOnCloseRegardless = cancelFireOnCloseRegardless;
    }

    private boolean inlineTimerTriggerOptionDateNow = false;
    /**
     * Enabling this entry in Process Server configuration will make the Process Engine force the System date when Timer creation date is checked.
     *
     * @adhoc.config.desc: Enable using system date instead of database date for Timer tasks.
     * @adhoc.config.default.value: false
     */
    public boolean isInlineTimerTriggerOptionDateNow() {
        return inlineTimerTriggerOptionDateNow;
    }

    public void setInlineTimerTriggerOptionDateNow(boolean inlineTimerTriggerOptionDateNowVal) {
        this.inlineTimerTriggerOptionDateNow = inlineTimerTriggerOptionDateNowVal;
    }

    /**
     * This defaults to true, so the legacy lane last-user assignment is active unless
     * configuration turns it off.
     */
    private boolean enableLegacyLaneLastUserAssignment = true;
    /**
     * Enables the legacy assignment of the last user of a lane.
     *
     * @adhoc.config.desc: Assign system lane last user when he assigns an activity by manual creation.
     * @adhoc.config.default.value: true
     */
    public boolean isEnableLegacyLaneLastUserAssignment() {
        return enableLegacyLaneLastUserAssignment;
    }

    public void setEnableLegacyLaneLastUserAssignment(boolean enableLegacyLaneLastUserAssignmentVal) {
        this.enableLegacyLaneLastUserAssignment = enableLegacyLaneLastUserAssignmentVal;
    }

    /**
     * This stays null until configured, like the other query strings in this class.
     */
    private String taskInstancesCount;
    /**
     * Query which retrieves number of task instances associated with Bpd
     * @adhoc.config.desc: Query to retrieve number of task instances for a BPD.
     */
    public String getTaskInstancesCount() {
        return taskInstancesCount;
    }

    public void setTaskInstancesCount(String taskInstancesCountVal) {
        this.taskInstancesCount = taskInstancesCountVal;
    }

    private String processInstancesCount;
    /**
     * Query which retrieves number of process instances of a BPD
     * @adhoc.config.desc: Query to retrieve number of process instances for a BPD.
     */
    public String getProcessInstancesCount() {
        return processInstancesCount;
    }

    public void setProcessInstancesCount(String processInstancesCountVal) {
        this.processInstancesCount = processInstancesCountVal;
    }

   private String durableMessagesCount;
   /**
    * Query which retrieves number of durable intermediate messages of a BPD
    * @adhoc.config.desc: Query to retrieve number of Pending Messages for a BPD.
    */
    public String getDurableMessagesCount() {
        return durableMessagesCount;
    }

    public void setDurableMessagesCount(String durableMessageCount) {
        this.durableMessagesCount = durableMessageCount;
    }

    /**
     * This defaults to true, so terminating the node moves not-started optional adhoc activities
     * to NotUsed unless configuration turns it off.
     */
    private boolean enableTerminateNotStartedOptionalAdhocActivityToNotUsedState = true;
    /**
     * Enable the structuredActivityNode with Terminate instanceState to set all not yet started activities to NotUsed
     *
     * @adhoc.config.desc: Enabling the Optional Adhoc tasks to be set to NotUsed state when the StructuredActivtyNode (MultipleInstances) is Terminated
     * @adhoc.config.default.value: true
     */
    public boolean isEnableTerminateNotStartedOptionalAdhocActivityToNotUsedState() {
    return enableTerminateNotStartedOptionalAdhocActivityToNotUsedState;
    }

    public void setEnableTerminateNotStartedOptionalAdhocActivityToNotUsedState(boolean breakNotStartedOptionalAdhocActivityToNotUsedState) {
    this.enableTerminateNotStartedOptionalAdhocActivityToNotUsedState = breakNotStartedOptionalAdhocActivityToNotUsedState;
    }

    private boolean preventCompleteTaskInSuspendedInstance = false;

    /**
     * Match legacy behavior to not prevent complete a task triggered (timer) in a suspended process instance
     *
     * @adhoc.config.desc: Prevent suspended process to complete task that match legacy behavior to not prevent complete a task triggered (ie timer) in Suspended request-lock scenario.
     * @adhoc.config.default.value: false
     */
    public boolean isPreventCompleteTaskInSuspendedInstance() {
    return preventCompleteTaskInSuspendedInstance;
    }

    public void setPreventCompleteTaskInSuspendedInstance(boolean prevent) {
    this.preventCompleteTaskInSuspendedInstance = prevent;
    }

    /*
     * BPD Exposed Check Cache Enabled - enable or disable caching of Business Process Data exposure check
     * during incoming instance creation request
     *
     * @adhoc.config.desc: Enable/Disable cache of the Business Process Data access check required during instance creation request.
     * @adhoc.config.default.value: true
     */
    private boolean bpdExposedCheckCacheEnabled = true;

    /**
     * This uses a get prefix rather than is. JavaBeans accepts either for a boolean, so the
     * property name is still bpdExposedCheckCacheEnabled.
     */
    public boolean getBpdExposedCheckCacheEnabled() {
        return bpdExposedCheckCacheEnabled;
    }

    public void setBpdExposedCheckCacheEnabled(boolean enabled) {
        this.bpdExposedCheckCacheEnabled = enabled;
    }

    /*
     * BPD Exposed Check Cache Expiration Time - expiration time in milliseconds of a single BPD permission check the cache
     * By default it's set to 2 minutes.
     *
     * @adhoc.config.desc: BPD Permission check cache expiration time in milliseconds
     * @adhoc.config.default.value: 120000 (2 minutes)
     */
    private long bpdExposedCheckCacheExpirationTime = 120000;

    /**
     * The default of 120000 ms equals 2 minutes (2 * 60 * 1000). The value is returned as set,
     * with no range check here.
     */
    public long getBpdExposedCheckCacheExpirationTime() {
        return this.bpdExposedCheckCacheExpirationTime ;
    }

    public void setBpdExposedCheckCacheExpirationTime(long settingVal) {
        this.bpdExposedCheckCacheExpirationTime = settingVal;
    }


    /*
     * BPD Exposed Check Cache Size - a number of BPDs that may be kept in the cache at same time.
     * By default it's set to 1000.
     *
     * @adhoc.config.desc: Size of BPD Permission checks cache - a number of BPDs that may be kept in the cache at same time.
     * @adhoc.config.default.value: 1000
     */
    private int bpdExposedCheckCacheSize = 1000;

    /**
     * The default is 1000 BPDs. The value is returned as set; this class enforces no lower bound.
     */
    public int getBpdExposedCheckCacheSize() {
        return bpdExposedCheckCacheSize;
    }

    public void setBpdExposedCheckCacheSize(int bpdExposedCheckCacheSize) {
        this.bpdExposedCheckCacheSize = bpdExposedCheckCacheSize;
    }

    /**
     * This defaults to true, so the relationship presence check at startup is skipped unless
     * configuration turns it on.
     */
    private boolean ignoreRelationshipDuringBpdStartup = true;

    /**
     *
     * In special cases Relationship exists in persistence but it is not available in memory (cache issue for example)
     *
     * @adhoc.config.desc: Do not perform Relationship metadata presence check during startup.
     * @adhoc.config.default.value: true
     */
    public boolean isIgnoreRelationshipDuringBpdStartup() {
    return ignoreRelationshipDuringBpdStartup;
    }

    public void setIgnoreRelationshipDuringBpdStartup(boolean ignoreRelationshipDuringBpdStartup) {
    this.ignoreRelationshipDuringBpdStartup = ignoreRelationshipDuringBpdStartup;
    }
}
