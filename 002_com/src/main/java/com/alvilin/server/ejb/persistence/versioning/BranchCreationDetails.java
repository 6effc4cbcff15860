/*
 * Holds the parameters for creating a branch, and optionally the new project that owns it, as one
 * serializable object. Static factories cover three cases: a branch with no base, a new project
 * with its default branch, and a branch based off an existing snapshot. Every factory calls one of
 * the private constructors, each of which passes fixed defaults down the chain until the full
 * constructor assigns every field. After construction only isDefault can change, through
 * setDefault. Several factories check the snapshot id they are given, and some generate the
 * initial snapshot id themselves.
 */
package com.alvilin.server.ejb.persistence.versioning;

import com.gartaro.annotation.serialization.DefaultValueSafe;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.TWUUID;
import com.alvilin.core.security.UserPrincipal;

import java.io.Serializable;

/**
 * Fields are declared at the bottom of the class; the values a factory does not take are filled
 * with null or false by the constructor chain.
 */
public class BranchCreationDetails implements Serializable
{
   /**
    * Goes through the seven-argument constructor with initial snapshot, base snapshot, admin and
    * acronym all null and completeInitialization true; branch id, description, createNewProject
    * and isDefault end up null or false.
    */
   public static BranchCreationDetails forBaselessBranch(ID<POType.Project> projectUuid, String branchName)
   {
      return new BranchCreationDetails(projectUuid, branchName, null, null, null, true, null);
   }

   /**
    * Reorders the arguments so branchId comes second and reuses branchName as the acronym; for
    * example, name "dev" gives acronym "dev". The null check on initialSnapshotId happens in the
    * called overload.
    */
   public static BranchCreationDetails forBaselessBranchWithInitialSnapshotId(
                                                                              ID<POType.Project> projectId, String branchName, ID<POType.Snapshot> initialSnapshotId, ID<POType.Branch> branchId)
   {
      // use branchName as the branch acronym
      return forBaselessBranchWithInitialSnapshotId(projectId, branchId, branchName, initialSnapshotId, branchName);
   }

   /**
    * Builds a baseless branch whose first snapshot id is fixed by the caller; base snapshot and
    * admin are null, completeInitialization is true and the description is null.
    */
   public static BranchCreationDetails forBaselessBranchWithInitialSnapshotId(
                                                                              ID<POType.Project> projectId, ID<POType.Branch> branchId, String branchName, ID<POType.Snapshot> initialSnapshotId, String branchAcronym)
   {
      // Rejects a missing snapshot id with a NullPointerException that has no message, before any
      // object is built.
      if (initialSnapshotId==null)
      {
         throw new NullPointerException();
      }
      return new BranchCreationDetails(projectId, branchId, branchName, initialSnapshotId, null, null, true, branchAcronym, null);
   }

   /**
    * Same as the five-argument overload except the branch description is also stored; the snapshot
    * id is checked the same way.
    */
   public static BranchCreationDetails forBaselessBranchWithInitialSnapshotId(
                                                                              ID<POType.Project> projectId, ID<POType.Branch> branchId, String branchName, ID<POType.Snapshot> initialSnapshotId, String branchAcronym, String branchDescription)
   {
      if (initialSnapshotId==null)
      {
         throw new NullPointerException();
      }
      return new BranchCreationDetails(projectId, branchId, branchName, initialSnapshotId, null, null, true, branchAcronym, branchDescription);
   }

   /**
    * Creates a new project together with its branch using a snapshot id supplied by the caller;
    * createNewProject and isDefault are true, completeInitialization is false, there is no base
    * snapshot, and the 21-argument constructor leaves the base short names, solutionPrefix and the
    * CPE flag null or false.
    */
   public static BranchCreationDetails forNewProjectWithInitialSnapshotId(
                                                                          ID<POType.Project> projId, String projectName, String shortName, String projectDescription,
                                                                          boolean isToolkit, boolean hidden, boolean isSystem, ID<POType.Branch> branchId, String branchName, String branchDesc,
                                                                          ID<POType.Snapshot> initialSnapshotId, UserPrincipal admin, String branchAcronym,
                                                                          String solutionID, String solutionServerName, String type, boolean isTemplate)
   {
      if (initialSnapshotId == null)
      {
         throw new NullPointerException();
      }
      return new BranchCreationDetails(
                                       projId, true, projectName, shortName, projectDescription, isToolkit,
                                       hidden, isSystem, branchId, branchName, branchDesc, initialSnapshotId,
                                       null, admin, false, true, branchAcronym,
                                       solutionID, solutionServerName, type, isTemplate);
   }

   /**
    * Same as the previous overload but calls the full constructor directly so solutionPrefix is
    * kept; the base short names stay null and the CPE flag false.
    */
   public static BranchCreationDetails forNewProjectWithInitialSnapshotId(
                                                                          ID<POType.Project> projId, String projectName, String shortName, String projectDescription,
                                                                          boolean isToolkit, boolean hidden, boolean isSystem, ID<POType.Branch> branchId, String branchName, String branchDesc,
                                                                          ID<POType.Snapshot> initialSnapshotId, UserPrincipal admin, String branchAcronym,
                                                                          String solutionID, String solutionServerName, String type, boolean isTemplate, String solutionPrefix)
   {
      if (initialSnapshotId == null)
      {
         throw new NullPointerException();
      }
      return new BranchCreationDetails(
                                       projId, true, projectName, shortName, projectDescription, isToolkit,
                                       hidden, isSystem, branchId, branchName, branchDesc, initialSnapshotId,
                                       null, admin, false, true, branchAcronym,
                                       solutionID, solutionServerName, type, isTemplate, null, null, false, solutionPrefix);
   }


   /**
    * New-project variant in which project id and branch id are left null, hidden and system are
    * false, isDefault is true, and initialization follows the caller's completeInitialization.
    */
   public static BranchCreationDetails forNewProject(String projectName, String shortName, String projectDescription, boolean isToolkit,
                                                     String branchName, UserPrincipal admin, boolean completeInitialization)
   {
      // The snapshot id is generated here because this factory takes none, so getInitialSnapshotId
      // is not null for these objects.
      ID<POType.Snapshot> initialSnapshotId = TWUUID.newID(POType.Snapshot);

      return new BranchCreationDetails(
                                       null, true, projectName, shortName, projectDescription, isToolkit,
                                       false, false, null, branchName, null, initialSnapshotId,
                                       null, admin, completeInitialization, true, null, null, null, null, false);
   }

	/**
	 * Identical to forNewProject except that the caller's branchId is stored instead of null.
	 */
	public static BranchCreationDetails forNewProjectWithBranchId(String projectName, String shortName, String projectDescription, boolean isToolkit,
			ID<POType.Branch> branchId,
                                                     String branchName, UserPrincipal admin, boolean completeInitialization)
   {
      ID<POType.Snapshot> initialSnapshotId = TWUUID.newID(POType.Snapshot);

      return new BranchCreationDetails(
                                       null, true, projectName, shortName, projectDescription, isToolkit,
                                       false, false, branchId, branchName, null, initialSnapshotId,
                                       null, admin, completeInitialization, true, null, null, null, null, false);
   }

   /**
    * Most complete new-project factory: it takes a project id, solution data, base short names and
    * a prefix, and it generates the snapshot id. Branch description and acronym stay null.
    */
   public static BranchCreationDetails forNewProjectWithBranchId(
   ID<POType.Project> projectId,
                                                     String projectName,
                                                     String shortName,
                                                     String projectDescription,
                                                     boolean isToolkit,
                                                     ID<POType.Branch> branchId,
                                                     String branchName,
                                                     UserPrincipal admin,
                                                     boolean completeInitialization,
                                                     String solutionID,
                                                     String solutionServerName,
                                                     String type,
                                                     boolean isTemplate,
                                                     String baseProjectShortName,
                                                     String baseSnapshotShortName,
                                                     boolean carryForwardCSBehaviors,
                                                     String solutionPrefix)
   {
      ID<POType.Snapshot> initialSnapshotId = TWUUID.newID(POType.Snapshot);

      // carryForwardCSBehaviors is passed in the slot stored as shouldCaseSolutionBeCreatedInCPE,
      // so that getter reports this parameter.
      return new BranchCreationDetails(
      projectId, true, projectName, shortName, projectDescription, isToolkit,
                                       false, false, branchId, branchName, null, initialSnapshotId,
                                       null, admin, completeInitialization, true, null,
                                       solutionID, solutionServerName, type, isTemplate,
                                       baseProjectShortName, baseSnapshotShortName, carryForwardCSBehaviors,
                                       solutionPrefix);
   }

   /**
    * The only factory that sets basedOffSnapshotId, which it requires to be non-null; initial
    * snapshot id, branch id and admin are null, and completeInitialization is false.
    */
   public static BranchCreationDetails forBasedBranch(ID<POType.Project> projectUuid, String name, String description, ID<POType.Snapshot> basedOffSnapshotId)
   {
      if (basedOffSnapshotId == null)
      {
         throw new NullPointerException();
      }
      return new BranchCreationDetails(
                                       projectUuid, null, name, null, basedOffSnapshotId,
                                       null, false, null, description);
   }

   /**
    * Used only by forBaselessBranch; it fills branch id and branch description with null and
    * delegates to the nine-argument constructor.
    */
   private BranchCreationDetails(ID<POType.Project> projectUuid, String branchName, ID<POType.Snapshot> initialSnapshotId,
                                 ID<POType.Snapshot> baseCaseSnapshotId, UserPrincipal admin, boolean completeInitialization,
                                 String branchAcronym)
   {
      this(projectUuid, null, branchName,
           initialSnapshotId, baseCaseSnapshotId, admin, completeInitialization, branchAcronym, null);
   }

   /**
    * Branch-only constructor: it marks createNewProject false, nulls or falsifies every project
    * and solution field, and sets isDefault false.
    */
   private BranchCreationDetails(
                                 ID<POType.Project> projectId, ID<POType.Branch> branchId, String name, ID<POType.Snapshot> initialSnapshotId, ID<POType.Snapshot> basedOffSnapshotId,
                                 UserPrincipal admin, boolean completeInitialization, String branchAcronym, String branchDescription)
   {
      this(projectId, false, null, null, null, false, false, false, branchId,
           name, branchDescription, initialSnapshotId, basedOffSnapshotId, admin, completeInitialization,
           false, branchAcronym, null, null, null, false);
   }

   /**
    * Adds the trailing defaults the 21-argument form lacks: null base short names, false for the
    * CPE flag and a null solutionPrefix.
    */
   private BranchCreationDetails(
                                 ID<POType.Project> projectId, boolean createNewProject, String projectName,
					String projectShortName, String projectDescription,
                                 boolean isToolkit, boolean isHidden, boolean isSystem,
					ID<POType.Branch> branchId, String branchName, String branchDescription,
					ID<POType.Snapshot> initialSnapshotId, ID<POType.Snapshot> basedOffSnapshotId,
                                 UserPrincipal admin, boolean completeInitialization, boolean isDefault,
					String branchAcronym, String solutionID, String solutionServerName,
					String type, boolean isTemplate)
   {
      this(projectId, createNewProject, projectName, projectShortName, projectDescription,
           isToolkit, isHidden, isSystem, branchId, branchName, branchDescription,
           initialSnapshotId, basedOffSnapshotId, admin, completeInitialization, isDefault,
           branchAcronym, solutionID, solutionServerName, type, isTemplate, null, null, false, null);
   }

   /**
    * The only constructor that assigns fields; the others reach it through this(...). Parameter
    * shortName is stored as projectShortName and completeInitialization as initialize.
    */
   private BranchCreationDetails(
   ID<POType.Project> projectId, boolean createNewProject, String projectName,
                                 String shortName, String projectDescription,
   boolean isToolkit, boolean isHidden, boolean isSystem,
                                 ID<POType.Branch> branchId, String branchName, String branchDescription,
   ID<POType.Snapshot> initialSnapshotId, ID<POType.Snapshot> basedOffSnapshotId,
   UserPrincipal admin, boolean completeInitialization, boolean isDefault,
		String branchAcronym, String solutionID, String solutionServerName,
		String type, boolean isTemplate, String baseProjectShortName,
                                 String baseSnapshotShortName, boolean shouldCaseSolutionBeCreatedInCPE,
                                 String solutionPrefix)
   {
      this.projectId = projectId;

      this.createNewProject = createNewProject;

      this.projectName = projectName;
      this.projectShortName = shortName;
      this.projectDescription = projectDescription;
      this.isToolkit = isToolkit;
      this.isHidden = isHidden;
		this.isSystem = isSystem;

      this.branchId = branchId;
      this.branchName = branchName;
      this.branchAcronym = branchAcronym;
      this.branchDescription = branchDescription;

      this.initialSnapshotId = initialSnapshotId;
      this.basedOffSnapshotId = basedOffSnapshotId;

      this.admin = admin;
      this.initialize = completeInitialization;
      this.isDefault = isDefault;

		this.solutionID = solutionID;
		this.solutionServerName = solutionServerName;
		this.type = type;
		this.isTemplate = isTemplate;

		this.baseProjectShortName = baseProjectShortName;
		this.baseSnapshotShortName = baseSnapshotShortName;
		this.shouldCaseSolutionBeCreatedInCPE = shouldCaseSolutionBeCreatedInCPE;

      this.solutionPrefix = solutionPrefix;
   }

   public String getBranchDescription()
   {
      return this.branchDescription;
   }

   /**
    * Null for forBaselessBranch, forBasedBranch or the new-project factories when the caller
    * passes null, and always null from forNewProject and the eight-argument
    * forNewProjectWithBranchId.
    */
   public ID<POType.Project> getProjectId()
   {
      return projectId;
   }

   public boolean isCreateNewProject()
   {
      return createNewProject;
   }

   public String getProjectName()
   {
      return projectName;
   }

   public String getProjectShortName()
   {
      return projectShortName;
   }

   public String getProjectDescription()
   {
      return projectDescription;
   }

   public boolean isToolkit()
   {
      return isToolkit;
   }

	public boolean isHidden()
	{
		return isHidden;
	}

	public boolean isSystem()
	{
		return isSystem;
	}

   public ID<POType.Branch> getBranchId()
   {
      return branchId;
   }

   /**
    * Null for forBaselessBranch and forBasedBranch; the other factories either check this id is
    * not null or generate it.
    */
   public ID<POType.Snapshot> getInitialSnapshotId()
   {
      return initialSnapshotId;
   }

   /**
    * Not null only for objects built by forBasedBranch; every other factory passes null.
    */
   public ID<POType.Snapshot> getBasedOffSnapshotId()
   {
      return basedOffSnapshotId;
   }

   public String getBranchName()
   {
      return branchName;
   }

   /**
    * For the four-argument baseless factory this equals the branch name.
    */
   public String getBranchAcronym()
   {
      return this.branchAcronym;
   }

   public UserPrincipal getAdmin()
   {
      return admin;
   }

   /**
    * True for baseless branches, false for based branches and for the two factories taking an
    * initial snapshot id for a new project, and the caller's choice in the others.
    */
   public boolean initialize()
   {
      return this.initialize;
   }

   /**
    * True only for objects from the new-project factories, unless setDefault changes it later.
    */
   public boolean isDefault()
   {
      return isDefault;
   }

   /**
    * The only mutator, so isDefault is the one field that can change after a factory returns.
    */
   public void setDefault(boolean isDefault)
   {
      this.isDefault = isDefault;
   }

	public String getSolutionID()
	{
		return solutionID;
	}

	public String getSolutionServerName()
	{
		return solutionServerName;
	}

   public String getSolutionPrefix()
   {
      return solutionPrefix;
   }

	public String getType()
	{
		return type;
	}

	public boolean isTemplate()
	{
		return isTemplate;
	}

	public String getBaseProjectShortName()
	{
		return baseProjectShortName;
	}

	public String getBaseSnapshotShortName()
	{
		return baseSnapshotShortName;
	}

	public boolean shouldCaseSolutionBeCreatedInCPE()
	{
		return shouldCaseSolutionBeCreatedInCPE;
	}
   /**
    * StringBuilder writes a null field as "null", so a baseless branch named "dev" starts
    * "name=dev, branchAcronym=null, projectId=null". Project names, admin and solution fields are
    * not included.
    */
   @Override
   public String toString()
   {
      final StringBuilder sb = new StringBuilder();
      sb.append("name=").append(branchName);
      sb.append(", branchAcronym=").append(branchAcronym).append(",");
      sb.append(" projectId=").append(projectId);
      sb.append(", branchId=").append(branchId);
      sb.append(", description=").append(branchDescription);
		sb.append(", initialSnapshotId=").append(initialSnapshotId);
		sb.append(" basedOffSnapshotId=").append(basedOffSnapshotId);
      return sb.toString();
   }

   /**
    * Fixed so that serialized instances stay readable while the field layout remains compatible.
    */
   private static final long serialVersionUID = -3956829078965036890L;

   /**
    * Null whenever the project is still to be created without a preset id, as with forNewProject.
    */
   private final ID<POType.Project> projectId;

	/**
	 * True only for objects from the new-project factories; all branch factories end up with false
	 * through the nine-argument constructor.
	 */
	private final boolean createNewProject;

   private final String projectName;
	private final String projectShortName;
	private final String projectDescription; // description for project
   private final boolean isToolkit;
	private final boolean isHidden;
	private final boolean isSystem;

   private final ID<POType.Branch> branchId;
	private final ID<POType.Snapshot> initialSnapshotId;
	private final ID<POType.Snapshot> basedOffSnapshotId;
   private final String branchName;
   private final String branchAcronym;
	private final String branchDescription;
   /**
    * Not final because setDefault may change it after construction.
    */
   private boolean isDefault;
   /**
    * Assigned only in the constructor: null from every branch factory and supplied by the caller
    * in the new-project factories.
    */
   private UserPrincipal admin;
	/**
	 * The full constructor assigns this from completeInitialization, so the value seen after
	 * construction is always the one the factory passed.
	 */
	private boolean initialize = false;

	/**
	 * Set only by the new-project factories that take a solution id; all other paths store null.
	 */
	@DefaultValueSafe
	private final String solutionID;

	@DefaultValueSafe
	private final String solutionServerName;

	@DefaultValueSafe
	private final String type;

	/**
	 * False unless a new-project factory receives isTemplate as true.
	 */
	@DefaultValueSafe
	private final boolean isTemplate;

	/**
	 * Not null only through the most complete forNewProjectWithBranchId; every other path passes
	 * null.
	 */
	@DefaultValueSafe
	private final String baseProjectShortName;

	@DefaultValueSafe
	private final String baseSnapshotShortName;

	/**
	 * Filled from the carryForwardCSBehaviors parameter of the most complete
	 * forNewProjectWithBranchId; every other path stores false.
	 */
	@DefaultValueSafe
	private final boolean shouldCaseSolutionBeCreatedInCPE;

   /**
    * Set only by the factories that take a solutionPrefix argument: the eighteen-argument
    * forNewProjectWithInitialSnapshotId and the most complete forNewProjectWithBranchId.
    */
   @DefaultValueSafe
   private final String solutionPrefix;

}
