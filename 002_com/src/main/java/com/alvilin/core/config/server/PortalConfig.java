/*
 * Holds the portal server's configuration as a mutable bean. Most members are plain getter and
 * setter pairs over stored SQL query texts, string settings, booleans and ints, with no checks on
 * the values stored. A few accessors do more. getDefaultActionPolicy and getCustomLogoutPage fill
 * their fields lazily on first read. getBPMDataEndpoint falls back to the REST endpoint that
 * getUserInfoEndpoint resolves through EndpointServiceFactory. The setters for trusted sources,
 * the BPM data endpoint and process-data-access authorization normalize their input before storing
 * it. Several pairs of accessors share one field, so a write through either name shows in both
 * readers.
 */
package com.alvilin.core.config.server;

import com.ibm.bpm.config.model.simpleType.WebConsoleType;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.bpm.crconfig.BPMContextRootConfigService;
import com.ibm.bpm.endpoint.EndpointServiceFactory;
import com.ibm.bpm.endpoint.EndpointServiceScenario;
import com.alvilin.core.StringUtilities;
import com.alvilin.utility.WLELoggerUtils;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * JavaBean to hold the values of the portal server configuration parameters. 
 */
public class PortalConfig
{
    public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2013, 2018.";
    /**
     * The logger below is named with the fully qualified class name, so log level settings for
     * this class apply to every trace and warning written here.
     */
    private static final String CLASS_NAME = PortalConfig.class.getName();
    /**
     * The logger is bound to the "WLEPIIMessages" resource bundle.
     * setAuthorizationForProcessDataAccess passes this same logger to WLELoggerUtils.getMessage to
     * build its warning text. The OAuth endpoint accessors and getUserInfoEndpoint use it only for
     * FINEST and FINE traces.
     */
    private static final Logger LOGGER = Logger.getLogger(CLASS_NAME, "WLEPIIMessages");  //$NON-NLS-1$
    
    /**
     * This holds the same text as one of the two values documented for
     * authorizationEnabledForAdminsToGetSetTaskData, whose field defaults to the other value,
     * "admins". Its setter does not compare against this constant, so any string is stored and
     * readers must do the comparison.
     */
    public static final String NO_ADMINS_ENABLED_TO_GET_SET_TASK_DATA = "noadmins";

    /**
     * The action policy is stored as a raw string with no default, so it reads as null until set.
     */
    private String actionPolicy;
    private String authorizationImplementation;
    /**
     * The AJAX API authorization level is kept as a string defaulting to "8570". Neither accessor
     * parses or checks it, so any reader that needs a number must convert it and handle bad text
     * itself.
     */
    private String authorizationLevel = "8570"; //$NON-NLS-1$
    /**
     * This level has its own default of "8570" and is independent of authorizationLevel, so
     * changing one leaves the other at whatever value it had.
     */
    private String authorizationLevelForTaskCompleteAndFinish = "8570"; //$NON-NLS-1$
    private boolean authorizationEnabledForTaskOwnersToReassignToGroup = false;
    /**
     * Defaults to "admins". Its setter stores any string without checking it against the two
     * documented values.
     */
    private String authorizationEnabledForAdminsToGetSetTaskData = "admins";
    private boolean authorizationEnabledForOrgInfo = false;
    /**
     * A null or zero-length value marks this field as not yet resolved. getCustomLogoutPage then
     * looks the page up and caches it here.
     */
    private String customLogoutPage;
    /**
     * This stays null until first read or set. getDefaultActionPolicy creates a default instance
     * on demand, so that getter never returns null.
     */
    private DefaultActionPolicyConfig defaultActionPolicy;
    /**
     * The query fields from here on are null until a setter stores text in them. Their getters
     * return them unchanged, with no fallback and no validation of the SQL.
     */
    private String insertSavedSearchQuery;
    private String deleteSavedSearchQuery;
    private String updateSavedSearchQuery;
    private String findSharedSearchByIdQuery;
    private String allPersonalSavedSearchQuery;
    private String allSharedSavedSearchQuery;
    private String findPersonalSavedSearchQuery;
    private String findSharedSavedSearchQuery;
    private String findSavedSearchWithHighestIdByNameQuery;
    private String findBpdByIdQuery;
    private String findBpdByIdInstQuery;
    private String findBpdByBpdInstanceIdQuery;
    private String findBpdIdByNameQuery;
    private String findAllBpdsQuery;
    private String findBpdIdTaskCreatedFromUsingFlowobjectIdQuery;
    private String findBpdInstanceByIdQuery;
    private String findBpdInstancesByUserIdQuery;
    private String findBpdInstanceByTaskIdQuery;
    private String findStatusNameQuery;
    private String findTaskByTaskIdQuery;
    /**
     * The "1" variants are separate fields with their own accessors. Nothing in this class links a
     * query to its "1" counterpart or chooses between them.
     */
    private String findTaskByTaskIdQuery1;
    private String findTasksByBpdInstanceIdQuery;
    private String findTasksByBpdInstanceIdQuery1;
    private String findTaskSummariesByBpdInstanceIdQuery;
    private String taskCountByBpdInstanceIdQuery;
    private String findTaskSummariesByBpdInstanceIdWithPaginationQuery;
    private String checkBpdInstanceIdExistsQuery;
    private String findTasksByBpdInstanceIdSortedQuery;
    private String findTasksByBpdInstanceIdSortedQuery1;
    private String findTasksByBpdInstanceIdSortedNoNarrativeQuery;
    private String findTasksByBpdInstanceIdSortedNoNarrativeQuery1;
    private String narrativeForTaskIdQuery;
    private String taskStatusNameQuery;
    private String findSpecialTasksQuery;
    private String findSpecialTasksQuery1;
    private String findSearchableBusinessDataAliasesForProcessInstances;
    private String selectCountBpdInstances;
    private String findSearchableBusinessDataTypesByName;
    private String findSearchableBusinessDataByInstanceId;
    private String findHumanServicesQuery;
    private String isGroupExistsQuery;
    private String findGroupByIdQuery;
    private String findGroupByNameQuery;
    private String findPriorityByIdQuery;
    private String findPrioritiesQuery;
    private String findTaskStatusQuery;
    private String findUserByIdQuery;
    private String findUserByNameQuery;
    private String findAllRestUsersQuery;
    private String isUserExistsQuery;
    private String findBpdInstanceStatusQuery;
    private String allBpdProcessesQuery; 
   
    /**
     * These subquery and filter texts come in plain and "WithOptimization" forms held in separate
     * fields. Choosing which form to run is left to the readers.
     */
    private String tasksAssignedToUser;
    private String tasksAssignedToGroupsByUser;
    private String tasksAssignedToGroupsByUserWithOptimization;
    private String tasksAssignedToGroupsByGroup;
    private String tasksAssignedToGroupsByGroupWithOptimization;
    private String tasksByGroupFilter;
    private String tasksByGroupFilterWithOptimization;
    private String tasksByChildGroupFilter;
    private String tasksByChildGroupFilterWithOptimization;
    private String groupsByUserFilter;
    private String childGroupsByUserFilter;
    
    /**
     * These authorization-related queries, like the others, stay null until set.
     */
    private String isInstanceViewableQuery;
    private String instancesAdministeredByGroupsByUser;
    private String instancesAdministeredByGroupsByGroup;
    private String selectUserRolesAndChildRoles;
    private String canUserChooseLocale;
    private String setUserLocalePreferenceOnLogin;
    
    /**
     * Unlike defaultActionPolicy, this field has no lazy default, so getReportIntegrations returns
     * null until a value is set.
     */
    private ReportIntegrationsConfig reportIntegrations;
    private String portalResourceBundleGroupName;

    /**
     * Boolean switches declared without an initializer start false, as Java defaults them.
     */
    private boolean enableFlashDiagram;
    private boolean adhocRerouteEnabled;
    private boolean launchInNewWindowEnabled;

    private String otherTasksVisibility;
    private boolean myTeamPerformanceTaskVisibilityForRelatedGroups = false;
    private boolean myTeamPerformanceTaskVisibilityForUserAssignedTasks = false;
    /**
     * The two process performance chart switches start true. They are among the few switches that
     * are on until set otherwise.
     */
    private boolean processPerformanceShowInstanceStatusChart = true;
    private boolean processPerformanceShowActiveInstanceTrendChart = true;
   
    /**
     * The list-size limits default to 1000 tasks and 100 users. Their setters accept any int,
     * including zero or negative values, without a check.
     */
    private int myTeamPerformanceMaxTaskListSize = 1000;
    private int myTeamPerformanceMaxUserListSizePerformanceChart = 100;
    /**
     * The isPortalClientSideLoggingEnabled and isClientSideLoggingEnabled pairs both read and
     * write this one field.
     */
    private boolean clientSideLoggingEnabled;
    
    /**
     * These query-shaping switches all default to false. Storing them has no effect inside this
     * class.
     */
    private boolean pushPredicatesOptimization;
    private boolean useConcatenationOptimization;
    private boolean useConcatenationOptimizationForAuthorizationLobes;
    private boolean addSecurityConstraintsInTaskQuery;
    /**
     * The field name carries an "is" prefix, but its accessors are
     * isEnableGroupConstraintForClaimedTasks and setEnableGroupConstraintForClaimedTasks.
     */
    private boolean isEnableGroupConstraintForClaimedTasks = false;
    /**
     * This is a string with no default, so it reads as null until set.
     */
    private String authorizationEnabledForSendEvent;
    private boolean useBusinessAliasesForProcessInstances;
    private boolean initBdacOnStartup;
    private boolean displayTimeTracking = false;
    private boolean portalUseDefaultSnapshotInProcessCenter = false;
    /**
     * A null or empty value here means "use the user info endpoint". getBPMDataEndpoint applies
     * that fallback on every read instead of storing it. The setter stores a trimmed value and
     * turns null into "".
     */
    private String bpmDataEndpoint;
    /**
     * This is null until setTrustedSources runs. After that it is never null, because the setter
     * turns null into "" and trims what it stores.
     */
    private String trustedSources;
    private String oauthAuthorizationEndpoint;
    /**
     * Each instance starts with its own ValidServices objects: one built from the single name
     * "Ajax Service" for call service, one built from three names for start service. The setters
     * may replace them.
     */
    private ValidServices callserviceValidServices = new ValidServices("Ajax Service");
    private ValidServices startserviceValidServices = new ValidServices(new String[]{"Ajax Service", "Human Service", "Service Flow"});
    /**
     * These team-monitoring, redirect, saved-search and routing switches are initialized false
     * explicitly, which matches the Java default.
     */
    private boolean enableAdHocGroupMonitoring = false;
    /**
     * These saved search team query texts are null until set.
     */
    private String findSavedSearchTeamsByIdQuery;
    private String findSavedSearchTeamsBySearchIdQuery;
    private String insertSavedSearchTeamQuery;
    private String updateSavedSearchTeamQuery;
    private String deleteSavedSearchTeamBySearchIdQuery;
    private String isProcessMobileReadyQuery;
    private boolean reenableDataRedirect = false;
    private boolean enableSavedSearchOptimization = false;
    private boolean enableLastUserTaskRoutingLegacyBehavior = false;
    
    /**
     * The locale, page and dashboard settings below are stored as raw strings. Parsing them is
     * left to the readers.
     */
    private String availableLocales;
    private String zResumable;
    private boolean enableRunInFrame;
    private boolean openTaskInNewWindow;
    private String excludeReferencedFromToolkit;
    private String defaultStartPage;
    private boolean disableCometD;
    private String defaultDashboardDisplayOrder;
    private boolean disableTaskAutoRefresh;
    private String disableSocial;
    
    /**
     * The four restrict-modify settings are independent strings. Setting restrictModifyTask does
     * not change the reassign, due or priority values.
     */
    private String restrictModifyTask;
    private String restrictModifyTaskReassign;
    private String restrictModifyTaskDue;
    private String restrictModifyTaskPriority;
    
    /**
     * Interval and timeout values such as this one are kept as strings. A non-numeric value is
     * stored without error and only fails, if at all, where a reader parses it.
     */
    private String federatedRefreshInterval;
    
    /**
     * The block and allow lists of attachment extensions are stored as given. Their format and
     * which list wins are decided by readers, not here.
     */
    private String streamAttachmentsExtensionsBlacklist;
    private String streamAttachmentsExtensionsWhitelist;
    private String defaultTaskListView;
    private String customLogout;
    private String proxyUrl;
    private String hideWorkDashboard;
    private String restRequestTimeoutSeconds;
    private boolean excludeMembershipInfoFromUserInfoRestApis;
    private boolean doNotClaimExternalUi;
    private boolean disableCfJsApiInvocation;
    private String launchListShowMoreStrategy;
    private String launchListShowMoreCount;
    private String showNextTaskDashboard;
    private String defaultNextTaskSavedSearch;
    private String returnTaskToTeamOnLogout;
    
    private boolean enableSystemTaskLaunchByPortal;

    /**
     * The field is spelled oAuth, while its accessors use Oauth. Both names refer to this one
     * field.
     */
    private boolean oAuthReauthAllowed;    
    /**
     * Both reauth logout timeouts are strings with no default and no numeric check.
     */
    private String oAuthReauthLogoutTimeoutInSeconds;
    private String oAuthReauthLogoutTimeoutInSecondsWhileReauth;

    private boolean inactivityMonitor;
    private String inactivityThresholdInSeconds;
    private boolean inactivityStopMonitorWhenOpenInNewWindow;
    private boolean disableOpenInNewWindow;
    /**
     * The temporary-table switches default to false.
     */
    private boolean useTemporaryTableForIds = false;
    private boolean ignoreSizeOfTaskIdsListForTemporaryTable = false;
    /**
     * performanceEnhance defaults to true, unlike most switches in this class.
     */
    private boolean performanceEnhance = true;

    public String getActionPolicy()
    {
        return actionPolicy;
    }

    /**
     * The policy string is stored without trimming or checking.
     */
    public void setActionPolicy(String actionPolicy)
    {
        this.actionPolicy = actionPolicy;
    }

    /**
     * This creates a default DefaultActionPolicyConfig the first time the field is found null,
     * then keeps returning that same stored object. Changes made through the returned reference
     * therefore persist in this config.
     */
    public DefaultActionPolicyConfig getDefaultActionPolicy()
    {
        if(defaultActionPolicy == null)
        {
            // The new instance is stored so that later calls return the same object instead of a
            // fresh default each time.
            defaultActionPolicy = new DefaultActionPolicyConfig();
        }
        return defaultActionPolicy;
    }

    public void setDefaultActionPolicy(DefaultActionPolicyConfig defaultActionPolicy)
    {
        // Passing null here does not disable the policy. The next getDefaultActionPolicy call sees
        // null and creates a new default.
        this.defaultActionPolicy = defaultActionPolicy;
    }
    
    public String getAuthorizationImplementation()
    {
        return authorizationImplementation;
    }

    public void setAuthorizationImplementation(String authorizationImplementation)
    {
        // The implementation name is stored as given, with no lookup or check of the class it
        // names.
        this.authorizationImplementation = authorizationImplementation;
    }

    /**
     * Gets the security access level enforced for the AJAX API.
     *
     *
     * @return the String of AjaxAPIAuthorizationLevel
     */
    public String getAuthorizationLevel()
    {
        return authorizationLevel;
    }

    /**
     * Sets the value for the security access level enforced for the AJAX API.
     *
     * @param authorizationLevel
     *            the String of AjaxAPIAuthorizationLevel
     */
    public void setAuthorizationLevel(String authorizationLevel)
    {
        // No format check is made, so whatever string is set replaces the "8570" default outright.
        this.authorizationLevel = authorizationLevel;
    }

    public String getAuthorizationEnabledForSendEvent()
    {
        // This returns null until a value is set, because the field has no initializer.
        return authorizationEnabledForSendEvent;
    }

    public void setAuthorizationEnabledForSendEvent(
            String authorizationEnabledForSendEvent)
    {
        // The value is stored unchanged. Its meaning is decided by whatever reads it.
        this.authorizationEnabledForSendEvent = authorizationEnabledForSendEvent;
    }


    /**
     * Gets the security access level for task completion enforced for the AJAX API.
     *
     * This value determines who should be allowed to complete a task via the AJAX APIs.
     *
     * Default is 8570
     *
     * @return a String indicating authorization levels
     */
    public String getAuthorizationLevelForTaskCompleteAndFinish()
    {
        return authorizationLevelForTaskCompleteAndFinish;
    }

    /**
     * Sets the value for the security access level for task completion enforced for the AJAX API.
     *
     * This value determines who should be allowed to complete a task via the AJAX APIs.
     *
     * @param authorizationLevelForTaskCompleteAndFinish
     */
    public void setAuthorizationLevelForTaskCompleteAndFinish(
            String authorizationLevelForTaskCompleteAndFinish)
    {
        // The value is stored without trimming or validation, so an empty string replaces the
        // default rather than restoring it.
        this.authorizationLevelForTaskCompleteAndFinish = authorizationLevelForTaskCompleteAndFinish;
    }

    /**
     * This resolves the page lazily. While the field is null or has length zero, it is looked up
     * from ConfigurationSpi for the process portal console and stored, so an explicit non-empty
     * value always wins over the lookup.
     */
    public String getCustomLogoutPage()
    {
      // Only null and zero length count as unset. For example, "  " has length 2, is kept as set,
      // and is returned unchanged without consulting ConfigurationSpi.
      if ( null == customLogoutPage || 0== customLogoutPage.length() ){
          // The lookup result is cached in the field. If it is itself null or empty, the next call
          // performs the lookup again.
          customLogoutPage = ConfigurationSpi.getCustomLogoutPage(WebConsoleType.ProcessPortalConsole);
      }
      return customLogoutPage;
    }

    public void setCustomLogoutPage(String customLogoutPage)
    {
        // Storing null or "" here sends the next getCustomLogoutPage call back to
        // ConfigurationSpi.
        this.customLogoutPage = customLogoutPage;
    }

    public String getInsertSavedSearchQuery()
    {
        // The saved search query getters and setters below store and return SQL text verbatim.
        return insertSavedSearchQuery;
    }

    public void setInsertSavedSearchQuery(String insertSavedSearchQuery)
    {
        this.insertSavedSearchQuery = insertSavedSearchQuery;
    }

    public String getDeleteSavedSearchQuery()
    {
        return deleteSavedSearchQuery;
    }

    public void setDeleteSavedSearchQuery(String deleteSavedSearchQuery)
    {
        this.deleteSavedSearchQuery = deleteSavedSearchQuery;
    }

    public String getUpdateSavedSearchQuery()
    {
        return updateSavedSearchQuery;
    }

    public void setUpdateSavedSearchQuery(String updateSavedSearchQuery)
    {
        this.updateSavedSearchQuery = updateSavedSearchQuery;
    }

    /**
     * @return findSharedSearchByIdQuery
     */
    public String getFindSharedSearchByIdQuery()
    {
        return findSharedSearchByIdQuery;
    }

    public void setFindSharedSearchByIdQuery(String findSharedSearchByIdQuery)
    {
        this.findSharedSearchByIdQuery = findSharedSearchByIdQuery;
    }

    public String getAllPersonalSavedSearchQuery()
    {
        return allPersonalSavedSearchQuery;
    }

    public void setAllPersonalSavedSearchQuery(String allPersonalSavedSearchQuery)
    {
        this.allPersonalSavedSearchQuery = allPersonalSavedSearchQuery;
    }

    public String getAllSharedSavedSearchQuery()
    {
        return allSharedSavedSearchQuery;
    }

    public void setAllSharedSavedSearchQuery(String allSharedSavedSearchQuery)
    {
        this.allSharedSavedSearchQuery = allSharedSavedSearchQuery;
    }

    public String getFindPersonalSavedSearchQuery()
    {
        return findPersonalSavedSearchQuery;
    }

    public void setFindPersonalSavedSearchQuery(String findPersonalSavedSearchQuery)
    {
        this.findPersonalSavedSearchQuery = findPersonalSavedSearchQuery;
    }

    public String getFindSharedSavedSearchQuery()
    {
        return findSharedSavedSearchQuery;
    }

    public void setFindSharedSavedSearchQuery(String findSharedSavedSearchQuery)
    {
        this.findSharedSavedSearchQuery = findSharedSavedSearchQuery;
    }

    public String getFindSavedSearchWithHighestIdByNameQuery()
    {
        return findSavedSearchWithHighestIdByNameQuery;
    }

    public void setFindSavedSearchWithHighestIdByNameQuery(String findSavedSearchWithHighestIdByNameQuery)
    {
        this.findSavedSearchWithHighestIdByNameQuery = findSavedSearchWithHighestIdByNameQuery;
    }

    public String getFindBpdByIdQuery()
    {
        // The business process definition lookup queries are stored verbatim and return null until
        // configured.
        return findBpdByIdQuery;
    }

    public void setFindBpdByIdQuery(String findBpdByIdQuery)
    {
        this.findBpdByIdQuery = findBpdByIdQuery;
    }

    public String getFindBpdByIdInstQuery()
    {
        return findBpdByIdInstQuery;
    }

    public void setFindBpdByIdInstQuery(String findBpdByIdInstQuery)
    {
        this.findBpdByIdInstQuery = findBpdByIdInstQuery;
    }

    public String getFindBpdIdByNameQuery()
    {
        return findBpdIdByNameQuery;
    }

    /**
     * The parameter name differs in case from the field, but the value is stored in
     * findBpdIdByNameQuery.
     */
    public void setFindBpdIdByNameQuery(String findBpdIDByNameQuery)
    {
        this.findBpdIdByNameQuery = findBpdIDByNameQuery;
    }

    public String getFindAllBpdsQuery()
    {
        return findAllBpdsQuery;
    }

    public void setFindAllBpdsQuery(String findAllBpdsQuery)
    {
        this.findAllBpdsQuery = findAllBpdsQuery;
    }

    /**
     * This lowercase-"find" accessor reads the same field as
     * getFindBpdIdTaskCreatedFromUsingFlowobjectIdQuery. Both names always return the same value.
     */
    public String getfindBpdIdTaskCreatedFromUsingFlowobjectIdQuery()
    {
        return findBpdIdTaskCreatedFromUsingFlowobjectIdQuery;
    }

    /**
     * This writes the same field as setFindBpdIdTaskCreatedFromUsingFlowobjectIdQuery, so
     * whichever of the two setters ran last decides the value.
     */
    public void setfindBpdIdTaskCreatedFromUsingFlowobjectIdQuery(String findBpdIdTaskCreatedFromUsingFlowobjectIdQuery)
    {
        this.findBpdIdTaskCreatedFromUsingFlowobjectIdQuery = findBpdIdTaskCreatedFromUsingFlowobjectIdQuery;
    }

    public String getFindBpdInstanceByIdQuery()
    {
        return findBpdInstanceByIdQuery;
    }

    public void setFindBpdInstanceByIdQuery(String findBpdInstanceByIdQuery)
    {
        this.findBpdInstanceByIdQuery = findBpdInstanceByIdQuery;
    }
    
    public String getFindBpdInstanceByTaskIdQuery()
    {
        return findBpdInstanceByTaskIdQuery;
    }

    public void setFindBpdInstanceByTaskIdQuery(String query)
    {
        // The generic parameter name "query" is simply assigned to findBpdInstanceByTaskIdQuery.
        this.findBpdInstanceByTaskIdQuery = query;
    }
    
    public String getFindBpdInstancesByUserIdQuery()
    {
        return findBpdInstancesByUserIdQuery;
    }

    public void setFindBpdInstancesByUserIdQuery(String query)
    {
        this.findBpdInstancesByUserIdQuery = query;
    }
    
    public String getFindStatusNameQuery()
    {
        return findStatusNameQuery;
    }

    public void setFindStatusNameQuery(String query)
    {
        this.findStatusNameQuery = query;
    }

    public String getFindTaskByTaskIdQuery()
    {
        return findTaskByTaskIdQuery;
    }

    public void setFindTaskByTaskIdQuery(String findTaskByTaskIdQuery)
    {
        this.findTaskByTaskIdQuery = findTaskByTaskIdQuery;
    }

    public String getFindTaskByTaskIdQuery1()
    {
        // This is kept apart from findTaskByTaskIdQuery. Setting one leaves the other unchanged.
        return findTaskByTaskIdQuery1;
    }

    public void setFindTaskByTaskIdQuery1(String findTaskByTaskIdQuery1)
    {
        this.findTaskByTaskIdQuery1 = findTaskByTaskIdQuery1;
    }

    public String getFindTasksByBpdInstanceIdQuery()
    {
        return findTasksByBpdInstanceIdQuery;
    }

    public void setFindTasksByBpdInstanceIdQuery(String query)
    {
        this.findTasksByBpdInstanceIdQuery = query;
    }

    public String getFindTasksByBpdInstanceIdQuery1()
    {
        return findTasksByBpdInstanceIdQuery1;
    }

    public void setFindTasksByBpdInstanceIdQuery1(String findTasksByBpdInstanceIdQuery1)
    {
        this.findTasksByBpdInstanceIdQuery1 = findTasksByBpdInstanceIdQuery1;
    }

    public String getCheckBpdInstanceIdExistsQuery()
    {
        return checkBpdInstanceIdExistsQuery;
    }

    public void setCheckBpdInstanceIdExistsQuery(String query)
    {
        this.checkBpdInstanceIdExistsQuery = query;
    }

    public String getFindTaskSummariesByBpdInstanceIdQuery()
    {
        return findTaskSummariesByBpdInstanceIdQuery;
    }

    public void setFindTaskSummariesByBpdInstanceIdQuery(String query)
    {
        this.findTaskSummariesByBpdInstanceIdQuery = query;
    }

    public String getTaskCountByBpdInstanceIdQuery() {
        // The count, pagination and summaries queries for a business process definition instance
        // are three separate settings.
        return taskCountByBpdInstanceIdQuery;
    }

    public void setTaskCountByBpdInstanceIdQuery(String query) {
        this.taskCountByBpdInstanceIdQuery = query;
    }

    public String getFindTaskSummariesByBpdInstanceIdWithPaginationQuery() {
        return findTaskSummariesByBpdInstanceIdWithPaginationQuery;
    }

    public void setFindTaskSummariesByBpdInstanceIdWithPaginationQuery(String query) {
        this.findTaskSummariesByBpdInstanceIdWithPaginationQuery = query;
    }

    public String getNarrativeForTaskIdQuery()
    {
        return narrativeForTaskIdQuery;
    }
    
    public void setNarrativeForTaskIdQuery(String narrativeForTaskId)
    {
        // The parameter name omits the "Query" suffix, but the value lands in
        // narrativeForTaskIdQuery.
        this.narrativeForTaskIdQuery = narrativeForTaskId;
    }

    public String getFindTasksByBpdInstanceIdSortedQuery()
    {
        return findTasksByBpdInstanceIdSortedQuery;
    }
    
    public void setFindTasksByBpdInstanceIdSortedQuery(String query)
    {
        this.findTasksByBpdInstanceIdSortedQuery = query;
    }

    public String getFindTasksByBpdInstanceIdSortedQuery1()
    {
        return findTasksByBpdInstanceIdSortedQuery1;
    }

    public void setFindTasksByBpdInstanceIdSortedQuery1(String findTasksByBpdInstanceIdSortedQuery1)
    {
        this.findTasksByBpdInstanceIdSortedQuery1 = findTasksByBpdInstanceIdSortedQuery1;
    }

    public String getFindTasksByBpdInstanceIdSortedNoNarrativeQuery()
    {
        // The "NoNarrative" sorted queries are separate from the plain sorted ones. Readers pick
        // between them.
        return findTasksByBpdInstanceIdSortedNoNarrativeQuery;
    }
    
    public void setFindTasksByBpdInstanceIdSortedNoNarrativeQuery(String query)
    {
        this.findTasksByBpdInstanceIdSortedNoNarrativeQuery = query;
    }

    public String getFindTasksByBpdInstanceIdSortedNoNarrativeQuery1()
    {
        return findTasksByBpdInstanceIdSortedNoNarrativeQuery1;
    }

    public void setFindTasksByBpdInstanceIdSortedNoNarrativeQuery1(String findTasksByBpdInstanceIdSortedNoNarrativeQuery1)
    {
        this.findTasksByBpdInstanceIdSortedNoNarrativeQuery1 = findTasksByBpdInstanceIdSortedNoNarrativeQuery1;
    }

    public String getTaskStatusNameQuery()
    {
        return taskStatusNameQuery;
    }

    public void setTaskStatusNameQuery(String taskStatusNameQuery)
    {
        this.taskStatusNameQuery = taskStatusNameQuery;
    }

    public String getFindSpecialTasksQuery()
    {
        return findSpecialTasksQuery;
    }

    public void setFindSpecialTasksQuery(String findSpecialTasksQuery)
    {
        this.findSpecialTasksQuery = findSpecialTasksQuery;
    }

    public String getFindSpecialTasksQuery1()
    {
        return findSpecialTasksQuery1;
    }

    public void setFindSpecialTasksQuery1(String findSpecialTasksQuery1)
    {
        this.findSpecialTasksQuery1 = findSpecialTasksQuery1;
    }
    
    public String getIsGroupExistsQuery()
    {
        // The group, priority, status and user lookup queries below are stored verbatim.
        return isGroupExistsQuery;
    }

    public void setIsGroupExistsQuery(String isGroupExistsQuery)
    {
        this.isGroupExistsQuery = isGroupExistsQuery;
    }

    public String getFindGroupByIdQuery()
    {
        return findGroupByIdQuery;
    }

    public void setFindGroupByIdQuery(String findGroupByIdQuery)
    {
        this.findGroupByIdQuery = findGroupByIdQuery;
    }
    
    public String getFindGroupByNameQuery()
    {
        return findGroupByNameQuery;
    }

    public void setFindGroupByNameQuery(String findGroupByNameQuery)
    {
        this.findGroupByNameQuery = findGroupByNameQuery;
    }

    public String getFindPriorityByIdQuery()
    {
        return findPriorityByIdQuery;
    }

    public void setFindPriorityByIdQuery(String findPriorityByIdQuery)
    {
        this.findPriorityByIdQuery = findPriorityByIdQuery;
    }

    public String getFindPrioritiesQuery()
    {
        return findPrioritiesQuery;
    }

    public void setFindPrioritiesQuery(String findPrioritiesQuery)
    {
        this.findPrioritiesQuery = findPrioritiesQuery;
    }

    public String getFindTaskStatusQuery()
    {
        return findTaskStatusQuery;
    }

    public void setFindTaskStatusQuery(String findTaskStatusQuery)
    {
        this.findTaskStatusQuery = findTaskStatusQuery;
    }

    public String getFindAllRestUsersQuery()
    {
        return findAllRestUsersQuery;
    }

    public void setFindAllRestUsersQuery(String findAllRestUsersQuery)
    {
        this.findAllRestUsersQuery = findAllRestUsersQuery;
    }
    
    public String getFindUserByIdQuery()
    {
        return findUserByIdQuery;
    }

    public void setFindUserByIdQuery(String findUserByIdQuery)
    {
        this.findUserByIdQuery = findUserByIdQuery;
    }
    
    public String getFindUserByNameQuery()
    {
        return findUserByNameQuery;
    }

    public void setFindUserByNameQuery(String findUserByNameQuery)
    {
        this.findUserByNameQuery = findUserByNameQuery;
    }

    public String getIsUserExistsQuery()
    {
        return isUserExistsQuery;
    }

    public void setIsUserExistsQuery(String isUserExistsQuery)
    {
        this.isUserExistsQuery = isUserExistsQuery;
    }

    public String getFindBpdInstanceStatusQuery()
    {
        return findBpdInstanceStatusQuery;
    }

    public void setFindBpdInstanceStatusQuery(String findBPDInstanceStatusQuery)
    {
        this.findBpdInstanceStatusQuery = findBPDInstanceStatusQuery;
    }
    
    public String getTasksAssignedToUser() {
        // The task assignment subquery texts are returned verbatim. Nothing here combines or
        // validates them.
        return tasksAssignedToUser;
    }

    public void setTasksAssignedToUser(String tasksAssignedToUser) {
        this.tasksAssignedToUser = tasksAssignedToUser;
    }
    
    public String getTasksAssignedToGroupsByUser() {
        return tasksAssignedToGroupsByUser;
    }

    public void setTasksAssignedToGroupsByUser(String tasksAssignedToGroupsByUserSubquery) {
        // The parameter is named as a subquery, but it is stored in tasksAssignedToGroupsByUser.
        this.tasksAssignedToGroupsByUser = tasksAssignedToGroupsByUserSubquery;
    }

    public String getTasksAssignedToGroupsByGroup() {
        return tasksAssignedToGroupsByGroup;
    }

    public void setTasksAssignedToGroupsByGroup(String tasksAssignedToGroupsByUserSubquery) {
        // Despite its by-user parameter name, this setter writes tasksAssignedToGroupsByGroup, not
        // the by-user field.
        this.tasksAssignedToGroupsByGroup = tasksAssignedToGroupsByUserSubquery;
    }

    public String getIsInstanceViewableQuery() {
        return isInstanceViewableQuery;
    }

    public void setIsInstanceViewableQuery(String instanceViewableQuery) {
        // The parameter drops the "is" prefix but sets isInstanceViewableQuery.
        this.isInstanceViewableQuery = instanceViewableQuery;
    }
    
    public String getInstancesAdministeredByGroupsByUser() {
        return instancesAdministeredByGroupsByUser;
    }

    public void setInstancesAdministeredByGroupsByUser(String instancesAdministeredByGroupsByUser) {
        this.instancesAdministeredByGroupsByUser = instancesAdministeredByGroupsByUser;
    }

    public String getInstancesAdministeredByGroupsByGroup() {
        return instancesAdministeredByGroupsByGroup;
    }

    public void setInstancesAdministeredByGroupsByGroup(String instancesAdministeredByGroupsByGroup) {
        this.instancesAdministeredByGroupsByGroup = instancesAdministeredByGroupsByGroup;
    }

    public String getSelectUserRolesAndChildRoles() {
        return selectUserRolesAndChildRoles;
    }

    public void setSelectUserRolesAndChildRoles(String selectUserRolesAndChildRoles) {
        this.selectUserRolesAndChildRoles = selectUserRolesAndChildRoles;
    }

    public ReportIntegrationsConfig getReportIntegrations()
    {
        // This may return null, because this config object has no lazy default for report
        // integrations.
        return reportIntegrations;
    }

    public void setReportIntegrations(ReportIntegrationsConfig reportIntegrations)
    {
        this.reportIntegrations = reportIntegrations;
    }

    public String getCanUserChooseLocale()
    {
        return canUserChooseLocale;
    }

    public void setCanUserChooseLocale(String canUserChooseLocale)
    {
        // Locale choice is a string, not a boolean, so its accepted values are whatever readers
        // recognize.
        this.canUserChooseLocale = canUserChooseLocale;
    }

    public String getPortalResourceBundleGroupName()
    {
        return portalResourceBundleGroupName;
    }

    public void setPortalResourceBundleGroupName(String name)
    {
        // The bundle group name is stored as given, under the shorter parameter name.
        this.portalResourceBundleGroupName = name;
    }

    public void setOtherTasksVisibility(String otherTasksVisibility)
    {
        this.otherTasksVisibility = otherTasksVisibility;
    }

    public String getOtherTasksVisibility()
    {
        // This returns null until set, because the field has no default.
        return otherTasksVisibility;
    }

    public void setMyTeamPerformanceTaskVisibilityForRelatedGroups(boolean myTeamPerformanceTaskVisibilityForRelatedGroups)
    {
        this.myTeamPerformanceTaskVisibilityForRelatedGroups = myTeamPerformanceTaskVisibilityForRelatedGroups;
    }

    public boolean getMyTeamPerformanceTaskVisibilityForRelatedGroups()
    {
        // The boolean getters in this group use the "get" prefix rather than "is". Readers must
        // call them by these names.
        return myTeamPerformanceTaskVisibilityForRelatedGroups;
    }

    public void setMyTeamPerformanceTaskVisibilityForUserAssignedTasks(boolean myTeamPerformanceTaskVisibilityForUserAssignedTasks)
    {
        this.myTeamPerformanceTaskVisibilityForUserAssignedTasks = myTeamPerformanceTaskVisibilityForUserAssignedTasks;
    }

    public boolean getMyTeamPerformanceTaskVisibilityForUserAssignedTasks()
    {
        return myTeamPerformanceTaskVisibilityForUserAssignedTasks;
    }

    public void setMyTeamPerformanceMaxTaskListSize(int myTeamPerformanceMaxTaskListSize)
    {
        // No bounds are applied. For example, setting 0 stores 0 and replaces the default of 1000.
        this.myTeamPerformanceMaxTaskListSize = myTeamPerformanceMaxTaskListSize;
    }

    public int getMyTeamPerformanceMaxTaskListSize()
    {
        return myTeamPerformanceMaxTaskListSize;
    }

    public void setProcessPerformanceShowInstanceStatusChart(boolean processPerformanceShowInstanceStatusChart)
    {
        this.processPerformanceShowInstanceStatusChart = processPerformanceShowInstanceStatusChart;
    }

    public boolean getProcessPerformanceShowInstanceStatusChart()
    {
        // This returns true unless it has been explicitly set false.
        return processPerformanceShowInstanceStatusChart;
    }

    public void setProcessPerformanceShowActiveInstanceTrendChart(boolean processPerformanceShowActiveInstanceTrendChart)
    {
        this.processPerformanceShowActiveInstanceTrendChart = processPerformanceShowActiveInstanceTrendChart;
    }

    public boolean getProcessPerformanceShowActiveInstanceTrendChart()
    {
        return processPerformanceShowActiveInstanceTrendChart;
    }

    public boolean isAuthorizationEnabledForTaskOwnersToReassignToGroup()
    {
        // This returns false until the setter enables it.
        return authorizationEnabledForTaskOwnersToReassignToGroup;
    }

    public void setAuthorizationEnabledForTaskOwnersToReassignToGroup(
            boolean authorizationEnabledForTaskOwnersToReassignToGroup)
    {
        this.authorizationEnabledForTaskOwnersToReassignToGroup = authorizationEnabledForTaskOwnersToReassignToGroup;
    }

    /**
     * Gets configuration setting that determines whether only process admins and system admins or any admin user can get/set task variable data.
     * A task variable is an input/output variable.
     * <p>Possible values are</p>
     * <ul>
     * <li>noadmins: only process admins and system admins can get/set task data</li>
     * <li>admins: any admin user can get/set task data</li>
     * </ul>
     *
     * Default is admins
     *
     * @return a String with one of the possible values
     */
    public String getAuthorizationEnabledForAdminsToGetSetTaskData() {
        return authorizationEnabledForAdminsToGetSetTaskData;
    }

    /**
     * Sets configuration setting that determines whether only process admins and system admins or any admin user can get/set task variable data.
     * A task variable is an input/output variable.
     * <p>Possible values are</p>
     * <ul>
     * <li>noadmins: only process admins and system admins can get/set task data</li>
     * <li>admins: any admin user can get/set task data</li>
     * </ul>
     *
     * @param authorizationEnabledForAdminsToGetSetTaskData a String with one of the possible values
     */
    public void setAuthorizationEnabledForAdminsToGetSetTaskData(String authorizationEnabledForAdminsToGetSetTaskData) {
        // Any string is accepted. A value other than "admins" or "noadmins" is stored as is, and
        // interpreting it is left to the reader.
        this.authorizationEnabledForAdminsToGetSetTaskData = authorizationEnabledForAdminsToGetSetTaskData;
    }

    /**
     * Returns whether REST API queries for organization Data with userId are enabled
     *
     * Default is false
     *
     * @return true if REST API queries for organization Data with userId are enabled, false if disabled
     */
    public boolean isAuthorizationEnabledForOrgInfo() {
        return authorizationEnabledForOrgInfo;
    }

    /**
     * Sets whether REST API queries for organization Data with userId should be enabled
     *
     * @param authorizationEnabledForOrgInfo a boolean
     */
    public void setAuthorizationEnabledForOrgInfo(boolean authorizationEnabledForOrgInfo) {
        this.authorizationEnabledForOrgInfo = authorizationEnabledForOrgInfo;
    }
    
    public void setMyTeamPerformanceMaxUserListSizePerformanceChart(int myTeamPerformanceMaxUserListSizePerformanceChart)
    {
        // No bounds check is made, so this replaces the default of 100 with any int.
        this.myTeamPerformanceMaxUserListSizePerformanceChart = myTeamPerformanceMaxUserListSizePerformanceChart;
    }

    public int getMyTeamPerformanceMaxUserListSizePerformanceChart()
    {
        return myTeamPerformanceMaxUserListSizePerformanceChart;
    }

    public boolean isEnableFlashDiagram()
    {
        // This is false unless set, as Java defaults boolean fields.
        return enableFlashDiagram;
    }

    public void setEnableFlashDiagram(boolean enableFlashDiagram)
    {
        this.enableFlashDiagram = enableFlashDiagram;
    }

    public boolean isAdhocRerouteEnabled()
    {
        return adhocRerouteEnabled;
    }

    public void setAdhocRerouteEnabled(boolean adhocRerouteEnabled)
    {
        this.adhocRerouteEnabled = adhocRerouteEnabled;
    }

    public boolean isLaunchInNewWindowEnabled() {
        return launchInNewWindowEnabled;
    }

    public void setLaunchInNewWindowEnabled(boolean launchInNewWindowEnabled) {
        this.launchInNewWindowEnabled = launchInNewWindowEnabled;
    }

    public String getFindSearchableBusinessDataAliasesForProcessInstances()
    {   
        // The searchable business data queries below are stored verbatim.
        return findSearchableBusinessDataAliasesForProcessInstances;
    }
    
    public void setFindSearchableBusinessDataAliasesForProcessInstances(String findSearchableBusinessDataAliasesForProcessInstances)
    {
        this.findSearchableBusinessDataAliasesForProcessInstances = findSearchableBusinessDataAliasesForProcessInstances;
    }

    public String getSelectCountBpdInstances()
    {
        return selectCountBpdInstances;
    }

    public void setSelectCountBpdInstances(String selectCountBpdInstances)
    {
        this.selectCountBpdInstances = selectCountBpdInstances;
    }

    public String getFindSearchableBusinessDataTypesByName()
    {
        return findSearchableBusinessDataTypesByName;
    }

    public void setFindSearchableBusinessDataTypesByName(
            String findSearchableBusinessDataTypesByName)
    {
        this.findSearchableBusinessDataTypesByName = findSearchableBusinessDataTypesByName;
    }
    
    public String getFindSearchableBusinessDataByInstanceId()
    {
        return findSearchableBusinessDataByInstanceId;
    }

    public void setFindSearchableBusinessDataByInstanceId(
            String findSearchableBusinessDataByInstanceId)
    {
        this.findSearchableBusinessDataByInstanceId = findSearchableBusinessDataByInstanceId;
    }

    public String getFindHumanServicesQuery()
    {
        // This reads the field through "this", which is the same field the setter writes.
        return this.findHumanServicesQuery;
    }

    public void setFindHumanServicesQuery(String findHumanServicesQuery)
    {
        this.findHumanServicesQuery = findHumanServicesQuery;
    }

    /**
     * This reads the same field as isClientSideLoggingEnabled, so both getters always agree.
     */
    public boolean isPortalClientSideLoggingEnabled()
    {
        return clientSideLoggingEnabled;
    }
    
    public void setPortalClientSideLoggingEnabled(boolean clientSideLoggingEnabled)
    {
        // This writes the field shared with setClientSideLoggingEnabled, and the later of the two
        // calls wins.
        this.clientSideLoggingEnabled = clientSideLoggingEnabled;
    }

    public String getFindBpdByBpdInstanceIdQuery()
    {
        return findBpdByBpdInstanceIdQuery;
    }

    public void setFindBpdByBpdInstanceIdQuery(String findBpdByBpdInstanceIdQuery)
    {
        this.findBpdByBpdInstanceIdQuery = findBpdByBpdInstanceIdQuery;
    }

    public boolean isPushPredicatesOptimization()
    {
        // This optimization switch and the ones after it default to false. This class only stores
        // them.
        return pushPredicatesOptimization;
    }

    public void setPushPredicatesOptimization(boolean pushPredicatesOptimization)
    {
        this.pushPredicatesOptimization = pushPredicatesOptimization;
    }

    public boolean isUseConcatenationOptimization()
    {
        return useConcatenationOptimization;
    }

    public void setUseConcatenationOptimization(boolean useConcatenationOptimization)
    {
        this.useConcatenationOptimization = useConcatenationOptimization;
    }

    public boolean isUseConcatenationOptimizationForAuthorizationLobes()
    {
        return useConcatenationOptimizationForAuthorizationLobes;
    }

    public void setUseConcatenationOptimizationForAuthorizationLobes(
            boolean useConcatenationOptimizationForAuthorizationLobes)
    {
        this.useConcatenationOptimizationForAuthorizationLobes = useConcatenationOptimizationForAuthorizationLobes;
    }

    public boolean isAddSecurityConstraintsInTaskQuery()
    {
        // The switch only records whether readers should add constraints. No query text is changed
        // here.
        return addSecurityConstraintsInTaskQuery;
    }

    public void setAddSecurityConstraintsInTaskQuery(
            boolean addSecurityConstraintsInTaskQuery)
    {
        this.addSecurityConstraintsInTaskQuery = addSecurityConstraintsInTaskQuery;
    }

    /**
     * Specifies whether check in bpd_taskowner is done on group members for claimed tasks in TaskQuery table UI.
     *
     * @return true to include group members; false to check only assignee's userid.
     */
    public boolean isEnableGroupConstraintForClaimedTasks()
    {
        return isEnableGroupConstraintForClaimedTasks;
    }

    public void setEnableGroupConstraintForClaimedTasks(
            boolean isEnableGroupConstraintForClaimedTasks)
    {
        this.isEnableGroupConstraintForClaimedTasks = isEnableGroupConstraintForClaimedTasks;
    }

    public String getTasksByGroupFilter()
    {
        // The group and child-group filters are kept apart from their "WithOptimization" forms
        // further down.
        return tasksByGroupFilter;
    }

    public void setTasksByGroupFilter(String tasksByGroupFilter)
    {
        this.tasksByGroupFilter = tasksByGroupFilter;
    }

    public String getTasksByChildGroupFilter()
    {
        return tasksByChildGroupFilter;
    }

    public void setTasksByChildGroupFilter(String tasksByChildGroupFilter)
    {
        this.tasksByChildGroupFilter = tasksByChildGroupFilter;
    }

    public String getGroupsByUserFilter()
    {
        return groupsByUserFilter;
    }

    public void setGroupsByUserFilter(String groupsByUserFilter)
    {
        this.groupsByUserFilter = groupsByUserFilter;
    }

    public String getChildGroupsByUserFilter()
    {
        return childGroupsByUserFilter;
    }

    public void setChildGroupsByUserFilter(String childGroupsByUserFilter)
    {
        this.childGroupsByUserFilter = childGroupsByUserFilter;
    }

    public String getAllBpdProcessesQuery()
    {
        // This returns the all-processes query verbatim, or null if none was set.
        return allBpdProcessesQuery;
    }

    public void setAllBpdProcessesQuery(String allBpdProcessesQuery)
    {
        this.allBpdProcessesQuery = allBpdProcessesQuery;
    }
    
    public String getSetUserLocalePreferenceOnLogin()
    {
        return setUserLocalePreferenceOnLogin;
    }

    public void setSetUserLocalePreferenceOnLogin(
            String setUserLocalePreferenceOnLogin)
    {
        // The setter name has a doubled "set" because the property itself is called
        // setUserLocalePreferenceOnLogin.
        this.setUserLocalePreferenceOnLogin = setUserLocalePreferenceOnLogin;
    }

    public boolean getDisplayTimeTracking()
    {
        // The initializer makes this false until set.
        return displayTimeTracking;
    }

    public void setDisplayTimeTracking(boolean displayTimeTracking)
    {
        this.displayTimeTracking = displayTimeTracking;
    }

    public boolean isUseBusinessAliasesForProcessInstances() {
        return useBusinessAliasesForProcessInstances;
    }

    public void setUseBusinessAliasesForProcessInstances(
            boolean useBusinessAliasesForProcessInstances) {
        this.useBusinessAliasesForProcessInstances = useBusinessAliasesForProcessInstances;
    }

    public boolean isPortalUseDefaultSnapshotInProcessCenter() {
        // This returns false unless set, per the explicit initializer.
        return portalUseDefaultSnapshotInProcessCenter;
    }

    public void setPortalUseDefaultSnapshotInProcessCenter(
            boolean portalUseDefaultSnapshotInProcessCenter) {
        this.portalUseDefaultSnapshotInProcessCenter = portalUseDefaultSnapshotInProcessCenter;
    }

    public boolean isInitBdacOnStartup() {
        // This only records the flag. Nothing in this class acts on it at startup.
        return initBdacOnStartup;
    }

    public void setInitBdacOnStartup(boolean initBdacOnStartup) {
        this.initBdacOnStartup = initBdacOnStartup;
    }

    /**
     * This returns the held ValidServices instance itself, not a copy, so changes made through it
     * are seen by later readers of this config.
     */
    public ValidServices getCallserviceValidServices() {
        return callserviceValidServices;
    }

    public void setCallserviceValidServices(ValidServices callserviceValidServices) {
        // A null stored here is returned as null. Unlike getDefaultActionPolicy, the getter
        // creates no replacement.
        this.callserviceValidServices = callserviceValidServices;
    }
    
    public ValidServices getStartserviceValidServices() {
        // This returns the stored instance itself, which starts out built from the three service
        // type names.
        return startserviceValidServices;
    }

    public void setStartserviceValidServices(ValidServices callserviceValidServices) {
        // The parameter carries the call-service name, but the value is stored in
        // startserviceValidServices.
        this.startserviceValidServices = callserviceValidServices;
    }
    /**
     * Gets the list of trusted sources for the AJAX API.
     *
     * @return the comma separated list of trusted sources for the AJAX API.
     */
    public String getTrustedSources() {
        // This returns null before setTrustedSources has run. After any call it returns a trimmed,
        // possibly empty, string.
        return trustedSources;
    }

    /**
     * Input is normalized so the stored value is never null. For example, " hostA, hostB " becomes
     * "hostA, hostB": trim removes only the outer spaces and keeps the one after the comma.
     */
    public void setTrustedSources(String trustedSources) {
        if (trustedSources == null)
            trustedSources = "";
        // Trimming happens after the null check, so null becomes "" and then stays "".
        trustedSources = trustedSources.trim();
        this.trustedSources = trustedSources;
    }

    /**
     * Gets the endpoint used to perform BPM operations.
     * Falls back to the user info endpoint if bpmDataEndpoint is null or empty.
     */
    public String getBPMDataEndpoint() {
        // The fallback is decided on every call rather than stored. For example,
        // setBpmDataEndpoint("   ") stores "", and each later read resolves through
        // getUserInfoEndpoint.
        if (bpmDataEndpoint == null || bpmDataEndpoint.isEmpty())
            return getUserInfoEndpoint();
        return bpmDataEndpoint;
    }

    /**
     * Gets the explicit bpmDataEndpoint.
     * Most applications should call #getBPMDataEndpoint.
     */
    public String getBpmDataEndpoint() {
        // This returns the raw field: null if never set, and "" if it was set with null or
        // whitespace only.
        return bpmDataEndpoint;
    }

    public void setBpmDataEndpoint(String bpmDataEndpoint) {
        // Null is mapped to "" so the trim on the next line cannot fail, and an empty result tells
        // getBPMDataEndpoint to fall back.
        if (bpmDataEndpoint==null)
            bpmDataEndpoint="";
        this.bpmDataEndpoint = bpmDataEndpoint.trim();
    }
    
    public String getOauthAuthorizationEndpoint() {
    	// The isLoggable guard skips building the concatenated message when FINEST is off.
    	if (LOGGER.isLoggable(Level.FINEST)) LOGGER.finest("returning oauthAuthorizationEndpoint:"+ oauthAuthorizationEndpoint);
		return oauthAuthorizationEndpoint;
	}

	public void setOauthAuthorizationEndpoint(String oauthAuthorizationEndpoint) {
		// The value is logged at FINEST before it is stored, and it is stored without trimming.
		if (LOGGER.isLoggable(Level.FINEST)) LOGGER.finest("oauthAuthorizationEndpoint:"+ oauthAuthorizationEndpoint);
		this.oauthAuthorizationEndpoint=oauthAuthorizationEndpoint;
	}

	/**
	 * This resolves the relative REST endpoint URL on every call, without caching. It is also the
	 * path getBPMDataEndpoint takes when no explicit endpoint is set.
	 */
	public String getUserInfoEndpoint() {
        try {
            // EndpointServiceFactory is asked for the process-portal-to-REST scenario in its
            // RELATIVE form, with the REST web module name from BPMContextRootConfigService.
            return EndpointServiceFactory.getInstance().getEndpointUrl(EndpointServiceScenario.PROCESS_PORTAL_TO_BPM_REST, EndpointServiceScenario.RELATIVE, BPMContextRootConfigService.BPM_WARNAME_BPMREST);
        } catch (IllegalArgumentException iae) {
            // Fall back to the default REST root when the endpoint can't be resolved
            if (LOGGER.isLoggable(Level.FINE)) LOGGER.log(Level.FINE, "Problem reading context root and endpoint in PortalConfig. Normal for Liberty Tech Preview. " + iae.getMessage());
            // Only IllegalArgumentException is caught. The fallback path is fixed, and whether it
            // was used shows only in the FINE log entry. Any other exception from the lookup
            // reaches the caller.
            return  "/rest/bpm/wle";
        }
    }

    public boolean isEnableAdHocGroupMonitoring() {
        // This defaults to false, per the field initializer.
        return enableAdHocGroupMonitoring;
    }

    public void setEnableAdHocGroupMonitoring(boolean enableAdHocGroupMonitoring) {
        this.enableAdHocGroupMonitoring = enableAdHocGroupMonitoring;
    }

    public String getFindSavedSearchTeamsByIdQuery()
    {
        // The saved search team queries below are stored verbatim and read back unchanged.
        return this.findSavedSearchTeamsByIdQuery;
    }

    public void setFindSavedSearchTeamsByIdQuery(String findSavedSearchTeamsByIdQuery) 
    {
        this.findSavedSearchTeamsByIdQuery = findSavedSearchTeamsByIdQuery;
    }

    public String getInsertSavedSearchTeamQuery()
    {
        return insertSavedSearchTeamQuery;
    }


    public void setInsertSavedSearchTeamQuery(String insertSavedSearchTeamQuery)
    {
        this.insertSavedSearchTeamQuery = insertSavedSearchTeamQuery;
    }

    public String getUpdateSavedSearchTeamQuery()
    {
        return updateSavedSearchTeamQuery;
    }

    public void setUpdateSavedSearchTeamQuery(String updateSavedSearchTeamQuery)
    {
        this.updateSavedSearchTeamQuery = updateSavedSearchTeamQuery;
    }

    public String getDeleteSavedSearchTeamBySearchIdQuery()
    {
        return deleteSavedSearchTeamBySearchIdQuery;
    }

    public void setDeleteSavedSearchTeamBySearchIdQuery(String deleteSavedSearchTeamBySearchIdQuery)
    {
        this.deleteSavedSearchTeamBySearchIdQuery = deleteSavedSearchTeamBySearchIdQuery;
    }

    public String getFindSavedSearchTeamsBySearchIdQuery()
    {
        return this.findSavedSearchTeamsBySearchIdQuery;
    }

    public void setFindSavedSearchTeamsBySearchIdQuery(String findSavedSearchTeamsBySearchIdQuery) 
    {
        this.findSavedSearchTeamsBySearchIdQuery = findSavedSearchTeamsBySearchIdQuery;
    }

    public String getIsProcessMobileReadyQuery()
    {
        // This returns null until a value is configured.
        return this.isProcessMobileReadyQuery;
    }

    public void setIsProcessMobileReadyQuery(String isProcessMobileReadyQuery) 
    {
        this.isProcessMobileReadyQuery = isProcessMobileReadyQuery;
    }
    
    /**
     * Authorization for process data access through the AJAX/REST API.
     * The only accepted value is "nobody"; empty or invalid values leave it unset.
     */
    private String authorizationForProcessDataAccess = null;
    /**
     * This is the only value the setter keeps. It is always stored as this exact lowercase
     * constant, whatever case the caller used.
     */
    public static final String AUTHORIZATION_FOR_PROCESS_DATA_ACCESS_NOBODY = "nobody";
    
    /**
     * This returns either null or exactly "nobody", because the setter never stores any other
     * value.
     */
    public String getAuthorizationForProcessDataAccess()
    {
        return authorizationForProcessDataAccess;
    }
    
    /**
     * Input is normalized to one of two states. An empty value clears the setting silently. A
     * value that is not "nobody" (ignoring case) logs a warning and clears it. Anything else
     * stores the constant. For example, "NoBody" becomes "nobody", while " nobody " fails the
     * comparison because it is not trimmed.
     */
    public void setAuthorizationForProcessDataAccess(
            String authorizationForProcessDataAccess)
    {
        // Whatever StringUtilities.isEmpty reports as empty clears the setting without a warning.
        if(StringUtilities.isEmpty(authorizationForProcessDataAccess))
        {
            this.authorizationForProcessDataAccess = null;
        }
        else if(!AUTHORIZATION_FOR_PROCESS_DATA_ACCESS_NOBODY.equalsIgnoreCase(authorizationForProcessDataAccess))
        {
            // The warning text comes from the bundle key with three arguments: the rejected value,
            // the configuration path shown, and the accepted value.
            LOGGER.warning(WLELoggerUtils.getMessage(LOGGER, "com.alvilin.core.config.INVALID_VALUE", 
                    new Object[] {authorizationForProcessDataAccess, "server > portal > authorization-for-process-data-access", "'nobody'"}));
            // An invalid value also discards any earlier valid setting, instead of keeping it.
            this.authorizationForProcessDataAccess = null;
        }
        else
        {
            // Storing the constant rather than the caller's string gives readers one canonical
            // spelling to compare against.
            this.authorizationForProcessDataAccess = AUTHORIZATION_FOR_PROCESS_DATA_ACCESS_NOBODY;
        }
    }

    /**
     * Whether data redirect is re-enabled.
     */
    public boolean isReenableDataRedirect()
    {
        return reenableDataRedirect;
    }

    public void setReenableDataRedirect(boolean reenableDataRedirect)
    {
        // The flag is stored as given. It defaults to false.
        this.reenableDataRedirect = reenableDataRedirect;
    }

    public String getTasksAssignedToGroupsByUserWithOptimization()
    {
        // The "WithOptimization" subqueries are separate from their plain counterparts. Setting
        // one does not fill the other.
        return tasksAssignedToGroupsByUserWithOptimization;
    }

    public void setTasksAssignedToGroupsByUserWithOptimization(String tasksAssignedToGroupsByUserWithOptimization)
    {
        this.tasksAssignedToGroupsByUserWithOptimization = tasksAssignedToGroupsByUserWithOptimization;
    }

    public String getTasksAssignedToGroupsByGroupWithOptimization()
    {
        return tasksAssignedToGroupsByGroupWithOptimization;
    }

    public void setTasksAssignedToGroupsByGroupWithOptimization(String tasksAssignedToGroupsByGroupWithOptimization)
    {
        this.tasksAssignedToGroupsByGroupWithOptimization = tasksAssignedToGroupsByGroupWithOptimization;
    }

    public String getTasksByGroupFilterWithOptimization()
    {
        return tasksByGroupFilterWithOptimization;
    }

    public void setTasksByGroupFilterWithOptimization(String tasksByGroupFilterWithOptimization)
    {
        this.tasksByGroupFilterWithOptimization = tasksByGroupFilterWithOptimization;
    }

    public String getTasksByChildGroupFilterWithOptimization()
    {
        return tasksByChildGroupFilterWithOptimization;
    }

    public void setTasksByChildGroupFilterWithOptimization(String tasksByChildGroupFilterWithOptimization)
    {
        this.tasksByChildGroupFilterWithOptimization = tasksByChildGroupFilterWithOptimization;
    }

    public boolean isEnableSavedSearchOptimization()
    {
        // This defaults to false until the setter enables it.
        return enableSavedSearchOptimization;
    }

    public void setEnableSavedSearchOptimization(boolean enableSavedSearchOptimization)
    {
        this.enableSavedSearchOptimization = enableSavedSearchOptimization;
    }

    /**
     * <p>
     * Backward incompatible setting indicates whether Process Center default 
     * rerouteToLastUserTaskAfterEdit value have been handled or not.
     * </p>
     *
     * @return whether the default choice is reroute the running instance to go back to some last user task after Edit and before Approve operations
     * 
     */
    public boolean isEnableLastUserTaskRoutingLegacyBehavior()
    {
        return enableLastUserTaskRoutingLegacyBehavior;
    }
    
    /**
     * <p>
     * When enableLastUserTaskRoutingLegacyBehavior is true, it indicates that the default value rerouteToLastUserTaskAfterEdit is true.
     *  And Process Center will have an option where user can choose reroute to the last user task after Edit rather than to scratch each time.
     * Backward incompatible setting indicates whether Process Center default 
     *  rerouteToLastUserTaskAfterEdit value have been handled or not.
     * </p>
     *
     * @param enableLastUserTaskRoutingLegacyBehavior whether the default
     *        choice is reroute the running instance to go back to some last
     *        user task after Edit and before Approve operations
     * 
     */
    public void setEnableLastUserTaskRoutingLegacyBehavior(boolean enableLastUserTaskRoutingLegacyBehavior)
    {
        this.enableLastUserTaskRoutingLegacyBehavior = enableLastUserTaskRoutingLegacyBehavior;
    }

    /**
     * @see PortalConfig#enableLastUserTaskRoutingLegacyBehavior
     * 
     * @return findBpdIdTaskCreatedFromUsingFlowobjectIdQuery
     */
    public String getFindBpdIdTaskCreatedFromUsingFlowobjectIdQuery()
    {
        // This reads the same field as the lowercase
        // getfindBpdIdTaskCreatedFromUsingFlowobjectIdQuery accessor.
        return findBpdIdTaskCreatedFromUsingFlowobjectIdQuery;
    }

    /**
     * @see PortalConfig#enableLastUserTaskRoutingLegacyBehavior
     * 
     * @param findBpdIdTaskCreatedFromUsingFlowobjectIdQuery
     */
    public void setFindBpdIdTaskCreatedFromUsingFlowobjectIdQuery(String findBpdIdTaskCreatedFromUsingFlowobjectIdQuery)
    {
        // This shares its field with setfindBpdIdTaskCreatedFromUsingFlowobjectIdQuery, and the
        // later call wins.
        this.findBpdIdTaskCreatedFromUsingFlowobjectIdQuery = findBpdIdTaskCreatedFromUsingFlowobjectIdQuery;
    }

    /**
     * @return Returns the clientSideLoggingEnabled.
     */
    public boolean isClientSideLoggingEnabled()
    {
        // This reads the same field as isPortalClientSideLoggingEnabled.
        return clientSideLoggingEnabled;
    }

    /**
     * @param clientSideLoggingEnabled The clientSideLoggingEnabled to set.
     */
    public void setClientSideLoggingEnabled(boolean clientSideLoggingEnabled)
    {
        // This writes the field shared with setPortalClientSideLoggingEnabled.
        this.clientSideLoggingEnabled = clientSideLoggingEnabled;
    }
    public String getAvailableLocales()
    {
        // The locale list is a single raw string. Splitting or validating it is left to readers.
        return availableLocales;
    }
    public void setAvailableLocales(String availableLocales)
    {
        this.availableLocales = availableLocales;
    }

    /**
     * @return the zResumable
     */
    public String getzResumable() {
        // The accessor keeps the lowercase "z" after "get", so callers must use this exact name.
        return zResumable;
    }

    /**
     * @param zResumable the zResumable to set
     */
    public void setzResumable(String zResumable) {
        this.zResumable = zResumable;
    }
    public boolean getEnableRunInFrame()
    {
        // This defaults to false because the field has no initializer.
        return enableRunInFrame;
    }
    public void setEnableRunInFrame(boolean enableRunInFrame)
    {
        this.enableRunInFrame = enableRunInFrame;
    }
    public boolean getOpenTaskInNewWindow()
    {
        return openTaskInNewWindow;
    }
    public void setOpenTaskInNewWindow(boolean openTaskInNewWindow)
    {
        this.openTaskInNewWindow = openTaskInNewWindow;
    }
    public String getExcludeReferencedFromToolkit()
    {
        // This is a string, not a boolean, so any accepted values are decided by readers.
        return excludeReferencedFromToolkit;
    }
    public void setExcludeReferencedFromToolkit(String excludeReferencedFromToolkit)
    {
        this.excludeReferencedFromToolkit = excludeReferencedFromToolkit;
    }

    /**
     * @return the defaultStartPage
     */
    public String getDefaultStartPage() {
        return defaultStartPage;
    }

    /**
     * @param defaultStartPage the defaultStartPage to set
     */
    public void setDefaultStartPage(String defaultStartPage) {
        this.defaultStartPage = defaultStartPage;
    }

    /**
     * @return the disableCometD
     */
    public boolean getDisableCometD() {
        // This defaults to false until set.
        return disableCometD;
    }

    /**
     * @param disableCometD the disableCometD to set
     */
    public void setDisableCometD(boolean disableCometD) {
        this.disableCometD = disableCometD;
    }
    /**
     * @return the defaultDashboardDisplayOrder
     */
    public String getDefaultDashboardDisplayOrder() {
        return defaultDashboardDisplayOrder;
    }
    /**
     * @param defaultDashboardDisplayOrder the defaultDashboardDisplayOrder to set
     */
    public void setDefaultDashboardDisplayOrder(String defaultDashboardDisplayOrder) {
        this.defaultDashboardDisplayOrder = defaultDashboardDisplayOrder;
    }

    /**
     * @return the disableTaskAutoRefresh
     */
    public boolean getDisableTaskAutoRefresh() {
        return disableTaskAutoRefresh;
    }

    /**
     * @param disableTaskAutoRefresh the disableTaskAutoRefresh to set
     */
    public void setDisableTaskAutoRefresh(boolean disableTaskAutoRefresh) {
        this.disableTaskAutoRefresh = disableTaskAutoRefresh;
    }

    /**
     * @return the disableSocial
     */
    public String getDisableSocial() {
        return disableSocial;
    }

    /**
     * @param disableSocial the disableSocial to set
     */
    public void setDisableSocial(String disableSocial) {
        this.disableSocial = disableSocial;
    }

    /**
     * @return perform checking for task(s) or instance(s) modifiable
     */
    public String getRestrictModifyTask() {
        // Each restrict setting is an independent string with no default. This one does not
        // cascade to the reassign, due or priority settings.
        return restrictModifyTask;
    }

    /**
     * @param restrictModifyTask perform checking for task(s) or instance(s) modifiable to set
     */
    public void setRestrictModifyTask(String restrictModifyTask) {
        this.restrictModifyTask = restrictModifyTask;
    }

    /**
     * @return perform checking for task(s) reassignable
     */
    public String getRestrictModifyTaskReassign() {
        return restrictModifyTaskReassign;
    }

    /**
     * @param restrictModifyTaskReassign perform checking for task(s) reassignable to set
     */
    public void setRestrictModifyTaskReassign(String restrictModifyTaskReassign) {
        this.restrictModifyTaskReassign = restrictModifyTaskReassign;
    }

    /**
     * @return perform checking for task(s) due date modifiable
     */
    public String getRestrictModifyTaskDue() {
        return restrictModifyTaskDue;
    }

    /**
     * @param restrictModifyTaskDue perform checking for task(s) due date modifiable to set
     */
    public void setRestrictModifyTaskDue(String restrictModifyTaskDue) {
        this.restrictModifyTaskDue = restrictModifyTaskDue;
    }

    /**
     * @return perform checking for task(s) priority modifiable
     */
    public String getRestrictModifyTaskPriority() {
        return restrictModifyTaskPriority;
    }

    /**
     * @param restrictModifyTaskPriority perform checking for task(s) priority modifiable to set
     */
    public void setRestrictModifyTaskPriority(String restrictModifyTaskPriority) {
        this.restrictModifyTaskPriority = restrictModifyTaskPriority;
    }

    /**
     * @return the federatedRefreshInterval
     */
    public String getFederatedRefreshInterval() {
        // The interval is kept as text and not parsed here.
        return federatedRefreshInterval;
    }

    /**
     * @param federatedRefreshInterval the federatedRefreshInterval to set
     */
    public void setFederatedRefreshInterval(String federatedRefreshInterval) {
        this.federatedRefreshInterval = federatedRefreshInterval;
    }

    /**
     * @return the streamAttachmentsExtensionsBlacklist
     */
    public String getStreamAttachmentsExtensionsBlacklist() {
        // The block list is returned exactly as configured, or null if it was never set.
        return streamAttachmentsExtensionsBlacklist;
    }

    /**
     * @param streamAttachmentsExtensionsBlacklist the streamAttachmentsExtensionsBlacklist to set
     */
    public void setStreamAttachmentsExtensionsBlacklist(String streamAttachmentsExtensionsBlacklist) {
        this.streamAttachmentsExtensionsBlacklist = streamAttachmentsExtensionsBlacklist;
    }

    /**
     * @return the streamAttachmentsExtensionsWhitelist
     */
    public String getStreamAttachmentsExtensionsWhitelist() {
        // The allow list is independent of the block list. Neither accessor checks that the two
        // lists do not overlap.
        return streamAttachmentsExtensionsWhitelist;
    }

    /**
     * @param streamAttachmentsExtensionsWhitelist the streamAttachmentsExtensionsWhitelist to set
     */
    public void setStreamAttachmentsExtensionsWhitelist(String streamAttachmentsExtensionsWhitelist) {
        this.streamAttachmentsExtensionsWhitelist = streamAttachmentsExtensionsWhitelist;
    }

    /**
     * @return the defaultTaskListView
     */
    public String getDefaultTaskListView() {
        // This is stored verbatim with no default view.
        return defaultTaskListView;
    }

    /**
     * @param defaultTaskListView the defaultTaskListView to set
     */
    public void setDefaultTaskListView(String defaultTaskListView) {
        this.defaultTaskListView = defaultTaskListView;
    }

    /**
     * @return the customLogout
     */
    public String getCustomLogout() {
        // This is a separate setting from customLogoutPage. Unlike getCustomLogoutPage, this
        // getter does no ConfigurationSpi lookup.
        return customLogout;
    }

    /**
     * @param customLogout the customLogout to set
     */
    public void setCustomLogout(String customLogout) {
        this.customLogout = customLogout;
    }

    /**
     * @return the proxyUrl
     */
    public String getProxyUrl() {
        // The proxy URL is stored without any format check.
        return proxyUrl;
    }

    /**
     * @param proxyUrl the proxyUrl to set
     */
    public void setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }

    /**
     * @return the hideWorkDashboard
     */
    public String getHideWorkDashboard() {
        // This is a string rather than a boolean, so readers decide what counts as hidden.
        return hideWorkDashboard;
    }

    /**
     * @param hideWorkDashboard the hideWorkDashboard to set
     */
    public void setHideWorkDashboard(String hideWorkDashboard) {
        this.hideWorkDashboard = hideWorkDashboard;
    }

    /**
     * @return the restRequestTimeoutSeconds
     */
    public String getRestRequestTimeoutSeconds() {
        // The timeout is text. For example, "30" and "abc" are both stored as given.
        return restRequestTimeoutSeconds;
    }

    /**
     * @param restRequestTimeoutSeconds the restRequestTimeoutSeconds to set
     */
    public void setRestRequestTimeoutSeconds(String restRequestTimeoutSeconds) {
        this.restRequestTimeoutSeconds = restRequestTimeoutSeconds;
    }

    /**
     * Returns whether user info REST APIs should exclude the membership info.
     * @return exclude the membership info from user info APIs
     */
	public boolean getExcludeMembershipInfoFromUserInfoRestApis() {
		// This defaults to false, so membership info is included unless the setter is called with
		// true.
		return excludeMembershipInfoFromUserInfoRestApis;
	}

    /**
     * Sets whether user info REST APIs should exclude the membership info.
     * 
     * @param excludeMembershipInfoFromUserInfoRestApis if we should exclude membership info from user-related
     * api calls
     */
	public void setExcludeMembershipInfoFromUserInfoRestApis(boolean excludeMembershipInfoFromUserInfoRestApis) {
		this.excludeMembershipInfoFromUserInfoRestApis = excludeMembershipInfoFromUserInfoRestApis;
	}

	/**
	 * Returns whether tasks opened from an external UI should not be claimed.
	 * @return getDoNotClaimExternalUi
	 */
	public boolean getDoNotClaimExternalUi()
	{
		// This defaults to false until set.
		return doNotClaimExternalUi;
	}

	/**
	 * Sets whether tasks opened from an external UI should not be claimed.
	 * 
	 * @param doNotClaimExternalUi
	 */
	public void setDoNotClaimExternalUi(boolean doNotClaimExternalUi)
	{
		this.doNotClaimExternalUi = doNotClaimExternalUi;
	}

  /**
    * Gets the configuration setting that determines whether the user can show more launch messages and how many more.
    * 
    * @return a String with the strategy
    */
	public String getLaunchListShowMoreStrategy() {
		// This is null until set. The accepted strategies are decided by readers.
		return launchListShowMoreStrategy;
	}
	public void setLaunchListShowMoreStrategy(String launchListShowMoreStrategy) {
		this.launchListShowMoreStrategy = launchListShowMoreStrategy;
	}

	/**
	 * 
	 * @return Count used when launchListShowMoreStrategy is Number
	 */
	public String getLaunchListShowMoreCount() {
		// The count is a string and is not parsed or range-checked here.
		return launchListShowMoreCount;
	}
	public void setLaunchListShowMoreCount(String launchListShowMoreCount) {
		this.launchListShowMoreCount = launchListShowMoreCount;
	}
	
	  /**
     * Gets the configuration setting that determines which theme the nextTask dashboard uses
     * 
     * @return a String with the theme setting
     */
	public String getShowNextTaskDashboard() {
		// This returns null until configured.
		return showNextTaskDashboard;
	}
	/**
	 * @see PortalConfig#getShowNextTaskDashboard
	 * @param showNextTaskDashboard
	 */
	public void setShowNextTaskDashboard(String showNextTaskDashboard) {
		this.showNextTaskDashboard = showNextTaskDashboard;
	}
/**
	 * The default saved search to be used by nextTask.
	 */
	public String getDefaultNextTaskSavedSearch() {
		// This returns null until configured. No fallback search is chosen here.
		return defaultNextTaskSavedSearch;
	}
	
	/**
	 * @see PortalConfig#getDefaultNextTaskSavedSearch
	 * @param defaultNextTaskSavedSearch
	 */
	public void setDefaultNextTaskSavedSearch(String defaultNextTaskSavedSearch) {
		this.defaultNextTaskSavedSearch = defaultNextTaskSavedSearch;		
	}

	/**
	 * @see PortalConfig#getReturnTaskToTeamOnLogout
	 * @param returnTaskToTeamOnLogout
	 */
	public void setReturnTaskToTeamOnLogout(String returnTaskToTeamOnLogout) {
		// Any string is accepted, with no check of the allowed values.
		this.returnTaskToTeamOnLogout = returnTaskToTeamOnLogout;
	}

	/**
	 * Return the setting on whether tasks should be returned to the team on logout.
	 * @return the returnTaskToTeamOnLogout setting
	 */
	public String getReturnTaskToTeamOnLogout() {
		return returnTaskToTeamOnLogout;
	}

	 /**
     * Determines whether External UI can make API invocations to the coach-js endpoint<br>
     * <p> Setting this flag to true will result in EUI invocations being refused.</p>
     * @return true to reject
     */
	public boolean getDisableCfJsApiInvocation() {
		// This defaults to false, so invocations are not refused unless it is set true.
		return disableCfJsApiInvocation;
	}

	public void setDisableCfJsApiInvocation(boolean disableCfJsApiInvocation) {
		this.disableCfJsApiInvocation = disableCfJsApiInvocation;
	}

	/**
	 * Whether filter queries that display data in the UI use a temporary table for ids.
	 */
	public boolean isUseTemporaryTableForIds() {
		// This defaults to false.
		return useTemporaryTableForIds;
	}

	public void setUseTemporaryTableForIds(boolean useTemporaryTableForIds) {
		this.useTemporaryTableForIds = useTemporaryTableForIds;
	}

	/**
	 * Whether filter queries in UI ignore the size of the list of ids in the WHERE clause and always use the temporary table.
	 */
	public boolean isIgnoreSizeOfTaskIdsListForTemporaryTable() {
		// This defaults to false. It only matters to readers that also check
		// isUseTemporaryTableForIds.
		return ignoreSizeOfTaskIdsListForTemporaryTable;
	}

	/**
	 *  Set to true for filter queries in UI to ignore the size of the list of ids in the WHERE clause. This will force the product to always use the temporary table.
	 * 
	 * @param ignoreSizeOfTaskIdsListForTemporaryTable 
	 */
	public void setIgnoreSizeOfTaskIdsListForTemporaryTable(boolean ignoreSizeOfTaskIdsListForTemporaryTable) {
		this.ignoreSizeOfTaskIdsListForTemporaryTable = ignoreSizeOfTaskIdsListForTemporaryTable;
	}

    /**
     * Whether the performance enhancement is enabled.
     */
    public boolean isPerformanceEnhance() {
        // This returns true unless it has been explicitly set false.
        return performanceEnhance;
    }

    /**
     * Sets whether the performance enhancement is enabled.
     *
     * @param performanceEnhance
     */
    public void setPerformanceEnhance(boolean performanceEnhance) {
        this.performanceEnhance = performanceEnhance;
    }

	/**
	 * Get system task launch by portal.
	 * for dashboard	
	 * @return boolean value
	 */
    public boolean getEnableSystemTaskLaunchByPortal() 
    {
        // This defaults to false because the field has no initializer.
        return enableSystemTaskLaunchByPortal;
    }

    /**
     * System task launches by portal.
     * for dashboard
     * @param enableSystemTaskLaunchByPortal boolean value.   
     */
    public void setEnableSystemTaskLaunchByPortal(boolean enableSystemTaskLaunchByPortal)
    {
        this.enableSystemTaskLaunchByPortal = enableSystemTaskLaunchByPortal;
    }

    /**
     * Get OAuth reauth allowed
     */
    public boolean getOauthReauthAllowed()
    {
        // This reads the oAuth-spelled field. It defaults to false.
        return oAuthReauthAllowed;
    }
    
    /**
     * Set OAuth reauth allowed.
     */
    public void setOauthReauthAllowed(boolean oauthReauthAllowed)
    {
        // The parameter is spelled oauth, but it is assigned to the oAuthReauthAllowed field.
        this.oAuthReauthAllowed = oauthReauthAllowed;
    }

    /**
     * Get OAuth reauth logout timeout in seconds at client side.
     */
    public String getOauthReauthLogoutTimeoutInSeconds()
    {
        // The timeout is returned as the stored string, or null if never set.
        return oAuthReauthLogoutTimeoutInSeconds;     
    }
    
    /**
     * Set OAuth reauth logout timeout in seconds at client side.
     */
    public void setOauthReauthLogoutTimeoutInSeconds(String oauthReauthLogoutTimeoutInSeconds)
    {
        this.oAuthReauthLogoutTimeoutInSeconds = oauthReauthLogoutTimeoutInSeconds;
    }    

    /**
     * Get OAuth reauth logout timeout in seconds for while a reauth is in progress at client side.
     */    
    public String getOauthReauthLogoutTimeoutInSecondsWhileReauth()
    {
        // This is separate from the ordinary reauth logout timeout, and the two are not linked.
        return oAuthReauthLogoutTimeoutInSecondsWhileReauth;
    }
    
    /**
     * Set OAuth reauth logout timeout in seconds at client side while a reauth is in progress.
     */
    public void setOauthReauthLogoutTimeoutInSecondsWhileReauth(String oauthReauthLogoutTimeoutInSecondsWhileReauth)
    {
        this.oAuthReauthLogoutTimeoutInSecondsWhileReauth = oauthReauthLogoutTimeoutInSecondsWhileReauth;
    }

    /**
     * Get the inactivity monitor flag.
     */
    public boolean getInactivityMonitor()
    {
        // This defaults to false until set.
        return inactivityMonitor;
    }

    /**
     * Set the inactivity monitor flag.
     */
    public void setInactivityMonitor(boolean inactivityMonitor)
    {
        this.inactivityMonitor = inactivityMonitor;
    }

    /**
     * Get the inactivity threshold in seconds.
     */
    public String getInactivityThresholdInSeconds()
    {
        // The threshold is a string. It is not parsed or range-checked here.
        return inactivityThresholdInSeconds;
    }

    /**
     * Set the inactivity threshold in seconds.
     */
    public void setInactivityThresholdInSeconds(String newVal)
    {
        this.inactivityThresholdInSeconds = newVal;
    }

	/**
	 * Get the inactivity monitor stop monitor flag.
	 */
	public boolean getInactivityStopMonitorWhenOpenInNewWindow()
	{
		// This defaults to false until set.
		return inactivityStopMonitorWhenOpenInNewWindow;
	}

	/**
	 * Set the inactivity monitor stop monitor flag.
	 */
	public void setInactivityStopMonitorWhenOpenInNewWindow(boolean newVal)
	{
		this.inactivityStopMonitorWhenOpenInNewWindow = newVal;
	}

	/**
	 * Get the disable open in new window flag.
	 */
	public boolean getDisableOpenInNewWindow()
	{
		// This defaults to false. It is independent of launchInNewWindowEnabled and
		// openTaskInNewWindow.
		return disableOpenInNewWindow;
	}

	/**
	 * Set the disable open in new window flag.
	 */
	public void setDisableOpenInNewWindow(boolean newVal)
	{
		this.disableOpenInNewWindow = newVal;
	}
}
