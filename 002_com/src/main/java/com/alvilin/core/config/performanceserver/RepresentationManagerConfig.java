/*
 * Holds a flat set of database settings: one boolean flag, many strings and one nested
 * RepresentationManagerTemplatesConfig, each reached only through its getter and setter pair.
 * Nothing here reads, checks, combines or defaults the values. Every string starts as null and the
 * flag as false until a caller sets them. The class is Serializable, so the nested templates
 * object is written and read along with it.
 */
package com.alvilin.core.config.performanceserver;

import java.io.Serializable;

public class RepresentationManagerConfig implements Serializable {
	/**
	 * The version id is fixed at 1L rather than computed from the class shape. Adding a field
	 * therefore still lets older serialized instances be read back, and the new field comes back
	 * as null or false.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays false unless setDbSupportsTransactionalDdl is called. Because it is a primitive, it
	 * can never be null, unlike the strings around it.
	 */
	private boolean dbSupportsTransactionalDdl;
	/**
	 * These db-prefixed strings, like every string field here, are stored exactly as given with no
	 * trimming or checking. An empty string and null are both kept as they are, and the reading
	 * code must handle them.
	 */
	private String dbCommandSeparator;
	private String dbQuotedIdentifierSeparator;
	private String dbBeginTransactionStatement;
	private String dbCommitTransactionStatement;
	private String dbScriptPre;
	private String dbScriptPost;
	
	/**
	 * Each accessor is plain field access with no side effects. The order in which a caller sets
	 * values does not matter, and setting a value again simply replaces the old one.
	 */
	public String getDeleteOptimizerDataPhaseOne() {
		return deleteOptimizerDataPhaseOne;
	}
	public void setDeleteOptimizerDataPhaseOne(String deleteOptimizerDataPhaseOne) {
		this.deleteOptimizerDataPhaseOne = deleteOptimizerDataPhaseOne;
	}
	
	public String getDeleteOptimizerDataPhaseTwo() {
		return deleteOptimizerDataPhaseTwo;
	}
	public void setDeleteOptimizerDataPhaseTwo(String deleteOptimizerDataPhaseTwo) {
		this.deleteOptimizerDataPhaseTwo = deleteOptimizerDataPhaseTwo;
	}

	public String getDeleteTrackingGroupDataPhaseTwo() {
		return deleteTrackingGroupDataPhaseTwo;
	}
	public void setDeleteTrackingGroupDataPhaseTwo(
			String deleteTrackingGroupDataPhaseTwo) {
		this.deleteTrackingGroupDataPhaseTwo = deleteTrackingGroupDataPhaseTwo;
	}
	public String getDeleteTrackingGroupDataPhaseOne() {
		return deleteTrackingGroupDataPhaseOne;
	}
	public void setDeleteTrackingGroupDataPhaseOne(
			String deleteTrackingGroupDataPhaseOne) {
		this.deleteTrackingGroupDataPhaseOne = deleteTrackingGroupDataPhaseOne;
	}
	
	public String getDeleteTimingIntervalDataPhaseOne() {
		return deleteTimingIntervalDataPhaseOne;
	}
	public void setDeleteTimingIntervalDataPhaseOne(
			String deleteTimingIntervalDataPhaseOne) {
		this.deleteTimingIntervalDataPhaseOne = deleteTimingIntervalDataPhaseOne;
	}
	public String getDeleteTimingIntervalDataPhaseTwo() {
		return deleteTimingIntervalDataPhaseTwo;
	}
	public void setDeleteTimingIntervalDataPhaseTwo(
			String deleteTimingIntervalDataPhaseTwo) {
		this.deleteTimingIntervalDataPhaseTwo = deleteTimingIntervalDataPhaseTwo;
	}
	public String getDeleteTrackingPointDataPhaseOne() {
		return deleteTrackingPointDataPhaseOne;
	}
	public void setDeleteTrackingPointDataPhaseOne(
			String deleteTrackingPointDataPhaseOne) {
		this.deleteTrackingPointDataPhaseOne = deleteTrackingPointDataPhaseOne;
	}
	public String getDeleteTrackingPointDataPhaseTwo() {
		return deleteTrackingPointDataPhaseTwo;
	}
	public void setDeleteTrackingPointDataPhaseTwo(
			String deleteTrackingPointDataPhaseTwo) {
		this.deleteTrackingPointDataPhaseTwo = deleteTrackingPointDataPhaseTwo;
	}
	public String getDeleteLswTaskDataPhaseOne() {
		return deleteLswTaskDataPhaseOne;
	}
	public void setDeleteLswTaskDataPhaseOne(String deleteLswTaskDataPhaseOne) {
		this.deleteLswTaskDataPhaseOne = deleteLswTaskDataPhaseOne;
	}
	public String getDeleteLswTaskDataPhaseTwo() {
		return deleteLswTaskDataPhaseTwo;
	}
	public void setDeleteLswTaskDataPhaseTwo(String deleteLswTaskDataPhaseTwo) {
		this.deleteLswTaskDataPhaseTwo = deleteLswTaskDataPhaseTwo;
	}
	/**
	 * Declaring these fields after the accessors that use them has no effect in Java. Each
	 * PhaseOne and PhaseTwo pair is held as two independent strings, and nothing here links them
	 * or requires both to be set, so code that needs both must check each for null.
	 */
	private String deleteOptimizerDataPhaseOne;
	private String deleteOptimizerDataPhaseTwo;
	private String deleteTrackingGroupDataPhaseOne;
	private String deleteTrackingGroupDataPhaseTwo;
	private String deleteTimingIntervalDataPhaseOne;
	private String deleteTimingIntervalDataPhaseTwo;
	private String deleteTrackingPointDataPhaseOne;
	private String deleteTrackingPointDataPhaseTwo;
	private String deleteLswTaskDataPhaseOne;
	private String deleteLswTaskDataPhaseTwo;
	/**
	 * These select and update strings are kept apart from the delete pairs only by name; the class
	 * treats every one of them the same way.
	 */
	private String selectUsedTableNamesStatement;
	private String selectUsedColumnNamesStatement;
	private String selectUsedConstraintNamesStatement;
	private String selectTablesWithPendingActions;
	private String selectNewViewsStatement;
	private String selectViewIdByTableId;
	private String updateLoadTraceStatement;
	private String tableNamePrefix;
	private String tableUser;
	/**
	 * Held by reference, so getTemplates hands back this same object. Changes made through it are
	 * seen by every holder of this config, and it is serialized together with this class.
	 */
	private RepresentationManagerTemplatesConfig templates;
	private String selectTablesToArchive;
	private String selectColumnsToArchive;
	private String selectCountTablespacesStatement;
	
	/**
	 * Uses the is prefix, the JavaBeans form for a boolean property, unlike the get-prefixed
	 * string accessors.
	 */
	public boolean isDbSupportsTransactionalDdl() {
		return dbSupportsTransactionalDdl;
	}
	public void setDbSupportsTransactionalDdl(boolean dbSupportsTransactionalDdl) {
		this.dbSupportsTransactionalDdl = dbSupportsTransactionalDdl;
	}

	public String getDbCommandSeparator() {
		return dbCommandSeparator;
	}
	public void setDbCommandSeparator(String dbCommandSeparator) {
		this.dbCommandSeparator = dbCommandSeparator;
	}

	public String getDbQuotedIdentifierSeparator() {
		return dbQuotedIdentifierSeparator;
	}
	public void setDbQuotedIdentifierSeparator(String dbQuotedIdentifierSeparator) {
		this.dbQuotedIdentifierSeparator = dbQuotedIdentifierSeparator;
	}

	public String getDbBeginTransactionStatement() {
		return dbBeginTransactionStatement;
	}
	public void setDbBeginTransactionStatement(String dbBeginTransactionStatement) {
		this.dbBeginTransactionStatement = dbBeginTransactionStatement;
	}
	
	public String getDbCommitTransactionStatement() {
		return dbCommitTransactionStatement;
	}
	public void setDbCommitTransactionStatement(String dbCommitTransactionStatement) {
		this.dbCommitTransactionStatement = dbCommitTransactionStatement;
	}
	
	public String getDbScriptPost() {
		return dbScriptPost;
	}
	public void setDbScriptPost(String dbScriptPost) {
		this.dbScriptPost = dbScriptPost;
	}
	
	public String getDbScriptPre() {
		return dbScriptPre;
	}
	public void setDbScriptPre(String dbScriptPre) {
		this.dbScriptPre = dbScriptPre;
	}
	/**
	 * This pair declares its setter before its getter. That ordering has no effect on behaviour.
	 */
	public void setSelectCountTablespacesStatement(
			String selectCountTablespacesStatement) {
		this.selectCountTablespacesStatement = selectCountTablespacesStatement;
	}
	public String getSelectCountTablespacesStatement() {
		return selectCountTablespacesStatement;
	}
	public String getSelectUsedTableNamesStatement() {
		return selectUsedTableNamesStatement;
	}
	public void setSelectUsedTableNamesStatement(
			String selectUsedTableNamesStatement) {
		this.selectUsedTableNamesStatement = selectUsedTableNamesStatement;
	}

	public String getSelectUsedColumnNamesStatement() {
		return selectUsedColumnNamesStatement;
	}
	public void setSelectUsedColumnNamesStatement(
			String selectUsedColumnNamesStatement) {
		this.selectUsedColumnNamesStatement = selectUsedColumnNamesStatement;
	}

	public String getSelectUsedConstraintNamesStatement() {
		return selectUsedConstraintNamesStatement;
	}
	public void setSelectUsedConstraintNamesStatement(
			String selectUsedConstraintNamesStatement) {
		this.selectUsedConstraintNamesStatement = selectUsedConstraintNamesStatement;
	}

	public String getTableNamePrefix() {
		return tableNamePrefix;
	}
	public void setTableNamePrefix(String tableNamePrefix) {
		this.tableNamePrefix = tableNamePrefix;
	}
	
	public String getTableUser() {
		return tableUser;
	}
	public void setTableUser(String tableUser) {
		this.tableUser = tableUser;
	}
	
	/**
	 * Returns null until setTemplates is called. Code that chains calls such as
	 * getTemplates().getCreateTrackingGroupTable() needs the templates object set first.
	 */
	public RepresentationManagerTemplatesConfig getTemplates() {
		return templates;
	}
	public void setTemplates(RepresentationManagerTemplatesConfig templates) {
		this.templates = templates;
	}
	
	public String getSelectTablesWithPendingActions() {
		return selectTablesWithPendingActions;
	}
	public void setSelectTablesWithPendingActions(
			String selectTablesWithPendingActions) {
		this.selectTablesWithPendingActions = selectTablesWithPendingActions;
	}

	public String getSelectNewViewsStatement() {
		return selectNewViewsStatement;
	}
	public void setSelectNewViewsStatement(String selectNewViewsStatement) {
		this.selectNewViewsStatement = selectNewViewsStatement;
	}

	public String getSelectViewIdByTableId() {
		return selectViewIdByTableId;
	}
	public void setSelectViewIdByTableId(String selectViewIdByTableId) {
		this.selectViewIdByTableId = selectViewIdByTableId;
	}

	public String getUpdateLoadTraceStatement() {
		return updateLoadTraceStatement;
	}
	public void setUpdateLoadTraceStatement(String updateLoadTraceStatement) {
		this.updateLoadTraceStatement = updateLoadTraceStatement;
	}
	public String getSelectTablesToArchive() {
		return selectTablesToArchive;
	}
	public void setSelectTablesToArchive(String selectTablesToArchive) {
		this.selectTablesToArchive = selectTablesToArchive;
	}
	public String getSelectColumnsToArchive() {
		return selectColumnsToArchive;
	}
	public void setSelectColumnsToArchive(String selectColumnsToArchive) {
		this.selectColumnsToArchive = selectColumnsToArchive;
	}
}
