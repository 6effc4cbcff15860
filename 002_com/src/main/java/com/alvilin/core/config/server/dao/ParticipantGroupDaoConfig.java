/*
 * Holds SQL statement text for participant group lookups, updates and deletions, plus two settings
 * for a participant-to-group-id cache, each as a private field behind a getter and setter.
 * Statement fields start as null and take whatever string is set, including null, with no parsing
 * or checks, so a reader gets null for any statement never configured. The two cache settings
 * start disabled with a size of 1000 and are likewise stored unchecked. Many statements come in
 * variants, such as tip and non-tip forms, kept in separate fields that change only through their
 * own setters.
 */
package com.alvilin.core.config.server.dao;

public class ParticipantGroupDaoConfig
{
   public static final String COPYRIGHT = "\n\n(C) Copyright Example Vendor 2016, 2018.\n\n";

   /**
    * Core insert, find and update statements for a single group; updateParticipantGroupByGroupId
    * is a separate field from updateParticipantGroup, so configuring one leaves the other null.
    */
   private String insertParticipantGroup;
   private String findParticipantGroup;
   private String updateParticipantGroup;
   private String updateParticipantGroupByGroupId;

   /**
    * Listing and removal statements; the archived, tip, all, snapshot and branch finders each need
    * their own text, and none of them falls back to another when unset.
    */
   private String findArchivedParticipantGroups;
   private String findTipParticipantGroups;
   private String findAllParticipantGroups;
   private String findAllTipParticipantGroups;
   private String findSnapshotParticipantGroups;
   private String findBranchParticipantGroups;
   private String removeTipParticipantGroups;
   private String hideParticipantGroups;
   private String removeParticipantGroup;
   private String findParticipantGroupsByFilter;
   private String findParticipantGroupById;
   private String findAllTipParticipantGroupsByFilter;
   private String findTipParticipantGroupById;
   private String findTipByNameSql;
   private String findByNameSql;
   /**
    * Manager info and automatic refresh statements each have a plain and a tip form held apart; a
    * caller picks the getter it needs, and setting one form never fills the other.
    */
   private String managersInfoSql;
   private String tipManagersInfoSql;
   private String enableAutomaticRefreshSql;
   private String tipEnableAutomaticRefreshSql;
   private String findAllManagedSql;
   private String findTopMemberOrManagedSql;
   private String findTopMemberOrManagedWithFilterSql;
   private String findIfUserIsMemberOrManagedSql;
   private String findAllManagedByNameSql;
   private String findAllIdsSql;
   private String findTopIdsSql;
   private String findTopIdsWithFilterSql;
   private String findTopMemberOrManagedParticipantidsSql;
   private String findTopParticipantidsSql;
   private String findByGroupidSql;
   private String findGroupIdsByCachedPartVersionIdSql;
   private String findByGroupIdWithoutParticipantJoinSql;
   private String enableAutomaticRefreshByGroupidSql;
   private String clearManagerInfo;
   private String setManagerName;
   private String updateParticipantGroupVersionidByGroupid;
   /**
    * Orphan finders and the two delete statements again split into tip and non-tip fields; setting
    * deleteParticipantGroup does not supply deleteParticipantGroupTip.
    */
   private String findAllOrphanedTipParticipantGroups;
   private String findAllOrphanedParticipantGroups;
   private String deleteParticipantGroupTip;
   private String deleteParticipantGroup;
   private String findProjectIdWhereParticipantGroupDefined;
   private String findSnapshotidProjectidWherePoDefined;
   /**
    * User-centred lookups pair a tip and a snap field for both membership and management, so four
    * separate setters must be called to configure all four queries.
    */
   private String findAllTipParticipantGroupsContainingUser;
   private String findAllSnapParticipantGroupsContainingUser;
   private String findAllTipParticipantGroupsManagedByUser;
   private String findAllSnapParticipantGroupsManagedByUser;
   /**
    * Branch and snapshot finders each come in a participant-only form and a
    * project-and-participant form, stored as four independent strings.
    */
   private String findBranchForParticipant;
   private String findBranchForProjectAndParticipant;
   private String findSnapshotForParticipant;
   private String findSnapshotForProjectAndParticipant;
   private String findByParticipantIdAndTipWithoutParticipantJoinSql;
   /**
    * Disabled unless setParticipantToGroupIdCacheEnabled(true) is called; the flag and the size
    * are independent fields, so the size keeps its value whether or not the cache is on.
    */
   private boolean participantToGroupIdCacheEnabled = false;
   /**
    * Defaults to 1000 when no setter runs; setParticipantToGroupIdCacheSize stores any int, so
    * zero or a negative value is kept as given and left for whoever reads this setting.
    */
   private int participantToGroupIdCacheSize = 1000;

   /**
    * Stores the reference as passed; because String is immutable, later changes by the caller
    * cannot alter the stored statement, and passing null returns the field to its unset state.
    */
   public void setInsertParticipantGroup(String insertParticipantGroup)
   {
      this.insertParticipantGroup = insertParticipantGroup;
   }

   public String getInsertParticipantGroup()
   {
      return insertParticipantGroup;
   }

   /**
    * The plain accessor pairs from here on follow the same contract: the getter returns exactly
    * the last value its own setter stored, or null if that setter was never called.
    */
   public String getFindParticipantGroup() {
      return findParticipantGroup;
   }

   public void setFindParticipantGroup(String findParticipantGroup) {
      this.findParticipantGroup = findParticipantGroup;
   }

   public String getFindArchivedParticipantGroups() {
      return findArchivedParticipantGroups;
   }

   public void setFindArchivedParticipantGroups(
         String findArchivedParticipantGroups) {
      this.findArchivedParticipantGroups = findArchivedParticipantGroups;
   }

   public String getFindTipParticipantGroups() {
      return findTipParticipantGroups;
   }

   public void setFindTipParticipantGroups(String findTipParticipantGroups) {
      this.findTipParticipantGroups = findTipParticipantGroups;
   }

   public String getFindAllParticipantGroups() {
      return findAllParticipantGroups;
   }

   public void setFindAllParticipantGroups(String findAllParticipantGroups) {
      this.findAllParticipantGroups = findAllParticipantGroups;
   }

   public String getFindAllTipParticipantGroups() {
      return findAllTipParticipantGroups;
   }

   public void setFindAllTipParticipantGroups(String findAllTipParticipantGroups) {
      this.findAllTipParticipantGroups = findAllTipParticipantGroups;
   }

   public String getFindSnapshotParticipantGroups() {
      return findSnapshotParticipantGroups;
   }

   public void setFindSnapshotParticipantGroups(
         String findSnapshotParticipantGroups) {
      this.findSnapshotParticipantGroups = findSnapshotParticipantGroups;
   }

   public String getFindBranchParticipantGroups() {
      return findBranchParticipantGroups;
   }

   public void setFindBranchParticipantGroups(String findBranchParticipantGroups) {
      this.findBranchParticipantGroups = findBranchParticipantGroups;
   }

   public String getRemoveTipParticipantGroups() {
      return removeTipParticipantGroups;
   }

   public void setRemoveTipParticipantGroups(String removeTipParticipantGroups) {
      this.removeTipParticipantGroups = removeTipParticipantGroups;
   }

   public String getHideParticipantGroups() {
      return hideParticipantGroups;
   }

   public void setHideParticipantGroups(String hideParticipantGroups) {
      this.hideParticipantGroups = hideParticipantGroups;
   }

   public String getRemoveParticipantGroup() {
      return removeParticipantGroup;
   }

   public void setRemoveParticipantGroup(String removeParticipantGroup) {
      this.removeParticipantGroup = removeParticipantGroup;
   }

   /**
    * The filter-based and id-based finders have tip counterparts declared further down,
    * findAllTipParticipantGroupsByFilter and findTipParticipantGroupById, which are set
    * separately.
    */
   public void setFindParticipantGroupsByFilter(String findParticipantGroupsByFilter)
   {
      this.findParticipantGroupsByFilter = findParticipantGroupsByFilter;
   }

   public String getFindParticipantGroupsByFilter()
   {
      return findParticipantGroupsByFilter;
   }

   public void setFindParticipantGroupById(String findParticipantGroupById)
   {
      this.findParticipantGroupById = findParticipantGroupById;
   }

   public String getFindParticipantGroupById()
   {
      return findParticipantGroupById;
   }

   /**
    * @param findAllTipParticipantGroupsByFilter the findAllTipParticipantGroupsByFilter to set
    */
   public void setFindAllTipParticipantGroupsByFilter(String findAllTipParticipantGroupsByFilter) {
      // Assigns the filter text for the tip listing; this field is distinct from
      // findParticipantGroupsByFilter even though both hold filter statements.
      this.findAllTipParticipantGroupsByFilter = findAllTipParticipantGroupsByFilter;
   }

   /**
    * @return the findAllTipParticipantGroupsByFilter
    */
   public String getFindAllTipParticipantGroupsByFilter() {
      return findAllTipParticipantGroupsByFilter;
   }

   public void setFindTipParticipantGroupById(String findTipParticipantGroupById)
   {
      this.findTipParticipantGroupById = findTipParticipantGroupById;
   }

   public String getFindTipParticipantGroupById()
   {
      return findTipParticipantGroupById;
   }

   /**
    * The non-tip manager info statement; getTipManagersInfoSql reads a different field, so a null
    * from one getter says nothing about the other.
    */
   public void setManagersInfoSql(String managersInfoSql) {
      this.managersInfoSql = managersInfoSql;
   }

   public String getManagersInfoSql() {
      return managersInfoSql;
   }

   public void setTipManagersInfoSql(String tipManagersInfoSql) {
      this.tipManagersInfoSql = tipManagersInfoSql;
   }

   public String getTipManagersInfoSql() {
      return tipManagersInfoSql;
   }

   public void setEnableAutomaticRefreshSql(String enableAutomaticRefreshSql) {
      this.enableAutomaticRefreshSql = enableAutomaticRefreshSql;
   }

   public String getEnableAutomaticRefreshSql() {
      return enableAutomaticRefreshSql;
   }

   public void setTipEnableAutomaticRefreshSql(String tipEnableAutomaticRefreshSql) {
      this.tipEnableAutomaticRefreshSql = tipEnableAutomaticRefreshSql;
   }

   public String getTipEnableAutomaticRefreshSql() {
      return tipEnableAutomaticRefreshSql;
   }

   /**
    * Replaces the update statement text; updateParticipantGroupByGroupId and
    * updateParticipantGroupVersionidByGroupid are other fields with their own setters and are not
    * touched here.
    */
   public void setUpdateParticipantGroup(String updateParticipantGroup)
   {
      this.updateParticipantGroup = updateParticipantGroup;
   }

   public String getUpdateParticipantGroup()
   {
      return updateParticipantGroup;
   }

   public void setUpdateParticipantGroupByGroupId(String updateParticipantGroupByGroupId)
   {
      this.updateParticipantGroupByGroupId = updateParticipantGroupByGroupId;
   }

   public String getUpdateParticipantGroupByGroupId()
   {
      return updateParticipantGroupByGroupId;
   }

   /**
    * Name lookups keep the tip text in findTipByNameSql and the non-tip text in findByNameSql;
    * findAllManagedByNameSql is a third, separate name statement.
    */
   public void setFindTipByNameSql(String findTipByNameSql)
   {
      this.findTipByNameSql = findTipByNameSql;
   }

   public String getFindTipByNameSql()
   {
      return findTipByNameSql;
   }

   public void setFindByNameSql(String findByNameSql)
   {
      this.findByNameSql = findByNameSql;
   }

   public String getFindByNameSql()
   {
      return findByNameSql;
   }

   public void setFindAllManagedSql(String findAllManagedSql)
   {
      this.findAllManagedSql = findAllManagedSql;
   }

   public String getFindAllManagedSql()
   {
      return findAllManagedSql;
   }

   /**
    * The member-or-managed finder has a filtered sibling, findTopMemberOrManagedWithFilterSql,
    * stored apart from it, so a caller that needs both forms must set both.
    */
   public void setFindTopMemberOrManagedSql(String findTopMemberOrManagedSql)
   {
      this.findTopMemberOrManagedSql = findTopMemberOrManagedSql;
   }

   public String getFindTopMemberOrManagedSql()
   {
      return findTopMemberOrManagedSql;
   }

   public void setFindAllManagedByNameSql(String findAllManagedByNameSql)
   {
      this.findAllManagedByNameSql = findAllManagedByNameSql;
   }

   public String getFindAllManagedByNameSql()
   {
      return findAllManagedByNameSql;
   }

   /**
    * Id-only finders: findAllIdsSql, findTopIdsSql and findTopIdsWithFilterSql are three fields,
    * and the participant-id forms further down are two more.
    */
   public void setFindAllIdsSql(String findAllIdsSql)
   {
      this.findAllIdsSql = findAllIdsSql;
   }

   public String getFindAllIdsSql()
   {
      return findAllIdsSql;
   }

   public String getFindTopIdsWithFilterSql() {
      return findTopIdsWithFilterSql;
   }

   public void setFindTopIdsWithFilterSql(String findTopIdsWithFilterSql) {
      this.findTopIdsWithFilterSql = findTopIdsWithFilterSql;
   }

   /**
    * The parameter is spelled findByGroupIdSql but the value is stored in findByGroupidSql, which
    * getFindByGroupidSql returns; that getter sits further down, away from this setter.
    */
   public void setFindByGroupidSql(String findByGroupIdSql)
   {
      this.findByGroupidSql = findByGroupIdSql;
   }

   public String getFindTopMemberOrManagedWithFilterSql()
   {
      return findTopMemberOrManagedWithFilterSql;
   }

   public void setFindTopMemberOrManagedWithFilterSql(String findTopMemberOrManagedWithFilterSql)
   {
      this.findTopMemberOrManagedWithFilterSql = findTopMemberOrManagedWithFilterSql;
   }

   /**
    * A single statement with no tip or filtered form alongside it; null until its setter runs.
    */
   public String getFindIfUserIsMemberOrManagedSql() {
      return findIfUserIsMemberOrManagedSql;
   }

   public void setFindIfUserIsMemberOrManagedSql(
         String findIfUserIsMemberOrManagedSql) {
      this.findIfUserIsMemberOrManagedSql = findIfUserIsMemberOrManagedSql;
   }

   public String getFindTopIdsSql()
   {
      return findTopIdsSql;
   }

   public void setFindTopIdsSql(String findTopIdsSql)
   {
      this.findTopIdsSql = findTopIdsSql;
   }

   public String getFindTopMemberOrManagedParticipantidsSql()
   {
      return findTopMemberOrManagedParticipantidsSql;
   }

   public void setFindTopMemberOrManagedParticipantidsSql(String findTopMemberOrManagedParticipantidsSql)
   {
      this.findTopMemberOrManagedParticipantidsSql = findTopMemberOrManagedParticipantidsSql;
   }

   public String getFindTopParticipantidsSql()
   {
      return findTopParticipantidsSql;
   }

   public void setFindTopParticipantidsSql(String findTopParticipantidsSql)
   {
      this.findTopParticipantidsSql = findTopParticipantidsSql;
   }

   public String getFindByGroupidSql()
   {
      return findByGroupidSql;
   }

   /**
    * Group-id refresh statement, distinct from enableAutomaticRefreshSql and its tip form; there
    * are three refresh statements in all, each configured on its own.
    */
   public String getEnableAutomaticRefreshByGroupidSql() {
      return enableAutomaticRefreshByGroupidSql;
   }

   public void setEnableAutomaticRefreshByGroupidSql(
         String enableAutomaticRefreshByGroupidSql) {
      this.enableAutomaticRefreshByGroupidSql = enableAutomaticRefreshByGroupidSql;
   }

   /**
    * clearManagerInfo and setManagerName are two independent statements; the accessor names
    * getSetManagerName and setSetManagerName come from the field name setManagerName with the
    * usual get and set prefixes added.
    */
   public String getClearManagerInfo() {
      return clearManagerInfo;
   }

   public void setClearManagerInfo(String clearManagerInfo) {
      this.clearManagerInfo = clearManagerInfo;
   }

   public String getSetManagerName() {
      return setManagerName;
   }

   public void setSetManagerName(String setManagerName) {
      this.setManagerName = setManagerName;
   }

   /**
    * Version-id update by group id, a third update statement beside updateParticipantGroup and
    * updateParticipantGroupByGroupId, each held in its own field.
    */
   public String getUpdateParticipantGroupVersionidByGroupid() {
      return updateParticipantGroupVersionidByGroupid;
   }

   public void setUpdateParticipantGroupVersionidByGroupid(
         String updateParticipantGroupVersionidByGroupid) {
      this.updateParticipantGroupVersionidByGroupid = updateParticipantGroupVersionidByGroupid;
   }

   public String getFindAllOrphanedTipParticipantGroups() {
      return findAllOrphanedTipParticipantGroups;
   }

   public void setFindAllOrphanedTipParticipantGroups(
         String findAllOrphanedTipParticipantGroups) {
      this.findAllOrphanedTipParticipantGroups = findAllOrphanedTipParticipantGroups;
   }

   public String getFindAllOrphanedParticipantGroups() {
      return findAllOrphanedParticipantGroups;
   }

   public void setFindAllOrphanedParticipantGroups(
         String findAllOrphanedParticipantGroups) {
      this.findAllOrphanedParticipantGroups = findAllOrphanedParticipantGroups;
   }

   public String getDeleteParticipantGroupTip() {
      return deleteParticipantGroupTip;
   }

   public void setDeleteParticipantGroupTip(String deleteParticipantGroupTip) {
      this.deleteParticipantGroupTip = deleteParticipantGroupTip;
   }

   public String getDeleteParticipantGroup() {
      return deleteParticipantGroup;
   }

   public void setDeleteParticipantGroup(String deleteParticipantGroup) {
      this.deleteParticipantGroup = deleteParticipantGroup;
   }

   public String getFindProjectIdWhereParticipantGroupDefined()
   {
      return findProjectIdWhereParticipantGroupDefined;
   }

   public void setFindProjectIdWhereParticipantGroupDefined(
   		String findProjectIdWhereParticipantGroupDefined)
   {
      this.findProjectIdWhereParticipantGroupDefined = findProjectIdWhereParticipantGroupDefined;
   }

   /**
    * The field name uses Snapshotid, Projectid and Po as spelled, and the getter and setter follow
    * it exactly, so any lookup by property name must use that spelling.
    */
   public String getFindSnapshotidProjectidWherePoDefined()
   {
      return findSnapshotidProjectidWherePoDefined;
   }

   public void setFindSnapshotidProjectidWherePoDefined(
   		String findSnapshotidProjectidWherePoDefined)
   {
      this.findSnapshotidProjectidWherePoDefined = findSnapshotidProjectidWherePoDefined;
   }

   /**
    * The without-participant-join form of the group-id lookup is a separate field from
    * findByGroupidSql; each keeps its own text and neither is derived from the other.
    */
   public String getFindByGroupIdWithoutParticipantJoinSql() {
      return findByGroupIdWithoutParticipantJoinSql;
   }

   public void setFindByGroupIdWithoutParticipantJoinSql(
         String findByGroupIdWithoutParticipantJoinSql) {
      this.findByGroupIdWithoutParticipantJoinSql = findByGroupIdWithoutParticipantJoinSql;
   }

   public String getFindGroupIdsByCachedPartVersionIdSql()
   {
      return findGroupIdsByCachedPartVersionIdSql;
   }

   public void setFindGroupIdsByCachedPartVersionIdSql(
         String findGroupByCachedPartVersionIdSql)
   {
      // The parameter name lacks Ids, but the value lands in findGroupIdsByCachedPartVersionIdSql,
      // which getFindGroupIdsByCachedPartVersionIdSql returns.
      this.findGroupIdsByCachedPartVersionIdSql = findGroupByCachedPartVersionIdSql;
   }

   public String getFindAllTipParticipantGroupsContainingUser()
   {
      return findAllTipParticipantGroupsContainingUser;
   }

   public void setFindAllTipParticipantGroupsContainingUser(String findAllTipParticipantGroupsContainingUser)
   {
      this.findAllTipParticipantGroupsContainingUser = findAllTipParticipantGroupsContainingUser;
   }

   public String getFindAllSnapParticipantGroupsContainingUser()
   {
      return findAllSnapParticipantGroupsContainingUser;
   }

   public void setFindAllSnapParticipantGroupsContainingUser(String findAllSnapParticipantGroupsContainingUser)
   {
      this.findAllSnapParticipantGroupsContainingUser = findAllSnapParticipantGroupsContainingUser;
   }

   public String getFindAllTipParticipantGroupsManagedByUser()
   {
      return findAllTipParticipantGroupsManagedByUser;
   }

   public void setFindAllTipParticipantGroupsManagedByUser(String findAllTipParticipantGroupsManagedByUser)
   {
      this.findAllTipParticipantGroupsManagedByUser = findAllTipParticipantGroupsManagedByUser;
   }

   public String getFindAllSnapParticipantGroupsManagedByUser()
   {
      return findAllSnapParticipantGroupsManagedByUser;
   }

   public void setFindAllSnapParticipantGroupsManagedByUser(String findAllSnapParticipantGroupsManagedByUser)
   {
      this.findAllSnapParticipantGroupsManagedByUser = findAllSnapParticipantGroupsManagedByUser;
   }

   /**
    * The participant-only branch finder; its project-and-participant counterpart,
    * findBranchForProjectAndParticipant, stays null unless it is configured too.
    */
   public String getFindBranchForParticipant()
   {
      return findBranchForParticipant;
   }

   public void setFindBranchForParticipant(String findBranchForParticipant)
   {
      this.findBranchForParticipant = findBranchForParticipant;
   }

   public String getFindBranchForProjectAndParticipant()
   {
      return findBranchForProjectAndParticipant;
   }

   public void setFindBranchForProjectAndParticipant(String findBranchForProjectAndParticipant)
   {
      this.findBranchForProjectAndParticipant = findBranchForProjectAndParticipant;
   }

   public String getFindSnapshotForParticipant()
   {
      return findSnapshotForParticipant;
   }

   public void setFindSnapshotForParticipant(String findSnapshotForParticipant)
   {
      this.findSnapshotForParticipant = findSnapshotForParticipant;
   }

   public String getFindSnapshotForProjectAndParticipant()
   {
      return findSnapshotForProjectAndParticipant;
   }

   public void setFindSnapshotForProjectAndParticipant(String findSnapshotForProjectAndParticipant)
   {
      this.findSnapshotForProjectAndParticipant = findSnapshotForProjectAndParticipant;
   }

   /**
    * The tip lookup by participant id without the participant join has no non-tip field in this
    * class.
    */
   public String getFindByParticipantIdAndTipWithoutParticipantJoinSql()
   {
      return findByParticipantIdAndTipWithoutParticipantJoinSql;
   }

   public void setFindByParticipantIdAndTipWithoutParticipantJoinSql(String findByParticipantIdAndTipWithoutParticipantJoinSql)
   {
      this.findByParticipantIdAndTipWithoutParticipantJoinSql = findByParticipantIdAndTipWithoutParticipantJoinSql;
   }

   /**
    * Reports only the stored flag and does not look at the cache size, so a size of zero still
    * reads as enabled when the flag is true.
    */
   public boolean isParticipantToGroupIdCacheEnabled()
   {
      return participantToGroupIdCacheEnabled;
   }

   public void setParticipantToGroupIdCacheEnabled(boolean participantToGroupIdCacheEnabled)
   {
      this.participantToGroupIdCacheEnabled = participantToGroupIdCacheEnabled;
   }

   public int getParticipantToGroupIdCacheSize()
   {
      return participantToGroupIdCacheSize;
   }

   /**
    * For example, setting 500 and then calling getParticipantToGroupIdCacheSize returns 500; this
    * class only stores the number and does not resize anything itself.
    */
   public void setParticipantToGroupIdCacheSize(int participantToGroupIdCacheSize)
   {
      this.participantToGroupIdCacheSize = participantToGroupIdCacheSize;
   }
}
