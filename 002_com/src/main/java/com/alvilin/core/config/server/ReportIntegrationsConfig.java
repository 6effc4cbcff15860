/*
 * Holds string settings for the report integrations in one mutable bean, where each private String
 * field is read and written only through its own public getter and setter pair. No constructor is
 * declared, so the default one leaves every field null until its setter runs. No setter checks or
 * changes its argument, so null, empty or any other text is stored as given and returned as-is by
 * the matching getter. The class has no static state and no logic linking one field to another, so
 * the only order it needs is that a value be set before it is read.
 */
package com.alvilin.core.config.server;

/**
 * Holds the configured queries and filters used by the report integrations.
 */
public class ReportIntegrationsConfig {
   /**
    * First of six fields whose names end in Filter, declared ahead of the fields ending in Query;
    * each has its own accessor pair from here on.
    */
   private String usersForGroupsFilter;

   private String groupsForParticipantsFilter;

   private String groupsForUsersFilter;

   private String groupsForGroupsFilter;

   private String managedGroupsForGroupsFilter;

   private String relatedGroupsForGroupsFilter;

   /**
    * The two team fields below are independent, so setting one leaves the other null.
    */
   private String myPerformanceTeamsQuery;

   private String myTeamPerformanceTeamsQuery;

   /**
    * The eight activity fields run from here to activityDurationQuery, and the at-risk, on-track
    * and overdue groups each come as a Count field paired with a plain one. Every field in a pair
    * must be set separately, because neither setter fills in the other.
    */
   private String activityAtRiskSummaryCountQuery;
   private String activityAtRiskSummaryQuery;
   private String activityOnTrackSummaryCountQuery;
   private String activityOnTrackSummaryQuery;
   private String activityOverdueSummaryCountQuery;   // activity overdue summary
   private String activityOverdueSummaryQuery;
   private String activitySummaryTableQuery;
   private String activityDurationQuery;

   /**
    * The six instance fields are independent of each other, so the details and details-table
    * values can differ or be left null one by one.
    */
   private String instanceActiveQuery;
   private String instanceActiveDueDatesQuery;
   private String instanceActiveProjTimeToCompletionQuery;
   private String instanceClosedQuery;
   private String instanceDetailsQuery;
   private String instanceDetailsTableQuery;          // table of instance details

   private String rolesUsersQuery;

   /**
    * The Zero and non-Zero team variants are separate fields with separate setters, so configuring
    * one has no effect on the other.
    */
   private String taskOpenAndClosedTeamZeroQuery;
   private String taskOpenAndClosedTeamQuery;
   private String taskOpenAndClosedUserTrendStartQuery;

   /**
    * The plain and WithTrend variants of the user-ids value are stored apart and must each be set
    * if both are read.
    */
   private String taskOpenAndClosedUserIdsQuery;
   private String taskOpenAndClosedUserIdsWithTrendQuery;

   private String taskOverdueInRangeQuery;
   private String taskWhenWillGoOverdueQuery;         // when will task go overdue

   private String taskDetailsQuery;                   // details for specific task
   private String taskSummaryByActivityQuery;
   private String taskSummaryForUserQuery;

   /**
    * Unlike most neighbours these two names have no Query suffix, and their accessors keep the
    * names exactly, as getTasksForUserByTeam and getTasksForUserByUser.
    */
   private String tasksForUserByTeam;
   private String tasksForUserByUser;

   /**
    * Eight timing-interval fields start here; the Simple variants are separate fields, so the
    * trend and instances values and their Simple forms are set and read independently.
    */
   private String timingIntervalAvgDurationQuery;     // duration averages for the timing interval
   private String timingIntervalDetailsQuery;         // details of the timing interval
   private String timingIntervalDurationTrendQuery;
   private String timingIntervalDurationTrendSimpleQuery;
   private String timingIntervalInstancesQuery;
   private String timingIntervalInstancesSimpleQuery;
   private String timingIntervalNameFromIdQuery;      // timing interval name from timing interval ID
   private String timingIntervalsForProcessQuery;     // list of timing intervals for a process

   private String userProcessListFromTasksQuery;
   private String userProcessListFromTasksCompletedQuery;
   private String userRolesQuery;                     // get the roles for a user
   private String userTeamSizeQuery;

   /**
    * The three SLA fields are declared together, and their accessor pairs are the last ones before
    * the team-task group.
    */
   private String lastSlaValueQuery;
   private String slaTrendQuery;
   private String slaForProcessQuery;

   /**
    * Declared apart from the other two tasksForUserBy fields, and its accessor pair sits near the
    * end of the class.
    */
   private String tasksForUserByTeamAndUser;
   /**
    * These two field names use the singular TeamTask, while the accessors that read and write them
    * use TeamTasks, so under JavaBeans naming the exposed properties are
    * userProcessListFromTeamTasksQuery and userProcessListFromTeamTasksCompletedQuery.
    */
   private String userProcessListFromTeamTaskQuery;
   private String userProcessListFromTeamTaskCompletedQuery;

   /**
    * Ends in Column rather than Query or Filter, but it is stored and returned as plain text
    * exactly like the other fields.
    */
   private String systemFunctionalTaskIdColumn;

   /**
    * Separate from timingIntervalDetailsQuery, so the two can hold different values and setting
    * one never fills the other.
    */
   private String timingIntervalDetailsTask;

   /**
    * Returns the stored reference itself; since String is immutable, callers cannot change the
    * held value through it, and only the matching setter can replace it.
    */
   public String getUsersForGroupsFilter() {
      return usersForGroupsFilter;
   }

   /**
    * Each call overwrites the previous value, so the last call wins, and passing null clears the
    * field back to its starting state.
    */
   public void setUsersForGroupsFilter(String usersForGroupsFilter) {
      this.usersForGroupsFilter = usersForGroupsFilter;
   }

   public String getGroupsForParticipantsFilter() {
      return groupsForParticipantsFilter;
   }

   public void setGroupsForParticipantsFilter(String groupsForParticipantsFilter) {
      this.groupsForParticipantsFilter = groupsForParticipantsFilter;
   }

   public String getGroupsForUsersFilter() {
      return groupsForUsersFilter;
   }

   public void setGroupsForUsersFilter(String groupsForUsersFilter) {
      this.groupsForUsersFilter = groupsForUsersFilter;
   }

   public String getGroupsForGroupsFilter() {
      return groupsForGroupsFilter;
   }

   public void setGroupsForGroupsFilter(String groupsForGroupsFilter) {
      this.groupsForGroupsFilter = groupsForGroupsFilter;
   }

   public String getManagedGroupsForGroupsFilter() {
      return managedGroupsForGroupsFilter;
   }

   public void setManagedGroupsForGroupsFilter(String managedGroupsForGroupsFilter) {
      this.managedGroupsForGroupsFilter = managedGroupsForGroupsFilter;
   }

   public String getRelatedGroupsForGroupsFilter() {
      return relatedGroupsForGroupsFilter;
   }

   public void setRelatedGroupsForGroupsFilter(String relatedGroupsForGroupsFilter) {
      this.relatedGroupsForGroupsFilter = relatedGroupsForGroupsFilter;
   }

   /**
    * Reads only myPerformanceTeamsQuery, never the similarly named myTeamPerformanceTeamsQuery
    * below.
    */
   public String getMyPerformanceTeamsQuery() {
      return myPerformanceTeamsQuery;
   }

   public void setMyPerformanceTeamsQuery(String myPerformanceTeamsQuery) {
      this.myPerformanceTeamsQuery = myPerformanceTeamsQuery;
   }

   public String getMyTeamPerformanceTeamsQuery() {
      return myTeamPerformanceTeamsQuery;
   }

   public void setMyTeamPerformanceTeamsQuery(String myTeamPerformanceTeamsQuery) {
      this.myTeamPerformanceTeamsQuery = myTeamPerformanceTeamsQuery;
   }

   /**
    * The Count and non-Count getters for each activity state read different fields, so one returns
    * null when only the other was configured.
    */
   public String getActivityAtRiskSummaryCountQuery() {
      return activityAtRiskSummaryCountQuery;
   }

   public void setActivityAtRiskSummaryCountQuery(String activityAtRiskSummaryCountQuery) {
      this.activityAtRiskSummaryCountQuery = activityAtRiskSummaryCountQuery;
   }

   public String getActivityAtRiskSummaryQuery() {
      return activityAtRiskSummaryQuery;
   }

   public void setActivityAtRiskSummaryQuery(String activityAtRiskSummaryQuery) {
      this.activityAtRiskSummaryQuery = activityAtRiskSummaryQuery;
   }

   public String getActivityOnTrackSummaryCountQuery() {
      return activityOnTrackSummaryCountQuery;
   }

   public void setActivityOnTrackSummaryCountQuery(String activityOnTrackSummaryCountQuery) {
      this.activityOnTrackSummaryCountQuery = activityOnTrackSummaryCountQuery;
   }

   public String getActivityOnTrackSummaryQuery() {
      return activityOnTrackSummaryQuery;
   }

   public void setActivityOnTrackSummaryQuery(String activityOnTrackSummaryQuery) {
      this.activityOnTrackSummaryQuery = activityOnTrackSummaryQuery;
   }

   public String getActivityOverdueSummaryCountQuery() {
      return activityOverdueSummaryCountQuery;
   }

   public void setActivityOverdueSummaryCountQuery(String activityOverdueSummaryCountQuery) {
      this.activityOverdueSummaryCountQuery = activityOverdueSummaryCountQuery;
   }

   public String getActivityOverdueSummaryQuery() {
      return activityOverdueSummaryQuery;
   }

   public void setActivityOverdueSummaryQuery(String activityOverdueSummaryQuery) {
      this.activityOverdueSummaryQuery = activityOverdueSummaryQuery;
   }

   public String getActivitySummaryTableQuery() {
      return activitySummaryTableQuery;
   }

   public void setActivitySummaryTableQuery(String activitySummaryTableQuery) {
      this.activitySummaryTableQuery = activitySummaryTableQuery;
   }

   public String getActivityDurationQuery() {
      return activityDurationQuery;
   }

   public void setActivityDurationQuery(String activityDurationQuery) {
      this.activityDurationQuery = activityDurationQuery;
   }

   public String getInstanceActiveQuery() {
      return instanceActiveQuery;
   }

   public void setInstanceActiveQuery(String instanceActiveQuery) {
      this.instanceActiveQuery = instanceActiveQuery;
   }

   public String getInstanceActiveDueDatesQuery() {
      return instanceActiveDueDatesQuery;
   }

   public void setInstanceActiveDueDatesQuery(String instanceActiveDueDatesQuery) {
      this.instanceActiveDueDatesQuery = instanceActiveDueDatesQuery;
   }

   public String getInstanceActiveProjTimeToCompletionQuery() {
      return instanceActiveProjTimeToCompletionQuery;
   }

   public void setInstanceActiveProjTimeToCompletionQuery(String instanceActiveProjTimeToCompletionQuery) {
      this.instanceActiveProjTimeToCompletionQuery = instanceActiveProjTimeToCompletionQuery;
   }

   public String getInstanceClosedQuery() {
      return instanceClosedQuery;
   }

   public void setInstanceClosedQuery(String instanceClosedQuery) {
      this.instanceClosedQuery = instanceClosedQuery;
   }

   public String getInstanceDetailsQuery() {
      return instanceDetailsQuery;
   }

   public void setInstanceDetailsQuery(String instanceDetailsQuery) {
      this.instanceDetailsQuery = instanceDetailsQuery;
   }

   public String getInstanceDetailsTableQuery() {
      return instanceDetailsTableQuery;
   }

   public void setInstanceDetailsTableQuery(String instanceDetailsTableQuery) {
      this.instanceDetailsTableQuery = instanceDetailsTableQuery;
   }

   public String getRolesUsersQuery() {
      return rolesUsersQuery;
   }

   public void setRolesUsersQuery(String rolesUsersQuery) {
      this.rolesUsersQuery = rolesUsersQuery;
   }

   /**
    * Returns the Zero variant only, and gives null if just the plain team value was set.
    */
   public String getTaskOpenAndClosedTeamZeroQuery() {
      return taskOpenAndClosedTeamZeroQuery;
   }

   public void setTaskOpenAndClosedTeamZeroQuery(String taskOpenAndClosedTeamZeroQuery) {
      this.taskOpenAndClosedTeamZeroQuery = taskOpenAndClosedTeamZeroQuery;
   }

   public String getTaskOpenAndClosedTeamQuery() {
      return taskOpenAndClosedTeamQuery;
   }

   public void setTaskOpenAndClosedTeamQuery(String taskOpenAndClosedTeamQuery) {
      this.taskOpenAndClosedTeamQuery = taskOpenAndClosedTeamQuery;
   }

   public String getTaskOpenAndClosedUserTrendStartQuery() {
      return taskOpenAndClosedUserTrendStartQuery;
   }

   public void setTaskOpenAndClosedUserTrendStartQuery(String taskOpenAndClosedUserTrendStartQuery) {
      this.taskOpenAndClosedUserTrendStartQuery = taskOpenAndClosedUserTrendStartQuery;
   }

   public String getTaskOpenAndClosedUserIdsQuery() {
      return taskOpenAndClosedUserIdsQuery;
   }

   public void setTaskOpenAndClosedUserIdsQuery(String taskOpenAndClosedUserIdsQuery) {
      this.taskOpenAndClosedUserIdsQuery = taskOpenAndClosedUserIdsQuery;
   }

   public String getTaskOpenAndClosedUserIdsWithTrendQuery() {
      return taskOpenAndClosedUserIdsWithTrendQuery;
   }

   public void setTaskOpenAndClosedUserIdsWithTrendQuery(String taskOpenAndClosedUserIdsWithTrendQuery) {
      this.taskOpenAndClosedUserIdsWithTrendQuery = taskOpenAndClosedUserIdsWithTrendQuery;
   }

   public String getTaskOverdueInRangeQuery() {
      return taskOverdueInRangeQuery;
   }

   public void setTaskOverdueInRangeQuery(String taskOverdueInRangeQuery) {
      this.taskOverdueInRangeQuery = taskOverdueInRangeQuery;
   }

   public String getTaskWhenWillGoOverdueQuery() {
      return taskWhenWillGoOverdueQuery;
   }

   public void setTaskWhenWillGoOverdueQuery(String taskWhenWillGoOverdueQuery) {
      this.taskWhenWillGoOverdueQuery = taskWhenWillGoOverdueQuery;
   }

   public String getTaskDetailsQuery() {
      return taskDetailsQuery;
   }

   public void setTaskDetailsQuery(String taskDetailsQuery) {
      this.taskDetailsQuery = taskDetailsQuery;
   }

   public String getTaskSummaryByActivityQuery() {
      return taskSummaryByActivityQuery;
   }

   public void setTaskSummaryByActivityQuery(String taskSummaryByActivityQuery) {
      this.taskSummaryByActivityQuery = taskSummaryByActivityQuery;
   }

   public String getTaskSummaryForUserQuery() {
      return taskSummaryForUserQuery;
   }

   public void setTaskSummaryForUserQuery(String taskSummaryForUserQuery) {
      this.taskSummaryForUserQuery = taskSummaryForUserQuery;
   }

   /**
    * The getter keeps the field name without a Query suffix, so it is found as tasksForUserByTeam
    * rather than a Query-named property.
    */
   public String getTasksForUserByTeam() {
      return tasksForUserByTeam;
   }

   public void setTasksForUserByTeam(String tasksForUserByTeam) {
      this.tasksForUserByTeam = tasksForUserByTeam;
   }

   public String getTasksForUserByUser() {
      return tasksForUserByUser;
   }

   public void setTasksForUserByUser(String tasksForUserByUser) {
      this.tasksForUserByUser = tasksForUserByUser;
   }

   public String getTimingIntervalAvgDurationQuery() {
      return timingIntervalAvgDurationQuery;
   }

   public void setTimingIntervalAvgDurationQuery(String timingIntervalAvgDurationQuery) {
      this.timingIntervalAvgDurationQuery = timingIntervalAvgDurationQuery;
   }

   public String getTimingIntervalDetailsQuery() {
      return timingIntervalDetailsQuery;
   }

   public void setTimingIntervalDetailsQuery(String timingIntervalDetailsQuery) {
      this.timingIntervalDetailsQuery = timingIntervalDetailsQuery;
   }

   public String getTimingIntervalDurationTrendQuery() {
      return timingIntervalDurationTrendQuery;
   }

   public void setTimingIntervalDurationTrendQuery(String timingIntervalDurationTrendQuery) {
      this.timingIntervalDurationTrendQuery = timingIntervalDurationTrendQuery;
   }

   /**
    * Reads only the Simple field, and does not fall back to timingIntervalDurationTrendQuery when
    * this one is null.
    */
   public String getTimingIntervalDurationTrendSimpleQuery() {
      return timingIntervalDurationTrendSimpleQuery;
   }

   public void setTimingIntervalDurationTrendSimpleQuery(String timingIntervalDurationTrendSimpleQuery) {
      this.timingIntervalDurationTrendSimpleQuery = timingIntervalDurationTrendSimpleQuery;
   }

   public String getTimingIntervalInstancesQuery() {
      return timingIntervalInstancesQuery;
   }

   public void setTimingIntervalInstancesQuery(String timingIntervalInstancesQuery) {
      this.timingIntervalInstancesQuery = timingIntervalInstancesQuery;
   }

   public String getTimingIntervalInstancesSimpleQuery() {
      return timingIntervalInstancesSimpleQuery;
   }

   public void setTimingIntervalInstancesSimpleQuery(String timingIntervalInstancesSimpleQuery) {
      this.timingIntervalInstancesSimpleQuery = timingIntervalInstancesSimpleQuery;
   }

   public String getTimingIntervalNameFromIdQuery() {
      return timingIntervalNameFromIdQuery;
   }

   public void setTimingIntervalNameFromIdQuery(String timingIntervalNameFromIdQuery) {
      this.timingIntervalNameFromIdQuery = timingIntervalNameFromIdQuery;
   }

   public String getTimingIntervalsForProcessQuery() {
      return timingIntervalsForProcessQuery;
   }

   public void setTimingIntervalsForProcessQuery(String timingIntervalsForProcessQuery) {
      this.timingIntervalsForProcessQuery = timingIntervalsForProcessQuery;
   }

   public String getUserProcessListFromTasksQuery() {
      return userProcessListFromTasksQuery;
   }

   public void setUserProcessListFromTasksQuery(String userProcessListFromTasksQuery) {
      this.userProcessListFromTasksQuery = userProcessListFromTasksQuery;
   }

   public String getUserProcessListFromTasksCompletedQuery() {
      return userProcessListFromTasksCompletedQuery;
   }

   public void setUserProcessListFromTasksCompletedQuery(String userProcessListFromTasksCompletedQuery) {
      this.userProcessListFromTasksCompletedQuery = userProcessListFromTasksCompletedQuery;
   }

   public String getUserRolesQuery() {
      return userRolesQuery;
   }

   public void setUserRolesQuery(String userRolesQuery) {
      this.userRolesQuery = userRolesQuery;
   }

   public String getUserTeamSizeQuery() {
      return userTeamSizeQuery;
   }

   public void setUserTeamSizeQuery(String userTeamSizeQuery) {
      this.userTeamSizeQuery = userTeamSizeQuery;
   }

   public String getLastSlaValueQuery() {
      return lastSlaValueQuery;
   }

   public void setLastSlaValueQuery(String lastSlaValueQuery) {
      this.lastSlaValueQuery = lastSlaValueQuery;
   }

   public String getSlaTrendQuery() {
      return slaTrendQuery;
   }

   public void setSlaTrendQuery(String slaTrendQuery) {
      this.slaTrendQuery = slaTrendQuery;
   }

   public String getSlaForProcessQuery() {
      return slaForProcessQuery;
   }

   public void setSlaForProcessQuery(String slaForProcessQuery) {
      this.slaForProcessQuery = slaForProcessQuery;
   }

   public String getTasksForUserByTeamAndUser() {
      return tasksForUserByTeamAndUser;
   }

   public void setTasksForUserByTeamAndUser(String tasksForUserByTeamAndUser) {
      this.tasksForUserByTeamAndUser = tasksForUserByTeamAndUser;
   }

   /**
    * The method name says TeamTasks but it reads the field userProcessListFromTeamTaskQuery, so
    * the property name and the field name differ by one letter.
    */
   public String getUserProcessListFromTeamTasksQuery() {
      return userProcessListFromTeamTaskQuery;
   }

   /**
    * The parameter keeps the singular field name while the method uses the plural, and it is the
    * method name that fixes the property name seen by anything that matches setters.
    */
   public void setUserProcessListFromTeamTasksQuery(String userProcessListFromTeamTaskQuery) {
      this.userProcessListFromTeamTaskQuery = userProcessListFromTeamTaskQuery;
   }

   /**
    * Like the getter above, the plural method name reads the singular field
    * userProcessListFromTeamTaskCompletedQuery.
    */
   public String getUserProcessListFromTeamTasksCompletedQuery() {
      return userProcessListFromTeamTaskCompletedQuery;
   }

   public void setUserProcessListFromTeamTasksCompletedQuery(String userProcessListFromTeamTaskCompletedQuery) {
      this.userProcessListFromTeamTaskCompletedQuery = userProcessListFromTeamTaskCompletedQuery;
   }

   /**
    * Gives the stored text unchanged; no column name is checked or quoted here.
    */
   public String getSystemFunctionalTaskIdColumn() {
      return systemFunctionalTaskIdColumn;
   }

   public void setSystemFunctionalTaskIdColumn(String systemFunctionalTaskIdColumn) {
      this.systemFunctionalTaskIdColumn = systemFunctionalTaskIdColumn;
   }

   /**
    * Last accessor pair; it reads timingIntervalDetailsTask and not timingIntervalDetailsQuery.
    */
   public String getTimingIntervalDetailsTask() {
      return timingIntervalDetailsTask;
   }

   public void setTimingIntervalDetailsTask(String timingIntervalDetailsTask) {
      this.timingIntervalDetailsTask = timingIntervalDetailsTask;
   }
}
