/*
 * Holds the server-wide settings as one mutable bean. Most members are plain accessors: a loader
 * fills the object through its setters, and field initializers supply the defaults for anything
 * never set. A smaller group of getters instead pull their values from ConfigurationSpi on demand
 * and remember them in the backing field. That group covers credentials and authentication
 * aliases, heartbeat interval, process center URLs, host, port, install groups, snapshot
 * deployment protocol and shared business object settings. Credential getters first resolve an
 * authentication alias; when one exists, values read through it overwrite the stored fields and
 * the encryption flags report false. A few getters build a default nested config the first time
 * they find their field null.
 */
package com.alvilin.core.config.server;

import com.ibm.bpm.config.model.bean.SharedBusinessObjects;
import com.ibm.bpm.config.model.simpleType.RoleType;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.ffdc.Manager;
import com.gartaro.annotation.serialization.DefaultValueSafe;
import com.alvilin.core.config.common.XmlCatalogManagerConfig;
import com.alvilin.core.config.server.dao.DeploymentPackageDaoConfig;
import com.alvilin.core.config.server.dao.GroupGroupMemberDaoConfig;
import com.alvilin.core.config.server.dao.ParticipantGroupDaoConfig;
import com.alvilin.core.config.server.dao.TwAclEntryDaoConfig;
import com.alvilin.core.config.server.dao.UserGroupMemberDaoConfig;
import com.alvilin.logger.WLELoggerConstants;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Instances have only the implicit no-argument constructor, so every value starts as its field
 * initializer or the Java default (false, 0, null) until a setter or a lazy getter replaces it.
 */
public class ServerConfig {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2002, 2018.\n\n";

    /**
     * Fully qualified name of this class, handed to the failure-logging call in the static
     * initializer so the record names where it came from.
     */
    private static final String CLASS_NAME = ServerConfig.class.getName();

    /**
     * Fixed container-type strings; setContainerType does not compare its argument with them, so
     * any string, including null, can be stored and returned by getContainerType.
     */
    public static final String LIBERTY_CONTAINER_TYPE = "Liberty";
    public static final String TWAS_CONTAINER_TYPE = "tWAS";

    /**
     * Shared by every instance and used only by the credential getters to log lookup failures; it
     * stays null if the static initializer below cannot obtain it.
     */
    protected static Logger logger = null;
    static {
        try {
            // Requests the named logger together with the WLEPIIMessages resource bundle, so
            // message keys passed to logger.log, such as the designated-user warning key, are
            // resolved through that bundle; getLogger throws MissingResourceException when the
            // bundle cannot be found, which leads into the catch below.
            logger = Logger.getLogger(WLELoggerConstants.WLE_LOGGER, "WLEPIIMessages");
        }
        catch (Exception exc) {
            // The failure is handed to the FFDC manager with probe id "1" instead of being
            // rethrown, so loading this class does not fail here; logger simply keeps its null
            // value.
            Manager.Ffdc.log(exc, ServerConfig.class, CLASS_NAME, "1");
        }
    }

    private ExportImportConfig exportImport;
    private ExecutionLoggerConfig executionLogger;
    /**
     * Java default false applies until setDistributedEventsEnabled is called.
     */
    private boolean distributedEventsEnabled;

    /**
     * Defaults to 0 until set; this class applies no range check to the stored int.
     */
    private int componentTransactionTimeout;
    private String replyHeader;
    private String forwardHeader;
    /**
     * Exposed as the property transformations (getTransformations/setTransformations), not under
     * the field name.
     */
    private TransformationsConfig transformationsConfig;
    private CacheConfig cache;
    private String jsFunctionLibrary;
    private WebServicesServerConfig webservices;
    private ExceptionRewriterConfig exceptionRewriter;
    private AttributeDefaultsConfig attributeDefaults;
    private DebugConfig debug;
    private ShowXMLMetaDataConfig showXmlMetaData;
    private WebImagesConfig webImages;
    private EventManagerMonitorConfig eventManagerMonitor;
    private SecurityConfig security;
    /**
     * The accessors keep this exact spelling, getPeristentObjects and setPeristentObjects, so
     * anything that sets the value by property name must use it as well.
     */
    private PersistentObjectsConfig peristentObjects;
    private AsyncOpConfig asyncOp;
    private RepositoryConfig repository;
    private RepositoryArtifactReaderConfig repositoryArtifactReader;
    private SQLWhereConfig sqlWhere;
    private ExecutionContextConfig executionContext;
    private LogWatcherConfig logWatcher;
    private AcceleratorConfig accelerator;
    private LimitsConfig limits;
    private EmailConfig email;
    private ConnectionsTaskNotificationConfig connectionsTaskNotification;
    private PersistenceServiceConfig persistenceService;
    private TemplateMapping templateMapping;
    /**
     * Stored and returned by reference: setClassDatabaseType keeps the caller's array and
     * getClassDatabaseType hands back that same array, so writes made by a caller into it are seen
     * by every later reader.
     */
    private ClassDatabaseTypeConfig[] classDatabaseType;
    private WebMessagingPushConfig webMessagingPush;
    private boolean ignoreCalendarConflict;
    private JSMappingsConfig jsMappings;
    private BeanSerializationEngineConfig beanSerializationEngine;
    private BPDEngineConfig bpdEngine;
    private ServiceEngineConfig serviceEngine;
    private WebWorkflowManagerConfig webWorkflowManager;
    private SLAProcessingConfig slaProcessing;
    private HouseKeepingConfig houseKeepingConfig;
    private TaskAttachmentLinksSql taskAttachmentLinksSql;
    private RuntimeErrorAPIConfig runtimeErrorApi;
    private String includeFileDefaultLocation;
    private PerformanceDataSQLConfig performanceDataSql;
    private int maxRequestContentLength;
    private boolean useOldXmlFormat;
    private ProcessServerAnalysisConfig processServerAnalysis;
    /**
     * Starts true, so the portal dropdown flag is on unless a loader sets it to false.
     */
    private boolean enablePortalDropdown = true;
    private boolean showAutologinLink = false;
    private PortalConfig portal;
    private String tableLock;
    private DocumentApiConfig documentAPI;
    private BpdDocumentApiConfig bpdDocumentAPIConfig;
    private DynamicGroupConfig dynamicGroup;
    private MigrationConfig migration;
    private String dbProcessIdSql;
    /**
     * These four boolean switches start true and the two that follow start false; each is changed
     * only through its own setter.
     */
    private boolean maintainUcaLastRunTime = true;
    private boolean createSentTasks = true;
    private boolean lockEventManagerTables = true;
    private boolean lockTablesForInvokeUca = true;
    private boolean cacheTaskCategories = false;
    private int categoryCacheRefreshInterval = 300; // in seconds
    /**
     * Defaults of 1000 and 1024 entries; the setters accept any int without checking it.
     */
    private int classloaderCacheSize = 1000;
    private int classloaderResourceMapSize = 1024;
    private boolean skipTaskCounts = false;
    private int allClassesRefreshInterval = 300; // in seconds
    /**
     * 120000 ms is 120 seconds, that is two minutes, unless setClientAssumedDeadInterval stores
     * another value.
     */
    private long clientAssumedDeadInterval = 120000; // in milliseconds

    /**
     * Java default 0 until set; stored and returned as given.
     */
    private int processSearchEngineCountOptimization;

    /**
     * Starts true; setEscapeUserInput(false) is the only way to turn it off in this class.
     */
    private boolean escapeUserInput = true;
    private boolean logInstrumentationOnStartup = false;
    private String instrumentationLogDir;
    private InstrumentationsConfig instrumentations;
    private String reloadableJarLocation;
    private boolean reloadableJarLocationLoadOnlyOnce = false;
    private String jmxEnvironment;
    private String jndiUrl;
    private WebserviceSecurityConfig webserviceSecurity;
    private boolean useStringBufferForCoachV1 = false;
    private WebapiConfig webapi;
    private boolean enforceRestAdminAuth = false;
    private boolean enforceAuthorizationCheckForPsModelData = true;
    private XmlCatalogManagerConfig xmlCatalogManager;
    // The interval is read lazily from the configuration; the flag marks it as loaded.
    private int repositoryServerInterval = 60;
    /**
     * Unlike the alias and URL fields, which use null as their "not yet read" marker, the interval
     * is an int with no such value, so this separate flag records whether the lookup has happened.
     */
    private boolean repositoryServerIntervalIsSet = false;
    private String repositoryServerUser;
    /**
     * Holds either a value stored directly or the last password read through the authentication
     * alias by getRepositoryServerPassword, which writes into this field.
     */
    private String repositoryServerPassword;
    private boolean repositoryServerPasswordEncrypted;
    /**
     * Null means no alias has been found yet. Only a non-empty name from ConfigurationSpi is ever
     * stored here, and this class has no setter for it, so once stored it stays for the life of
     * the object.
     */
    private String repositoryServerUserAuthAlias;
    private String repositoryServerDesignatedUser;
    private String repositoryServerDesignatedPassword;
    private boolean repositoryServerDesignatedPasswordEncrypted;
    /**
     * Same rule as the server user alias: null until a non-empty name is found, no setter, kept
     * once stored.
     */
    private String repositoryServerDesignatedUserAuthAlias;
    /**
     * Remembered with any single trailing slash removed; null means not yet fetched, and no setter
     * exists, so the value only comes from ConfigurationSpi.
     */
    private String processCenterUrl;
    /**
     * Null or empty both mean not yet fetched, see getProcessCenterInternalUrl.
     */
    private String processCenterInternalUrl;
    private boolean deploySnapshotUsingHttps = false;
    /**
     * Checked by isDeploySnapshotUsingHttps; while false, that method reads the value from
     * ConfigurationSpi.
     */
    private boolean isDeploySnapshotUsingHttpsSet = false;
    private String serverDescription;
    private String serverName;
    /**
     * Null marks the host as not yet fetched; there is no setter, so the host only comes from
     * ConfigurationSpi.
     */
    private String serverHost;
    /**
     * -1 marks the port as not yet fetched, since 0 or higher are the values a real port can take.
     */
    private int serverPort = -1;
    private int ldapTransientCacheMinutesToLive;
    private int teamTaskUserCacheMinutesToLive;
    private boolean blockDeactivatedSnapshotFavoriteProgression;
    private boolean blockDeactivatedSnapshotTaskProgression;
    private RuntimeConfig runtime;
    private ManagedAssetConfig managedAssetConfig;
    private CoachGenerationConfig coachGenerationConfig;
    private ArtifactConfig artifactConfig;
    private ExternalServicesConfig externalServicesConfig;
    private String environmentType;
    private String containerType;
    private String configServiceProvider;
    private DefaultWorkScheduleConfig defaultWorkSchedule;
    private SearchIndexConfig searchIndex;
    private SearchProcessingConfig searchProcessing;
    private TaskActivityMeasuresConfig taskActivityMeasures;
    private GroupGroupMemberDaoConfig groupGroupMemberDao;
    private UserGroupMemberDaoConfig userGroupMemberDao;
    private TwAclEntryDaoConfig twAclEntryDao;
    private DeploymentPackageDaoConfig deploymentPackageDao;
    private ParticipantGroupDaoConfig participantGroupDao;
    private String lockCreate;
    private String lockUpdate;
    private String lockAcquire;
    private String lockDelete;
    private String themelockCreate;
    private String themelockUpdate;
    private String themelockAcquire;
    private String acquireInstallationLock;
    private String selectInstallationStatus;
    private ConnectionConfig connectionConfig;
    private PasswordSecurity passwordSecurity;
    private String numberOfTasksReferencingTaskScopedUserGroup;
    /**
     * Null until getProcessCenterInstallGroup fetches it; this class has no setter for it.
     */
    private String processCenterInstallGroup;
    /**
     * Built lazily by getOfflineInstallGroup from a list returned by ConfigurationSpi; no setter
     * exists.
     */
    private String[] offlineInstallGroup;
    private UserAttributesConfig userAttributesConfig;
    private UserFeedbackConfig userFeedbackConfig;
    private PortalToSystemToolkitConfig portalToSystem;
    /**
     * Java default 0 until set; the accessors store any int.
     */
    private int priKeyBlockSize;
    private int snapshotBusinessDataAliasCacheSize = 500;
    private int deployedAdvancedSnapshotsLimitForWarning;
    private String imageCacheMode;
    /**
     * Blobs that are larger than this threshold (in bytes), will be compressed.
     */
    private long blobCompressionThreshold = 10240;
    /**
     * The default BPD transaction timeout value (in sec)
     */
    private int defaultTransactionTimeout = 480;
    
    /**
     * The default BPD transaction timeout value for non-interactive BPDs (in sec). Default is 4 hours.
     */
    private int defaultLongTransactionTimeout = 60*60*4; //4 hours
    
    /**
     * Defaults to 5; like the delay below it, it is only stored and returned here, with no bound
     * check on either value.
     */
    private int transactionRerouteRetries = 5;
    /**
     * Time to wait between retries in miliseconds
     */
    private int transactionRerouteRetryDelayInMillis = 1000; 
    private ProcessCenterConsoleConfig processCenterConsole;
    private ProcessAdminConsoleConfig processAdminConsole;
    private RestApiTesterConfig restApiTester;

    /**
     * These cache sizes start at 500 and 4321 and are replaced only through their setters.
     */
    private int taskAuthorizationInviteCacheSize = 500;
    /**
     * Defaults to the string "checkForCoaches"; setAllowCollaboration stores any string without
     * checking it against a set of allowed values.
     */
    private String allowCollaboration = "checkForCoaches";
    private ProcessInspectorConfig processInspector;
    private AtRiskConfig atRisk;
    /**
     * The dynamic group update switches start true, while team resolution on initialize and the
     * activity schedule timer start false.
     */
    private boolean updateDynamicGroupsOnLogin = true;
    private boolean updateDynamicGroupsOnTaskCreation = true;
    private boolean resolveTeamsOnInitialize = false;
    private boolean timerUseActivitySchedule = false;
    /**
     * Default of 4321 entries; getServiceResultCacheSize and setServiceResultCacheSize are the
     * only accessors.
     */
    private int serviceResultCacheSize = 4321;
    private int preconditionDefinitionCacheSize = 500;
    
    /**
     * Null until setRest is called; getRest does not create a default.
     */
    private RestConfig rest;

    
    public RestConfig getRest() {
		return rest;
	}

	public void setRest(RestConfig rest) {
		this.rest = rest;
	}

	/**
	 * The service result and precondition definition cache accessors are interleaved here; each
	 * pair reads and writes only its own field.
	 */
	public int getServiceResultCacheSize() {
		return serviceResultCacheSize;
	}

	public void setPreconditionDefinitionCacheSize(
			int preconditionDefinitionCacheSize) {
		this.preconditionDefinitionCacheSize = preconditionDefinitionCacheSize;
	}

	public int getPreconditionDefinitionCacheSize() {
		return preconditionDefinitionCacheSize;
	}

	public void setServiceResultCacheSize(int serviceResultCacheSize) {
		this.serviceResultCacheSize = serviceResultCacheSize;
	}

	/**
	 * Declared between methods, but like every instance field it is initialized before the
	 * constructor body runs, and its Java default is null.
	 */
	private UnnamedSnapshotsCleanupConfig unnamedSnapshotsCleanup;
    private boolean updateDynamicGroupsOnUadchange = true;
    private boolean autocorrectXml = false;
    private String groupMemberCacheSource;
    private boolean groupMemberCacheMemoryOptimized = false;
    /**
     * Defaults to 0; this class gives that value no special meaning and stores any int passed in.
     */
    private int groupMemberCacheMaxSize = 0;
    private String documentPropertyQueryOrder;
    /**
     * Defaults to 0L; the unit is not stated in this class.
     */
    private long userInfoCacheBlockPeriod = 0L;
    private String solutionServerOrigin;
    private boolean deleteUnnamedSnapshotsBetweenNamedSnapshots = false;
    private InstanceMigrationConfig instanceMigrationConfig;
    private WebInspectorQueryTemplates webInspectorQueryTemplates;
    /**
     * Starts false; setAutomatedInstanceMigration is the only way to change it.
     */
    private boolean automatedInstanceMigration = false;
    /**
     * The three JavaScript validation flags are independent fields: overall and syntax validation
     * start true, semantic validation starts false, and this class never combines them.
     */
    @DefaultValueSafe
    private boolean javascriptServersideValidationEnabled = true;
    @DefaultValueSafe
    private boolean javascriptServersideSyntaxValidationEnabled = true;
    @DefaultValueSafe
    private boolean javascriptServersideSemanticValidationEnabled = false;

    /**
     * Starts true until setAddGlobalWrapperTransactionForDb2 stores false.
     */
    private boolean addGlobalWrapperTransactionForDb2 = true;
    
    /**
     * Starts false, so the client time zone does not take precedence unless it is set.
     */
    @DefaultValueSafe
    private boolean clientTimeZoneHasPrecedence = false;
    
    /**
     * Null until setEcmServerDefaultTimezone is called; no default time zone is computed here.
     */
    @DefaultValueSafe
    private String ecmServerDefaultTimezone;
    /**
     * The initializer names BUSINESS_DATE_CALCULATION_DEFAULT, which is declared just below; that
     * compiles and yields "DEFAULT" because the static final String is a constant, set before any
     * instance field initializer runs.
     */
    @DefaultValueSafe
    private String businessDateCalculation = BUSINESS_DATE_CALCULATION_DEFAULT;
    /**
     * The two named values for businessDateCalculation; setBusinessDateCalculation does not check
     * its argument against them, so other strings can be stored.
     */
    public static final String BUSINESS_DATE_CALCULATION_DEFAULT = "DEFAULT";
    public static final String BUSINESS_DATE_CALCULATION_NEGATIVE_HYBRID = "NEGATIVE_HYBRID";
    /**
     * Starts true until a setter stores false.
     */
    @DefaultValueSafe
    private boolean normalizeZeroMinuteOrHour = true;
    
    /**
     * Null until either the setter stores a value or getSharedBusinessObjectsConfig fills it from
     * ConfigurationSpi.
     */
    @DefaultValueSafe
    private SharedBusinessObjectsConfig sharedBusinessObjectsConfig;
    
    @DefaultValueSafe
    private boolean excludeBpdPreCaughtExceptionAndErrorForRetry = false;
    
    /**
     * Starts true; turned off only through its setter.
     */
    private boolean throwExceptionIfTeamFilterServiceReturnsEmptyResult = true;
    /**
     * Default of 180000; the unit is not stated in this class and the setter stores any long.
     */
    private long reLoginThreshold = 180000;
    private UnversionedPoOptimizationConfig unversionedPoOptimization;
    
    @DefaultValueSafe
    private boolean logTerminateDeleteInstances = true;

    /**
     * The property is named instanceMigration while the field is instanceMigrationConfig; storing
     * null makes the next getInstanceMigration call build a fresh default.
     */
    public void setInstanceMigration(InstanceMigrationConfig instanceMigrationConfig) {
        this.instanceMigrationConfig = instanceMigrationConfig;
    }

    /**
     * Never returns null: when no value has been set, a new InstanceMigrationConfig is created,
     * stored, and then returned on this and every later call.
     */
    public InstanceMigrationConfig getInstanceMigration() {
        if (instanceMigrationConfig == null) {
            instanceMigrationConfig = new InstanceMigrationConfig();
        }
        return instanceMigrationConfig;
    }

    /**
     * Starts false; read through isPreserveMillisecondsForAis.
     */
    private boolean preserveMillisecondsForAis = false;
    /**
     * Starts true, so VMM group memberships are part of the user membership check unless switched
     * off.
     */
    private boolean includeVmmGroupMembershipsInSecurityCheckForUserMemberships = true;
    private DocumentAttachmentAcceptedMimeTypesConfig documentAttachmentAcceptedMimeTypes;
    private DocumentAttachmentAcceptedExtensionsConfig documentAttachmentAcceptedExtensions;
    private DocumentAttachmentDownloadMimeTypesConfig documentAttachmentDownloadMimeTypes;
    /**
     * Defaults to -1; the accessors store any long, negative values included, without checking
     * them.
     */
    private long documentAttachmentMaxFileSizeUpload = -1;
    /**
     * The all-documents query flag starts false and the authorization security service flag starts
     * true.
     */
    private boolean documentApiAllDocumentsQueryAllowed = false;
    private boolean enableDocumentAuthorizationSecurityService = true;

    /**
     * Returns 10240 unless set, so with the default a 12000-byte blob lies above the threshold and
     * a 4096-byte blob below it.
     */
    public long getBlobCompressionThreshold() {
        return blobCompressionThreshold;
    }

    public void setBlobCompressionThreshold(long blobCompressionThreshold) {
        this.blobCompressionThreshold = blobCompressionThreshold;
    }

    /**
     * Returns 480 unless set, which with the seconds unit given in the field comment is eight
     * minutes (480 / 60).
     */
    public int getDefaultTransactionTimeout() {
        return defaultTransactionTimeout;
    }

    public void setDefaultTransactionTimeout(int defaultTransactionTimeout) {
        this.defaultTransactionTimeout = defaultTransactionTimeout;
    }

    /**
     * Returns 500 unless setSnapshotBusinessDataAliasCacheSize stored another value.
     */
    public int getSnapshotBusinessDataAliasCacheSize() {
        return snapshotBusinessDataAliasCacheSize;
    }

    public void setSnapshotBusinessDataAliasCacheSize(int snapshotBusinessDataAliasCacheSize) {
        this.snapshotBusinessDataAliasCacheSize = snapshotBusinessDataAliasCacheSize;
    }

    /**
     * Returns 14400 unless set, the product 60 * 60 * 4 seconds from the field initializer.
     */
    public int getDefaultLongTransactionTimeout() {
        return defaultLongTransactionTimeout;
    }

    public void setDefaultLongTransactionTimeout(int defaultLongTransactionTimeout) {
        this.defaultLongTransactionTimeout = defaultLongTransactionTimeout;
    }

    private boolean enableAdhocTasksInEndStates = false;
    /**
     * The IN-clause limits default to 1000 and 100, and both are plain int fields with their own
     * accessors further down.
     */
    private int maxInClauseLength = 1000;
    private int maxArtifactsInClauseLength = 100;
    /**
     * Defaults of 5000 and 15 entries, replaced only through their setters.
     */
    private int twobjectClassCacheSize = 5000;
    private int ruleLanguageServiceCacheSize = 15;
    /**
     * The two warning limits start at 10000 and -1; this class stores them without checking their
     * range.
     */
    private int twobjectArrayLengthWarningLimit = 10000;
    private int variableValueLengthWarningLimit = -1;
    /**
     * The first flag starts false; the next four start true.
     */
    private boolean triggerSlaConsequenceEveryViolation = false;
    private boolean serviceTrackingEnabled = true;
    private boolean enableInstrumentation = true;
    private boolean collectRuntimeStats = true;
    private boolean showExecutionTreeVariables = true;
    private SystemMaintenanceMonitorConfig systemMaintenanceMonitor;
    private CharacterStreamLimitsConfig characterstreamLimits;

    /**
     * Returns true unless setCollectRuntimeStats stored false.
     */
    public boolean isCollectRuntimeStats() {
        return collectRuntimeStats;
    }

    public void setCollectRuntimeStats(boolean collectRuntimeStats) {
        this.collectRuntimeStats = collectRuntimeStats;
    }

    /**
     * The setter is setEnableInstrumentation while the getter is isInstrumentationEnabled, so the
     * two do not pair under one bean property name.
     */
    public void setEnableInstrumentation(boolean enableInstrumentation) {
        this.enableInstrumentation = enableInstrumentation;
    }

    /**
     * Returns the enableInstrumentation field, true by default.
     */
    public boolean isInstrumentationEnabled() {
        return enableInstrumentation;
    }

    public String getInstrumentationLogDir() {
        return instrumentationLogDir;
    }

    public void setInstrumentationLogDir(String instrumentationLogDir) {
        this.instrumentationLogDir = instrumentationLogDir;
    }

    /**
     * The boolean getter uses the get prefix; it returns false unless
     * setLogInstrumentationOnStartup stored true.
     */
    public boolean getLogInstrumentationOnStartup() {
        return logInstrumentationOnStartup;
    }

    public void setLogInstrumentationOnStartup(boolean logInstrumentationOnStartup) {
        this.logInstrumentationOnStartup = logInstrumentationOnStartup;
    }

    public ExportImportConfig getExportImport() {
        return exportImport;
    }

    public void setExportImport(ExportImportConfig exportImport) {
        this.exportImport = exportImport;
    }

    public ExecutionLoggerConfig getExecutionLogger() {
        return executionLogger;
    }

    /**
     * Stores the argument named log into executionLogger; null is stored as given.
     */
    public void setExecutionLogger(ExecutionLoggerConfig log) {
        executionLogger = log;
    }

    public boolean isDistributedEventsEnabled() {
        return distributedEventsEnabled;
    }

    public void setDistributedEventsEnabled(boolean distributedEventsEnabled) {
        this.distributedEventsEnabled = distributedEventsEnabled;
    }

    /**
     * Returns 0 until a value is set; this class does not enforce a minimum.
     */
    public int getComponentTransactionTimeout() {
        return componentTransactionTimeout;
    }

    public void setComponentTransactionTimeout(int componentTransactionTimeout) {
        this.componentTransactionTimeout = componentTransactionTimeout;
    }

    public String getReplyHeader() {
        return replyHeader;
    }

    public void setReplyHeader(String replyHeader) {
        this.replyHeader = replyHeader;
    }

    public String getForwardHeader() {
        return forwardHeader;
    }

    public void setForwardHeader(String forwardHeader) {
        this.forwardHeader = forwardHeader;
    }

    /**
     * Reads the transformationsConfig field, so the property name and the field name differ.
     */
    public TransformationsConfig getTransformations() {
        return transformationsConfig;
    }

    public void setTransformations(TransformationsConfig transformations) {
        this.transformationsConfig = transformations;
    }

    public CacheConfig getCache() {
        return cache;
    }

    public void setCache(CacheConfig cache) {
        this.cache = cache;
    }

    public String getJsFunctionLibrary() {
        return jsFunctionLibrary;
    }

    public void setJsFunctionLibrary(String jsFunctionLibrary) {
        this.jsFunctionLibrary = jsFunctionLibrary;
    }

    public WebServicesServerConfig getWebservices() {
        return webservices;
    }

    public void setWebservices(WebServicesServerConfig webservices) {
        this.webservices = webservices;
    }

    /**
     * Returns null until setExceptionRewriter is called; no default object is created.
     */
    public ExceptionRewriterConfig getExceptionRewriter() {
        return this.exceptionRewriter;
    }

    public void setExceptionRewriter(ExceptionRewriterConfig exceptionRewriter) {
        this.exceptionRewriter = exceptionRewriter;
    }

    public AttributeDefaultsConfig getAttributeDefaults() {
        return attributeDefaults;
    }

    public void setAttributeDefaults(AttributeDefaultsConfig attributeDefaults) {
        this.attributeDefaults = attributeDefaults;
    }

    public DebugConfig getDebug() {
        return debug;
    }

    public void setDebug(DebugConfig debug) {
        this.debug = debug;
    }

    public ShowXMLMetaDataConfig getShowXmlMetaData() {
        return showXmlMetaData;
    }

    public void setShowXmlMetaData(ShowXMLMetaDataConfig showXmlMetaData) {
        this.showXmlMetaData = showXmlMetaData;
    }

    public WebImagesConfig getWebImages() {
        return webImages;
    }

    public void setWebImages(WebImagesConfig webImages) {
        this.webImages = webImages;
    }

    public EventManagerMonitorConfig getEventManagerMonitor() {
        return eventManagerMonitor;
    }

    public void setEventManagerMonitor(final EventManagerMonitorConfig eventManagerMonitor) {
        this.eventManagerMonitor = eventManagerMonitor;
    }

    public SecurityConfig getSecurity() {
        return security;
    }

    public void setSecurity(SecurityConfig security) {
        this.security = security;
    }

    /**
     * Spelled as the field is; there is no accessor under a differently spelled name.
     */
    public PersistentObjectsConfig getPeristentObjects() {
        return peristentObjects;
    }

    public void setPeristentObjects(PersistentObjectsConfig peristentObjects) {
        this.peristentObjects = peristentObjects;
    }

    public AsyncOpConfig getAsyncOp() {
        return asyncOp;
    }

    public void setAsyncOp(AsyncOpConfig asyncOp) {
        this.asyncOp = asyncOp;
    }

    public RepositoryConfig getRepository() {
        return repository;
    }

    public void setRepository(RepositoryConfig repository) {
        this.repository = repository;
    }

    public RepositoryArtifactReaderConfig getRepositoryArtifactReader() {
        return repositoryArtifactReader;
    }

    public void setRepositoryArtifactReader(RepositoryArtifactReaderConfig repositoryArtifactReader) {
        this.repositoryArtifactReader = repositoryArtifactReader;
    }

    public SQLWhereConfig getSqlWhere() {
        return sqlWhere;
    }

    public void setSqlWhere(SQLWhereConfig sqlWhere) {
        this.sqlWhere = sqlWhere;
    }

    public ExecutionContextConfig getExecutionContext() {
        return executionContext;
    }

    public void setExecutionContext(ExecutionContextConfig executionContext) {
        this.executionContext = executionContext;
    }

    public LogWatcherConfig getLogWatcher() {
        return logWatcher;
    }

    public void setLogWatcher(LogWatcherConfig logWatcher) {
        this.logWatcher = logWatcher;
    }

    public AcceleratorConfig getAccelerator() {
        return accelerator;
    }

    public void setAccelerator(AcceleratorConfig accelerator) {
        this.accelerator = accelerator;
    }

    public LimitsConfig getLimits() {
        return limits;
    }

    public void setLimits(LimitsConfig limits) {
        this.limits = limits;
    }

    public EmailConfig getEmail() {
        return email;
    }

    public void setEmail(EmailConfig email) {
        this.email = email;
    }

    public ConnectionsTaskNotificationConfig getConnectionsTaskNotification() {
        return connectionsTaskNotification;
    }

    public void setConnectionsTaskNotification(ConnectionsTaskNotificationConfig connectionsTaskNotification) {
        this.connectionsTaskNotification = connectionsTaskNotification;
    }

    public PersistenceServiceConfig getPersistenceService() {
        return persistenceService;
    }

    public void setPersistenceService(PersistenceServiceConfig persistenceService) {
        this.persistenceService = persistenceService;
    }

    public TemplateMapping getTemplateMapping() {
        return templateMapping;
    }

    public void setTemplateMapping(TemplateMapping templateMapping) {
        this.templateMapping = templateMapping;
    }

    /**
     * Returns the stored array itself, or null if none was set; callers that change its elements
     * change this configuration.
     */
    public ClassDatabaseTypeConfig[] getClassDatabaseType() {
        return classDatabaseType;
    }

    /**
     * Keeps the caller's array reference without copying it.
     */
    public void setClassDatabaseType(ClassDatabaseTypeConfig[] classDatabaseType) {
        this.classDatabaseType = classDatabaseType;
    }

    /**
     * Boolean getter with a get prefix; returns false unless set.
     */
    public boolean getIgnoreCalendarConflict() {
        return ignoreCalendarConflict;
    }

    public void setIgnoreCalendarConflict(boolean ignoreCalendarConflict) {
        this.ignoreCalendarConflict = ignoreCalendarConflict;
    }

    public JSMappingsConfig getJsMappings() {
        return jsMappings;
    }

    public void setJsMappings(JSMappingsConfig jsMappings) {
        this.jsMappings = jsMappings;
    }

    public BeanSerializationEngineConfig getBeanSerializationEngine() {
        return beanSerializationEngine;
    }

    public void setBeanSerializationEngine(BeanSerializationEngineConfig beanSerializationEngine) {
        this.beanSerializationEngine = beanSerializationEngine;
    }

    public String getIncludeFileDefaultLocation() {
        return includeFileDefaultLocation;
    }

    public void setIncludeFileDefaultLocation(String includeFileDefaultLocation) {
        this.includeFileDefaultLocation = includeFileDefaultLocation;
    }

    public PerformanceDataSQLConfig getPerformanceDataSql() {
        return performanceDataSql;
    }

    public void setPerformanceDataSql(PerformanceDataSQLConfig performanceDataSql) {
        this.performanceDataSql = performanceDataSql;
    }

    public BPDEngineConfig getBpdEngine() {
        return bpdEngine;
    }

    public void setBpdEngine(BPDEngineConfig bpdEngine) {
        this.bpdEngine = bpdEngine;
    }

    public ServiceEngineConfig getServiceEngine() {
        return serviceEngine;
    }

    public void setServiceEngine(ServiceEngineConfig serviceEngine) {
        this.serviceEngine = serviceEngine;
    }

    public WebWorkflowManagerConfig getWebWorkflowManager() {
        return webWorkflowManager;
    }

    public void setWebWorkflowManager(WebWorkflowManagerConfig webWorkflowManager) {
        this.webWorkflowManager = webWorkflowManager;
    }

    public SLAProcessingConfig getSlaProcessing() {
        return slaProcessing;
    }

    public void setSlaProcessing(SLAProcessingConfig slaProcessing) {
        this.slaProcessing = slaProcessing;
    }

    /**
     * Returns 0 until set; any int, negative included, is stored as given.
     */
    public int getMaxRequestContentLength() {
        return maxRequestContentLength;
    }

    public void setMaxRequestContentLength(int maxRequestContentLength) {
        this.maxRequestContentLength = maxRequestContentLength;
    }

    /**
     * Returns false unless setUseOldXmlFormat stored true.
     */
    public boolean isUseOldXmlFormat() {
        return useOldXmlFormat;
    }

    public void setUseOldXmlFormat(boolean useOldXmlFormat) {
        this.useOldXmlFormat = useOldXmlFormat;
    }

    public ProcessServerAnalysisConfig getProcessServerAnalysis() {
        return processServerAnalysis;
    }

    public void setProcessServerAnalysis(ProcessServerAnalysisConfig processServerAnalysis) {
        this.processServerAnalysis = processServerAnalysis;
    }

    /**
     * This method and isEnablePortalDropdown below both return the same field, so either name
     * reads one value.
     */
    public boolean getEnablePortalDropdown() {
        return enablePortalDropdown;
    }
    
    public boolean isEnablePortalDropdown() {
        return enablePortalDropdown;
    }
    
    public void setEnablePortalDropdown(boolean enablePortalDropdown) {
        this.enablePortalDropdown = enablePortalDropdown;
    }

    /**
     * Returns false unless setShowAutologinLink stored true.
     */
    public boolean isShowAutologinLink() {
        return showAutologinLink;
    }

    public void setShowAutologinLink(boolean showAutologinLink) {
        this.showAutologinLink = showAutologinLink;
    }

    public PortalConfig getPortal() {
        return portal;
    }

    public void setPortal(PortalConfig portal) {
        this.portal = portal;
    }

    /**
     * Returns the table lock string as stored, or null when never set.
     */
    public String getTableLock() {
        return tableLock;
    }

    public void setTableLock(String tableLock) {
        this.tableLock = tableLock;
    }

    /**
     * Returns the stored string as given, or null when never set.
     */
    public String getDbProcessIdSql() {
        return dbProcessIdSql;
    }

    public void setDbProcessIdSql(String dbProcessIdSql) {
        this.dbProcessIdSql = dbProcessIdSql;
    }

    /**
     * Returns true unless set to false.
     */
    public boolean isMaintainUcaLastRunTime() {
        return maintainUcaLastRunTime;
    }

    public void setMaintainUcaLastRunTime(boolean maintainUcaLastRunTime) {
        this.maintainUcaLastRunTime = maintainUcaLastRunTime;
    }

    public boolean isCreateSentTasks() {
        return createSentTasks;
    }

    public void setCreateSentTasks(boolean createSentTasks) {
        this.createSentTasks = createSentTasks;
    }

    public boolean isLockEventManagerTables() {
        return lockEventManagerTables;
    }

    public void setLockEventManagerTables(boolean lockEventManagerTables) {
        this.lockEventManagerTables = lockEventManagerTables;
    }

    public boolean isLockTablesForInvokeUca() {
        return lockTablesForInvokeUca;
    }

    public void setLockTablesForInvokeUca(boolean lockTablesForInvokeUca) {
        this.lockTablesForInvokeUca = lockTablesForInvokeUca;
    }

    /**
     * Returns false unless setCacheTaskCategories stored true.
     */
    public boolean isCacheTaskCategories() {
        return this.cacheTaskCategories;
    }

    public void setCacheTaskCategories(boolean cacheTaskCategories) {
        this.cacheTaskCategories = cacheTaskCategories;
    }

    /**
     * Returns 300 unless set, which by the field comment is 300 seconds, or five minutes.
     */
    public int getCategoryCacheRefreshInterval() {
        return categoryCacheRefreshInterval;
    }

    public void setCategoryCacheRefreshInterval(int categoryCacheRefreshInterval) {
        this.categoryCacheRefreshInterval = categoryCacheRefreshInterval;
    }
    
    /**
     * Returns 1000 unless setClassloaderCacheSize stored another value.
     */
    public int getClassloaderCacheSize() {
        return classloaderCacheSize;
    }
    
    public void setClassloaderCacheSize(int classloaderCacheSize) {
        this.classloaderCacheSize = classloaderCacheSize;
    }
    
    /**
     * Returns 1024 unless set.
     */
    public int getClassloaderResourceMapSize() {
        return classloaderResourceMapSize;
    }
    
    public void setClassloaderResourceMapSize(int classloaderResourceMapSize) {
        this.classloaderResourceMapSize = classloaderResourceMapSize;
    }

    /**
     * Returns false unless setSkipTaskCounts stored true.
     */
    public boolean isSkipTaskCounts() {
        return skipTaskCounts;
    }

    public void setSkipTaskCounts(boolean skipTaskCounts) {
        this.skipTaskCounts = skipTaskCounts;
    }

    /**
     * Returns 300 unless set, five minutes given the seconds unit on the field.
     */
    public int getAllClassesRefreshInterval() {
        return allClassesRefreshInterval;
    }

    public void setAllClassesRefreshInterval(int allClassesRefreshInterval) {
        this.allClassesRefreshInterval = allClassesRefreshInterval;
    }

    /**
     * Returns 120000 unless set, two minutes given the milliseconds unit on the field.
     */
    public long getClientAssumedDeadInterval() {
        return clientAssumedDeadInterval;
    }

    public void setClientAssumedDeadInterval(long clientAssumedDeadInterval) {
        this.clientAssumedDeadInterval = clientAssumedDeadInterval;
    }

    /**
     * Paired with setDocumentApi below; the getter and setter names differ, so they do not form
     * one bean property.
     */
    public DocumentApiConfig getDocumentApiConfig() {
        return documentAPI;
    }

    public void setDocumentApi(DocumentApiConfig documentAPI) {
        this.documentAPI = documentAPI;
    }

    /**
     * Paired with setBpdDocumentApi; as with the document API accessors, the two names differ.
     */
    public BpdDocumentApiConfig getBpdDocumentApiConfig() {
        return bpdDocumentAPIConfig;
    }

    public void setBpdDocumentApi(BpdDocumentApiConfig bpdDocumentAPIConfig) {
        this.bpdDocumentAPIConfig = bpdDocumentAPIConfig;
    }

    /**
     * Paired with setMigration; the getter carries a Config suffix that the setter lacks.
     */
    public MigrationConfig getMigrationConfig() {
        return migration;
    }

    public void setMigration(MigrationConfig migration) {
        this.migration = migration;
    }

    /**
     * Returns null until setInstrumentations is called.
     */
    public InstrumentationsConfig getInstrumentations() {
        return instrumentations;
    }

    public void setInstrumentations(InstrumentationsConfig instrumentations) {
        this.instrumentations = instrumentations;
    }

    public String getReloadableJarLocation() {
        return reloadableJarLocation;
    }

    public void setReloadableJarLocation(String reloadableJarLocation) {
        this.reloadableJarLocation = reloadableJarLocation;
    }

    /**
     * Returns false unless the setter below stored true.
     */
    public boolean isReloadableJarLocationLoadOnlyOnce(){
        return reloadableJarLocationLoadOnlyOnce;
    }
    
    public void setReloadableJarLocationLoadOnlyOnce(boolean loadOnlyOnce){
        this.reloadableJarLocationLoadOnlyOnce = loadOnlyOnce;
    }
    
    public String getJmxEnvironment() {
        return jmxEnvironment;
    }

    public void setJmxEnvironment(String jmxEnvironment) {
        this.jmxEnvironment = jmxEnvironment;
    }

    public String getJndiUrl() {
        return jndiUrl;
    }

    public void setJndiUrl(String jndiUrl) {
        this.jndiUrl = jndiUrl;
    }

    public WebserviceSecurityConfig getWebserviceSecurity() {
        return this.webserviceSecurity;
    }

    public void setWebserviceSecurity(WebserviceSecurityConfig webserviceSecurity) {
        this.webserviceSecurity = webserviceSecurity;
    }

    /**
     * Returns false unless setUseStringBufferForCoachV1 stored true.
     */
    public boolean isUseStringBufferForCoachV1() {
        return this.useStringBufferForCoachV1;
    }

    public void setUseStringBufferForCoachV1(boolean useStringBuffer) {
        this.useStringBufferForCoachV1 = useStringBuffer;
    }

    public DynamicGroupConfig getDynamicGroup() {
        return dynamicGroup;
    }

    /**
     * Stores the argument named params into dynamicGroup, null included.
     */
    public void setDynamicGroup(DynamicGroupConfig params) {
        this.dynamicGroup = params;
    }

    /**
     * Returns true unless setEscapeUserInput stored false.
     */
    public boolean isEscapeUserInput() {
        return escapeUserInput;
    }

    public void setEscapeUserInput(boolean escapeUserInput) {
        this.escapeUserInput = escapeUserInput;
    }

    public WebapiConfig getWebapi() {
        return webapi;
    }

    public void setWebapi(WebapiConfig webapi) {
        this.webapi = webapi;
    }

	/**
	 * Property name and field name match here, both carrying the Config suffix.
	 */
	public HouseKeepingConfig getHouseKeepingConfig() {
		return this.houseKeepingConfig;
	}
	
	public void setHouseKeepingConfig(HouseKeepingConfig houseKeepingConfig) {
		this.houseKeepingConfig = houseKeepingConfig;
	}

	public TaskAttachmentLinksSql getTaskAttachmentLinksSql() {
		return taskAttachmentLinksSql;
	}

	public void setTaskAttachmentLinksSql(TaskAttachmentLinksSql taskAttachmentLinksSql) {
		this.taskAttachmentLinksSql = taskAttachmentLinksSql;
	}

	/**
     * Returns the Process Center (aka BPM Repository) Server User from the Authentication Alias
     *
     * FOR INTERNAL USE only
     *
     */
    public String getRepositoryServerUser() {

        // Resolving the alias may call ConfigurationSpi, and keeps doing so on every request while
        // no non-empty alias has been found.
        String repositoryServerUserAuthAliasLocalName = getRepositoryServerUserAuthAlias(); //get the Server User AUTHALIAS from BPM Environment
        // A null or empty alias means none is configured; the value stored through
        // setRepositoryServerUser is then returned unchanged.
        if (repositoryServerUserAuthAliasLocalName != null && repositoryServerUserAuthAliasLocalName.length()>0){ //if admin has re configured, use the AUTHALIAS
            try{
                // With an alias, the user name is read afresh on every call and written into
                // repositoryServerUser, replacing whatever was set earlier, so a value stored
                // through the setter lasts only until this getter runs.
                setRepositoryServerUser(ConfigurationSpi.getAuthAliasUser(repositoryServerUserAuthAliasLocalName));
            }
            catch (Exception whatEver) {
                // A failed lookup is logged as a warning and not rethrown, so the caller receives
                // the previously stored value, which is null if nothing was ever set or read; the
                // exception itself is not included in the log record.
                logger.log(Level.WARNING,"Authentication Alias for Repository Server User missing.");
            }
        }
        // Returns the field rather than a local, so both the alias path and the configured-value
        // path end in one return.
        return repositoryServerUser;
    }
    /**
     * A value stored here is kept only while no alias exists; with an alias, the next
     * getRepositoryServerUser call overwrites it.
     */
    public void setRepositoryServerUser(String repositoryServerUser) {
        this.repositoryServerUser = repositoryServerUser;
    }

    /**
     * Returns the Process Center Server Password from the Authentication Alias (aka BPM Repository)
     */
    public String getRepositoryServerPassword() {

        // Uses the same ProcessCenterUser alias as getRepositoryServerUser, so the user and
        // password always come from one alias when one exists.
        String repositoryServerUserAuthAliasLocalName = getRepositoryServerUserAuthAlias(); //get the Server User AUTHALIAS from BPM Environment
        if (repositoryServerUserAuthAliasLocalName != null && repositoryServerUserAuthAliasLocalName.length()>0){ //if admin has re configured, use the AUTHALIAS
            try{
                // Reads the password through the alias on each call and stores it, overwriting any
                // password set directly.
                setRepositoryServerPassword(ConfigurationSpi.getAuthAliasPassword(repositoryServerUserAuthAliasLocalName));
            }
            catch (Exception whatEver) {
                // The warning text matches the one in getRepositoryServerUser, so the log does not
                // tell which of the two lookups failed; the stored password is then returned.
                logger.log(Level.WARNING,"Authentication Alias for Repository Server User missing.");
            }
        }
        return repositoryServerPassword;
    }
    /**
     * Kept only while no alias exists; otherwise getRepositoryServerPassword replaces it on its
     * next call.
     */
    public void setRepositoryServerPassword(String repositoryServerPassword) {
        this.repositoryServerPassword = repositoryServerPassword;
    }

    /*
     * For Internal Purposes Only
     * Returns the Repository Server User's AUTHALIAS, looked up once from the configuration
     */
    public String getRepositoryServerUserAuthAlias() {

        // Returns at once when an alias was found earlier; null here means none has been found
        // yet, so the lookup below runs again.
        if (this.repositoryServerUserAuthAlias != null) {
            return this.repositoryServerUserAuthAlias; //Return if the alias is already retrieved
        }
        // Asks ConfigurationSpi for the alias bound to the ProcessCenterUser role.
        String authAlias = ConfigurationSpi.getAuthenticationAliasName(RoleType.ProcessCenterUser);
        // Only a non-null, non-empty name is stored; otherwise the field stays null and null is
        // returned, so an empty name from ConfigurationSpi is reported to callers as null.
        if(authAlias!= null && !authAlias.equals("")) {
            this.repositoryServerUserAuthAlias = authAlias;
        }

        return this.repositoryServerUserAuthAlias;
    }

    /**
     * Returns Heartbeat Check Designated User from the Authentication Alias
     *
     * For INTERNAL USE only
     *
     */
    public String getRepositoryServerDesignatedUser() {

        // Uses the alias bound to the BPMAuthor role, which can differ from the one used by
        // getRepositoryServerUser.
        String repositoryServerDesignatedUserAuthAliasLocalName=getRepositoryServerDesignatedUserAuthAlias(); //get the AUTHALIAS from BPM Environment
        // Without an alias, the value stored through setRepositoryServerDesignatedUser is returned
        // unchanged.
        if (repositoryServerDesignatedUserAuthAliasLocalName != null && repositoryServerDesignatedUserAuthAliasLocalName.length()>0){ //if admin has re configured, use the AUTHALIAS
            try{
                // Reads the user name through the alias on every call and overwrites the stored
                // field with it.
                setRepositoryServerDesignatedUser(ConfigurationSpi.getAuthAliasUser(repositoryServerDesignatedUserAuthAliasLocalName));
            }
            catch (Exception whatEver) {
                    // Logs a message key with the alias name as its one parameter, which the
                    // logger resolves through the WLEPIIMessages bundle; unlike the other
                    // credential getters, this record includes the alias name.
                    logger.log(Level.WARNING,"SEND_HB_EXCEPTION_INVALID_AUTHOR_ALIAS",new Object[] {repositoryServerDesignatedUserAuthAliasLocalName});
            }
        }
        return repositoryServerDesignatedUser;
    }
    /**
     * A value stored here survives only while no designated-user alias is configured.
     */
    public void setRepositoryServerDesignatedUser(String repositoryServerDesignatedUser) {
        this.repositoryServerDesignatedUser = repositoryServerDesignatedUser;
    }

    public String getRepositoryServerDesignatedPassword() {
        // Resolves the same BPMAuthor alias as getRepositoryServerDesignatedUser, so user and
        // password are taken from one alias.
        String repositoryServerDesignatedUserAuthAliasLocalName=getRepositoryServerDesignatedUserAuthAlias(); //get the AUTHALIAS from BPM Environment
        if (repositoryServerDesignatedUserAuthAliasLocalName != null && repositoryServerDesignatedUserAuthAliasLocalName.length()>0){ //if admin has re configured, use the AUTHALIAS
            try{
                // Reads the password through the alias on each call and stores it in
                // repositoryServerDesignatedPassword.
                setRepositoryServerDesignatedPassword(ConfigurationSpi.getAuthAliasPassword(repositoryServerDesignatedUserAuthAliasLocalName));
            }
            catch (Exception whatEver) {
                // On failure only a warning is logged and the previously stored password, possibly
                // null, is returned.
                logger.log(Level.WARNING,"Authentication Alias For Repository Server Designated User is missing.");
            }
        }
        return repositoryServerDesignatedPassword;
    }
    /**
     * Overwritten by getRepositoryServerDesignatedPassword whenever a designated-user alias
     * exists.
     */
    public void setRepositoryServerDesignatedPassword(String repositoryServerDesignatedPassword) {
        this.repositoryServerDesignatedPassword = repositoryServerDesignatedPassword;
    }

    /**
     * Returns the Repository Server Designated User's AUTHALIAS, looked up once from the configuration
     * For Internal Purposes Only
     */
    public String getRepositoryServerDesignatedUserAuthAlias() {

        // A previously found alias is returned without another lookup; null means keep trying.
        if (this.repositoryServerDesignatedUserAuthAlias != null) {
            return this.repositoryServerDesignatedUserAuthAlias; //Return if the alias is already retrieved
        }
        // Asks for the alias bound to the BPMAuthor role, not the ProcessCenterUser role used by
        // getRepositoryServerUserAuthAlias.
        String authAlias = ConfigurationSpi.getAuthenticationAliasName(RoleType.BPMAuthor);
        // As with the server user alias, a null or empty name is not stored, so the lookup repeats
        // on the next call and null is returned.
        if(authAlias!= null && !authAlias.equals("")) {
            this.repositoryServerDesignatedUserAuthAlias = authAlias;
        }

        return this.repositoryServerDesignatedUserAuthAlias;
    }

    /**
     * Returns the Heartbeat interval in between sending two HB to the Process Center
     *
     */
    public int getRepositoryServerInterval() {

        // After the first call the stored interval is returned without asking ConfigurationSpi.
        // There is no setter, so the initial 60 is never what this method returns: the first call
        // replaces it, and whatever value arrives then, even 0 or a negative number, is kept.
        if (repositoryServerIntervalIsSet == true) {
            return this.repositoryServerInterval;
        }
        repositoryServerInterval = ConfigurationSpi.getHeartbeatInterval();
        // The flag is set only after the assignment, so if getHeartbeatInterval throws, the flag
        // stays false and the next call tries again.
        repositoryServerIntervalIsSet = true;
        return repositoryServerInterval;
    }

    /**
     * Returns null until setRuntimeErrorApi is called.
     */
    public RuntimeErrorAPIConfig getRuntimeErrorApi() {
        return this.runtimeErrorApi;
    }

    public void setRuntimeErrorApi(RuntimeErrorAPIConfig runtimeErrorApi) {
        this.runtimeErrorApi = runtimeErrorApi;
    }

    /**
     * Stores the catalog manager config as given; this class never creates a default one.
     */
    public void setXmlCatalogManager(XmlCatalogManagerConfig xmlCatalogManager) {
        this.xmlCatalogManager = xmlCatalogManager;
    }

    public XmlCatalogManagerConfig getXmlCatalogManager() {
        return this.xmlCatalogManager;
    }    
    
    /**
     * Returns the Process Center ServerURL
     */
    public String getRepositoryServerUrl() {
        // Delegates to getProcessCenterUrl, so both names share one cached value and the same
        // trailing-slash handling.
        return getProcessCenterUrl();
    }
    
    public String getProcessCenterUrl() {
        // Null means not yet fetched; a null from ConfigurationSpi leaves the field null, so the
        // next call asks again.
        if (processCenterUrl != null) {
            return processCenterUrl;
        }
        processCenterUrl = ConfigurationSpi.getProcessCenterUrl();
        // Drops one trailing slash: a value such as "x/y/" becomes "x/y", while "x/y//" keeps one
        // slash and becomes "x/y/".
        if (processCenterUrl != null && processCenterUrl.endsWith("/")){
            processCenterUrl = processCenterUrl.substring(0, processCenterUrl.length()-1);
        }        
        return processCenterUrl;        
    }
    
    /**
     * Returns the Process Center Internal URL
     */
    public String getProcessCenterInternalUrl() {
        // Unlike getProcessCenterUrl, an empty stored string also counts as not fetched, so an
        // empty result from ConfigurationSpi is requested again on the next call.
        if (processCenterInternalUrl != null && processCenterInternalUrl.length()>0) {
            return processCenterInternalUrl;
        }
        processCenterInternalUrl = ConfigurationSpi.getProcessCenterInternalUrl();
        // Removes a single trailing slash exactly as getProcessCenterUrl does, so the two URLs end
        // alike.
        if (processCenterInternalUrl != null && processCenterInternalUrl.endsWith("/")){
            processCenterInternalUrl = processCenterInternalUrl.substring(0, processCenterInternalUrl.length()-1);
        }        
        return processCenterInternalUrl;        
    }

    public String getServerDescription() {
        return serverDescription;
    }

    public void setServerDescription(String serverDescription) {
        this.serverDescription = serverDescription;
    }

    /**
     * Plain accessor pair; unlike the host and port below, the server name is never fetched from
     * ConfigurationSpi here.
     */
    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
    public String getServerHost() {
        // Null means not yet fetched; a null from ConfigurationSpi is not remembered and is looked
        // up again on the next call.
        if(serverHost!=null) {
            return this.serverHost;
        }
        serverHost = ConfigurationSpi.getServerHost();
        return serverHost;
    }

    public int getServerPort() {
        // -1 marks the port as unknown; if ConfigurationSpi itself returns -1, the lookup repeats
        // on every call. Without a setter, the port is only ever taken from ConfigurationSpi.
        if(serverPort!=-1) {
            return this.serverPort;
        }
        serverPort = ConfigurationSpi.getServerPort();
        return serverPort;
    }

    /**
     * Returns null until setRuntime is called; no default is built.
     */
    public RuntimeConfig getRuntime() {
        return runtime;
    }

    public void setRuntime(RuntimeConfig runtime) {
        this.runtime = runtime;
    }

    public ManagedAssetConfig getManagedAssetConfig() {
        return this.managedAssetConfig;
    }

    public void setManagedAssetConfig(ManagedAssetConfig managedAssetConfig) {
        this.managedAssetConfig = managedAssetConfig;
    }

    /**
     * Never returns null: a default CoachGenerationConfig is created and stored the first time the
     * field is found empty, and the same object is returned afterwards.
     */
    public CoachGenerationConfig getCoachGenerationConfig() {
        if (this.coachGenerationConfig == null) {
            this.coachGenerationConfig = new CoachGenerationConfig();
        }
        return this.coachGenerationConfig;
    }

    /**
     * Storing null here makes the next getCoachGenerationConfig call build a fresh default.
     */
    public void setCoachGenerationConfig(CoachGenerationConfig coachGenerationConfig) {
        this.coachGenerationConfig = coachGenerationConfig;
    }

    public ArtifactConfig getArtifactConfig() {
        return artifactConfig;
    }
    public void setArtifactConfig(ArtifactConfig artifactConfig) {
        this.artifactConfig = artifactConfig;
    }
    public void setExternalServicesConfig(ExternalServicesConfig externalServicesConfig) {
        this.externalServicesConfig = externalServicesConfig;
    }
    public ExternalServicesConfig getExternalServicesConfig() {
        return externalServicesConfig;
    }

    public String getEnvironmentType() {
        return environmentType;
    }
    public void setEnvironmentType(String environmentType) {
        this.environmentType = environmentType;
    }

    /**
     * Returns whatever string was stored, which need not equal either container-type constant.
     */
    public String getContainerType() {
        return containerType;
    }
    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public DefaultWorkScheduleConfig getDefaultWorkSchedule() {
        return this.defaultWorkSchedule;
    }
    public void setDefaultWorkSchedule(DefaultWorkScheduleConfig defaultWorkSchedule) {
        this.defaultWorkSchedule = defaultWorkSchedule;
    }
    /**
     * The data access config accessors store and return their objects as given; none creates a
     * default.
     */
    public GroupGroupMemberDaoConfig getGroupGroupMemberDao() {
        return this.groupGroupMemberDao;
    }
    public void setGroupGroupMemberDao(GroupGroupMemberDaoConfig groupGroupMemberDao) {
        this.groupGroupMemberDao = groupGroupMemberDao;
    }
    public UserGroupMemberDaoConfig getUserGroupMemberDao() {
        return userGroupMemberDao;
    }
    public void setUserGroupMemberDao(UserGroupMemberDaoConfig userGroupMemberDao) {
        this.userGroupMemberDao = userGroupMemberDao;
    }
    public TwAclEntryDaoConfig getTwAclEntryDao() {
        return this.twAclEntryDao;
    }
    public void setTwAclEntryDao(TwAclEntryDaoConfig twAclEntryDao) {
        this.twAclEntryDao = twAclEntryDao;
    }
    /**
     * These lock and installation strings are stored and returned exactly as given; this class
     * neither builds nor checks them.
     */
    public String getLockCreate() {
        return lockCreate;
    }
    public void setLockCreate(String lockCreate) {
        this.lockCreate = lockCreate;
    }
    public String getLockUpdate() {
        return lockUpdate;
    }
    public void setLockUpdate(String lockUpdate) {
        this.lockUpdate = lockUpdate;
    }
    public String getLockAcquire() {
        return lockAcquire;
    }
    public void setLockAcquire(String lockAcquire) {
        this.lockAcquire = lockAcquire;
    }
    public String getLockDelete() {
        return lockDelete;
    }
    public void setLockDelete(String lockDelete) {
        this.lockDelete = lockDelete;
    }

    /**
     * The theme lock strings follow the same plain store-and-return rule as the lock strings
     * above.
     */
    public String getThemelockCreate() {
        return themelockCreate;
    }
    public void setThemelockCreate(String themelockCreate) {
        this.themelockCreate = themelockCreate;
    }

    public String getThemelockUpdate() {
        return themelockUpdate;
    }
    public void setThemelockUpdate(String themelockUpdate) {
        this.themelockUpdate = themelockUpdate;
    }
    public String getThemelockAcquire() {
        return themelockAcquire;
    }
    public void setThemelockAcquire(String themelockAcquire) {
        this.themelockAcquire = themelockAcquire;
    }
    public String getAcquireInstallationLock() {
        return acquireInstallationLock;
    }
    public void setAcquireInstallationLock(String acquireInstallationLock) {
        this.acquireInstallationLock = acquireInstallationLock;
    }
    public String getSelectInstallationStatus() {
        return selectInstallationStatus;
    }
    public void setSelectInstallationStatus(String selectInstallationStatus) {
        this.selectInstallationStatus = selectInstallationStatus;
    }

    public void setDeploymentPackageDao(
        DeploymentPackageDaoConfig deploymentPackageDao) {
        this.deploymentPackageDao = deploymentPackageDao;
    }
    public DeploymentPackageDaoConfig getDeploymentPackageDao() {
        return deploymentPackageDao;
    }

    public void setParticipantGroupDao(
        ParticipantGroupDaoConfig participantGroupDao) {
        this.participantGroupDao = participantGroupDao;
    }
    public ParticipantGroupDaoConfig getParticipantGroupDao() {
        return participantGroupDao;
    }

    /**
     * FOR INTERNAL USE ONLY
     *
     * @return false if the repository server designated user credentials are
     *         defined via an authentication alias, otherwise the configured flag.
     */
    public boolean isRepositoryServerDesignatedPasswordEncrypted() {
        // Any non-empty designated-user alias forces false, whatever value was stored through the
        // setter below; the stored flag counts only when no alias exists.
        String repositoryServerDesignatedUserAuthAliasLocalName = getRepositoryServerDesignatedUserAuthAlias(); //get the AUTHALIAS from BPM Environment
        if (repositoryServerDesignatedUserAuthAliasLocalName != null &&
            repositoryServerDesignatedUserAuthAliasLocalName.length() > 0) { //if admin has re configured, use the AUTHALIAS
            // The password read through an alias is reported as not encrypted, matching what
            // getRepositoryServerDesignatedPassword returns in that case.
            return false;
        }
        // With no alias, the stored flag is returned, false by default.
        return repositoryServerDesignatedPasswordEncrypted;
    }

    public void
    setRepositoryServerDesignatedPasswordEncrypted(boolean repositoryServerDesignatedPasswordEncrypted) {
        this.repositoryServerDesignatedPasswordEncrypted =
            repositoryServerDesignatedPasswordEncrypted;
    }

    /**
     * FOR INTERNAL USE ONLY
     *
     * @return false if the repository server user credentials are defined via
     *         an authentication alias, otherwise the configured flag.
     */
    public boolean isRepositoryServerPasswordEncrypted() {

        // Checks the same ProcessCenterUser alias used by getRepositoryServerPassword, so the flag
        // matches how that password was obtained.
        String repositoryServerUserAuthAliasLocalName = getRepositoryServerUserAuthAlias(); //get the Server User AUTHALIAS from BPM Environment
        if (repositoryServerUserAuthAliasLocalName != null &&
            repositoryServerUserAuthAliasLocalName.length() > 0) { //if admin has re configured, use the AUTHALIAS
            // With an alias, false is returned regardless of setRepositoryServerPasswordEncrypted.
            return false;
        }
        return repositoryServerPasswordEncrypted;
    }

    /**
     * Takes effect only when no server user alias is configured.
     */
    public void setRepositoryServerPasswordEncrypted(boolean repositoryServerPasswordEncrypted) {
        this.repositoryServerPasswordEncrypted = repositoryServerPasswordEncrypted;
    }

    /**
     * FOR INTERNAL USE ONLY
     * Whether snapshots are deployed over https, read from the configuration.
     *
     * @return true/false
     */
    public boolean isDeploySnapshotUsingHttps() {
        // When isDeploySnapshotUsingHttpsSet is true, the stored value is returned without asking
        // ConfigurationSpi.
        if (isDeploySnapshotUsingHttpsSet) {
            return this.deploySnapshotUsingHttps ;
        }

        // Otherwise the value is read from ConfigurationSpi, stored in deploySnapshotUsingHttps
        // and returned.
        deploySnapshotUsingHttps = ConfigurationSpi.isDeploySnapshotUsingHttps();
        return deploySnapshotUsingHttps;
    }

    /**
     * Exposed as the connection property while the backing field is connectionConfig.
     */
    public ConnectionConfig getConnection() {
        return connectionConfig;
    }

    public void setConnection(ConnectionConfig connectionConfig) {
        this.connectionConfig = connectionConfig;
    }

    /**
     * Returns 0 until set; the unit is minutes by the accessor name, and the stored value is not
     * range-checked.
     */
    public int getLdapTransientCacheMinutesToLive() {
        return ldapTransientCacheMinutesToLive;
    }

    public void setLdapTransientCacheMinutesToLive(int ldapTransientCacheMinutesToLive) {
        this.ldapTransientCacheMinutesToLive = ldapTransientCacheMinutesToLive;
    }

    public int getTeamTaskUserCacheMinutesToLive() {
        return this.teamTaskUserCacheMinutesToLive;
    }

    public void setTeamTaskUserCacheMinutesToLive(int teamTaskUserCacheMinutesToLive) {
        this.teamTaskUserCacheMinutesToLive = teamTaskUserCacheMinutesToLive;
    }

    /**
     * Returns the stored string as given, or null when never set.
     */
    public String getNumberOfTasksReferencingTaskScopedUserGroup() {
        return numberOfTasksReferencingTaskScopedUserGroup;
    }

    public void setNumberOfTasksReferencingTaskScopedUserGroup(String numberOfTasksReferencingTaskScopedUserGroup) {
        this.numberOfTasksReferencingTaskScopedUserGroup = numberOfTasksReferencingTaskScopedUserGroup;
    }

    public PasswordSecurity getPasswordSecurity() {
        return passwordSecurity;
    }

    public void setPasswordSecurity(PasswordSecurity passwordSecurity) {
        this.passwordSecurity = passwordSecurity;
    }

    public String getProcessCenterInstallGroup() {
        // Null means not fetched; a null from ConfigurationSpi is not remembered, so the lookup
        // repeats on the next call. No setter exists for this value.
        if (processCenterInstallGroup != null) {
            return processCenterInstallGroup;
        }
        processCenterInstallGroup = ConfigurationSpi.getProcessCenterInstallGroup();

        return processCenterInstallGroup;
    }

    /**
     * Exposed as the userAttributes property while the backing field is userAttributesConfig; the
     * user feedback accessors below follow the same pattern.
     */
    public UserAttributesConfig getUserAttributes() {
        return userAttributesConfig;
    }

    public void setUserAttributes(UserAttributesConfig userAttributes) {
        this.userAttributesConfig = userAttributes;
    }

    public UserFeedbackConfig getUserFeedback() {
        return userFeedbackConfig;
    }

    public void setUserFeedback(UserFeedbackConfig userFeedback) {
        this.userFeedbackConfig = userFeedback;
    }

    /**
     * Returns false until the setter further below stores true.
     */
    public boolean isBlockDeactivatedSnapshotFavoriteProgression() {
        return this.blockDeactivatedSnapshotFavoriteProgression;
    }

    /**
     * Defaults to 0 until set; stored without a range check.
     */
    public void setDeployedAdvancedSnapshotsLimitForWarning(int deployedAdvancedSnapshotsLimitForWarning) {
        this.deployedAdvancedSnapshotsLimitForWarning = deployedAdvancedSnapshotsLimitForWarning;
    }

    public int getDeployedAdvancedSnapshotsLimitForWarning() {
        return deployedAdvancedSnapshotsLimitForWarning;
    }

    public void setBlockDeactivatedSnapshotFavoriteProgression(boolean blockDeactivatedSnapshotFavoriteProgression) {
        this.blockDeactivatedSnapshotFavoriteProgression = blockDeactivatedSnapshotFavoriteProgression;
    }

    public boolean isBlockDeactivatedSnapshotTaskProgression() {
        return this.blockDeactivatedSnapshotTaskProgression;
    }

    public void setBlockDeactivatedSnapshotTaskProgression(boolean blockDeactivatedSnapshotTaskProgression) {
        this.blockDeactivatedSnapshotTaskProgression = blockDeactivatedSnapshotTaskProgression;
    }

    public String[] getOfflineInstallGroup() {
        // A previously built array is returned without asking ConfigurationSpi again.
        if (offlineInstallGroup != null) {
            return offlineInstallGroup;
        }
        // Copies the list from ConfigurationSpi into an array of the same size in iteration order;
        // a list of two groups gives a two-element array, and an empty list gives an empty,
        // non-null array that is also kept.
        List<String> groups = ConfigurationSpi.getOfflineInstallGroups();
        String[] groupsArray = new String[groups.size()];
        int i=0;
        for (String group : groups) {
            groupsArray[i++]=group;
        }
        // The stored array is returned itself on every later call, so a caller writing into it
        // changes what the next callers see.
        offlineInstallGroup = groupsArray;
        return offlineInstallGroup;
    }

    /**
     * Returns 0 until setPriKeyBlockSize is called.
     */
    public int getPriKeyBlockSize() {
        return this.priKeyBlockSize;
    }

    public void setPriKeyBlockSize(int priKeyBlockSize) {
        this.priKeyBlockSize = priKeyBlockSize;
    }

    public SearchProcessingConfig getSearchProcessing() {
        return searchProcessing;
    }

    public void setSearchProcessing(SearchProcessingConfig searchProcessing) {
        this.searchProcessing = searchProcessing;
    }

    public SearchIndexConfig getSearchIndex() {
        return searchIndex;
    }

    public void setSearchIndex(SearchIndexConfig searchIndex) {
        this.searchIndex = searchIndex;
    }

    public TaskActivityMeasuresConfig getTaskActivityMeasures() {
        return taskActivityMeasures;
    }

    public void setTaskActivityMeasures(TaskActivityMeasuresConfig taskActivityMeasures) {
        this.taskActivityMeasures = taskActivityMeasures;
    }

    public String getImageCacheMode() {
        return imageCacheMode;
    }

    public void setImageCacheMode(String imageCacheMode) {
        this.imageCacheMode = imageCacheMode;
    }

    /**
     * Returns 0 until set; the int is stored as given.
     */
    public int getProcessSearchEngineCountOptimization() {
        return processSearchEngineCountOptimization;
    }

    public void setProcessSearchEngineCountOptimization(int processSearchEngineCountOptimization) {
        this.processSearchEngineCountOptimization = processSearchEngineCountOptimization;
    }
    
    /**
     * Stores any int, zero or negative included, without checking it.
     */
    public void setTransactionRerouteRetries(int transactionRerouteRetries) {
        this.transactionRerouteRetries = transactionRerouteRetries;
    }

    public int getTransactionRerouteRetries() {
        return transactionRerouteRetries;
    }

    /**
     * The argument is named transactionRerouteDelay but lands in the field measured in
     * milliseconds, per that field's comment.
     */
    public void setTransactionRerouteRetryDelayInMillis(int transactionRerouteDelay) {
        this.transactionRerouteRetryDelayInMillis = transactionRerouteDelay;
    }

    /**
     * Returns 1000 unless set, one second in milliseconds.
     */
    public int getTransactionRerouteRetryDelayInMillis() {
        return transactionRerouteRetryDelayInMillis;
    }

    public PortalToSystemToolkitConfig getPortalToSystem() {
        return portalToSystem;
    }

    public void setPortalToSystem(PortalToSystemToolkitConfig portalToSystem) {
        this.portalToSystem = portalToSystem;
    }

    public WebMessagingPushConfig getWebMessagingPush() {
        return webMessagingPush;
    }

    public void setWebMessagingPush(WebMessagingPushConfig webMessagingPush) {
        this.webMessagingPush = webMessagingPush;
    }

    /**
     * Never returns null: a default ProcessCenterConsoleConfig is created and stored the first
     * time the field is empty.
     */
    public ProcessCenterConsoleConfig getProcessCenterConsole() {
        if (processCenterConsole == null) {
            this.processCenterConsole = new ProcessCenterConsoleConfig();
        }
        return processCenterConsole;
    }

    /**
     * Storing null makes the next getProcessCenterConsole call build a fresh default.
     */
    public void setProcessCenterConsole(ProcessCenterConsoleConfig processCenterConsole) {
        this.processCenterConsole = processCenterConsole;
    }

    /**
     * Unlike the process center console, no default is created here, so this returns null until
     * set.
     */
    public ProcessAdminConsoleConfig getProcessAdminConsole() {
        return processAdminConsole;
    }

    public void setProcessAdminConsole(ProcessAdminConsoleConfig processAdminConsole) {
        this.processAdminConsole = processAdminConsole;
    }

    public RestApiTesterConfig getRestApiTester() {
        return restApiTester;
    }

    public void setRestApiTester(RestApiTesterConfig restApiTester) {
        this.restApiTester = restApiTester;
    }

    /**
     * Returns 500 unless setTaskAuthorizationInviteCacheSize stored another value.
     */
    public int getTaskAuthorizationInviteCacheSize() {
        return taskAuthorizationInviteCacheSize;
    }

    public void setTaskAuthorizationInviteCacheSize(int taskAuthorizationInviteCacheSize) {
        this.taskAuthorizationInviteCacheSize = taskAuthorizationInviteCacheSize;
    }

    /**
     * Returns "checkForCoaches" unless a different string was stored.
     */
    public String getAllowCollaboration() {
        return allowCollaboration;
    }

    public void setAllowCollaboration(String allowCollaboration) {
        this.allowCollaboration = allowCollaboration;
    }

    public ProcessInspectorConfig getProcessInspector() {
        return processInspector;
    }

    public void setProcessInspector(ProcessInspectorConfig processInspector) {
        this.processInspector = processInspector;
    }

    public AtRiskConfig getAtRisk() {
        return atRisk;
    }

    public void setAtRisk(AtRiskConfig atRisk) {
        this.atRisk = atRisk;
    }

    /**
     * Boolean getter with a get prefix; returns true unless set to false.
     */
    public boolean getUpdateDynamicGroupsOnLogin() {
        return updateDynamicGroupsOnLogin;
    }

    public void setUpdateDynamicGroupsOnLogin(boolean updateDynamicGroupsOnLogin) {
        this.updateDynamicGroupsOnLogin = updateDynamicGroupsOnLogin;
    }

    /**
     * Returns true unless setUpdateDynamicGroupsOnUadchange stored false.
     */
    public boolean getUpdateDynamicGroupsOnUadchange() {
        return updateDynamicGroupsOnUadchange;
    }

    public void setUpdateDynamicGroupsOnUadchange(boolean updateDynamicGroupsOnUadchange) {
        this.updateDynamicGroupsOnUadchange = updateDynamicGroupsOnUadchange;
    }

    /**
     * Returns true unless set to false.
     */
    public boolean isUpdateDynamicGroupsOnTaskCreation() {
        return updateDynamicGroupsOnTaskCreation;
    }

    public void setUpdateDynamicGroupsOnTaskCreation(boolean updateDynamicGroupsOnTaskCreation) {
        this.updateDynamicGroupsOnTaskCreation = updateDynamicGroupsOnTaskCreation;
    }

    public String getGroupMemberCacheSource() {
        return groupMemberCacheSource;
    }

    public void setGroupMemberCacheSource(String groupMemberCacheSource) {
        this.groupMemberCacheSource = groupMemberCacheSource;
    }

    public void setGroupMemberCacheMemoryOptimized(boolean groupMemberCacheMemoryOptimized) {
        this.groupMemberCacheMemoryOptimized = groupMemberCacheMemoryOptimized;
    }

    public boolean isGroupMemberCacheMemoryOptimized() {
        return groupMemberCacheMemoryOptimized;
    }

    /**
     * Returns 0 unless setGroupMemberCacheMaxSize stored another value.
     */
    public int getGroupMemberCacheMaxSize() {
        return this.groupMemberCacheMaxSize;
    }

    public void setGroupMemberCacheMaxSize(int groupMemberCacheMaxSize) {
        this.groupMemberCacheMaxSize = groupMemberCacheMaxSize;
    }

    /**
     * Returns 0L unless set.
     */
    public long getUserInfoCacheBlockPeriod() {
        return userInfoCacheBlockPeriod;
    }

    public void setUserInfoCacheBlockPeriod(long userInfoCacheBlockPeriod) {
        this.userInfoCacheBlockPeriod = userInfoCacheBlockPeriod;
    }

    /**
     * Boolean getter with a get prefix, false unless setResolveTeamsOnInitialize stored true.
     */
    public boolean getResolveTeamsOnInitialize() {
        return resolveTeamsOnInitialize;
    }

    public void setResolveTeamsOnInitialize(boolean resolve) {
        this.resolveTeamsOnInitialize = resolve;
    }

    /**
     * Returns false unless set.
     */
    public boolean isTimerUseActivitySchedule() {
        return this.timerUseActivitySchedule;
    }

    public void setTimerUseActivitySchedule(boolean timerUseActivitySchedule) {
        this.timerUseActivitySchedule = timerUseActivitySchedule;
    }

    public UnnamedSnapshotsCleanupConfig getUnnamedSnapshotsCleanup() {
        return unnamedSnapshotsCleanup;
    }

    public void setUnnamedSnapshotsCleanup(UnnamedSnapshotsCleanupConfig unnamedSnapshotsCleanup) {
        this.unnamedSnapshotsCleanup = unnamedSnapshotsCleanup;
    }

    public void setPreserveMillisecondsForAis(boolean preserveMillisecondsForAis) {
        this.preserveMillisecondsForAis = preserveMillisecondsForAis;
    }

    /**
     * Returns false unless setPreserveMillisecondsForAis stored true.
     */
    public boolean isPreserveMillisecondsForAis() {
        return preserveMillisecondsForAis;
    }

    /**
     * Returns true unless set to false.
     */
    public boolean isIncludeVmmGroupMembershipsInSecurityCheckForUserMemberships() {
        return includeVmmGroupMembershipsInSecurityCheckForUserMemberships;
    }

    public void setIncludeVmmGroupMembershipsInSecurityCheckForUserMemberships(boolean includeVmmGroupMembershipsInSecurityCheckForUserMemberships) {
        this.includeVmmGroupMembershipsInSecurityCheckForUserMemberships = includeVmmGroupMembershipsInSecurityCheckForUserMemberships;
    }

    public DocumentAttachmentAcceptedMimeTypesConfig getDocumentAttachmentAcceptedMimeTypes() {
        return documentAttachmentAcceptedMimeTypes;
    }

    public void setDocumentAttachmentAcceptedMimeTypes(DocumentAttachmentAcceptedMimeTypesConfig documentAttachmentAcceptedMimeTypes) {
        this.documentAttachmentAcceptedMimeTypes = documentAttachmentAcceptedMimeTypes;
    }

    public DocumentAttachmentDownloadMimeTypesConfig getDocumentAttachmentDownloadMimeTypes() {
        // When nothing is set, builds a config holding one mapping and stores it, so later calls
        // return that same object; storing null through the setter makes the next call rebuild it.
        if (documentAttachmentDownloadMimeTypes == null) {
            MimeTypeMapConfig mimeTypeMapConfig = new MimeTypeMapConfig();
            // The default mapping sends "text/html" to "text/plain".
            mimeTypeMapConfig.setFrom("text/html");
            mimeTypeMapConfig.setTo("text/plain");
            // The default map is a one-element array containing only that mapping.
            MimeTypeMapConfig[] defaultMimeTypeMapConfig = new MimeTypeMapConfig[]{mimeTypeMapConfig};
            
            documentAttachmentDownloadMimeTypes = new DocumentAttachmentDownloadMimeTypesConfig();
            documentAttachmentDownloadMimeTypes.setMimeTypeMap(defaultMimeTypeMapConfig);
        }
        return documentAttachmentDownloadMimeTypes;
    }

    public void setDocumentAttachmentDownloadMimeTypes(DocumentAttachmentDownloadMimeTypesConfig documentAttachmentDownloadMimeTypes) {
        this.documentAttachmentDownloadMimeTypes = documentAttachmentDownloadMimeTypes;
    }

    /**
     * Returns -1 unless setDocumentAttachmentMaxFileSizeUpload stored another value.
     */
    public long getDocumentAttachmentMaxFileSizeUpload() {
        return documentAttachmentMaxFileSizeUpload;
    }

    public void setDocumentAttachmentMaxFileSizeUpload(long documentAttachmentMaxFileSize) {
        this.documentAttachmentMaxFileSizeUpload = documentAttachmentMaxFileSize;
    }

    /**
     * Unlike the download MIME types, accepted extensions get no default and stay null until set.
     */
    public DocumentAttachmentAcceptedExtensionsConfig getDocumentAttachmentAcceptedExtensions() {
        return documentAttachmentAcceptedExtensions;
    }

    public void setDocumentAttachmentAcceptedExtensions(DocumentAttachmentAcceptedExtensionsConfig documentAttachmentAcceptedExtensions) {
        this.documentAttachmentAcceptedExtensions = documentAttachmentAcceptedExtensions;
    }
    /**
     * Boolean getter with a get prefix, true unless set to false.
     */
    public boolean getEnableDocumentAuthorizationSecurityService() {
        return enableDocumentAuthorizationSecurityService;
    }

    public void setEnableDocumentAuthorizationSecurityService(boolean enableDocumentAuthorizationSecurityService) {
        this.enableDocumentAuthorizationSecurityService = enableDocumentAuthorizationSecurityService;
    }

    /**
     * Returns false unless setEnableAdhocTasksInEndStates stored true.
     */
    public boolean getEnableAdhocTasksInEndStates() {
        return enableAdhocTasksInEndStates;
    }
    public void setEnableAdhocTasksInEndStates(boolean enableAdhocTasksInEndStates) {
        this.enableAdhocTasksInEndStates = enableAdhocTasksInEndStates;
    }

    /**
     * Returns 1000 unless set; compare getMaxArtifactsInClauseLength, which defaults to 100.
     */
    public int getMaxInClauseLength() {
        return maxInClauseLength;
    }
    public void setMaxInClauseLength(int maxInClauseLength) {
        this.maxInClauseLength = maxInClauseLength;
    }

    /**
     * Returns 5000 unless set.
     */
    public int getTwobjectClassCacheSize() {
        return twobjectClassCacheSize;
    }
    public void setTwobjectClassCacheSize(int twobjectClassCacheSize) {
        this.twobjectClassCacheSize = twobjectClassCacheSize;
    }
    
    /**
     * Returns 15 unless set.
     */
    public int getRuleLanguageServiceCacheSize() {
        return ruleLanguageServiceCacheSize;
    }
    public void setRuleLanguageServiceCacheSize(int ruleLanguageServiceCacheSize) {
        this.ruleLanguageServiceCacheSize= ruleLanguageServiceCacheSize;
    }
    
    /**
     * Returns 10000 unless set.
     */
    public int getTwobjectArrayLengthWarningLimit() {
        return twobjectArrayLengthWarningLimit;
    }

    public void setTwobjectArrayLengthWarningLimit(int twobjectArrayLengthWarningLimit) {
        this.twobjectArrayLengthWarningLimit = twobjectArrayLengthWarningLimit;
    }

    /**
     * Returns -1 unless set.
     */
    public int getVariableValueLengthWarningLimit() {
        return variableValueLengthWarningLimit;
    }

    public void setVariableValueLengthWarningLimit(int variableValueLengthWarningLimit) {
        this.variableValueLengthWarningLimit = variableValueLengthWarningLimit;
    }

    public WebInspectorQueryTemplates getWebInspectorQueryTemplates() {
        return webInspectorQueryTemplates;
    }

    public void setWebInspectorQueryTemplates(WebInspectorQueryTemplates webInspectorQueryTemplates) {
        this.webInspectorQueryTemplates = webInspectorQueryTemplates;
    }

    public String getDocumentPropertyQueryOrder() {
        return documentPropertyQueryOrder;
    }

    public void setDocumentPropertyQueryOrder(String documentPropertyQueryOrder) {
        this.documentPropertyQueryOrder = documentPropertyQueryOrder;
    }

    /**
     * Returns false unless setTriggerSlaConsequenceEveryViolation stored true.
     */
    public boolean isTriggerSlaConsequenceEveryViolation() {
        return triggerSlaConsequenceEveryViolation;
    }

    public void setTriggerSlaConsequenceEveryViolation(boolean triggerSlaConsequenceEveryViolation) {
        this.triggerSlaConsequenceEveryViolation = triggerSlaConsequenceEveryViolation;
    }

    /**
     * Returns false unless set to true.
     */
    public boolean isDocumentApiAllDocumentsQueryAllowed() {
        return documentApiAllDocumentsQueryAllowed;
    }

    public void setDocumentApiAllDocumentsQueryAllowed(boolean documentApiAllDocumentsQueryAllowed) {
        this.documentApiAllDocumentsQueryAllowed = documentApiAllDocumentsQueryAllowed;
    }

    /**
     * Stores the flag, which starts false.
     */
    public void setAutocorrectXml(boolean autocorrectXml) {
        this.autocorrectXml = autocorrectXml;
    }

    public boolean isAutocorrectXml() {
        return autocorrectXml;
    }

    /**
     * Returns true unless setServiceTrackingEnabled stored false.
     */
    public boolean isServiceTrackingEnabled() {
        return serviceTrackingEnabled;
    }

    public void setServiceTrackingEnabled(boolean serviceTrackingEnabled) {
        this.serviceTrackingEnabled = serviceTrackingEnabled;
    }
    
    /**
     * Returns false unless setEnforceRestAdminAuth stored true.
     */
    public boolean isEnforceRestAdminAuth() {
    	return enforceRestAdminAuth;
    }

    public void setEnforceRestAdminAuth(boolean enforceRestAdminAuth) {
    	this.enforceRestAdminAuth = enforceRestAdminAuth;
    }
    /**
     * Explicitly null, the same as the Java default; exposed as the businessObject property.
     */
    private BusinessObjectConfig businessObjectConfig = null;

    public BusinessObjectConfig getBusinessObject() {
        return businessObjectConfig;
    }

    public void setBusinessObject(BusinessObjectConfig businessObjectConfig) {
        this.businessObjectConfig = businessObjectConfig;
    }

    /**
     * This accessor has no get or is prefix; it returns true unless the setter below stored false.
     */
    public boolean enforceAuthorizationCheckForPsModelData() {
        return enforceAuthorizationCheckForPsModelData;
    }

    public void setEnforceAuthorizationCheckForPsModelData(boolean enforceAuthorizationCheckForPsModelData) {
        this.enforceAuthorizationCheckForPsModelData = enforceAuthorizationCheckForPsModelData;
    }

    /**
     * Returns true unless setShowExecutionTreeVariables stored false.
     */
    public boolean isShowExecutionTreeVariables() {
        return showExecutionTreeVariables;
    }

    public void setShowExecutionTreeVariables(boolean isShow) {
        this.showExecutionTreeVariables = isShow;
    }

    /**
     * Returns false unless set to true.
     */
    public boolean isDeleteUnnamedSnapshotsBetweenNamedSnapshots() {
        return deleteUnnamedSnapshotsBetweenNamedSnapshots;
    }

    public void setDeleteUnnamedSnapshotsBetweenNamedSnapshots(boolean deleteUnnamedSnapshotsBetweenNamedSnapshots) {
        this.deleteUnnamedSnapshotsBetweenNamedSnapshots = deleteUnnamedSnapshotsBetweenNamedSnapshots;
    }

    public void setAutomatedInstanceMigration(boolean automatedInstanceMigration) {
        this.automatedInstanceMigration = automatedInstanceMigration;
    }

    public boolean isAutomatedInstanceMigration() {
            return automatedInstanceMigration;
    }

    public void setMaxArtifactsInClauseLength(int maxArtifactsInClauseLength) {
        this.maxArtifactsInClauseLength = maxArtifactsInClauseLength;
    }

    /**
     * Returns 100 unless setMaxArtifactsInClauseLength stored another value.
     */
    public int getMaxArtifactsInClauseLength() {
        return maxArtifactsInClauseLength;
    }

    /**
     * Returns true unless set to false.
     */
    public boolean isAddGlobalWrapperTransactionForDb2() {
        return addGlobalWrapperTransactionForDb2;
    }

    public void setAddGlobalWrapperTransactionForDb2(boolean addGlobalWrapperTransactionForDb2) {
        this.addGlobalWrapperTransactionForDb2 = addGlobalWrapperTransactionForDb2;
    }
    /**
     * Returns true unless set to false.
     */
    public boolean isJavascriptServersideValidationEnabled() {
        return javascriptServersideValidationEnabled;
    }

    /**
     * The Boolean argument is unboxed into the primitive field, so the caller must pass a non-null
     * value; null throws NullPointerException and leaves the field unchanged.
     */
    public void setJavascriptServersideValidationEnabled(Boolean javascriptValidationEnabled) {
        this.javascriptServersideValidationEnabled = javascriptValidationEnabled;
    }

    /**
     * Returns true unless set to false.
     */
    public  boolean isJavascriptServersideSyntaxValidationEnabled() {
        return javascriptServersideSyntaxValidationEnabled;
    }

    /**
     * Takes a Boolean like the other two validation setters, and the same non-null requirement
     * applies because of the unboxing.
     */
    public void setJavascriptServersideSyntaxValidationEnabled(Boolean javascriptSyntaxValidationEnabled) {
        this.javascriptServersideSyntaxValidationEnabled = javascriptSyntaxValidationEnabled;
    }

    /**
     * Returns false unless set to true.
     */
    public boolean isJavascriptServersideSemanticValidationEnabled() {
        return javascriptServersideSemanticValidationEnabled;
    }

    /**
     * The argument must be non-null for the same unboxing reason as the other two validation
     * setters.
     */
    public void setJavascriptServersideSemanticValidationEnabled(Boolean javascriptSemanticValidationEnabled) {
        this.javascriptServersideSemanticValidationEnabled = javascriptSemanticValidationEnabled;
    }
    
    /**
     * No get or is prefix on this accessor; it returns false unless the setter stored true.
     */
    public boolean clientTimeZoneHasPrecedence() {
        return clientTimeZoneHasPrecedence;
    }

    public void setClientTimeZoneHasPrecedence(boolean clientTimeZoneHasPrecedence) {
        this.clientTimeZoneHasPrecedence = clientTimeZoneHasPrecedence;
    }
    
    /**
     * Returns null until setEcmServerDefaultTimezone is called.
     */
    public String getEcmServerDefaultTimezone() {
    return ecmServerDefaultTimezone;
    }

    public void setEcmServerDefaultTimezone(String ecmServerDefaultTimezone) {
        this.ecmServerDefaultTimezone = ecmServerDefaultTimezone;
    }
    
    /**
     * Returns "DEFAULT" unless another string was stored; no check restricts it to the two named
     * constants.
     */
    public String getBusinessDateCalculation() {
        return businessDateCalculation;
    }
    public void setBusinessDateCalculation(String businessDateCalculation) {
        this.businessDateCalculation = businessDateCalculation;
    }
    
    /**
     * Returns true unless set to false.
     */
    public boolean isNormalizeZeroMinuteOrHour() {
        return normalizeZeroMinuteOrHour;
    }
    public void setNormalizeZeroMinuteOrHour(boolean normalizeZeroMinuteOrHour) {
        this.normalizeZeroMinuteOrHour = normalizeZeroMinuteOrHour;
    }
    
    /**
     * Returns the stored string, or null when never set.
     */
    public String getConfigServiceProvider() {
        return configServiceProvider;
    }

    public void setConfigServiceProvider(String configServiceProvider) {
        this.configServiceProvider = configServiceProvider;
    }
    
    /**
     * Returns the stored string, or null when never set.
     */
    public String getSolutionServerOrigin() {
        return solutionServerOrigin;
    }

    public void setSolutionServerOrigin(String solutionServerOrigin) {
        this.solutionServerOrigin = solutionServerOrigin;
    }
    
    /**
     * Returns null until setSystemMaintenanceMonitor is called.
     */
    public SystemMaintenanceMonitorConfig getSystemMaintenanceMonitor() {
        return systemMaintenanceMonitor;
    }
    
    public void setSystemMaintenanceMonitor(SystemMaintenanceMonitorConfig systemMaintenanceMonitorConfig) {
        this.systemMaintenanceMonitor = systemMaintenanceMonitorConfig;
    }

    public SharedBusinessObjectsConfig getSharedBusinessObjectsConfig() {
        // A config that was set or built earlier is returned as is, and ConfigurationSpi is not
        // consulted.
        if (sharedBusinessObjectsConfig != null) {
            return sharedBusinessObjectsConfig;
        }
        
        // The first call builds a new config and copies three values from the
        // SharedBusinessObjects bean returned by ConfigurationSpi: cleanup maximum version count,
        // cleanup minimum age and save retry count.
        sharedBusinessObjectsConfig = new SharedBusinessObjectsConfig();
        SharedBusinessObjects sharedBO = ConfigurationSpi.getSharedBusinessObjects();
        
        sharedBusinessObjectsConfig.setCleanupMaxVersionCount(sharedBO.getCleanupMaxVersionCount());
        sharedBusinessObjectsConfig.setCleanupMinAge(sharedBO.getCleanupMinAge());
        sharedBusinessObjectsConfig.setSaveRetryCount(sharedBO.getSaveRetryCount());
        
        return sharedBusinessObjectsConfig;
    }
    
    /**
     * A value stored here takes precedence over ConfigurationSpi; storing null makes the next
     * getter call rebuild from ConfigurationSpi.
     */
    public void setSharedBusinessObjectsConfig(SharedBusinessObjectsConfig sharedBusinessObjectsConfig) {
        this.sharedBusinessObjectsConfig = sharedBusinessObjectsConfig;
    }
    
    /**
     * Returns false unless set to true.
     */
    public boolean isExcludeBpdPreCaughtExceptionAndErrorForRetry() {
        return excludeBpdPreCaughtExceptionAndErrorForRetry;
    }
    
    public void setExcludeBpdPreCaughtExceptionAndErrorForRetry(boolean excludeBpdPreCaughtExceptionAndErrorForRetry) {
        this.excludeBpdPreCaughtExceptionAndErrorForRetry = excludeBpdPreCaughtExceptionAndErrorForRetry;
    }

    /**
     * Returns true unless set to false.
     */
    public boolean isThrowExceptionIfTeamFilterServiceReturnsEmptyResult() {
        return throwExceptionIfTeamFilterServiceReturnsEmptyResult;
    }

    public void setThrowExceptionIfTeamFilterServiceReturnsEmptyResult(boolean throwExceptionIfTeamFilterServiceReturnsEmptyResult) {
        this.throwExceptionIfTeamFilterServiceReturnsEmptyResult = throwExceptionIfTeamFilterServiceReturnsEmptyResult;
    }
    
    /**
     * Returns 180000 unless setReLoginThreshold stored another value.
     */
    public long getReLoginThreshold() {
        return reLoginThreshold;
    }
    
    public void setReLoginThreshold(long reLoginThreshold) {
        this.reLoginThreshold = reLoginThreshold;
    }
    
    /**
     * Returns null until setUnversionedPoOptimization is called.
     */
    public UnversionedPoOptimizationConfig getUnversionedPoOptimization() {
        return unversionedPoOptimization;
    }
    public void setUnversionedPoOptimization(UnversionedPoOptimizationConfig unversionedPoOptimization) {
        this.unversionedPoOptimization = unversionedPoOptimization;
    }
    
    /**
     * Returns null until setCharacterstreamLimits is called.
     */
    public CharacterStreamLimitsConfig getCharacterstreamLimits() {
        return characterstreamLimits;
    }
    
    public void setCharacterstreamLimits(CharacterStreamLimitsConfig characterstreamLimits) {
        this.characterstreamLimits = characterstreamLimits;
    }
    
    /**
     * Returns true unless setLogTerminateDeleteInstances stored false.
     */
    public boolean isLogTerminateDeleteInstances() {
        return logTerminateDeleteInstances;
    }
    public void setLogTerminateDeleteInstances(boolean logTerminateDeleteInstances) {
        this.logTerminateDeleteInstances = logTerminateDeleteInstances;
    }
}
