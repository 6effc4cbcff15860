/*
 * Holds a group of named strings, one string array and one nested SystemViewsConfig, each exposed
 * through a getter and setter with no logic of its own. Values are kept exactly as set and every
 * field starts as null. Nothing here fills, checks or joins them, so how and in what order they
 * are used is decided entirely by the code that reads this object. The class is Serializable, and
 * the nested SystemViewsConfig is serializable too.
 */
package com.alvilin.core.config.performanceserver;

import java.io.Serializable;

public class RepresentationManagerTemplatesConfig implements Serializable {
	/**
	 * Fixed at 1L so the serialized form does not depend on the computed class shape. If a field
	 * is added, older data still deserializes, with the new field left null.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each field is independent, so setting one has no effect on any other. Any field left unset
	 * reads back as null.
	 */
	private String createTrackingGroupTable;
	private String copyTrackingGroupData;
	private String renameTrackingGroupTable;
	private String dropOldTrackingGroupTable;
	private String addTrackedFieldColumn;
	private String changeTrackingGroupStatusToUpToDate;
	private String changeTrackingGroupNewTableName;
	private String updateTrackingGroupMetadata;
	private String updateTrackedFieldMetadata;
	private String cleanTrackingGroupMetadata;
	private String cleanTrackedFieldMetadata;
	/**
	 * These three prefix strings are stored like the rest; nothing here applies them to any value.
	 */
	private String prefixDeletedGroupEuids;
	private String prefixDeletedFieldEuids;
	private String prefixDeletedPointEuids;
	private String cleanTrackingPointValueData;
	private String removeTrackedFieldUseMetadata;
	private String removeTrackedFieldMetadata;
	private String removeTimingIntervalBoundMetadata;
	private String removeTrackingPointMetadata;
	private String removeTrackingGroupMetadata;
	/**
	 * The only multi-valued entry, so a caller can supply several strings here. Element order is
	 * whatever the setter received, and a null array and an empty array are both stored as given.
	 */
	private String[] addTrackingGroupTableConstraints;
	private String insertViewMetadata;
	private String removeViewMetadata;
	private String dropTrackingGroupView;
	private String createTrackingGroupView;
	private String createTrackingGroupTablespace;
	/**
	 * Nested config that is serialized with this object. It stays null until setSystemViews is
	 * called.
	 */
	private SystemViewsConfig systemViews;
	
	/**
	 * Accessors are listed in a different order from the fields. That has no effect, since each
	 * one touches only its own field.
	 */
	public String getAddTrackedFieldColumn() {
		return addTrackedFieldColumn;
	}
	public void setAddTrackedFieldColumn(String addTrackedFieldColumn) {
		this.addTrackedFieldColumn = addTrackedFieldColumn;
	}
	
	public String getCreateTrackingGroupTable() {
		return createTrackingGroupTable;
	}
	public void setCreateTrackingGroupTable(String createTrackingGroupTable) {
		this.createTrackingGroupTable = createTrackingGroupTable;
	}
	
	public String getCreateTrackingGroupTablespace() {
		return createTrackingGroupTablespace;
	}
	public void setCreateTrackingGroupTablespace(
			String createTrackingGroupTablespace) {
		this.createTrackingGroupTablespace = createTrackingGroupTablespace;
	}
	
	public String getCopyTrackingGroupData() {
		return copyTrackingGroupData;
	}
	
	public void setCopyTrackingGroupData(String copyTrackingGroupData) {
		this.copyTrackingGroupData = copyTrackingGroupData;
	}
	
	public String getDropOldTrackingGroupTable() {
		return dropOldTrackingGroupTable;
	}
	public void setDropOldTrackingGroupTable(String dropOldTrackingGroupTable) {
		this.dropOldTrackingGroupTable = dropOldTrackingGroupTable;
	}
	
	public String getRenameTrackingGroupTable() {
		return renameTrackingGroupTable;
	}
	public void setRenameTrackingGroupTable(String renameTrackingGroupTable) {
		this.renameTrackingGroupTable = renameTrackingGroupTable;
	}
	
	public String getChangeTrackingGroupStatusToUpToDate() {
		return changeTrackingGroupStatusToUpToDate;
	}
	public void setChangeTrackingGroupStatusToUpToDate(
			String changeTrackingGroupStatusToUpToDate) {
		this.changeTrackingGroupStatusToUpToDate = changeTrackingGroupStatusToUpToDate;
	}
	
	public String getUpdateTrackedFieldMetadata() {
		return updateTrackedFieldMetadata;
	}
	public void setUpdateTrackedFieldMetadata(String updateTrackedFieldMetadata) {
		this.updateTrackedFieldMetadata = updateTrackedFieldMetadata;
	}
	
	public String getUpdateTrackingGroupMetadata() {
		return updateTrackingGroupMetadata;
	}
	public void setUpdateTrackingGroupMetadata(String updateTrackingGroupMetadata) {
		this.updateTrackingGroupMetadata = updateTrackingGroupMetadata;
	}
	
	public String getChangeTrackingGroupNewTableName() {
		return changeTrackingGroupNewTableName;
	}
	public void setChangeTrackingGroupNewTableName(
			String changeTrackingGroupNewTableName) {
		this.changeTrackingGroupNewTableName = changeTrackingGroupNewTableName;
	}
	
	public String getCleanTrackedFieldMetadata() {
		return cleanTrackedFieldMetadata;
	}
	public void setCleanTrackedFieldMetadata(String cleanTrackedFieldMetadata) {
		this.cleanTrackedFieldMetadata = cleanTrackedFieldMetadata;
	}
	
	public String getCleanTrackingGroupMetadata() {
			return cleanTrackingGroupMetadata;
	}
	public void setCleanTrackingGroupMetadata(String cleanTrackingGroupMetadata) {
		this.cleanTrackingGroupMetadata = cleanTrackingGroupMetadata;
	}
	
	public String getPrefixDeletedGroupEuids() {
		return prefixDeletedGroupEuids;
	}
	public void setPrefixDeletedGroupEuids(String prefixDeletedGroupEuids) {
		this.prefixDeletedGroupEuids = prefixDeletedGroupEuids;
	}
	
	public String getPrefixDeletedFieldEuids() {
		return prefixDeletedFieldEuids;
	}
	public void setPrefixDeletedFieldEuids(String prefixDeletedFieldEuids) {
		this.prefixDeletedFieldEuids = prefixDeletedFieldEuids;
	}
	
	public String getPrefixDeletedPointEuids() {
		return prefixDeletedPointEuids;
	}
	public void setPrefixDeletedPointEuids(String prefixDeletedPointEuids) {
		this.prefixDeletedPointEuids = prefixDeletedPointEuids;
	}
	
	public String getCleanTrackingPointValueData() {
		return cleanTrackingPointValueData;
	}
	public void setCleanTrackingPointValueData(String cleanTrackingPointValueData) {
		this.cleanTrackingPointValueData = cleanTrackingPointValueData;
	}
	
	public String getRemoveTrackedFieldUseMetadata() {
		return removeTrackedFieldUseMetadata;
	}
	public void setRemoveTrackedFieldUseMetadata(
			String removeTrackedFieldUseMetadata) {
		this.removeTrackedFieldUseMetadata = removeTrackedFieldUseMetadata;
	}
	
	public String getRemoveTrackedFieldMetadata() {
		return removeTrackedFieldMetadata;
	}
	public void setRemoveTrackedFieldMetadata(String removeTrackedFieldMetadata) {
		this.removeTrackedFieldMetadata = removeTrackedFieldMetadata;
	}
	
	public String getRemoveTimingIntervalBoundMetadata() {
		return removeTimingIntervalBoundMetadata;
	}
	public void setRemoveTimingIntervalBoundMetadata(
			String removeTimingIntervalBoundMetadata) {
		this.removeTimingIntervalBoundMetadata = removeTimingIntervalBoundMetadata;
	}
	
	public String getRemoveTrackingPointMetadata() {
		return removeTrackingPointMetadata;
	}
	public void setRemoveTrackingPointMetadata(
			String removeTrackingPointMetadata) {
		this.removeTrackingPointMetadata = removeTrackingPointMetadata;
	}
	
	public String getRemoveTrackingGroupMetadata() {
		return removeTrackingGroupMetadata;
	}
	public void setRemoveTrackingGroupMetadata(String removeTrackingGroupMetadata) {
		this.removeTrackingGroupMetadata = removeTrackingGroupMetadata;
	}
	
	/**
	 * Returns the stored array itself rather than a copy. Writing to an element of the returned
	 * array changes the value held here for every later reader.
	 */
	public String[] getAddTrackingGroupTableConstraints() {
		return addTrackingGroupTableConstraints;
	}
	/**
	 * Keeps the caller's array reference. Later changes the caller makes to that array therefore
	 * show up here too.
	 */
	public void setAddTrackingGroupTableConstraints(
			String[] addTrackingGroupTableConstraints) {
		this.addTrackingGroupTableConstraints = addTrackingGroupTableConstraints;
	}

	public String getInsertViewMetadata() {
		return insertViewMetadata;
	}
	public void setInsertViewMetadata(String insertViewMetadata) {
		this.insertViewMetadata = insertViewMetadata;
	}

	public String getRemoveViewMetadata() {
		return removeViewMetadata;
	}
	public void setRemoveViewMetadata(String removeViewMetadata) {
		this.removeViewMetadata = removeViewMetadata;
	}
	public String getCreateTrackingGroupView() {
		return createTrackingGroupView;
	}
	public void setCreateTrackingGroupView(String createTrackingGroupView) {
		this.createTrackingGroupView = createTrackingGroupView;
	}
	/**
	 * Returns null until setSystemViews is called. A caller reaching into
	 * getSystemViews().getSystemView() must have set this first.
	 */
	public SystemViewsConfig getSystemViews() {
		return systemViews;
	}
	public void setSystemViews(SystemViewsConfig systemViews) {
		this.systemViews = systemViews;
	}
	
	public String getDropTrackingGroupView() {
		return dropTrackingGroupView;
	}
	public void setDropTrackingGroupView(String dropTrackingGroupView) {
		this.dropTrackingGroupView = dropTrackingGroupView;
	}

}
