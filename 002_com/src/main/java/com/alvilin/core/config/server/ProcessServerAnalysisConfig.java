/*
 * Holds a flat set of named String settings (event queries with start and end bounds, status
 * clauses and functional-task strings, plus constraint fragments, column names and project
 * snapshot queries) and does no work with them itself. A caller creates it through the implicit
 * public no-argument constructor, fills it through the setters and later reads the same values
 * back through the getters. Every instance field starts as null and keeps whatever the last setter
 * call stored, with no validation, trimming or defaulting. Fields and accessors are interleaved in
 * no fixed order, so where a field is declared says nothing about where its accessors sit.
 */
package com.alvilin.core.config.server;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one. No equals,
 * hashCode or toString is overridden, so two instances with identical settings still compare
 * unequal and print in the default Object form.
 */
public class ProcessServerAnalysisConfig {
	/**
	 * As a public static final String initialised with a literal, this is a compile-time constant,
	 * so classes that read it get the text inlined when they are compiled and keep the old text
	 * until they are recompiled.
	 */
	public final static String COPYRIGHT = "Copyright IBM Corporation 2013";
	
	/**
	 * The four column fields are plain names kept alongside the queries. Their getters and setters
	 * sit near the end of the class, and nothing here checks that a name matches any column in the
	 * query strings.
	 */
	private String trackingGroupSnapshotIdColumn;
	private String taskProjectIdColumn;
	private String taskSnapshotIdColumn;
	private String taskBpdGuidColumn;
	
	/**
	 * These query strings belong to no event group. Each is a private field reached only through
	 * its own get/set pair, and the pairs follow JavaBeans naming, so getOverdueTasksQuery and
	 * setOverdueTasksQuery expose a property called overdueTasksQuery.
	 */
	private String selectConstantsQuery;
	private String overdueTasksQuery;
	private String taskOverdueDataQuery;
	private String selectAutoTrackingGroupFields;
	private String selectFirstLevelToolkitSnapshotsFromProjects;
	private String selectAllMatchingRootSnapshotsFromProjects;
	/**
	 * This field is declared with the general queries rather than with the flow traversal group,
	 * which makes flow traversal the one group with a second query field, this one ending in
	 * CountQuery.
	 */
	private String flowTraversalEventCountQuery;
	
	/**
	 * Getters return the stored reference unchanged. Because String is immutable, a caller cannot
	 * alter the configured value through it, and an unset value comes back as null rather than an
	 * empty string.
	 */
	public String getFlowTraversalEventCountQuery() {
		return flowTraversalEventCountQuery;
	}
	/**
	 * Setters store the argument as given. Passing null returns the setting to its initial state,
	 * passing an empty string stores an empty string, and the last call wins when a setting is
	 * assigned more than once.
	 */
	public void setFlowTraversalEventCountQuery(String flowTraversalEventCountQuery) {
		this.flowTraversalEventCountQuery = flowTraversalEventCountQuery;
	}
	public String getSelectConstantsQuery() {
		return selectConstantsQuery;
	}
	public void setSelectConstantsQuery(String selectConstantsQuery) {
		this.selectConstantsQuery = selectConstantsQuery;
	}
	public String getOverdueTasksQuery() {
		return overdueTasksQuery;
	}
	public void setOverdueTasksQuery(String overdueTasksQuery) {
		this.overdueTasksQuery = overdueTasksQuery;
	}
	public String getTaskOverdueDataQuery() {
		return taskOverdueDataQuery;
	}
	public void setTaskOverdueDataQuery(String taskOverdueDataQuery) {
		this.taskOverdueDataQuery = taskOverdueDataQuery;
	}
	public String getSelectAutoTrackingGroupFields() {
		return selectAutoTrackingGroupFields;
	}
	public void setSelectAutoTrackingGroupFields(String selectAutoTrackingGroupFields) {
		this.selectAutoTrackingGroupFields = selectAutoTrackingGroupFields;
	}
	/**
	 * This general pair of time-range constraint fragments is separate from the task-event pair
	 * declared further down. Setting one pair leaves the other untouched, so a caller that needs
	 * both must set both.
	 */
	private String timeRangeLaterConstraint;
	private String timeRangeEarlierConstraint;
	
	public String getTimeRangeLaterConstraint() {
		return timeRangeLaterConstraint;
	}
	public void setTimeRangeLaterConstraint(String timeRangeLaterConstraint) {
		this.timeRangeLaterConstraint = timeRangeLaterConstraint;
	}
	public String getTimeRangeEarlierConstraint() {
		return timeRangeEarlierConstraint;
	}
	public void setTimeRangeEarlierConstraint(String timeRangeEarlierConstraint) {
		this.timeRangeEarlierConstraint = timeRangeEarlierConstraint;
	}
	
	/* Process Instance Constraints */

	private String instanceStatusExcludeActiveConstraint;

	/**
	 * The two status exclusion constraints are independent fields, so setting the active one has
	 * no effect on the completed one, and either may be read while still null.
	 */
	public String getInstanceStatusExcludeActiveConstraint() {
		return instanceStatusExcludeActiveConstraint;
	}

	public void setInstanceStatusExcludeActiveConstraint(
			String instanceStatusExcludeActiveConstraint) {
		this.instanceStatusExcludeActiveConstraint = instanceStatusExcludeActiveConstraint;
	}

	private String instanceStatusExcludeCompletedConstraint;

	public String getInstanceStatusExcludeCompletedConstraint() {
		return instanceStatusExcludeCompletedConstraint;
	}

	public void setInstanceStatusExcludeCompletedConstraint(
			String instanceStatusExcludeCompletedConstraint) {
		this.instanceStatusExcludeCompletedConstraint = instanceStatusExcludeCompletedConstraint;
	}

	/* Process Instance Started Event */

	private String instanceStartedEventQuery;

	/**
	 * Each event group from here on follows the same layout of a query, a start bound, an end
	 * bound, a status clause and a functional-task string, although not every group has all five,
	 * as the task started group shows.
	 */
	public String getInstanceStartedEventQuery() {
		return instanceStartedEventQuery;
	}

	public void setInstanceStartedEventQuery(String instanceStartedEventQuery) {
		this.instanceStartedEventQuery = instanceStartedEventQuery;
	}

	/**
	 * Start and end bounds are stored as two separate strings, with no check that both are set or
	 * that they agree with each other.
	 */
	private String instanceStartedEventStartBound;

	public String getInstanceStartedEventStartBound() {
		return instanceStartedEventStartBound;
	}

	public void setInstanceStartedEventStartBound(
			String instanceStartedEventStartBound) {
		this.instanceStartedEventStartBound = instanceStartedEventStartBound;
	}

	private String instanceStartedEventEndBound;

	public String getInstanceStartedEventEndBound() {
		return instanceStartedEventEndBound;
	}

	public void setInstanceStartedEventEndBound(
			String instanceStartedEventEndBound) {
		this.instanceStartedEventEndBound = instanceStartedEventEndBound;
	}

	/**
	 * Status clauses are stored per group, so each event group can carry a different one, and an
	 * unset clause reads back as null.
	 */
	private String instanceStartedEventStatusClause;

	public String getInstanceStartedEventStatusClause() {
		return instanceStartedEventStatusClause;
	}

	public void setInstanceStartedEventStatusClause(
			String instanceStartedEventStatusClause) {
		this.instanceStartedEventStatusClause = instanceStartedEventStatusClause;
	}

	/**
	 * The accessors for this field and for the other functional-task fields are declared near the
	 * end of the class, not beside their own groups.
	 */
	private String instanceStartedEventFunctionalTask;
	
	
	/* Process Instance Completed Event */

	private String instanceCompletedEventQuery;

	public String getInstanceCompletedEventQuery() {
		return instanceCompletedEventQuery;
	}

	public void setInstanceCompletedEventQuery(
			String instanceCompletedEventQuery) {
		this.instanceCompletedEventQuery = instanceCompletedEventQuery;
	}

	private String instanceCompletedEventStartBound;

	public String getInstanceCompletedEventStartBound() {
		return instanceCompletedEventStartBound;
	}

	public void setInstanceCompletedEventStartBound(
			String instanceCompletedEventStartBound) {
		this.instanceCompletedEventStartBound = instanceCompletedEventStartBound;
	}

	private String instanceCompletedEventEndBound;

	public String getInstanceCompletedEventEndBound() {
		return instanceCompletedEventEndBound;
	}

	public void setInstanceCompletedEventEndBound(
			String instanceCompletedEventEndBound) {
		this.instanceCompletedEventEndBound = instanceCompletedEventEndBound;
	}

	/**
	 * Both fields here are declared without adjacent accessors. Their getters and setters appear
	 * further down, so they are found by name rather than by position.
	 */
	private String instanceCompletedEventStatusClause;
	private String instanceCompletedEventFunctionalTask;

	/* Process Item Started Event */

	private String processItemStartedEventQuery;

	/**
	 * The process item started and completed groups carry the same five settings as the instance
	 * groups, each in its own independent field.
	 */
	public String getProcessItemStartedEventQuery() {
		return processItemStartedEventQuery;
	}

	public void setProcessItemStartedEventQuery(
			String processItemStartedEventQuery) {
		this.processItemStartedEventQuery = processItemStartedEventQuery;
	}

	private String processItemStartedEventStartBound;

	public String getProcessItemStartedEventStartBound() {
		return processItemStartedEventStartBound;
	}

	public void setProcessItemStartedEventStartBound(
			String processItemStartedEventStartBound) {
		this.processItemStartedEventStartBound = processItemStartedEventStartBound;
	}

	private String processItemStartedEventEndBound;

	public String getProcessItemStartedEventEndBound() {
		return processItemStartedEventEndBound;
	}

	public void setProcessItemStartedEventEndBound(
			String processItemStartedEventEndBound) {
		this.processItemStartedEventEndBound = processItemStartedEventEndBound;
	}

	private String processItemStartedEventStatusClause;

	public String getProcessItemStartedEventStatusClause() {
		return processItemStartedEventStatusClause;
	}

	public void setProcessItemStartedEventStatusClause(
			String processItemStartedEventStatusClause) {
		this.processItemStartedEventStatusClause = processItemStartedEventStatusClause;
	}

	private String processItemStartedEventFunctionalTask;

	
	/* Process Item Completed Event */

	private String processItemCompletedEventQuery;

	public String getProcessItemCompletedEventQuery() {
		return processItemCompletedEventQuery;
	}

	public void setProcessItemCompletedEventQuery(
			String processItemCompletedEventQuery) {
		this.processItemCompletedEventQuery = processItemCompletedEventQuery;
	}

	private String processItemCompletedEventStartBound;

	public String getProcessItemCompletedEventStartBound() {
		return processItemCompletedEventStartBound;
	}

	public void setProcessItemCompletedEventStartBound(
			String processItemCompletedEventStartBound) {
		this.processItemCompletedEventStartBound = processItemCompletedEventStartBound;
	}

	private String processItemCompletedEventEndBound;

	public String getProcessItemCompletedEventEndBound() {
		return processItemCompletedEventEndBound;
	}

	public void setProcessItemCompletedEventEndBound(
			String processItemCompletedEventEndBound) {
		this.processItemCompletedEventEndBound = processItemCompletedEventEndBound;
	}

	private String processItemCompletedEventStatusClause;

	public String getProcessItemCompletedEventStatusClause() {
		return processItemCompletedEventStatusClause;
	}

	public void setProcessItemCompletedEventStatusClause(
			String processItemCompletedEventStatusClause) {
		this.processItemCompletedEventStatusClause = processItemCompletedEventStatusClause;
	}

	private String processItemCompletedEventFunctionalTask;

	
	/* Task Created Event */

	private String taskCreatedEventQuery;

	public String getTaskCreatedEventQuery() {
		return taskCreatedEventQuery;
	}

	public void setTaskCreatedEventQuery(String taskCreatedEventQuery) {
		this.taskCreatedEventQuery = taskCreatedEventQuery;
	}

	/**
	 * The task created group is the only one with a combined bounds string in addition to its
	 * separate start and end bounds. The class keeps all three independently and never derives one
	 * from the others.
	 */
	private String taskCreatedEventBounds;

	public String getTaskCreatedEventBounds() {
		return taskCreatedEventBounds;
	}

	public void setTaskCreatedEventBounds(String taskCreatedEventBounds) {
		this.taskCreatedEventBounds = taskCreatedEventBounds;
	}

	/**
	 * The task started fields are declared here, inside the task created section, while the task
	 * started query accessors come later, next to the column-name accessors.
	 */
	private String taskCreatedEventStartBound;
	private String taskCreatedEventEndBound;
	private String taskStartedEventQuery;
	private String taskStartedEventStartBound;
	private String taskStartedEventEndBound;

	public String getTaskCreatedEventStartBound() {
		return taskCreatedEventStartBound;
	}

	public void setTaskCreatedEventStartBound(String taskCreatedEventStartBound) {
		this.taskCreatedEventStartBound = taskCreatedEventStartBound;
	}

	public String getTaskCreatedEventEndBound() {
		return taskCreatedEventEndBound;
	}

	public void setTaskCreatedEventEndBound(String taskCreatedEventEndBound) {
		this.taskCreatedEventEndBound = taskCreatedEventEndBound;
	}

	/**
	 * The task started group has only a query and two bounds. It has no status clause or
	 * functional-task field, so those two settings do not exist for task started events and cannot
	 * be set here.
	 */
	public String getTaskStartedEventStartBound() {
		return taskStartedEventStartBound;
	}

	public void setTaskStartedEventStartBound(String taskStartedEventStartBound) {
		this.taskStartedEventStartBound = taskStartedEventStartBound;
	}

	public String getTaskStartedEventEndBound() {
		return taskStartedEventEndBound;
	}

	public void setTaskStartedEventEndBound(String taskStartedEventEndBound) {
		this.taskStartedEventEndBound = taskStartedEventEndBound;
	}

	private String taskCreatedEventStatusClause;

	public String getTaskCreatedEventStatusClause() {
		return taskCreatedEventStatusClause;
	}

	public void setTaskCreatedEventStatusClause(
			String taskCreatedEventStatusClause) {
		this.taskCreatedEventStatusClause = taskCreatedEventStatusClause;
	}

	private String taskCreatedEventFunctionalTask;


	/* Task Completed Event */

	private String taskCompletedEventQuery;

	public String getTaskCompletedEventQuery() {
		return taskCompletedEventQuery;
	}

	public void setTaskCompletedEventQuery(String taskCompletedEventQuery) {
		this.taskCompletedEventQuery = taskCompletedEventQuery;
	}

	private String taskCompletedEventStartBound;
	private String taskCompletedEventEndBound;

	public String getTaskCompletedEventStartBound() {
		return taskCompletedEventStartBound;
	}

	public void setTaskCompletedEventStartBound(
			String taskCompletedEventStartBound) {
		this.taskCompletedEventStartBound = taskCompletedEventStartBound;
	}

	public String getTaskCompletedEventEndBound() {
		return taskCompletedEventEndBound;
	}

	public void setTaskCompletedEventEndBound(String taskCompletedEventEndBound) {
		this.taskCompletedEventEndBound = taskCompletedEventEndBound;
	}

	/**
	 * This field is declared without adjacent accessors. Its getter and setter follow the instance
	 * completed status clause accessors near the end.
	 */
	private String taskCompletedEventStatusClause;

	/**
	 * The SLA evaluation fields follow the five-part event layout even though they sit under the
	 * task completed heading. Their functional-task accessors are grouped with the others further
	 * down.
	 */
	private String slaEvaluationEventQuery;

	public String getSlaEvaluationEventQuery() {
		return slaEvaluationEventQuery;
	}

	public void setSlaEvaluationEventQuery(String slaEvaluationEventQuery) {
		this.slaEvaluationEventQuery = slaEvaluationEventQuery;
	}

	private String slaEvaluationEventStartBound;
	private String slaEvaluationEventEndBound;

	public String getSlaEvaluationEventStartBound() {
		return slaEvaluationEventStartBound;
	}

	public void setSlaEvaluationEventStartBound(
			String slaEvaluationEventStartBound) {
		this.slaEvaluationEventStartBound = slaEvaluationEventStartBound;
	}

	public String getSlaEvaluationEventEndBound() {
		return slaEvaluationEventEndBound;
	}

	public void setSlaEvaluationEventEndBound(String slaEvaluationEventEndBound) {
		this.slaEvaluationEventEndBound = slaEvaluationEventEndBound;
	}

	private String slaEvaluationEventStatusClause;

	public String getSlaEvaluationEventStatusClause() {
		return slaEvaluationEventStatusClause;
	}

	public void setSlaEvaluationEventStatusClause(
			String slaEvaluationEventStatusClause) {
		this.slaEvaluationEventStatusClause = slaEvaluationEventStatusClause;
	}

	/**
	 * Flow traversal keeps this event query separate from the count query declared at the top. The
	 * two are stored and returned independently, so updating one never changes the other.
	 */
	private String flowTraversalEventQuery;

	public String getFlowTraversalEventQuery() {
		return flowTraversalEventQuery;
	}

	public void setFlowTraversalEventQuery(String flowTraversalEventQuery) {
		this.flowTraversalEventQuery = flowTraversalEventQuery;
	}

	private String flowTraversalEventStartBound;
	private String flowTraversalEventEndBound;

	public String getFlowTraversalEventStartBound() {
		return flowTraversalEventStartBound;
	}

	public void setFlowTraversalEventStartBound(
			String flowTraversalEventStartBound) {
		this.flowTraversalEventStartBound = flowTraversalEventStartBound;
	}

	public String getFlowTraversalEventEndBound() {
		return flowTraversalEventEndBound;
	}

	public void setFlowTraversalEventEndBound(String flowTraversalEventEndBound) {
		this.flowTraversalEventEndBound = flowTraversalEventEndBound;
	}

	private String flowTraversalEventStatusClause;

	public String getFlowTraversalEventStatusClause() {
		return flowTraversalEventStatusClause;
	}

	public void setFlowTraversalEventStatusClause(
			String flowTraversalEventStatusClause) {
		this.flowTraversalEventStatusClause = flowTraversalEventStatusClause;
	}

	public String getTaskStartedEventQuery() {
		return taskStartedEventQuery;
	}

	public void setTaskStartedEventQuery(String taskStartedEventQuery) {
		this.taskStartedEventQuery = taskStartedEventQuery;
	}

	/**
	 * The column-name accessors return whatever names were set, or null if none were, and nothing
	 * ties them to the queries or bounds in the same object.
	 */
	public String getTrackingGroupSnapshotIdColumn() {
		return trackingGroupSnapshotIdColumn;
	}

	public void setTrackingGroupSnapshotIdColumn(
			String trackingGroupSnapshotIdColumn) {
		this.trackingGroupSnapshotIdColumn = trackingGroupSnapshotIdColumn;
	}

	public String getTaskProjectIdColumn() {
		return taskProjectIdColumn;
	}

	public void setTaskProjectIdColumn(String taskProjectIdColumn) {
		this.taskProjectIdColumn = taskProjectIdColumn;
	}

	public String getTaskBpdGuidColumn() {
		return taskBpdGuidColumn;
	}

	public void setTaskBpdGuidColumn(String taskBpdGuidColumn) {
		this.taskBpdGuidColumn = taskBpdGuidColumn;
	}

	public String getInstanceStartedEventFunctionalTask() {
		return instanceStartedEventFunctionalTask;
	}

	public void setInstanceStartedEventFunctionalTask(
			String instanceStartedEventFunctionalTask) {
		this.instanceStartedEventFunctionalTask = instanceStartedEventFunctionalTask;
	}

	public String getInstanceCompletedEventFunctionalTask() {
		return instanceCompletedEventFunctionalTask;
	}

	public void setInstanceCompletedEventFunctionalTask(
			String instanceCompletedEventFunctionalTask) {
		this.instanceCompletedEventFunctionalTask = instanceCompletedEventFunctionalTask;
	}

	public String getProcessItemStartedEventFunctionalTask() {
		return processItemStartedEventFunctionalTask;
	}

	public void setProcessItemStartedEventFunctionalTask(
			String processItemStartedEventFunctionalTask) {
		this.processItemStartedEventFunctionalTask = processItemStartedEventFunctionalTask;
	}

	public String getProcessItemCompletedEventFunctionalTask() {
		return processItemCompletedEventFunctionalTask;
	}

	public void setProcessItemCompletedEventFunctionalTask(
			String processItemCompletedEventFunctionalTask) {
		this.processItemCompletedEventFunctionalTask = processItemCompletedEventFunctionalTask;
	}

	public String getTaskCreatedEventFunctionalTask() {
		return taskCreatedEventFunctionalTask;
	}

	public void setTaskCreatedEventFunctionalTask(
			String taskCreatedEventFunctionalTask) {
		this.taskCreatedEventFunctionalTask = taskCreatedEventFunctionalTask;
	}

	/**
	 * This second pair of earlier and later time-range constraint fragments, named for task
	 * events, is kept apart from the general pair so the two pairs can hold different values.
	 */
	private String taskEventTimeRangeEarlierConstraint;
	private String taskEventTimeRangeLaterConstraint;

	public String getTaskEventTimeRangeEarlierConstraint() {
		return taskEventTimeRangeEarlierConstraint;
	}

	public void setTaskEventTimeRangeEarlierConstraint(
			String taskEventTimeRangeEarlierConstraint) {
		this.taskEventTimeRangeEarlierConstraint = taskEventTimeRangeEarlierConstraint;
	}

	public String getTaskEventTimeRangeLaterConstraint() {
		return taskEventTimeRangeLaterConstraint;
	}

	public void setTaskEventTimeRangeLaterConstraint(
			String taskEventTimeRangeLaterConstraint) {
		this.taskEventTimeRangeLaterConstraint = taskEventTimeRangeLaterConstraint;
	}

	private String taskCompletedEventFunctionalTask;

	public String getTaskCompletedEventFunctionalTask() {
		return taskCompletedEventFunctionalTask;
	}

	public void setTaskCompletedEventFunctionalTask(
			String taskCompletedEventFunctionalTask) {
		this.taskCompletedEventFunctionalTask = taskCompletedEventFunctionalTask;
	}

	private String slaEvaluationEventFunctionalTask;

	public String getSlaEvaluationEventFunctionalTask() {
		return slaEvaluationEventFunctionalTask;
	}

	public void setSlaEvaluationEventFunctionalTask(
			String slaEvaluationEventFunctionalTask) {
		this.slaEvaluationEventFunctionalTask = slaEvaluationEventFunctionalTask;
	}

	private String flowTraversalEventFunctionalTask;

	public String getFlowTraversalEventFunctionalTask() {
		return flowTraversalEventFunctionalTask;
	}

	public void setFlowTraversalEventFunctionalTask(
			String flowTraversalEventFunctionalTask) {
		this.flowTraversalEventFunctionalTask = flowTraversalEventFunctionalTask;
	}

	/**
	 * The snapshot id column accessor stands apart from the other column-name accessors but
	 * behaves the same way: plain storage, with null as the unset value.
	 */
	public String getTaskSnapshotIdColumn() {
		return taskSnapshotIdColumn;
	}

	public void setTaskSnapshotIdColumn(String taskSnapshotIdColumn) {
		this.taskSnapshotIdColumn = taskSnapshotIdColumn;
	}

	public String getInstanceCompletedEventStatusClause() {
		return instanceCompletedEventStatusClause;
	}

	public void setInstanceCompletedEventStatusClause(
			String instanceCompletedEventStatusClause) {
		this.instanceCompletedEventStatusClause = instanceCompletedEventStatusClause;
	}

	public String getTaskCompletedEventStatusClause() {
		return taskCompletedEventStatusClause;
	}

	public void setTaskCompletedEventStatusClause(
			String taskCompletedEventStatusClause) {
		this.taskCompletedEventStatusClause = taskCompletedEventStatusClause;
	}

	/**
	 * The two project snapshot queries close the class. Like every setting here, they are read and
	 * written only as whole strings and are never parsed or combined with other settings.
	 */
	public String getSelectFirstLevelToolkitSnapshotsFromProjects() {
		return selectFirstLevelToolkitSnapshotsFromProjects;
	}

	public void setSelectFirstLevelToolkitSnapshotsFromProjects(
			String selectFirstLevelToolkitSnapshotsFromProjects) {
		this.selectFirstLevelToolkitSnapshotsFromProjects = selectFirstLevelToolkitSnapshotsFromProjects;
	}

	public String getSelectAllMatchingRootSnapshotsFromProjects() {
		return selectAllMatchingRootSnapshotsFromProjects;
	}

	public void setSelectAllMatchingRootSnapshotsFromProjects(
			String selectAllMatchingRootSnapshotsFromProjects) {
		this.selectAllMatchingRootSnapshotsFromProjects = selectAllMatchingRootSnapshotsFromProjects;
	}

	



}
