package com.alvilin.core.config.server;

import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.StringUtilities;

import java.util.List;

/**
* Provides runtime configuration for the RepositoryArtifactReader class.
 *
*/
public class RepositoryArtifactReaderConfig
{
   /**
    * Placeholder replaced by the comma-separated POType ids. Every occurrence is replaced, so a
    * template may name the list more than once.
    */
   private static String SUBSTITUTION_VAR_PO_LIST = "$PO_LIST$";
   private String selectCasePropertiesFromProject;
   private String selectAllTipDocumentTypes;

   private String selectPoVersionForSnapshot;
   private String selectManagedAssetPoVersionForSnapshot;
   private String selectProcessPoVersionForSnapshot;
   private String selectLayoutPoVersionForSnapshot;
   private String selectPoMetadataForSnapshot;
   private String selectPoDependencyForSnapshot;

   private String selectPoVersionForTipOfBranch;
   private String selectLayoutPoVersionForTipOfBranch;
   private String selectManagedAssetPoVersionForTipOfBranch;
   private String selectProcessPoVersionForTipOfBranch;

   private String selectPoMetadataForTipOfBranch;
   private String selectPoDependencyForTipOfBranch;
   private String selectSeqNumOfTipOfBranchAtTime;
   private String selectUpdatedPoVersionForTipOfBranch;
   private String selectUpdatedLayoutPoMetadataForTipOfBranch;
   private String selectUpdatedManagedAssetPoMetadataForTipOfBranch;
   private String selectUpdatedProcessPoMetadataForTipOfBranch;
   private String selectUpdatedPoMetadataForTipOfBranch;
   private String selectUpdatedPoDependencyForTipOfBranch;
   private String selectDeletedPoVersionForTipOfBranch;
   private String selectDeletedPoDependencyForTipOfBranch;

   private String findCaseTypeBpdId;
   private String findDocumentTypeClassId;
   private String findCaseProcessId;

   /**
    * Set the select query to get all case properties from an individual project.
    * @param selectStr
    */
   public void setSelectCasePropertiesFromProject(final String selectStr)
   {
      // Stored exactly as given; no placeholder in this query is resolved by this class.
      selectCasePropertiesFromProject = selectStr;
   }

   /**
    * Get the select query to get all case properties from an individual project.
    * @return selectStr
    */
   public String getSelectCasePropertiesFromProject()
   {
      return selectCasePropertiesFromProject;
   }

   /**
    * Set the select query to get all document types at the tip of all branches.
    * @param selectStr
    */
   public void setSelectDocTypeFromAllTipSnapshots(final String selectStr)
   {
      selectAllTipDocumentTypes = selectStr;
   }

   /**
    * Get the select query to get all document types at the tip of all branches.
    * @return selectStr
    */
   public String getSelectDocTypeFromAllTipSnapshots()
   {
      return selectAllTipDocumentTypes;
   }

   /**
    * Set the query to get a PO's (process or resource) version at a snapshot.
    * @param selectStr
    */
   public void setSelectPoVersionForSnapshot(final String selectStr)
   {
      selectPoVersionForSnapshot = selectStr;
   }

   /**
    * Get the query to get a PO's (process or resource) version at a snapshot.
    * @param poTypes
    * @return selectStr
    */
   public String getSelectPoVersionForSnapshot(List<POType> poTypes)
   {
      // Builds a new string per call and leaves the stored template unchanged. Calling this before
      // the setter throws NullPointerException, because the field is still null.
      return selectPoVersionForSnapshot.replace(SUBSTITUTION_VAR_PO_LIST , getCommaSeperatedPOTypesList(poTypes));
   }

   /**
    * Set the query to get a PO's (process or resource) meta-data at a snapshot.
    * @param selectStr
    */
   public void setSelectPoMetadataForSnapshot(final String selectStr)
   {
      selectPoMetadataForSnapshot = selectStr;
   }

   /**
    * Get the query to get a PO's (process or resource) meta-data at a snapshot.
    * @param poTypes
    * @return selectStr
    */
   public String getSelectPoMetadataForSnapshot(List<POType> poTypes)
   {
      return selectPoMetadataForSnapshot.replace(SUBSTITUTION_VAR_PO_LIST , getCommaSeperatedPOTypesList(poTypes));
   }

   /**
    * Set the query to get a PO's (process or resource) version at a tip of branch.
    * @param selectStr
    */
   public void setSelectPoVersionForTipOfBranch(final String selectStr)
   {
      // The tip-end placeholder is fixed here, at set time, with
      // RepositoryConfig.TIP_END_SEQ_NUM_STR. The getter therefore only has "$PO_LIST$" left to
      // resolve. A null argument throws NullPointerException.
      selectPoVersionForTipOfBranch = selectStr.replace("$TIP_END_SEQ_NUM$", RepositoryConfig.TIP_END_SEQ_NUM_STR);
   }

   /**
    * Get the query to get a PO's (process or resource) version at a tip of branch.
    * @return selectStr
    */
   public String getSelectPoVersionForTipOfBranch(List<POType> poTypes)
   {
      return selectPoVersionForTipOfBranch.replace(SUBSTITUTION_VAR_PO_LIST , getCommaSeperatedPOTypesList(poTypes));
   }

   /**
    * Set the query to get a PO's (process or resource) meta-data at the tip of branch.
    * @param selectStr
    */
   public void setSelectPoMetadataForTipOfBranch(final String selectStr)
   {
      selectPoMetadataForTipOfBranch = selectStr.replace("$TIP_END_SEQ_NUM$", RepositoryConfig.TIP_END_SEQ_NUM_STR);
   }

   /**
    * Get the query to get a PO's (process or resource) meta-data at the tip of branch.
    * @param poTypes
    * @return selectStr
    */
   public String getSelectPoMetadataForTipOfBranch(List<POType> poTypes)
   {
      return selectPoMetadataForTipOfBranch.replace(SUBSTITUTION_VAR_PO_LIST , getCommaSeperatedPOTypesList(poTypes));
   }

   /**
    * Set the query to get PO version updates committed on the tip of the branch since a certain seq-num.
    * @param selectStr
    */
   public void setSelectUpdatedPoVersionForTipOfBranch(final String selectStr)
   {
      // Unlike the plain tip-of-branch queries, the "updated" and "deleted" templates are stored
      // without resolving "$TIP_END_SEQ_NUM$".
      selectUpdatedPoVersionForTipOfBranch = selectStr;
   }

   /**
    * Get the query to get PO version updates committed on the tip of the branch since a certain seq-num.
    * @param poTypes
    * @return selectStr
    */
   public String getselectUpdatedPoVersionForTipOfBranch(List<POType> poTypes)
   {
      return selectUpdatedPoVersionForTipOfBranch.replace(SUBSTITUTION_VAR_PO_LIST , getCommaSeperatedPOTypesList(poTypes));
   }

   /**
    * Set the query to get PO version deletion committed on the tip of the branch since a certain seq-num.
    * @param selectStr
    */
   public void setSelectDeletedPoVersionForTipOfBranch(final String selectStr)
   {
      selectDeletedPoVersionForTipOfBranch = selectStr;
   }

   /**
    * Get the query to get PO version deletion committed on the tip of the branch since a certain seq-num.
    * @param poTypes
    * @return selectStr
    */
   public String getSelectDeletedPoVersionForTipOfBranch(List<POType> poTypes)
   {
      // The two deletion queries substitute through StringUtilities.replaceString rather than
      // String.replace. The configured text must still use the same "$PO_LIST$" placeholder.
      return StringUtilities.replaceString(selectDeletedPoVersionForTipOfBranch,
            SUBSTITUTION_VAR_PO_LIST, getCommaSeperatedPOTypesList(poTypes), false);
   }

   /**
    * Set the query to get PO meta-data updates committed on the tip of the branch since a certain seq-num.
    * @param selectStr
    */
   public void setSelectUpdatedPoMetadataForTipOfBranch(final String selectStr)
   {
      selectUpdatedPoMetadataForTipOfBranch = selectStr;
   }

   /**
    * Get the query to get PO meta-data updates committed on the tip of the branch since a certain seq-num.
    * @param poTypes
    * @return selectStr
    */
   public String getSelectUpdatedPoMetadataForTipOfBranch(List<POType> poTypes)
   {
      return selectUpdatedPoMetadataForTipOfBranch.replace(SUBSTITUTION_VAR_PO_LIST , getCommaSeperatedPOTypesList(poTypes));
   }

   /**
    * Set the query to get the sequence number of the tip of the branch at a certain point in time.
    * @param selectStr
    */
   public void setSelectSeqNumOfTipOfBranchAtTime(final String selectStr)
   {
      selectSeqNumOfTipOfBranchAtTime = selectStr;
   }

   /**
    * Get the query to get the sequence number of the tip of the branch at a certain point in time.
    * @return selectStr
    */
   public String getSelectSeqNumOfTipOfBranchAtTime()
   {
      // Returned as configured; no substitution is applied to this query.
      return this.selectSeqNumOfTipOfBranchAtTime;
   }

   /**
    * Get the query to get a layout PO's version at a snapshot.
    */
   public String getSelectLayoutPoVersionForSnapshot()
   {
      return selectLayoutPoVersionForSnapshot;
   }

   /**
    * Get the query to get a process PO's version at a snapshot.
    */
   public String getSelectProcessPoVersionForSnapshot()
   {
      return selectProcessPoVersionForSnapshot;
   }

   /**
    * Get the query to get a managed asset PO's version at a snapshot.
    */
   public String getSelectManagedAssetPoVersionForSnapshot()
   {
      return selectManagedAssetPoVersionForSnapshot;
   }

   /**
    * Get the query to get a process PO's version at tip of branch.
    */
   public String getSelectProcessPoVersionForTipOfBranch()
   {
      return selectProcessPoVersionForTipOfBranch;
   }

   /**
    * Get the query to get a managed asset PO's version at tip of branch.
    */
   public String getSelectManagedAssetPoVersionForTipOfBranch()
   {
      return selectManagedAssetPoVersionForTipOfBranch;
   }

   /**
    * Get the query to get a layout PO's version at tip of branch.
    */
   public String getSelectLayoutPoVersionForTipOfBranch()
   {
      return selectLayoutPoVersionForTipOfBranch;
   }

   /**
    * Get the query to get updates for a process PO's meta-data at tip of branch
    * since a certain ecd.
    */
   public String getSelectUpdatedProcessPoVersionForTipOfBranch()
   {
      // Reads the selectUpdatedProcessPoMetadataForTipOfBranch field even though the accessor name
      // says Version. The setter of the same name writes that field.
      return this.selectUpdatedProcessPoMetadataForTipOfBranch;
   }

   /**
    * Get the query to get updates for a managed asset PO's meta-data at tip of branch
    * since a certain ecd.
    */
   public String getSelectUpdatedManagedAssetPoVersionForTipOfBranch()
   {
      // Reads the managed asset Metadata field; the matching setter writes the same field.
      return this.selectUpdatedManagedAssetPoMetadataForTipOfBranch;
   }
   /**
    * Get the query to get updates for a layout PO's meta-data at tip of branch
    * since a certain ecd.
    */
   public String getSelectUpdatedLayoutPoVersionForTipOfBranch()
   {
      // Reads the layout Metadata field; the matching setter writes the same field.
      return this.selectUpdatedLayoutPoMetadataForTipOfBranch;
   }


   /**
    * Set the query to get a layout PO's version at a snapshot.
    * @param selectStr
    */
   public void setSelectLayoutPoVersionForSnapshot(String selectStr)
   {
      this.selectLayoutPoVersionForSnapshot = selectStr;
   }

   /**
    * Set the query to get a process PO's version at a snapshot.
    * @param selectStr
    */
   public void setSelectProcessPoVersionForSnapshot(String selectStr)
   {
      this.selectProcessPoVersionForSnapshot = selectStr;
   }

   /**
    * Set the query to get a managed asset PO's version at a snapshot.
    * @param selectStr
    */
   public void setSelectManagedAssetPoVersionForSnapshot(String selectStr)
   {
      this.selectManagedAssetPoVersionForSnapshot = selectStr;
   }

   /**
    * Set the query to get a process PO's version at tip of branch.
    * @param selectStr
    */
   public void setSelectProcessPoVersionForTipOfBranch(String selectStr)
   {
      // Same set-time tip-end substitution as the other tip-of-branch version queries. The
      // per-type getters return this text with no further substitution.
      this.selectProcessPoVersionForTipOfBranch = selectStr.replace("$TIP_END_SEQ_NUM$",
         RepositoryConfig.TIP_END_SEQ_NUM_STR);
   }

   /**
    * Set the query to get a managed asset PO's version at tip of branch.
    * @param selectStr
    */
   public void setSelectManagedAssetPoVersionForTipOfBranch(String selectStr)
   {
      this.selectManagedAssetPoVersionForTipOfBranch = selectStr.replace("$TIP_END_SEQ_NUM$",
         RepositoryConfig.TIP_END_SEQ_NUM_STR);
   }

   /**
    * Set the query to get a layout PO's version at tip of branch.
    * @param selectStr
    */
   public void setSelectLayoutPoVersionForTipOfBranch(String selectStr)
   {
      this.selectLayoutPoVersionForTipOfBranch = selectStr.replace("$TIP_END_SEQ_NUM$",
         RepositoryConfig.TIP_END_SEQ_NUM_STR);
   }

   /**
    * Set the query to get updates for a process PO's meta-data at tip of branch
    * since a certain ecd.
    */
   public void setSelectUpdatedProcessPoVersionForTipOfBranch(String selectStr)
   {
      this.selectUpdatedProcessPoMetadataForTipOfBranch = selectStr;
   }

   /**
    * Set the query to get updates for a managed asset PO's meta-data at tip of branch
    * since a certain ecd.
    */
   public void setSelectUpdatedManagedAssetPoVersionForTipOfBranch(String selectStr)
   {
      this.selectUpdatedManagedAssetPoMetadataForTipOfBranch = selectStr;
   }

   /**
    * Set the query to find updates for a layout PO's meta-data at tip of branch
    * since a certain ecd.
    */
   public void setSelectUpdatedLayoutPoVersionForTipOfBranch(String selectStr)
   {
      this.selectUpdatedLayoutPoMetadataForTipOfBranch = selectStr;
   }

   /**
    * Set the query to find the case type BPD id.
    * @param findCaseTypeBpdId
    */
   public void setFindCaseTypeBpdId(String findCaseTypeBpdId)
   {
      this.findCaseTypeBpdId = findCaseTypeBpdId;
   }

   /**
    * Get the query to find the case type BPD id.
    * @return findCaseTypeBpdId
    */
   public String getFindCaseTypeBpdId()
   {
      return findCaseTypeBpdId;
   }

   /**
    * Set the query to find the case process id.
    * @param findCaseProcessId
    */
   public void setFindCaseProcessId(String findCaseProcessId)
   {
      this.findCaseProcessId = findCaseProcessId;
   }

   /**
    *@return findCaseProcessId
    */
   public String getFindCaseProcessId()
   {
      return findCaseProcessId;
   }

   /**
    * Set the query to find the Document Type class id.
    * @param findDocumentTypeClassId
    */
   public void setFindDocumentTypeClassId(String findDocumentTypeClassId)
   {
      this.findDocumentTypeClassId = findDocumentTypeClassId;
   }

   /**
    *@return findDocumentTypeClassId
    */
   public String getFindDocumentTypeClassId()
   {
      return findDocumentTypeClassId;
   }

   /**
    * Get the query to get a PO's (process or layout) dependencies at a snapshot.
    * @param poTypes
    * @return selectStr
    */
   public String getSelectPoDependencyForSnapshot(List<POType> poTypes)
   {
      // Snapshot templates never get tip-end substitution; only "$PO_LIST$" is resolved.
      return selectPoDependencyForSnapshot.replace(SUBSTITUTION_VAR_PO_LIST , getCommaSeperatedPOTypesList(poTypes));
   }

   /**
    * Set the query to get a PO's (process or layout) dependencies at a snapshot.
    * @param selectPoDependencyForSnapshot
    */
   public void setSelectPoDependencyForSnapshot(String selectPoDependencyForSnapshot)
   {
      this.selectPoDependencyForSnapshot = selectPoDependencyForSnapshot;
   }

   /**
    * Get the query to get a PO's (process or layout or message or web service) dependencies at tip of the branch.
    * @param poTypes
    */
   public String getSelectPoDependencyForTipOfBranch(List<POType> poTypes)
   {
      // The tip-end placeholder was already resolved by the setter; only the PO list is filled in
      // here.
      return selectPoDependencyForTipOfBranch.replace(SUBSTITUTION_VAR_PO_LIST , getCommaSeperatedPOTypesList(poTypes));
   }

   /**
    * Set the query to get a PO's (process or layout or message or web service) dependencies at tip of the branch.
    * @param selectStr
    */
   public void setSelectPoDependencyForTipOfBranch(String selectStr)
   {
      // Resolves "$TIP_END_SEQ_NUM$" once at set time, matching the other tip-of-branch dependency
      // handling.
      this.selectPoDependencyForTipOfBranch = selectStr.replace("$TIP_END_SEQ_NUM$",
            RepositoryConfig.TIP_END_SEQ_NUM_STR);
   }

   /**
    * Get the query to get updates for a PO's (process or layout or message or web service) dependencies on tip of branch
    * since a certain ecd.
    */
   public String getSelectUpdatedPoDependencyForTipOfBranch(List<POType> poTypes)
   {
      return selectUpdatedPoDependencyForTipOfBranch.replace(SUBSTITUTION_VAR_PO_LIST , getCommaSeperatedPOTypesList(poTypes));
   }

   /**
    * Set the query to get updates for a PO's (process or layout or message or web service) dependencies on tip of branch
    * since a certain ecd.
    */
   public void setSelectUpdatedPoDependencyForTipOfBranch(String selectStr)
   {
      // Stored unchanged; any "$TIP_END_SEQ_NUM$" in this text stays as written.
      this.selectUpdatedPoDependencyForTipOfBranch = selectStr;
   }

   /**
    * Get the query to get PO (process or layout or message or web service) dependency deletion committed on the tip of the branch since a certain seq-num.
    * @param poTypes
    */
   public String getSelectDeletedPoDependencyForTipOfBranch(List<POType> poTypes)
   {
      return StringUtilities.replaceString(selectDeletedPoDependencyForTipOfBranch,
            SUBSTITUTION_VAR_PO_LIST, getCommaSeperatedPOTypesList(poTypes), false);
   }

   /**
    * Set the query to get PO (process or layout or message or web service) dependency deletion committed on the tip of the branch since a certain seq-num.
    * @param selectStr
    */
   public void setSelectDeletedPoDependencyForTipOfBranch(String selectStr)
   {
      this.selectDeletedPoDependencyForTipOfBranch = selectStr;
   }

   /**
    * Joins POType ids with ", ". For types with ids 1 and 7 the result is "1, 7". An empty list
    * yields "", so "$PO_LIST$" is replaced with nothing. A null list or null element throws
    * NullPointerException.
    */
   private static String getCommaSeperatedPOTypesList(List<POType> poTypes)
   {
      // Initial capacity only; the buffer grows for longer lists.
      StringBuffer poTypeList = new StringBuffer(50);
      boolean firstElement = true;
      for(POType poType: poTypes)
      {
         if(firstElement)
         {
            poTypeList.append(poType.getId());
            firstElement = false;
         }
         else
         {
            // The separator goes before every id except the first, so there is never a leading or
            // trailing comma.
            poTypeList.append(", " + poType.getId());
         }
      }
      return poTypeList.toString();
   }
}
