/*
 * Holds repository settings as a mutable bean: a few int tuning values (cache sizes, a snapshot
 * gap, a refresh interval) and many text fields named for select, insert, update, end-date, delete
 * and remove operations. Values arrive only through the public setters and leave through the
 * matching getters. The class itself never reads, checks or combines them. Ten setters rewrite
 * their input before storing it, replacing each occurrence of SUBSTITUTION_VAR_TIP_END_SEQ_NUM
 * with TIP_END_SEQ_NUM_STR, so their getters return text without the placeholder. Every other
 * setter stores its argument unchanged, and an unset field reads as null or 0, except
 * bpmRepoMaxCachedSnapshots, which starts at 1000.
 */
package com.alvilin.core.config.server;

public class RepositoryConfig
{
	/**
	 * The literal token that the substituting setters search for with String.replace, which
	 * matches the plain characters rather than a regular expression and replaces every occurrence.
	 * For example, text containing "x < $TIP_END_SEQ_NUM$" is stored as "x < 999999999999". Text
	 * without the token is stored unchanged.
	 */
	public static final String SUBSTITUTION_VAR_TIP_END_SEQ_NUM = "$TIP_END_SEQ_NUM$";
	/**
	 * Math.pow(10,12) yields the double 1.0E12, and subtracting 1 gives 999999999999.0. Casting to
	 * long yields 999999999999, the largest 12-digit number. The result is exact because a double
	 * holds every integer up to 2^53 without rounding.
	 */
	public static final Long TIP_END_SEQ_NUM = new Long((long) (Math.pow(10,12)-1));
	/**
	 * Static fields are initialised in textual order, so this line must stay below
	 * TIP_END_SEQ_NUM. Moved above it, TIP_END_SEQ_NUM would still be null here and toString would
	 * throw during class initialisation. The computed string is "999999999999", twelve nines, and
	 * it is built once per class load.
	 */
	public static final String TIP_END_SEQ_NUM_STR = TIP_END_SEQ_NUM.toString();

	/**
	 * These int settings start at 0 and are stored exactly as given. No setter rejects zero or
	 * negative values, so any range rule must be enforced by whoever reads them.
	 */
	private int branchContextMaxCacheSize;
	private int snapshotCacheSizePerBranch;
	private int concreteSnapshotGap;
	private int maxCachedObjectsDuringRefactoring;
	/**
	 * Every String field starts as null, and its getter returns null until the matching setter has
	 * run.
	 */
	private String selectDeploymentsInfoByServer;
	private String numberOfServersWithDeploymentsForBranch;
	private String selectBpdInstanceCountFromDeployedSnapshot;
	private String selectBpdInstanceFromDeployedSnapshot;
	private String selectBpdInstanceFromDeployedSnapshotOnThisNode;
	private String selectToolkitSnapshotsWithDependentProjects;
	private String selectToolkitSnapshotsWithDependentProjectsIncludeArchived;
	private String selectToolkitSnapshotsWithAllDependentProjects;
	private String selectToolkitSnapshotsWithAllDependentProjectsIncludeArchived;
	private String selectLastEnnSnapshotsInBranch;
	private String selectNamedSnapshotRangeInBranch;
	private String selectValidSnapshotsForServicesExposedAsDashboards;
	private String selectPreviousNamedSnapshotInBranch;
	private String selectHistoryRangeInProject;
	private String selectLastModifiedBranches;
	private String selectAllIdsOfType;
	private String selectDistinctGuids;
	private String selectPoVersionsForBulkDelete;
	private String removePoVersionsByTrack;
	private String removePoMetadataByTrack;
	private String removePoDependencyByTrack;
	private String removePoReferenceByTrack;

	/**
	 * Like the fields above, these stay null until set. Only
	 * setSelectToolkitSnapshotWithDependentProjects in this group strips the placeholder; the
	 * other setters keep their text verbatim.
	 */
	private String selectToolkitSnapshots;
	private String selectToolkitSnapshotWithDependentProjects;
	private String selectToolkitSnapshotWithAllDependentProjects;
	private String selectAllIdsOfTypeInProjects;
	private String selectAllBpdInstancesByTrack;
	private String selectAllTasksByTrack;
	/*
	 * The context cache holds some snapshot objects in memory for quick access.
	 * This config specifies the number of underlying snapshot objects that can
	 * be held in memory.
	 */
	private int     bpmRepoMaxCachedSnapshots = 1000;
	/**
	 * Stored verbatim by their setters, so any $TIP_END_SEQ_NUM$ token in this text is kept as is.
	 */
	private String selectProjectDependencyByTargetProject;
	private String removeOrphanedArtifactData;
	private String removeOrphanedAssetData;
	private String removeOrphanedUserAttributes;
	private String removeUserFavoritesByPoId;
	private String removeOrphanedEsArtifactData;

	private String selectContributionsWithValidationErrors;
	private String selectProjectDependencies;
	private String selectRunningBpdInstance;
	private String selectRunningStandaloneTaskInstances;
	private String selectStandaloneTaskInstances;
	private String selectStandaloneTasksForCleanup;
	private String selectBpdOfDifferentSnapshotWithTasksInSnapshot;
	private String selectSnapshotHistories;
	private String selectIdForDependencyPath;
	private String selectDepedencyPathById;
	private String insertDepedencyPath;
	private String updatePoVersions;
	private String removeOrphanedPos;
	private String endDatePoVersions;
	private String deletePoVersionsById;
	private String insertPoVersions;
	private String insertPoMetadata;
	private String endDatePoMetadata;
	private String endDatePoReferences;
	private String insertPoReference;
	private String endDatePoDependencies;
	private String endDateAllPoDependencies;
	private String insertAllPoDependencies;
	private String insertPoDependencies;
	private String selectNextHighInternal;
	private String updateNextHighInternal;
	private String insertNextHighInternal;
	private String selectPoType;
	private String deletePoVersion;
	private String deletePoMetadata;
	private String deletePoDependency;
	private String deletePoReference;
	private String selectCountSnapshotsInBranch;
	private String selectAllDependencyOnSnapshot;
	private String updatePoVersionsEndSequence;
	private String updatePoMetadataEndSequence;
	private String updatePoDependencyEndSequence;
	private String updatePoReferenceEndSequence;
	private String selectFirstSnapshotIdInBranch;
	private String installedSnapshotsForServerByBranchid;
	private String installedSnapshotsForServersByBranchid;
	private String allSnapshotsForItems;
	private String namedSnapshotsForItems;
	private String clearSnapshotsAssets;
	private String namedSnapshotsCount;
	private String unnamedSnapshotsCount;
	/**
	 * Holds the number given to setBdacRefreshInterval. It is 0 until that setter runs, and the
	 * class assigns it no unit.
	 */
	private int bdacRefreshInterval;
	private String selectAllDependenciesOnToolkitSnapshot;

	/**
	 * Returns the stored int as is; an unset value reads as 0.
	 */
	public int getBdacRefreshInterval()
	{
		return bdacRefreshInterval;
	}

	/**
	 * Accepts any int, including zero or negative values, with no bounds check.
	 */
	public void setBdacRefreshInterval(int bdacRefreshInterval)
	{
		this.bdacRefreshInterval = bdacRefreshInterval;
	}

	/**
	 * Returns 1000 until setBpmRepoMaxCachedSnapshots is called, because the field has an explicit
	 * initialiser rather than the int default of 0.
	 */
	public int getBpmRepoMaxCachedSnapshots()
	{
		return bpmRepoMaxCachedSnapshots;
	}

	/**
	 * Overwrites the 1000 default with any int, including zero or negative values; nothing here
	 * clamps or rejects it.
	 */
	public void setBpmRepoMaxCachedSnapshots(int bpmRepoMaxCachedSnapshots)
	{
		this.bpmRepoMaxCachedSnapshots = bpmRepoMaxCachedSnapshots;
	}

	public String getSelectAllTasksByTrack()
	{
		return selectAllTasksByTrack;
	}

	/**
	 * Stores the text verbatim; a null argument is accepted and later returned by the getter.
	 */
	public void setSelectAllTasksByTrack(String selectAllTasksByTrack)
	{
		this.selectAllTasksByTrack = selectAllTasksByTrack;
	}

	/**
	 * These fields sit between methods but are ordinary instance fields, null until their setters
	 * near the end of the class run.
	 */
	private String selectDistinctBpdCachedVersionIdForSnapshot;
	private String updateBpdCachedVersionIdForSnapshot;
	private String selectOrphanedBpds;


	public String getRemoveOrphanedUserAttributes()
	{
		return removeOrphanedUserAttributes;
	}

	/**
	 * The orphan-removal setters here and below store their text unchanged, with no placeholder
	 * substitution.
	 */
	public void setRemoveOrphanedUserAttributes(String removeOrphanedUserAttributes)
	{
		this.removeOrphanedUserAttributes = removeOrphanedUserAttributes;
	}

	public String getRemoveOrphanedArtifactData()
	{
		return removeOrphanedArtifactData;
	}

	public void setRemoveOrphanedArtifactData(String removeOrphanedArtifactData)
	{
		this.removeOrphanedArtifactData = removeOrphanedArtifactData;
	}

	public String getRemoveOrphanedAssetData()
	{
		return removeOrphanedAssetData;
	}

	public void setRemoveOrphanedAssetData(String removeOrphanedAssetData)
	{
		this.removeOrphanedAssetData = removeOrphanedAssetData;
	}

	public String getRemoveOrphanedEsArtifactData()
	{
		return removeOrphanedEsArtifactData;
	}

	/**
	 * Accepts null without error, since no method is called on the argument.
	 */
	public void setRemoveOrphanedEsArtifactData(String removeOrphanedEsArtifactData)
	{
		this.removeOrphanedEsArtifactData = removeOrphanedEsArtifactData;
	}

    public String getSelectProjectDependencyByTargetProject() {
		return selectProjectDependencyByTargetProject;
	}

	/**
	 * Stores the argument verbatim; its getter returns exactly this reference.
	 */
	public void setSelectProjectDependencyByTargetProject(String selectProjectDependencyByTargetProject) {
		this.selectProjectDependencyByTargetProject = selectProjectDependencyByTargetProject;
	}

	public String getRemovePoVersionsByTrack() {
		return removePoVersionsByTrack;
	}

	/**
	 * The four ByTrack remove setters all store their text unchanged, unlike the end-date setters
	 * further down, which substitute the placeholder.
	 */
	public void setRemovePoVersionsByTrack(String removePoVersionsByTrack) {
		this.removePoVersionsByTrack = removePoVersionsByTrack;
	}

	public String getRemovePoMetadataByTrack() {
		return removePoMetadataByTrack;
	}

	public void setRemovePoMetadataByTrack(String removePoMetadataByTrack) {
		this.removePoMetadataByTrack = removePoMetadataByTrack;
	}

	public String getRemovePoDependencyByTrack() {
		return removePoDependencyByTrack;
	}

	public void setRemovePoDependencyByTrack(String removePoDependencyByTrack) {
		this.removePoDependencyByTrack = removePoDependencyByTrack;
	}

	public String getRemovePoReferenceByTrack() {
		return removePoReferenceByTrack;
	}

	public void setRemovePoReferenceByTrack(String removePoReferenceByTrack) {
		this.removePoReferenceByTrack = removePoReferenceByTrack;
	}

    public String getSelectAllBpdInstancesByTrack()
	{
		return selectAllBpdInstancesByTrack;
	}

	/**
	 * The parameter name differs from the field name, but the value lands in
	 * selectAllBpdInstancesByTrack and is read back by getSelectAllBpdInstancesByTrack.
	 */
	public void setSelectAllBpdInstancesByTrack(String selectAllBpdIntancesByTrack)
	{
		this.selectAllBpdInstancesByTrack = selectAllBpdIntancesByTrack;
	}

    public String getSelectPoVersionsForBulkDelete()
	{
		return selectPoVersionsForBulkDelete;
	}

	/**
	 * Stores verbatim, with no placeholder replacement.
	 */
	public void setSelectPoVersionsForBulkDelete(String selectPoVersionsForBulkDelete)
	{
		this.selectPoVersionsForBulkDelete = selectPoVersionsForBulkDelete;
	}

    public String getSelectDeploymentsInfoByServer()
	{
		return selectDeploymentsInfoByServer;
	}

	/**
	 * Writes to selectDeploymentsInfoByServer even though the parameter is named
	 * selectDeploymentsByServer.
	 */
	public void setSelectDeploymentsInfoByServer(String selectDeploymentsByServer)
	{
		this.selectDeploymentsInfoByServer = selectDeploymentsByServer;
	}

	public String getNumberOfServersWithDeploymentsForBranch()
	{
		return numberOfServersWithDeploymentsForBranch;
	}

	/**
	 * Stores verbatim; the getter returns null until this runs.
	 */
	public void setNumberOfServersWithDeploymentsForBranch(String numberOfServersWithDeploymentsForBranch)
	{
		this.numberOfServersWithDeploymentsForBranch = numberOfServersWithDeploymentsForBranch;
	}

    /**
     * Getters and setters in this stretch are not kept next to each other, so pair them by name
     * rather than by position when editing.
     */
    public String getSelectBpdInstanceCountFromDeployedSnapshot()
    {
        return selectBpdInstanceCountFromDeployedSnapshot;
    }

    public String getSelectBpdInstanceFromDeployedSnapshot()
    {
        return selectBpdInstanceFromDeployedSnapshot;
    }

    public String getSelectBpdInstanceFromDeployedSnapshotOnThisNode() {
    	return selectBpdInstanceFromDeployedSnapshotOnThisNode;
    }

    public String getSelectToolkitSnapshotsWithDependentProjects()
    {
		return selectToolkitSnapshotsWithDependentProjects;
	}

    public String getSelectToolkitSnapshotsWithDependentProjectsIncludeArchived()
    {
		return selectToolkitSnapshotsWithDependentProjectsIncludeArchived;
	}

    /**
     * Stores the text unchanged, with no placeholder substitution.
     */
    public void setSelectBpdInstanceCountFromDeployedSnapshot(String selectBpdInstanceCountFromDeployedSnapshot)
    {
        this.selectBpdInstanceCountFromDeployedSnapshot = selectBpdInstanceCountFromDeployedSnapshot;
    }

    public void setSelectBpdInstanceFromDeployedSnapshot(String selectBpdInstanceFromDeployedSnapshot)
    {
        this.selectBpdInstanceFromDeployedSnapshot = selectBpdInstanceFromDeployedSnapshot;
    }

    /**
     * Stores the text unchanged; its getter returns null if this is never called.
     */
    public void setSelectBpdInstanceFromDeployedSnapshotOnThisNode(String selectBpdInstanceFromDeployedSnapshotOnThisNode) {
    	this.selectBpdInstanceFromDeployedSnapshotOnThisNode = selectBpdInstanceFromDeployedSnapshotOnThisNode;
    }

    /**
     * Replaces every $TIP_END_SEQ_NUM$ with "999999999999" before storing. Because replace is
     * called on the argument, a null input throws NullPointerException and leaves the field
     * unchanged.
     */
    public void setSelectToolkitSnapshotsWithDependentProjectsIncludeArchived(String selectToolkitSnapshotsWithDependentProjectsIncludeArchived)
	{
		this.selectToolkitSnapshotsWithDependentProjectsIncludeArchived = selectToolkitSnapshotsWithDependentProjectsIncludeArchived.replace(SUBSTITUTION_VAR_TIP_END_SEQ_NUM, RepositoryConfig.TIP_END_SEQ_NUM_STR);
	}

    /**
     * Substitutes the placeholder just as the IncludeArchived setter does, and a null argument
     * throws NullPointerException. Calling this twice stores only the second text; already
     * substituted text has no token left to replace.
     */
    public void setSelectToolkitSnapshotsWithDependentProjects(String selectToolkitSnapshotsWithDependentProjects)
	{
		this.selectToolkitSnapshotsWithDependentProjects = selectToolkitSnapshotsWithDependentProjects.replace(SUBSTITUTION_VAR_TIP_END_SEQ_NUM, RepositoryConfig.TIP_END_SEQ_NUM_STR);
	}

    public String getSelectToolkitSnapshotsWithAllDependentProjectsIncludeArchived()
	{
		return selectToolkitSnapshotsWithAllDependentProjectsIncludeArchived;
	}

	/**
	 * Stores the text unchanged, so any $TIP_END_SEQ_NUM$ in it reaches the getter intact, unlike
	 * the two WithDependentProjects setters above.
	 */
	public void setSelectToolkitSnapshotsWithAllDependentProjectsIncludeArchived(String selectToolkitSnapshotsWithAllDependentProjectsIncludeArchived)
	{
		this.selectToolkitSnapshotsWithAllDependentProjectsIncludeArchived = selectToolkitSnapshotsWithAllDependentProjectsIncludeArchived;
	}

	public String getSelectToolkitSnapshotsWithAllDependentProjects()
    {
		return selectToolkitSnapshotsWithAllDependentProjects;
	}

	/**
	 * Stores the argument verbatim under selectToolkitSnapshotsWithAllDependentProjects, with no
	 * placeholder replacement.
	 */
	public void setSelectToolkitSnapshotsWithAllDependentProjects(String allDependentProjects)
    {
		this.selectToolkitSnapshotsWithAllDependentProjects = allDependentProjects;
	}

	public String getSelectLastModifiedBranches()
	{
		return selectLastModifiedBranches;
	}

	public void setSelectLastModifiedBranches(String selectLastModifiedBranches)
	{
		this.selectLastModifiedBranches = selectLastModifiedBranches;
	}

    public String getSelectLastEnnSnapshotsInBranch()
	{
		return selectLastEnnSnapshotsInBranch;
	}

	/**
	 * The snapshot-range and history setters from here down store their text unchanged.
	 */
	public void setSelectLastEnnSnapshotsInBranch(String selectLastEnnSnapshotsInBranch)
	{
		this.selectLastEnnSnapshotsInBranch = selectLastEnnSnapshotsInBranch;
	}

	public String getSelectNamedSnapshotRangeInBranch()
	{
		return selectNamedSnapshotRangeInBranch;
	}

	public void setSelectNamedSnapshotRangeInBranch(String selectNamedSnapshotRangeInBranch)
	{
		this.selectNamedSnapshotRangeInBranch = selectNamedSnapshotRangeInBranch;
	}

	public String getSelectValidSnapshotsForServicesExposedAsDashboards()
	{
		return selectValidSnapshotsForServicesExposedAsDashboards;
	}

	/**
	 * The parameter is named selectSnapshotForServicesExposedAsDashboards, but it fills
	 * selectValidSnapshotsForServicesExposedAsDashboards.
	 */
	public void setSelectValidSnapshotsForServicesExposedAsDashboards(String selectSnapshotForServicesExposedAsDashboards)
	{
		this.selectValidSnapshotsForServicesExposedAsDashboards = selectSnapshotForServicesExposedAsDashboards;
	}

	public String getSelectHistoryRangeInProject()
	{
		return selectHistoryRangeInProject;
	}

	public void setSelectHistoryRangeInProject(String selectHistoryRangeInProject)
	{
		this.selectHistoryRangeInProject = selectHistoryRangeInProject;
	}

	public String getSelectAllIdsOfType()
	{
		return selectAllIdsOfType;
	}

	public void setSelectAllIdsOfType(String selectAllIdsOfType)
	{
		this.selectAllIdsOfType = selectAllIdsOfType;
	}

	public String getSelectAllIdsOfTypeInProjects()
	{
		return selectAllIdsOfTypeInProjects;
	}

	/**
	 * Stores verbatim; separate from selectAllIdsOfType, which has its own setter.
	 */
	public void setSelectAllIdsOfTypeInProjects(String selectAllIdsOfTypeInProjects)
	{
		this.selectAllIdsOfTypeInProjects = selectAllIdsOfTypeInProjects;
	}

	public String getSelectDistinctGuids()
	{
		return selectDistinctGuids;
	}

	public void setSelectDistinctGuids(String selectDistinctGuids)
	{
		this.selectDistinctGuids = selectDistinctGuids;
	}

	public int getSnapshotCacheSizePerBranch()
	{
		return snapshotCacheSizePerBranch;
	}

	/**
	 * The argument named snapshotCacheSize is stored as the per-branch value read by
	 * getSnapshotCacheSizePerBranch.
	 */
	public void setSnapshotCacheSizePerBranch(int snapshotCacheSize)
	{
		this.snapshotCacheSizePerBranch = snapshotCacheSize;
	}

	public int getBranchContextMaxCacheSize()
	{
		return branchContextMaxCacheSize;
	}

	/**
	 * Accepts any int, including zero or negative values, without checking it.
	 */
	public void setBranchContextMaxCacheSize(int branchContextMaxCacheSize)
	{
		this.branchContextMaxCacheSize = branchContextMaxCacheSize;
	}

	public int getConcreteSnapshotGap()
	{
		return concreteSnapshotGap;
	}

	/**
	 * Stores the gap as given; zero and negative values are not rejected here.
	 */
	public void setConcreteSnapshotGap(int concreteSnapshotGap)
	{
		this.concreteSnapshotGap = concreteSnapshotGap;
	}

	public int getMaxCachedObjectsDuringRefactoring()
	{
		return maxCachedObjectsDuringRefactoring;
	}

	/**
	 * No upper or lower bound is applied to this count.
	 */
	public void setMaxCachedObjectsDuringRefactoring(int maxCachedObjectsDuringRefactoring)
	{
		this.maxCachedObjectsDuringRefactoring = maxCachedObjectsDuringRefactoring;
	}

	public String getSelectPreviousNamedSnapshotInBranch()
	{
		return selectPreviousNamedSnapshotInBranch;
	}

	/**
	 * Stores verbatim, with no placeholder replacement.
	 */
	public void setSelectPreviousNamedSnapshotInBranch(String selectPreviousNamedSnapshotInBranch)
	{
		this.selectPreviousNamedSnapshotInBranch = selectPreviousNamedSnapshotInBranch;
	}

	public String getSelectContributionsWithValidationErrors()
	{
		return selectContributionsWithValidationErrors;
	}

	public void setSelectContributionsWithValidationErrors(String selectContributionsWithValidationErrors)
	{
		this.selectContributionsWithValidationErrors = selectContributionsWithValidationErrors;
	}

	public String getSelectProjectDependencies()
	{
		return selectProjectDependencies;
	}

	public void setSelectProjectDependencies(String selectProjectDependencies)
	{
		this.selectProjectDependencies = selectProjectDependencies;
	}

	public String getSelectRunningBpdInstance()
	{
		return selectRunningBpdInstance;
	}

	public void setSelectRunningBpdInstance(String selectRunningBpdInstance)
	{
		this.selectRunningBpdInstance = selectRunningBpdInstance;
	}

	public String getSelectSnapshotHistories()
	{
		return selectSnapshotHistories;
	}

	public void setSelectSnapshotHistories(String selectSnapshotHistories)
	{
		this.selectSnapshotHistories = selectSnapshotHistories;
	}

	public String getSelectIdForDependencyPath()
	{
		return selectIdForDependencyPath;
	}

	/**
	 * The dependency-path setters store their text unchanged; the misspelled field names must be
	 * used exactly as written to reach them.
	 */
	public void setSelectIdForDependencyPath(String selectIdForDependencyPath)
	{
		this.selectIdForDependencyPath = selectIdForDependencyPath;
	}

	public String getSelectDepedencyPathById()
	{
		return selectDepedencyPathById;
	}

	public void setSelectDepedencyPathById(String selectDepedencyPathById)
	{
		this.selectDepedencyPathById = selectDepedencyPathById;
	}

	public String getInsertDepedencyPath()
	{
		return insertDepedencyPath;
	}

	public void setInsertDepedencyPath(String insertDepedencyPath)
	{
		this.insertDepedencyPath = insertDepedencyPath;
	}

	public String getUpdatePoVersions()
	{
		return updatePoVersions;
	}

	/**
	 * Substitutes $TIP_END_SEQ_NUM$ with "999999999999" before storing, so getUpdatePoVersions
	 * never returns the token. A null argument throws NullPointerException.
	 */
	public void setUpdatePoVersions(String updatePoVersions)
	{
		this.updatePoVersions = updatePoVersions.replace(SUBSTITUTION_VAR_TIP_END_SEQ_NUM, RepositoryConfig.TIP_END_SEQ_NUM_STR);
	}

	public String getRemoveOrphanedPos()
	{
		return removeOrphanedPos;
	}

	/**
	 * Stores verbatim, with no substitution.
	 */
	public void setRemoveOrphanedPos(String removeOrphanedPos)
	{
		this.removeOrphanedPos = removeOrphanedPos;
	}

	public String getEndDatePoVersions()
	{
		return endDatePoVersions;
	}

	/**
	 * Replaces each placeholder occurrence with the twelve-nine value; a null argument throws
	 * NullPointerException and leaves the previous value in place.
	 */
	public void setEndDatePoVersions(String endDatePoVersions)
	{
		this.endDatePoVersions = endDatePoVersions.replace(SUBSTITUTION_VAR_TIP_END_SEQ_NUM, RepositoryConfig.TIP_END_SEQ_NUM_STR);
	}

	public String getDeletePoVersionsById()
	{
		return deletePoVersionsById;
	}

	/**
	 * Substitutes the placeholder, unlike setDeletePoVersion below, which stores its text
	 * unchanged.
	 */
	public void setDeletePoVersionsById(String deletePoVersionsById)
	{
		this.deletePoVersionsById = deletePoVersionsById.replace(SUBSTITUTION_VAR_TIP_END_SEQ_NUM, RepositoryConfig.TIP_END_SEQ_NUM_STR);
	}

	public String getInsertPoVersions()
	{
		return insertPoVersions;
	}

	public void setInsertPoVersions(String insertPoVersions)
	{
		// Insert setters store their text verbatim, so any placeholder in insert text is not
		// expanded.
		this.insertPoVersions = insertPoVersions;
	}

	public String getInsertPoMetadata()
	{
		return insertPoMetadata;
	}

	public void setInsertPoMetadata(String insertPoMetadata)
	{
		// Stores verbatim; null is accepted.
		this.insertPoMetadata = insertPoMetadata;
	}

	public String getEndDatePoMetadata()
	{
		return endDatePoMetadata;
	}

	public void setEndDatePoMetadata(String endDatePoMetadata)
	{
		// Replaces the placeholder like the other end-date setters; null input throws
		// NullPointerException.
		this.endDatePoMetadata = endDatePoMetadata.replace(SUBSTITUTION_VAR_TIP_END_SEQ_NUM, RepositoryConfig.TIP_END_SEQ_NUM_STR);
	}

	public String getEndDatePoReferences()
	{
		return endDatePoReferences;
	}

	public void setEndDatePoReferences(String endDatePoReferences)
	{
		// Substitutes $TIP_END_SEQ_NUM$ before storing; getEndDatePoReferences returns the
		// rewritten text.
		this.endDatePoReferences = endDatePoReferences.replace(SUBSTITUTION_VAR_TIP_END_SEQ_NUM, RepositoryConfig.TIP_END_SEQ_NUM_STR);
	}

	public String getInsertPoReference()
	{
		return insertPoReference;
	}

	public void setInsertPoReference(String insertPoReference)
	{
		// Stores verbatim, with no placeholder replacement.
		this.insertPoReference = insertPoReference;
	}

	public String getEndDatePoDependencies()
	{
		return endDatePoDependencies;
	}

	public void setEndDatePoDependencies(String endDatePoDependencies)
	{
		// Substitutes the placeholder; null input throws NullPointerException.
		this.endDatePoDependencies = endDatePoDependencies.replace(SUBSTITUTION_VAR_TIP_END_SEQ_NUM, RepositoryConfig.TIP_END_SEQ_NUM_STR);
	}

	public String getEndDateAllPoDependencies()
	{
		return endDateAllPoDependencies;
	}

	public void setEndDateAllPoDependencies(String endDateAllPoDependencies)
	{
		// Substitutes the placeholder in the same way as setEndDatePoDependencies, but into its
		// own field.
		this.endDateAllPoDependencies = endDateAllPoDependencies.replace(SUBSTITUTION_VAR_TIP_END_SEQ_NUM, RepositoryConfig.TIP_END_SEQ_NUM_STR);
	}

	public String getInsertAllPoDependencies()
	{
		return insertAllPoDependencies;
	}

	public void setInsertAllPoDependencies(String insertAllPoDependencies)
	{
		// Both dependency insert setters store their text unchanged.
		this.insertAllPoDependencies = insertAllPoDependencies;
	}

	public String getInsertPoDependencies()
	{
		return insertPoDependencies;
	}

	public void setInsertPoDependencies(String insertPoDependencies)
	{
		this.insertPoDependencies = insertPoDependencies;
	}

	public String getSelectNextHighInternal()
	{
		return selectNextHighInternal;
	}

	/**
	 * The select, update and insert NextHighInternal setters each store their own text verbatim;
	 * nothing here ties the three together.
	 */
	public void setSelectNextHighInternal(String selectNextHighInternal)
	{
		this.selectNextHighInternal = selectNextHighInternal;
	}

	public String getUpdateNextHighInternal()
	{
		return updateNextHighInternal;
	}

	public void setUpdateNextHighInternal(String updateNextHighInternal)
	{
		this.updateNextHighInternal = updateNextHighInternal;
	}

	public String getInsertNextHighInternal()
	{
		return insertNextHighInternal;
	}

	public void setInsertNextHighInternal(String insertNextHighInternal)
	{
		this.insertNextHighInternal = insertNextHighInternal;
	}

	public String getSelectPoType()
	{
		return selectPoType;
	}

	/**
	 * Stores verbatim; null is accepted.
	 */
	public void setSelectPoType(String selectPoType)
	{
		this.selectPoType = selectPoType;
	}

	public String getDeletePoVersion()
	{
		return deletePoVersion;
	}

	/**
	 * The four single delete setters store their text unchanged, unlike setDeletePoVersionsById,
	 * which substitutes the placeholder.
	 */
	public void setDeletePoVersion(String deletePoVersion)
	{
		this.deletePoVersion = deletePoVersion;
	}

	public String getDeletePoMetadata()
	{
		return deletePoMetadata;
	}

	public void setDeletePoMetadata(String deletePoMetadata)
	{
		this.deletePoMetadata = deletePoMetadata;
	}

	public String getDeletePoDependency()
	{
		return deletePoDependency;
	}

	public void setDeletePoDependency(String deletePoDependency)
	{
		this.deletePoDependency = deletePoDependency;
	}

	public String getDeletePoReference()
	{
		return deletePoReference;
	}

	public void setDeletePoReference(String deletePoReference)
	{
		this.deletePoReference = deletePoReference;
	}

	public String getSelectCountSnapshotsInBranch()
	{
		return selectCountSnapshotsInBranch;
	}

	/**
	 * Stores verbatim, with no substitution.
	 */
	public void setSelectCountSnapshotsInBranch(String selectCountSnapshotsInBranch)
	{
		this.selectCountSnapshotsInBranch = selectCountSnapshotsInBranch;
	}

	public String getSelectAllDependencyOnSnapshot()
	{
		return selectAllDependencyOnSnapshot;
	}

	public void setSelectAllDependencyOnSnapshot(String selectAllDependencyOnSnapshot)
	{
		this.selectAllDependencyOnSnapshot = selectAllDependencyOnSnapshot;
	}

	public String getSelectDistinctBpdCachedVersionIdForSnapshot() {
		return selectDistinctBpdCachedVersionIdForSnapshot;
	}

	/**
	 * The parameter is named selectDistinctBpdImplVerIdForSnapshot but fills
	 * selectDistinctBpdCachedVersionIdForSnapshot.
	 */
	public void setSelectDistinctBpdCachedVersionIdForSnapshot(
			String selectDistinctBpdImplVerIdForSnapshot) {
		this.selectDistinctBpdCachedVersionIdForSnapshot = selectDistinctBpdImplVerIdForSnapshot;
	}

	public String getUpdateBpdCachedVersionIdForSnapshot() {
		return updateBpdCachedVersionIdForSnapshot;
	}

	/**
	 * Stores the argument named updateBpdImplVerIdForSnapshot into
	 * updateBpdCachedVersionIdForSnapshot, verbatim.
	 */
	public void setUpdateBpdCachedVersionIdForSnapshot(
			String updateBpdImplVerIdForSnapshot) {
		this.updateBpdCachedVersionIdForSnapshot = updateBpdImplVerIdForSnapshot;
	}

    public String getSelectOrphanedBpds() {
        return selectOrphanedBpds;
    }

    /**
     * Stores verbatim; null is accepted.
     */
    public void setSelectOrphanedBpds(String selectOrphanedBpds) {
        this.selectOrphanedBpds = selectOrphanedBpds;
    }

	public String getSelectToolkitSnapshots()
	{
		return selectToolkitSnapshots;
	}

	/**
	 * The argument named selectAllContributions is what getSelectToolkitSnapshots returns.
	 */
	public void setSelectToolkitSnapshots(String selectAllContributions)
	{
		this.selectToolkitSnapshots = selectAllContributions;
	}

	public String getSelectToolkitSnapshotWithDependentProjects()
	{
		return selectToolkitSnapshotWithDependentProjects;
	}

	/**
	 * Substitutes $TIP_END_SEQ_NUM$ before storing; a null argument throws NullPointerException.
	 */
	public void setSelectToolkitSnapshotWithDependentProjects(String selectContributionWithDependentProjects)
	{
		this.selectToolkitSnapshotWithDependentProjects = selectContributionWithDependentProjects.replace(SUBSTITUTION_VAR_TIP_END_SEQ_NUM, RepositoryConfig.TIP_END_SEQ_NUM_STR);
	}

	public String getSelectToolkitSnapshotWithAllDependentProjects()
	{
		return selectToolkitSnapshotWithAllDependentProjects;
	}

	/**
	 * Stores verbatim, unlike the singular WithDependentProjects setter just above, which
	 * substitutes the placeholder.
	 */
	public void setSelectToolkitSnapshotWithAllDependentProjects(String allDependentProjects)
	{
		this.selectToolkitSnapshotWithAllDependentProjects = allDependentProjects;
	}

	public String getRemoveUserFavoritesByPoId() {
		return removeUserFavoritesByPoId;
	}

	/**
	 * Stores verbatim; null is accepted.
	 */
	public void setRemoveUserFavoritesByPoId(String removeUserFavoritesByPoId) {
		this.removeUserFavoritesByPoId = removeUserFavoritesByPoId;
	}

	public String getUpdatePoVersionsEndSequence() {
		return updatePoVersionsEndSequence;
	}

	/**
	 * The four EndSequence update setters store their text unchanged, unlike the end-date setters,
	 * which replace the placeholder.
	 */
	public void setUpdatePoVersionsEndSequence(String updatePoVersionsEndSequence) {
		this.updatePoVersionsEndSequence = updatePoVersionsEndSequence;
	}

	public String getUpdatePoMetadataEndSequence() {
		return updatePoMetadataEndSequence;
	}

	public void setUpdatePoMetadataEndSequence(String updatePoMetadataEndSequence) {
		this.updatePoMetadataEndSequence = updatePoMetadataEndSequence;
	}

	public String getUpdatePoDependencyEndSequence() {
		return updatePoDependencyEndSequence;
	}

	/**
	 * Stores verbatim, with no placeholder replacement.
	 */
	public void setUpdatePoDependencyEndSequence(
			String updatePoDependencyEndSequence) {
		this.updatePoDependencyEndSequence = updatePoDependencyEndSequence;
	}

	public String getUpdatePoReferenceEndSequence() {
		return updatePoReferenceEndSequence;
	}

	public void setUpdatePoReferenceEndSequence(
			String updatePoReferenceEndSequence) {
		this.updatePoReferenceEndSequence = updatePoReferenceEndSequence;
	}

	public String getSelectAllDependenciesOnToolkitSnapshot() {
		return selectAllDependenciesOnToolkitSnapshot;
	}

	/**
	 * Stores verbatim; the getter returns null until this runs.
	 */
	public void setSelectAllDependenciesOnToolkitSnapshot(
			String selectAllDependenciesOnToolkitSnapshot) {
		this.selectAllDependenciesOnToolkitSnapshot = selectAllDependenciesOnToolkitSnapshot;
	}

	public String getSelectRunningStandaloneTaskInstances()
	{
		return selectRunningStandaloneTaskInstances;
	}

	/**
	 * The argument named selectRunningTaskInstances is stored as
	 * selectRunningStandaloneTaskInstances.
	 */
	public void setSelectRunningStandaloneTaskInstances(String selectRunningTaskInstances)
	{
		this.selectRunningStandaloneTaskInstances = selectRunningTaskInstances;
	}

	public String getSelectStandaloneTaskInstances()
	{
		return selectStandaloneTaskInstances;
	}

	public void setSelectStandaloneTaskInstances(String selectStandaloneTaskInstances)
	{
		this.selectStandaloneTaskInstances = selectStandaloneTaskInstances;
	}

	/**
	 * The capitalised parameter name is a distinct variable from the field, so the this. prefix is
	 * what makes the assignment reach the field.
	 */
	public void setSelectBpdOfDifferentSnapshotWithTasksInSnapshot(String SelectBpdOfDifferentSnapshotWithTasksInSnapshot)
	{
		this.selectBpdOfDifferentSnapshotWithTasksInSnapshot = SelectBpdOfDifferentSnapshotWithTasksInSnapshot;
	}

	public String getSelectBpdOfDifferentSnapshotWithTasksInSnapshot()
	{
		return this.selectBpdOfDifferentSnapshotWithTasksInSnapshot;
	}

    public String getSelectFirstSnapshotIdInBranch() {
        return selectFirstSnapshotIdInBranch;
    }

    /**
     * Stores verbatim, with no substitution.
     */
    public void setSelectFirstSnapshotIdInBranch(String selectFirstSnapshotIdInBranch) {
        this.selectFirstSnapshotIdInBranch = selectFirstSnapshotIdInBranch;
    }

	public String getSelectStandaloneTasksForCleanup() {
		return selectStandaloneTasksForCleanup;
	}

	/**
	 * Stores verbatim; null is accepted.
	 */
	public void setSelectStandaloneTasksForCleanup(
			String selectStandaloneTasksForCleanup) {
		this.selectStandaloneTasksForCleanup = selectStandaloneTasksForCleanup;
	}

    public String getInstalledSnapshotsForServerByBranchid() {
        return installedSnapshotsForServerByBranchid;
    }

    /**
     * The argument named fetchInstalledSnapshotsForServer fills
     * installedSnapshotsForServerByBranchid; the plural Servers variant below uses a separate
     * field.
     */
    public void setInstalledSnapshotsForServerByBranchid(String fetchInstalledSnapshotsForServer) {
        this.installedSnapshotsForServerByBranchid = fetchInstalledSnapshotsForServer;
    }

    public String getInstalledSnapshotsForServersByBranchid() {
        return installedSnapshotsForServersByBranchid;
    }

    /**
     * Stores verbatim into the plural Servers field.
     */
    public void setInstalledSnapshotsForServersByBranchid(String fetchInstalledSnapshotsForServers) {
        this.installedSnapshotsForServersByBranchid = fetchInstalledSnapshotsForServers;
    }

    /**
     * In this pair and the next, the setter comes before its getter; both store and return the
     * text unchanged.
     */
    public void setAllSnapshotsForItems(String allSnapshotsForItems) {
		this.allSnapshotsForItems = allSnapshotsForItems;
	}
    public String getAllSnapshotsForItems() {
		return allSnapshotsForItems;
	}
    public void setNamedSnapshotsForItems(String namedSnapshotsForItems) {
		this.namedSnapshotsForItems = namedSnapshotsForItems;
	}
    public String getNamedSnapshotsForItems() {
		return namedSnapshotsForItems;
	}

	public String getClearSnapshotsAssets() {
		return clearSnapshotsAssets;
	}

	/**
	 * Stores verbatim; null is accepted.
	 */
	public void setClearSnapshotsAssets(String clearSnapshotsAssets) {
		this.clearSnapshotsAssets = clearSnapshotsAssets;
	}

	public String getNamedSnapshotsCount() {
        return namedSnapshotsCount;
    }

    /**
     * The named and unnamed count setters each fill their own field, unchanged.
     */
    public void setNamedSnapshotsCount(String namedSnapshotsCount) {
        this.namedSnapshotsCount = namedSnapshotsCount;
    }

    public String getUnnamedSnapshotsCount() {
        return unnamedSnapshotsCount;
    }

    /**
     * Stores verbatim; getUnnamedSnapshotsCount returns null until this runs.
     */
    public void setUnnamedSnapshotsCount(String unnamedSnapshotsCount) {
        this.unnamedSnapshotsCount = unnamedSnapshotsCount;
    }
}
