package com.alvilin.core.config.server;

/**
 * A holder for SQL strings used in the creation of dynamic group queries.
 */
public class DynamicGroupConfig {

    /**
     * Plain constant text. No method in this class reads it.
     */
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2010, 2014.\n\n";

    /**
     * Each field holds SQL text supplied from outside. All start null and no getter substitutes a
     * default, so callers must handle null for any query that was never configured.
     */
    private String listDynamicGroups;
    private String countDynamicGroupsByName;
    private String createFindSql;
    private String createFindSqlTip;
    private String createFindSqlSingleConstraint;
    private String assignUsersInsertSql;
    private String assignUsersParticipantConstraint;
    private String assignUsersParticipantConstraintDifferent;
    private String assignUsersUserAttrConstraintNumeric;
    private String assignUsersUserAttrConstraint;
    private String assignUsersUserNameConstraint;
    private String insertDynamicGroupSql;
    private String removeDynamicGroupSql;
    private String removeDynamicGroupDependencySql;
    private String updateDynamicGroupSnapshotSql;
    private String insertDynamicGroupConstraintSql;
    private String removeDynamicGroupConstraintSql;
    private String assignUsersUserAttrValueIdConstraint;
    private String loadAllDynamicGroupsQuery;
    private String removeUsersFromGroupsQuery;
    private String findExistingDependencyRowQuery;
    private String insertDependencyRowQuery;
    private String dynamicGroupDependentsQuery;
    private String selectDynamicGroup;

    /**
     * Accessor for SQL for retrieving multiple dynamic groups.
     *
     * @return the SQL string
     */
    public String getListDynamicGroups() {
        // Returned as set. Null if never configured.
        return listDynamicGroups;
    }

    /**
     * Stores the string unchanged. There is no check that it is non-empty or valid SQL.
     */
    public void setListDynamicGroups(String listDynamicGroups) {
        this.listDynamicGroups = listDynamicGroups;
    }

    /**
     * SQL for counting dynamic groups by name, returned exactly as set.
     */
    public String getCountDynamicGroupsByName() {
        return countDynamicGroupsByName;
    }

    public void setCountDynamicGroupsByName(String countDynamicGroupsByName) {
        this.countDynamicGroupsByName = countDynamicGroupsByName;
    }

    /**
     * Returns the "create group and find" SQL query.  This query retrieves the user names and IDs
     * for all AlraNo Server Users that match a dynamic group's constraints.
     *
     * @return the SQL string
     */
    public String getCreateFindSql() {
        return createFindSql;
    }

    public void setCreateFindSql(String createFindSql) {
        this.createFindSql = createFindSql;
    }

    /**
     * Kept as its own string next to the create-and-find SQL. This class never combines the two;
     * any joining is done by the caller.
     */
    public String getCreateFindSqlTip() {
        return createFindSqlTip;
    }

    public void setCreateFindSqlTip(String createFindSqlTip) {
        this.createFindSqlTip = createFindSqlTip;
    }

    /**
     * A separate variant of the create-and-find SQL. The choice between this and the general form
     * is made by the caller, not here.
     */
    public String getCreateFindSqlSingleConstraint() {
        return createFindSqlSingleConstraint;
    }

    public void setCreateFindSqlSingleConstraint(String createFindSqlSingleConstraint) {
        this.createFindSqlSingleConstraint = createFindSqlSingleConstraint;
    }

    /**
     * Returns the SQL query used to insert group users.  This query is used to insert
     * the IDs of the users that match a dynamic group constraint into the GROUP_USERS table.
     *
     * @return the SQL string
     */
    public String getAssignUsersInsertSql() {
        return assignUsersInsertSql;
    }

    public void setAssignUsersInsertSql(String assignUsersInsertSql) {
        this.assignUsersInsertSql = assignUsersInsertSql;
    }

    /**
     * A partial SQL WHERE clause used to restrict the SELECT to only the active process participants for a particular
     * process template.
     *
     * @return the SQL string
     */
    public String getAssignUsersParticipantConstraint() {
        return assignUsersParticipantConstraint;
    }

    public void setAssignUsersParticipantConstraint(String assignUsersParticipantConstraint) {
        this.assignUsersParticipantConstraint = assignUsersParticipantConstraint;
    }
    /**
     * Numeric counterpart of the user attribute constraint below. Both are stored independently
     * and this class never picks between them.
     */
    public String getAssignUsersUserAttrConstraintNumeric() {
        return assignUsersUserAttrConstraintNumeric;
    }

    public void setAssignUsersUserAttrConstraintNumeric(String assignUsersUserAttrConstraintNumeric) {
        this.assignUsersUserAttrConstraintNumeric = assignUsersUserAttrConstraintNumeric;
    }
    /**
     * A partial SQL WHERE clause used to restrict the SELECT to only those AlraNo users
     * with the corresponding user attribute ID and user attribute value.
     *
     * @return the SQL string
     */
    public String getAssignUsersUserAttrConstraint() {
        return assignUsersUserAttrConstraint;
    }

    public void setAssignUsersUserAttrConstraint(String assignUsersUserAttrConstraint) {
        this.assignUsersUserAttrConstraint = assignUsersUserAttrConstraint;
    }

    /**
     * SQL used to insert a dynamic group into the database.
     *
     * @return the SQL string
     */
    public String getInsertDynamicGroupSql() {
        return insertDynamicGroupSql;
    }

    public void setInsertDynamicGroupSql(String insertDynamicGroupSql) {
        this.insertDynamicGroupSql = insertDynamicGroupSql;
    }

    /**
     * SQL used to remove a dynamic group from the database.
     *
     * @return the SQL string
     */
    public String getRemoveDynamicGroupSql() {
        return removeDynamicGroupSql;
    }

    public void setRemoveDynamicGroupSql(String removeDynamicGroupSql) {
        this.removeDynamicGroupSql = removeDynamicGroupSql;
    }

    /**
     * SQL used to remove a dynamic group dependency from the database.
     *
     * @return the SQL string
     */
    public String getRemoveDynamicGroupDependencySql() {
        return removeDynamicGroupDependencySql;
    }

    public void setRemoveDynamicGroupDependencySql(String removeDynamicGroupDependencySql) {
        this.removeDynamicGroupDependencySql = removeDynamicGroupDependencySql;
    }

    /**
     * SQL used to update a dynamic group snapshot in the database.
     *
     * @return the SQL string
     */
    public String getUpdateDynamicGroupSnapshotSql() {
        return updateDynamicGroupSnapshotSql;
    }

    public void setUpdateDynamicGroupSnapshotSql(String updateDynamicGroupSnapshotSql) {
        this.updateDynamicGroupSnapshotSql = updateDynamicGroupSnapshotSql;
    }

    /**
     * SQL used to insert a constraint.
     *
     * @return the SQL string
     */
    public String getInsertDynamicGroupConstraintSql() {
        return insertDynamicGroupConstraintSql;
    }

    public void setInsertDynamicGroupConstraintSql(String insertDynamicGroupConstraintSql) {
        this.insertDynamicGroupConstraintSql = insertDynamicGroupConstraintSql;
    }

    /**
     * SQL used to remove a constraint.
     *
     * @return the SQL string
     */
    public String getRemoveDynamicGroupConstraintSql() {
        return removeDynamicGroupConstraintSql;
    }

    public void setRemoveDynamicGroupConstraintSql(String removeDynamicGroupConstraintSql) {
        this.removeDynamicGroupConstraintSql = removeDynamicGroupConstraintSql;
    }

    /**
     * Variant kept alongside the participant constraint above. Like the rest it is null until its
     * setter runs.
     */
    public String getAssignUsersParticipantConstraintDifferent() {
        return assignUsersParticipantConstraintDifferent;
    }

    public void setAssignUsersParticipantConstraintDifferent(
            String assignUsersParticipantConstraintDifferent) {
        this.assignUsersParticipantConstraintDifferent = assignUsersParticipantConstraintDifferent;
    }

    /**
     * A partial SQL WHERE clause used to restrict the SELECT to only those AlraNo users
     * whose username matches in display name
     *
     * @return the SQL string
     */
    public String getAssignUsersUserNameConstraint() {
        return assignUsersUserNameConstraint;
    }

    public void setAssignUsersUserNameConstraint(String assignUsersUserNameConstraint) {
        this.assignUsersUserNameConstraint = assignUsersUserNameConstraint;
    }

    /**
     * A partial SQL WHERE clause used to restrict the SELECT to only those AlraNo users
     * with the corresponding property ID.
     *
     * @return the SQL string
     */
    public String getAssignUsersUserAttrValueIdConstraint() {
        return assignUsersUserAttrValueIdConstraint;
    }

    public void setAssignUsersUserAttrValueIdConstraint(String assignUsersUserAttrValueIdConstraint) {
        this.assignUsersUserAttrValueIdConstraint = assignUsersUserAttrValueIdConstraint;
    }

    /**
     * SQL used to return all of the dynamic groups.
     *
     * @return the SQL string
     */
    public String getLoadAllDynamicGroupsQuery() {
        return loadAllDynamicGroupsQuery;
    }

    public void setLoadAllDynamicGroupsQuery(String loadAllDynamicGroupsQuery) {
        this.loadAllDynamicGroupsQuery = loadAllDynamicGroupsQuery;
    }

    /**
     * SQL used to remove all synced users from all dynamic groups.
     *
     * @return the SQL string
     */
    public String getRemoveUsersFromGroupsQuery() {
        return removeUsersFromGroupsQuery;
    }

    public void setRemoveUsersFromGroupsQuery(String removeUsersFromGroupsQuery) {
        this.removeUsersFromGroupsQuery = removeUsersFromGroupsQuery;
    }

    /**
     * SQL used to check for an existing dependency.
     *
     * @return the SQL string
     */
    public String getFindExistingDependencyRowQuery() {
        return findExistingDependencyRowQuery;
    }

    public void setFindExistingDependencyRowQuery(String findExistingDependencyRowQuery) {
        this.findExistingDependencyRowQuery = findExistingDependencyRowQuery;
    }

    /**
     * SQL used to add a new dependency row.
     *
     * @return the SQL string
     */
    public String getInsertDependencyRowQuery() {
        return insertDependencyRowQuery;
    }

    public void setInsertDependencyRowQuery(String insertDependencyRowQuery) {
        this.insertDependencyRowQuery = insertDependencyRowQuery;
    }

    /**
     * SQL used to gather dependencies.
     *
     * @return the SQL string
     */
    public String getDynamicGroupDependentsQuery() {
        return dynamicGroupDependentsQuery;
    }

    public void setDynamicGroupDependentsQuery(String dynamicGroupDependentsQuery) {
        this.dynamicGroupDependentsQuery = dynamicGroupDependentsQuery;
    }

    /**
     * @param selectDynamicGroup the SQL query
     */
    public void setSelectDynamicGroup(String selectDynamicGroup) {
        // Same contract as the other setters: the text is kept as given, with no validation.
        this.selectDynamicGroup = selectDynamicGroup;
    }

    /**
     * @return the SQL string
     */
    public String getSelectDynamicGroup() {
        return selectDynamicGroup;
    }
}
