/*
 * Holds one shared set of settings for portal and web-app URLs, security groups, caches,
 * scripting, tracking and serialization. Most members only store and return a field. A smaller set
 * of getters resolve their value lazily: while the field is unset, they ask the endpoint service,
 * ConfigurationSpi or a properties class, then keep the answer in the field. preloadWCCMProperties
 * runs those lazy getters in one pass and asks up to four nested config objects to do the same, so
 * later reads come straight from fields. The schema, host and context-path helpers all parse the
 * cached prefix URLs, so on first use they trigger the same lookups.
 */
package com.alvilin.core.config.common;

import com.ibm.bpm.config.model.simpleType.RoleType;
import com.ibm.bpm.config.properties.BpdAutoTrackingEnabledDefault;
import com.ibm.bpm.config.properties.BpdTrackingEnabledDefault;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.bpm.crconfig.BPMContextRootConfigService;
import com.ibm.bpm.endpoint.EndpointService;
import com.ibm.bpm.endpoint.EndpointServiceFactory;
import com.ibm.bpm.endpoint.EndpointServiceScenario;
import com.gartaro.annotation.serialization.DefaultValueSafe;
import com.alvilin.core.StringUtilities;
import com.alvilin.core.config.office.OfficeConfig;
import com.alvilin.core.config.performanceserver.TimeGroupingsConfig;
import com.alvilin.core.config.server.PerformanceServerCommunicationConfig;
import com.alvilin.core.config.sql.SqlConnectorConfig;
import com.alvilin.core.config.xml.XmlSerializationConfig;

import java.io.Serializable;
import java.net.URL;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public class CommonConfig implements Serializable {

   /**
    * Every field is non-transient, so a serialized copy carries both the configured values and
    * whatever the lazy getters have cached at that moment.
    */
   private static final long serialVersionUID = 1L;

   public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2002, 2018.";

   private ProcessItemComponentsConfig processItemComponents;

   private TaskStatusesConfig taskStatuses;

   private ScriptTypesConfig scriptTypes;

   private MessagesConfig messages;

   private WebServicesCommonConfig webservices;

   private String environmentName;

   private String portalTheme;

   private String userTransactionName;

   private EventManagerSyncQueuesConfig eventManagerSyncQueues;

   private SecurityCommonConfig security;

   private JavascriptRunmode[] javascriptRunmode;

   private JavascriptEngineConfig javascriptEngine;

   private String defaultTwClass;

   /**
    * Null or empty means getPortalPrefix has not resolved it yet; the first successful call stores
    * the endpoint service's external-client URL here.
    */
   private String portalPrefix = null;

   /**
    * Null or empty until getPortalPrefixRoot stores the relative form of the same portal endpoint.
    */
   private String portalPrefixRoot;

   /**
    * Null or empty until getProcessAdminPrefix fetches and stores the external URL of the process
    * admin web app.
    */
   private String processAdminPrefix = null;

   private String performanceServerMessagesResource;

   private String temporaryDirectory;

   private STSupportedObjectsConfig stSupportedObjects;

   private ProcessServerIdConfig processServerIdConfig;

   private BPDComponentsConfig bpdComponents;

   private boolean cacheJmsJndiLookups = true;

   private CommonCacheConfig cache;

   private String utilsCurrentTimeQuery;

   private CollaborationConfig collaboration;

   private SearchExecutionConfig searchExecution;

   private TimeGroupingsConfig timeGroupings;

   private String dateConvert;

   private String timestampConvert;

   /**
    * Zero doubles as "not loaded", so the getter keeps asking ConfigurationSpi for as long as the
    * answer it gets back is 0.
    */
   private int userListLimitFromExternalSecurityProvider = 0;

   /**
    * The eight security group fields start null and are filled by their getters on first read;
    * only null triggers a lookup, so an empty name returned once is kept.
    */
   private String bpmAdminsSecurityGroup = null;

   private String bpmAuthorsSecurityGroup = null;

   private String bpmAllUsersSecurityGroup = null;

   private String bpmAllUsersManagersSecurityGroup = null;

   private String bpmEventManagerSecurityGroup = null;

   private String bpmManagerSecurityGroup = null;

   private String bpmPortalAdminSecurityGroup = null;

   private String bpmProcessOwnerSecurityGroup = null;

   private boolean typeStringToDate;

   private PerformanceServerCommunicationConfig performanceServerCommunicationConfig;

   private MonitorEventEmissionConfig monitorEventEmission;

   /**
    * Stays null until getJmsAuth builds one from an authentication alias or setJmsAuth supplies
    * one.
    */
   private JmsAuthConfig jmsAuth = null;

   private XmlSerializationConfig xmlSerialization;

   private boolean caseInsensitiveSecurityCache = false;

   /**
    * Null or "" both mean "look up from the endpoint service" in getAlranoWebappPrefix.
    */
   private String alranoWebappPrefix = null;

   private OfficeConfig office;

   private OptimizerConfig optimizer;

   private SqlConnectorConfig sqlConnector;

   private String databaseType;

   private long repositoryTimeToUnavailable;

   private Alrano6CompatibilityConfig alrano6Compatibility;

   private String insertSystemProperty;

   private String updateSystemProperty;

   private String selectSystemProperty;
   
   /**
    * Null or empty until getCoachDesignerXslUrl resolves it; once stored it already ends with the
    * xsl suffix.
    */
   private String coachDesignerXslUrl = null;

   private int defaultUnversionedPoCacheSize;

   private int defaultVersionedPoCacheSize;

   private boolean unversionedPoCachingEnable;
   
   private int defaultWebapiUseridCacheSize;

   @DefaultValueSafe
   private boolean timeBasedProjectCacheEnable = true;
   @DefaultValueSafe
   private boolean timeBasedBranchCacheEnable = true;

   @DefaultValueSafe
   private long poCacheExpirationInterval = 60*1000L;
   
   private CriticalPathConfig criticalPath;

   /**
    * These switches are kept as raw strings; nothing in this class parses or checks them, so
    * callers see exactly what was configured.
    */
   private String jsonpEnabled;

   private String serverStacktraceEnabled;

   private String enableJavascriptExecution;

   private String useJaxws;

   private String wsdlCacheSize;
   
   private String arrayItemNullNillable;

   /**
    * Same zero-means-unloaded rule as userListLimitFromExternalSecurityProvider, used by
    * getListLimitFromExternalSecurityProvider.
    */
   private int listLimitFromExternalSecurityProvider = 0;
   
   /**
    * Picks which role's authentication alias getJmsAuth looks up; it is written through setIsPWD.
    */
   private boolean isPDW = false;

   private String jaxbcontextReuseEnabled;
   
   private String ignoreNilSimpleArrayItemsDuringDeserialization;

   private boolean optimizeWildcardProcessing;
   
   /**
    * Records whether optimizeWildcardProcessing has been loaded, because the primitive field alone
    * cannot tell a loaded false from an unset one.
    */
   private boolean isOptimizeWildcardProcessingSet = false;
   
   private boolean logTrackedLoudly = false;

   /**
    * Null means the BpdTrackingEnabledDefault property has not been read yet; the wrapper type
    * lets a loaded false be cached as well as true.
    */
   private Boolean isBpdTrackingEnabledDefault = null;

   /**
    * Null until isBpdAutoTrackingEnabledDefault reads BpdAutoTrackingEnabledDefault; no setter
    * touches it.
    */
   private Boolean isBpdAutoTrackingEnabledDefault = null;
   
   private String serializerExcludeIncompleteElement;
   
   private String dateandtimeIncludeMilliseconds;

   /**
    * Null until getSecurityRealmName asks ConfigurationSpi; an empty realm name returned once is
    * kept.
    */
   private String securityRealmName = null;
   
   private boolean useStatusCodeTablesInQueries = false;
   
   private boolean ersMode;

   private String compatibilityIncompatibleClassFilter;
   
   /**
    * Null or empty until getAlranoWebappPrefixRoot stores the relative endpoint URL of the web
    * app.
    */
   private String alranoWebappPrefixRoot = null;
   
   private boolean evaluateTrackedFieldExprWithJavascript = false;
   
   @DefaultValueSafe
   private boolean skipTrackedData = false;
   
   @DefaultValueSafe
   private boolean skipKpiData = false;

   @DefaultValueSafe
   private boolean generateKpiDataWithCache = false;

   /**
    * The Epv and Env value caches both default to size 1000 and start enabled.
    */
   @DefaultValueSafe
   private int defaultEpvVarValueCacheSize = 1000;

   @DefaultValueSafe
   private boolean enableEpvVarValueCache = true;

   @DefaultValueSafe
   private int defaultEnvVarValueCacheSize = 1000;

   @DefaultValueSafe
   private boolean enableEnvVarValueCache = true;

   public TaskStatusesConfig getTaskStatuses() {
      return taskStatuses;
   }

   public void setTaskStatuses(TaskStatusesConfig taskStatuses) {
      this.taskStatuses = taskStatuses;
   }


   public ScriptTypesConfig getScriptTypes() {
      return scriptTypes;
   }

   public void setScriptTypes(ScriptTypesConfig scriptTypes) {
      this.scriptTypes = scriptTypes;
   }


   public MessagesConfig getMessages() {
      return messages;
   }

   public void setMessages(MessagesConfig messages) {
      this.messages = messages;
   }


   public WebServicesCommonConfig getWebservices() {
      return webservices;
   }

   public void setWebservices(WebServicesCommonConfig webservices) {
      this.webservices = webservices;
   }


   public String getEnvironmentName() {
      return environmentName;
   }

   public void setEnvironmentName(String environmentName) {
      this.environmentName = environmentName;
   }


   public String getUserTransactionName() {
      return userTransactionName;
   }

   public void setUserTransactionName(String userTransactionName) {
      this.userTransactionName = userTransactionName;
   }

   public EventManagerSyncQueuesConfig getEventManagerSyncQueues() {
      return eventManagerSyncQueues;
   }

   public void setEventManagerSyncQueues(EventManagerSyncQueuesConfig eventManagerSyncQueues) {
      this.eventManagerSyncQueues = eventManagerSyncQueues;
   }

   public SecurityCommonConfig getSecurity() {
      return security;
   }

   public void setSecurity(SecurityCommonConfig security) {
      this.security = security;
   }

   /**
    * The stored array itself is returned, so changes a caller makes to its elements are seen by
    * every later reader.
    */
   public JavascriptRunmode[] getJavascriptRunmode() {
      return javascriptRunmode;
   }


   public void setJavascriptRunmode(JavascriptRunmode[] javascriptRunmode) {
      this.javascriptRunmode = javascriptRunmode;
   }

   public ProcessItemComponentsConfig getProcessItemComponents() {
      return processItemComponents;
   }

   public void setProcessItemComponents(ProcessItemComponentsConfig processItemComponents) {
      this.processItemComponents = processItemComponents;
   }

   public String getDefaultTwClass() {
      return defaultTwClass;
   }

   public void setDefaultTwClass(String defaultTwClass) {
      this.defaultTwClass = defaultTwClass;
   }

   public String getPerformanceServerMessagesResource() {
      return performanceServerMessagesResource;
   }

   public void setPerformanceServerMessagesResource(String messagesResource) {
      this.performanceServerMessagesResource = messagesResource;
   }

   public String getTemporaryDirectory() {
      return temporaryDirectory;
   }

   public void setTemporaryDirectory(String temporaryDirectory) {
      this.temporaryDirectory = temporaryDirectory;
   }

   public STSupportedObjectsConfig getStSupportedObjects() {
      return stSupportedObjects;
   }

   public void setStSupportedObjects(STSupportedObjectsConfig stSupportedObjects) {
      this.stSupportedObjects = stSupportedObjects;
   }

   public ProcessServerIdConfig getProcessServerId() {
      return processServerIdConfig;
   }

   public void setProcessServerId(ProcessServerIdConfig processServerIdConfig) {
      this.processServerIdConfig = processServerIdConfig;
   }

   public boolean isCacheJmsJndiLookups() {
      return cacheJmsJndiLookups;
   }

   public void setCacheJmsJndiLookups(boolean cacheJmsJndiLookups) {
      this.cacheJmsJndiLookups = cacheJmsJndiLookups;
   }

   public BPDComponentsConfig getBpdComponents() {
      return bpdComponents;
   }

   public void setBpdComponents(BPDComponentsConfig bpdComponents) {
      this.bpdComponents = bpdComponents;
   }

   public CommonCacheConfig getCache() {
      return cache;
   }

   public void setCache(CommonCacheConfig cache) {
      this.cache = cache;
   }

   public PerformanceServerCommunicationConfig getPerformanceServerCommunication() {
      return performanceServerCommunicationConfig;
   }

   public void setPerformanceServerCommunication(PerformanceServerCommunicationConfig performanceServerCommunication) {
      this.performanceServerCommunicationConfig = performanceServerCommunication;
   }

   public String getUtilsCurrentTimeQuery() {
      return utilsCurrentTimeQuery;
   }

   public void setUtilsCurrentTimeQuery(String utilsCurrentTimeQuery) {
      this.utilsCurrentTimeQuery = utilsCurrentTimeQuery;
   }

   public CollaborationConfig getCollaboration() {
      // The getter never returns null: a missing object is replaced by a default
      // CollaborationConfig and kept. setCollaboration(null) therefore only resets it to a fresh
      // default on the next read.
      if (this.collaboration == null) {
         this.collaboration = new CollaborationConfig();
      }

      return collaboration;
   }

   public void setCollaboration(CollaborationConfig collaboration) {
      this.collaboration = collaboration;
   }

   public SearchExecutionConfig getSearchExecution() {
      return searchExecution;
   }

   public void setSearchExecution(SearchExecutionConfig searchExecution) {
      this.searchExecution = searchExecution;
   }

   public String getPortalTheme() {
      return portalTheme;
   }

   public void setPortalTheme(String portalTheme) {
      this.portalTheme = portalTheme;
   }

   public TimeGroupingsConfig getTimeGroupings() {
      return timeGroupings;
   }

   public void setTimeGroupings(TimeGroupingsConfig timeGroupings) {
      this.timeGroupings = timeGroupings;
   }

   public String getDateConvert() {
      return dateConvert;
   }

   public void setDateConvert(String dateConvert) {
      this.dateConvert = dateConvert;
   }

   public String getTimestampConvert() {
      return timestampConvert;
   }

   public void setTimestampConvert(String timestampConvert) {
      this.timestampConvert = timestampConvert;
   }

   /**
    * Formats the timestamp as year-month-day hours:minutes:seconds plus milliseconds, then puts
    * that text in place of "{0}" in the timestampConvert template. The result depends on
    * timestampConvert having been set. A new formatter is built on each call because
    * SimpleDateFormat holds mutable state and is not thread-safe.
    */
   public String convertToDBFormat(Timestamp t) {
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
      return StringUtilities.replaceString(getTimestampConvert(), "{0}", df.format(t), false);
   }

   /**
    * getPortalPrefix returns a non-empty value unchanged; null or "" makes its next call fetch
    * from the endpoint service again.
    */
   public void setPortalPrefix(String portalPrefix) {
      this.portalPrefix=portalPrefix;
   }

   /**
    * Returns the cached value when it is non-empty. Otherwise it asks the endpoint service for the
    * portal prefix in its RELATIVE form for the process portal support web app and caches that. If
    * the service returns null or "", nothing is kept and the next call asks again.
    */
   public String getPortalPrefixRoot() {
      if ((portalPrefixRoot != null && !"".equals(portalPrefixRoot))) {
         return portalPrefixRoot;
      }
      EndpointService epService = EndpointServiceFactory.getInstance();
      portalPrefixRoot = epService.getEndpointUrl(EndpointServiceScenario.COMMON_PORTAL_PREFIX, EndpointServiceScenario.RELATIVE, BPMContextRootConfigService.BPM_WARNAME_PROCESSPORTALSUPPORT);
      return portalPrefixRoot;
   }

   /**
    * Same cache-or-lookup pattern as getPortalPrefixRoot, but it asks for the EXTERNAL_CLIENT
    * form, which the schema, host and context-path helpers then parse as a full URL.
    */
   public String getPortalPrefix() {
      if (portalPrefix != null && !"".equals(portalPrefix)) {
         return portalPrefix;
      }
      EndpointService epService = EndpointServiceFactory.getInstance();
      portalPrefix = epService.getEndpointUrl(EndpointServiceScenario.COMMON_PORTAL_PREFIX, EndpointServiceScenario.EXTERNAL_CLIENT, BPMContextRootConfigService.BPM_WARNAME_PROCESSPORTALSUPPORT);
      return portalPrefix;
   }

   public String getPortalSchema() {
      try {
         URL prefixUrl = new URL(getPortalPrefix());
         return prefixUrl.getProtocol();
      }
      catch (Exception e) {
         return null;
      }
   }

   public String getPortalHost() {
      try {
         URL prefixUrl = new URL(getPortalPrefix());
         int port = prefixUrl.getPort();
         return (-1 == port) ? prefixUrl.getHost() : prefixUrl.getHost() + ":" + prefixUrl.getPort();
      }
      catch (Exception e) {
         return null;
      }
   }

   public String getPortalContextPath() {
      String contextPath = getPortalPrefix();
      if (contextPath.endsWith("/")) {
         contextPath = contextPath.substring(0, contextPath.length()-1);
      }
      int protocolIndex = contextPath.indexOf("://");
      if (protocolIndex != -1)  {
         contextPath = contextPath.substring(contextPath.indexOf("://")+3);
      }
      contextPath = contextPath.substring(contextPath.indexOf("/"));
      return contextPath;
   }

   public void setPortalContextRoot() {
      // don't set anything here.  Getting the PortalPrefix gets the ContextRoot
   }

   public boolean isPDW() {
      return this.isPDW;
   }
   
   /**
    * Returns the cached object when there is one. Otherwise it looks up the alias for the role
    * chosen by isPDW and, only when that alias is non-empty, builds and caches a JmsAuthConfig
    * holding it. A null or empty alias, or an exception from the lookup, leaves the field null. In
    * that case null is returned and the next call tries again.
    */
   public JmsAuthConfig getJmsAuth() {
      if (jmsAuth != null) {
         return jmsAuth;
      }

      try {
         // Obtain the authentication alias to use to connect to the message layer: PerformanceDWUser on PDW, ProcessServerUser otherwise
         RoleType role = isPDW ? RoleType.PerformanceDWUser : RoleType.ProcessServerUser;
         String authAlias = ConfigurationSpi.getAuthenticationAliasName(role);
         if (authAlias != null && !authAlias.equals("")) {
            jmsAuth = new JmsAuthConfig();
            jmsAuth.setJmsUserAuthAlias(authAlias);
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      return jmsAuth;
   }

   /**
    * A non-null value makes getJmsAuth skip the alias lookup; null lets it try the lookup again on
    * its next call.
    */
   public void setJmsAuth(JmsAuthConfig jmsAuth) {
      this.jmsAuth = jmsAuth;
   }

   public XmlSerializationConfig getXmlSerialization() {
      // Like getCollaboration, this never returns null: a missing object is replaced by a default
      // XmlSerializationConfig and kept.
      if (xmlSerialization == null) {
         xmlSerialization = new XmlSerializationConfig();
      }
      return xmlSerialization;
   }

   public void setXmlSerialization(XmlSerializationConfig xmlSerialization) {
      this.xmlSerialization = xmlSerialization;
   }

   public boolean isCaseInsensitiveSecurityCache() {
      return caseInsensitiveSecurityCache;
   }

   public void setCaseInsensitiveSecurityCache(boolean caseInsensitiveSecurityCache) {
      this.caseInsensitiveSecurityCache = caseInsensitiveSecurityCache;
   }

   public void setAlranoWebappPrefix(String alranoWebappPrefix) {
      this.alranoWebappPrefix = alranoWebappPrefix;
   }

   /**
    * Same cache-or-lookup pattern as getPortalPrefix, but for the EXTERNAL_CLIENT URL of the web
    * app named by BPM_WARNAME_ALRANO. The schema, host and context-path helpers below all start
    * from this value.
    */
   public String getAlranoWebappPrefix() {
      if (alranoWebappPrefix != null && !"".equals(alranoWebappPrefix)) {
         return alranoWebappPrefix;
      }
      EndpointService epService = EndpointServiceFactory.getInstance();
      alranoWebappPrefix = epService.getEndpointUrl(EndpointServiceScenario.COMMON_ALRANO_WEBAPP_PREFIX, EndpointServiceScenario.EXTERNAL_CLIENT, BPMContextRootConfigService.BPM_WARNAME_ALRANO);
      return alranoWebappPrefix;
   }
   
   public void setAlranoWebappPrefixRoot(String alranoWebappPrefixRoot) {
   }
   
   /**
    * RELATIVE counterpart of getAlranoWebappPrefix, cached in its own field. A null or empty
    * answer from the endpoint service is asked for again on the next call.
    */
   public String getAlranoWebappPrefixRoot() {
      if (alranoWebappPrefixRoot != null && !"".equals(alranoWebappPrefixRoot)) {
         return alranoWebappPrefixRoot;
      }
      EndpointService epService = EndpointServiceFactory.getInstance();
      alranoWebappPrefixRoot = epService.getEndpointUrl(EndpointServiceScenario.COMMON_ALRANO_WEBAPP_PREFIX, EndpointServiceScenario.RELATIVE, BPMContextRootConfigService.BPM_WARNAME_ALRANO);
      return alranoWebappPrefixRoot;
   }

   public String getAlranoWebappSchema() {
      try {
         URL prefixUrl = new URL(getAlranoWebappPrefix());
         return prefixUrl.getProtocol();
      }
      catch (Exception e) {
         return null;
      }
   }

   /**
    * Appends ":port" only when the prefix names a port, since getPort gives -1 otherwise. Returns
    * null on a parse failure.
    */
   public String getAlranoWebappHost() {
      try {
         URL prefixUrl = new URL(getAlranoWebappPrefix());
         int port = prefixUrl.getPort();
         return (-1 == port) ? prefixUrl.getHost() : prefixUrl.getHost() + ":" + prefixUrl.getPort();
      }
      catch (Exception e) {
         return null;
      }
   }

   /**
    * Throws NullPointerException if getAlranoWebappPrefix() returns null; a relative prefix is
    * used as is after the trailing slash is trimmed.
    */
   public String getAlranoWebappContextPath() {
      String contextPath = getAlranoWebappPrefix();
      if (contextPath.endsWith("/")) {
         contextPath = contextPath.substring(0, contextPath.length()-1);
      }
      int protocolIndex = contextPath.indexOf("://");
      if (protocolIndex != -1)  {
         contextPath = contextPath.substring(contextPath.indexOf("://")+3);
      }
      // Keeps the text from the first slash, so "host:9443/web" gives "/web". If no slash remains,
      // indexOf returns -1 and substring throws.
      contextPath = contextPath.substring(contextPath.indexOf("/"));
      return contextPath;
   }

   public OfficeConfig getOffice() {
      return this.office;
   }

   public void setOffice(OfficeConfig office) {
      this.office = office;
   }

   public OptimizerConfig getOptimizer() {
      return this.optimizer;
   }

   public void setOptimizer(OptimizerConfig optimizer) {
      this.optimizer = optimizer;
   }

   public SqlConnectorConfig getSqlConnector() {
      return sqlConnector;
   }

   public void setSqlConnector(SqlConnectorConfig sqlConnector) {
      this.sqlConnector = sqlConnector;
   }

   /**
    * Asks ConfigurationSpi whenever the field holds 0 and keeps the answer. A non-zero limit is
    * therefore read once, while a limit of 0 is fetched on every call.
    */
   public int getListLimitFromExternalSecurityProvider() {
      if (listLimitFromExternalSecurityProvider != 0) {
         return listLimitFromExternalSecurityProvider;
      }
      listLimitFromExternalSecurityProvider = ConfigurationSpi.getListLimitFromExternalSecurityProvider();
      return this.listLimitFromExternalSecurityProvider;
   }

   /**
    * Works like getListLimitFromExternalSecurityProvider, with its own field and its own
    * ConfigurationSpi call.
    */
   public int getUserListLimitFromExternalSecurityProvider() {
      if (userListLimitFromExternalSecurityProvider != 0) {
         return userListLimitFromExternalSecurityProvider;
      }
      userListLimitFromExternalSecurityProvider = ConfigurationSpi.getUserListLimitFromExternalSecurityProvider();
      return this.userListLimitFromExternalSecurityProvider;
   }

   public String getDatabaseType() {
      return databaseType;
   }

   public void setDatabaseType(String databaseType) {
      this.databaseType = databaseType;
   }

   public long getRepositoryTimeToUnavailable() {
      return repositoryTimeToUnavailable;
   }

   public void setRepositoryTimeToUnavailable(long timeToUnavailable) {
      this.repositoryTimeToUnavailable = timeToUnavailable;
   }

   public void setAlrano6Compatibility(Alrano6CompatibilityConfig alrano6Compatibility) {
      this.alrano6Compatibility = alrano6Compatibility;
   }

   public Alrano6CompatibilityConfig getAlrano6Compatibility() {
      return this.alrano6Compatibility;
   }

   public void setJavascriptEngine(JavascriptEngineConfig javascriptEngine) {
      this.javascriptEngine = javascriptEngine;
   }

   public JavascriptEngineConfig getJavascriptEngine() {
    return javascriptEngine;
   }

   public String getInsertSystemProperty() {
      return insertSystemProperty;
   }

   public void setInsertSystemProperty(String insertSystemProperty) {
      this.insertSystemProperty = insertSystemProperty;
   }

   public String getUpdateSystemProperty() {
      return updateSystemProperty;
   }

   public void setUpdateSystemProperty(String updateSystemProperty) {
      this.updateSystemProperty = updateSystemProperty;
   }

   public String getSelectSystemProperty() {
      return selectSystemProperty;
   }

   public void setSelectSystemProperty(String selectSystemProperty) {
      this.selectSystemProperty = selectSystemProperty;
   }

   /**
    * While nothing non-empty is cached, asks the endpoint service for the EXTERNAL_CLIENT coach
    * designer URL of the web app named by BPM_WARNAME_ALRANO.
    */
   public String getCoachDesignerXslUrl() {
      if (coachDesignerXslUrl != null && !"".equals(coachDesignerXslUrl)) {
         return coachDesignerXslUrl;
      }
      EndpointService epService = EndpointServiceFactory.getInstance();
      coachDesignerXslUrl = epService.getEndpointUrl(EndpointServiceScenario.COMMON_COACH_DESIGNER_XSL_URL, EndpointServiceScenario.EXTERNAL_CLIENT, BPMContextRootConfigService.BPM_WARNAME_ALRANO);
      // The suffix is appended only to a non-null endpoint value. The result is then non-empty and
      // cached, so later calls return it unchanged and the suffix is never added twice. For
      // example, "/alrano" becomes "/alrano/coachdesigner/transform/CoachDesigner.xsl". An
      // empty endpoint value still gets the suffix and is cached as the bare suffix path.
      if (this.coachDesignerXslUrl != null) {
          this.coachDesignerXslUrl = this.coachDesignerXslUrl + "/coachdesigner/transform/CoachDesigner.xsl";
       }
      return coachDesignerXslUrl;
   }   

   /**
    * Cache-or-lookup for the external URL of the process admin web app. A null or empty answer is
    * not treated as cached, so it is asked for again next time.
    */
   public String getProcessAdminPrefix() {
      if (processAdminPrefix != null && !"".equals(processAdminPrefix)) {
         return processAdminPrefix;
      }
      EndpointService epService = EndpointServiceFactory.getInstance();
      processAdminPrefix = epService.getEndpointUrl(EndpointServiceScenario.COMMON_PROCESS_ADMIN_PREFIX, EndpointServiceScenario.EXTERNAL_CLIENT, BPMContextRootConfigService.BPM_WARNAME_PROCESSADMIN);
      return processAdminPrefix;
   }

   public void setDefaultUnversionedPoCacheSize(int defaultUnversionedPoCacheSize) {
      this.defaultUnversionedPoCacheSize = defaultUnversionedPoCacheSize;
   }
   
   public int getDefaultUnversionedPoCacheSize() {
      return this.defaultUnversionedPoCacheSize;
   }

   public void setDefaultVersionedPoCacheSize(int defaultVersionedPoCacheSize) {
      this.defaultVersionedPoCacheSize = defaultVersionedPoCacheSize;
   }
   
   public int getDefaultVersionedPoCacheSize() {
      return this.defaultVersionedPoCacheSize;
   }

   public CriticalPathConfig getCriticalPath() {
      return criticalPath;
   }

   public void setCriticalPath(CriticalPathConfig criticalPath) {
      this.criticalPath = criticalPath;
   }

   public void setUnversionedPoCachingEnable(boolean unversionedPoCachingEnable) {
      this.unversionedPoCachingEnable = unversionedPoCachingEnable;
   }
   
   public boolean isUnversionedPoCachingEnable() {
      return unversionedPoCachingEnable;
   }

   public void setDefaultWebapiUseridCacheSize(int defaultWebapiUseridCacheSize) {
      this.defaultWebapiUseridCacheSize = defaultWebapiUseridCacheSize;
   }
   
   public int getDefaultWebapiUseridCacheSize() {
      return this.defaultWebapiUseridCacheSize;
   }

   public boolean isTimeBasedProjectCacheEnable() {
      return timeBasedProjectCacheEnable;
   }

   public void setTimeBasedProjectCacheEnable(boolean timeBasedProjectCacheEnable) {
      this.timeBasedProjectCacheEnable = timeBasedProjectCacheEnable;
   }

   public long getPoCacheExpirationInterval() {
      return poCacheExpirationInterval;
   }

   public void setPoCacheExpirationInterval(long poCacheExpirationInterval) {
      this.poCacheExpirationInterval = poCacheExpirationInterval;
   }

   public String getJsonpEnabled() {
      return jsonpEnabled;
   }

   public void setJsonpEnabled(String jsonpEnabled) {
      this.jsonpEnabled = jsonpEnabled;
   }

   public String getServerStacktraceEnabled() {
      return serverStacktraceEnabled;
   }

   public void setServerStacktraceEnabled(String serverStacktraceEnabled) {
      this.serverStacktraceEnabled = serverStacktraceEnabled;
   }

   public String getEnableJavascriptExecution() {
      return enableJavascriptExecution;
   }

   public void setEnableJavascriptExecution(String enableJavascriptExecution) {
      this.enableJavascriptExecution = enableJavascriptExecution;
   }

   public String getUseJaxws() {
      return useJaxws;
   }

   public void setUseJaxws(String useJaxws) {
      this.useJaxws = useJaxws;
   }

   public String getWsdlCacheSize() {
      return wsdlCacheSize;
   }

   public void setWsdlCacheSize(String wsdlCacheSize) {
      this.wsdlCacheSize = wsdlCacheSize;
   }

   public String getArrayItemNullNillable() {
      return arrayItemNullNillable;
   }

   public void setArrayItemNullNillable(String arrayItemNullNillable) {
      this.arrayItemNullNillable = arrayItemNullNillable;
   }

   public MonitorEventEmissionConfig getMonitorEventEmission() {
      return monitorEventEmission;
   }
   
   public void setMonitorEventEmission (MonitorEventEmissionConfig monitorEventEmission) {
      this.monitorEventEmission = monitorEventEmission;
   }

   /**
    * Returns a string identifying what security group should be a BPM administrative group for process apps.
    * 
    * @return String name of the security group
    */
   public String getBpmAdminsSecurityGroup() {
      if (bpmAdminsSecurityGroup != null) {
         return bpmAdminsSecurityGroup;
      }
      // Unlike the prefix getters, only null counts as unset here, so an empty group name from
      // ConfigurationSpi is kept and not fetched again. The other seven group getters follow the
      // same rule.
      bpmAdminsSecurityGroup = ConfigurationSpi.getBpmAdminGroup();
      return bpmAdminsSecurityGroup;
   }

   /**
    * Returns a string identifying what security group should be a BPM process author group for process apps.
    * 
    * @return String name of the security group
    */
   public String getBpmAuthorsSecurityGroup() {
      if (bpmAuthorsSecurityGroup != null) {
         return bpmAuthorsSecurityGroup;
      }
      bpmAuthorsSecurityGroup = ConfigurationSpi.getBpmAuthorsSecurityGroup();
      return bpmAuthorsSecurityGroup;
   }

   /**
    * Returns a string identifying what security group should be a BPM the all users group for process apps.
    * 
    * @return String name of the security group
    */
   public String getBpmAllUsersSecurityGroup() {
      if (bpmAllUsersSecurityGroup != null) {
         return bpmAllUsersSecurityGroup;
      }
      bpmAllUsersSecurityGroup = ConfigurationSpi.getBpmAllUsersSecurityGroup();
      return bpmAllUsersSecurityGroup;
   }

   /**
    * Returns a string identifying what security group should be a BPM all users manager group for process apps.
    * 
    * @return String name of the security group
    */
   public String getBpmAllUsersManagersSecurityGroup() {
      if (bpmAllUsersManagersSecurityGroup != null) {
         return bpmAllUsersManagersSecurityGroup;
      }
      bpmAllUsersManagersSecurityGroup = ConfigurationSpi.getBpmAllUsersManagersSecurityGroup();
      return bpmAllUsersManagersSecurityGroup;
   }

   /**
    * Returns a string identifying what security group should be a BPM event manager group for process apps.
    * 
    * @return String name of the security group
    */
   public String getBpmEventManagerSecurityGroup() {
      if (bpmEventManagerSecurityGroup != null) {
         return bpmEventManagerSecurityGroup;
      }
      bpmEventManagerSecurityGroup = ConfigurationSpi.getBpmEventManagerSecurityGroup();
      return bpmEventManagerSecurityGroup;
   }

   /**
    * Returns a string identifying what security group should be a BPM manager group for process apps.
    *
    * @return String name of the security group
    */
   public String getBpmManagerSecurityGroup() {
      if (bpmManagerSecurityGroup != null) {
         return bpmManagerSecurityGroup;
      }
      bpmManagerSecurityGroup = ConfigurationSpi.getBpmManagerSecurityGroup();
      return bpmManagerSecurityGroup;
   }

   /**
    * Returns a string identifying what security group should be a BPM portal admin group for process apps.
    * 
    * @return String name of the security group
    */
   public String getBpmPortalAdminSecurityGroup() {
      if (bpmPortalAdminSecurityGroup != null) {
         return bpmPortalAdminSecurityGroup;
      }
      bpmPortalAdminSecurityGroup = ConfigurationSpi.getBpmPortalAdminSecurityGroup();
      return bpmPortalAdminSecurityGroup;
   }

   /**
    * Returns a string identifying what security group should be a BPM process owner group for process apps.
    * 
    * @return String name of the security group
    */
   public String getBpmProcessOwnerSecurityGroup() {
      if (bpmProcessOwnerSecurityGroup != null) {
         return bpmProcessOwnerSecurityGroup;
      }
      bpmProcessOwnerSecurityGroup = ConfigurationSpi.getBpmProcessOwnerSecurityGroup();
      return bpmProcessOwnerSecurityGroup;
   }

   public String getJaxbcontextReuseEnabled() {
      return jaxbcontextReuseEnabled;
   }

   public void setJaxbcontextReuseEnabled(String jaxbcontextReuseEnabled) {
      this.jaxbcontextReuseEnabled = jaxbcontextReuseEnabled;
   }

   /**
    * Only affects getJmsAuth while no JmsAuthConfig is cached. Call it before getJmsAuth or
    * preloadWCCMProperties so the alias for the right role is used.
    */
   public void setIsPWD(boolean isPDW) {
      this.isPDW = isPDW;
   }
   /**
    * Whether or not to optimize the processing of obtaining Type objects for wildcard ("any", "xsdAny") types during schema export. 
    */
   public boolean isOptimizeWildcardProcessing() {
      // The Set flag is what lets a loaded false stick; the first call reads ConfigurationSpi and
      // every later call returns the stored value.
      if (isOptimizeWildcardProcessingSet == true) {
         return optimizeWildcardProcessing;
      }
      optimizeWildcardProcessing = ConfigurationSpi.isOptimizeWildcardProcessing();
      isOptimizeWildcardProcessingSet = true;
      return optimizeWildcardProcessing;
   }

   /**
    * Whether or not BPD tracking is enabled by default for activities and services in new/updated process content.
    */
   public boolean isBpdTrackingEnabledDefault() {
      // The cached Boolean is auto-unboxed on return. A value given to
      // setBpdTrackingEnabledDefault fills the same field, so the property is then never read.
      if (isBpdTrackingEnabledDefault != null) {
         return isBpdTrackingEnabledDefault;
      }
      isBpdTrackingEnabledDefault = BpdTrackingEnabledDefault.getValue();
      return isBpdTrackingEnabledDefault;
   }

   /**
    * Once this is called, isBpdTrackingEnabledDefault returns the given value and never consults
    * BpdTrackingEnabledDefault.
    */
   public void setBpdTrackingEnabledDefault(boolean isBpdTrackingEnabledDefault) {
      this.isBpdTrackingEnabledDefault = isBpdTrackingEnabledDefault;
   }

   /**
    * Whether or not BPD auto tracking is enabled by default for a process and its activities  in new/updated process content.
    */
   public boolean isBpdAutoTrackingEnabledDefault() {
      // No setter in this class writes this field, so its value always comes from
      // BpdAutoTrackingEnabledDefault on the first read.
      if (isBpdAutoTrackingEnabledDefault != null) {
         return isBpdAutoTrackingEnabledDefault;
      }

      isBpdAutoTrackingEnabledDefault = BpdAutoTrackingEnabledDefault.getValue();
      return isBpdAutoTrackingEnabledDefault;
   }

   /**
    * The realm name of the security repository.
    * @return The security realm name.
    */
   public String getSecurityRealmName(){
      // Null-only check, as with the security groups: an empty realm name is cached after one
      // lookup.
      if (securityRealmName != null) {
          return securityRealmName;
      }
      securityRealmName = ConfigurationSpi.getSecurityRealmName();
      return securityRealmName;
   }

   /**
    * Pre-loads several WCCM properties so that their values are cached in this object.
    */
   public void preloadWCCMProperties() {
	   // Each call fills one lazy field; getJmsAuth caches an alias chosen by isPDW, so setIsPWD
	   // must come first. The relative getters getPortalPrefixRoot and getAlranoWebappPrefixRoot
	   // are not called here, so they still do their lookup on first use.
	   getPortalPrefix();
	   getJmsAuth();
	   getAlranoWebappPrefix();
	   getListLimitFromExternalSecurityProvider();
	   getUserListLimitFromExternalSecurityProvider();
	   getCoachDesignerXslUrl();
	   getProcessAdminPrefix();
	   getBpmAdminsSecurityGroup();
	   getBpmAuthorsSecurityGroup();
	   getBpmAllUsersManagersSecurityGroup();
	   getBpmAllUsersSecurityGroup();
	   getBpmEventManagerSecurityGroup();
	   getBpmManagerSecurityGroup();
	   getBpmPortalAdminSecurityGroup();
	   getBpmProcessOwnerSecurityGroup();
	   isOptimizeWildcardProcessing();
	   isBpdTrackingEnabledDefault();
	   isBpdAutoTrackingEnabledDefault();
	   getSecurityRealmName();
	   // webservices and security are only preloaded when they have been set, because their
	   // getters return the field as is.
	   if (getWebservices() != null) {
		   getWebservices().preloadWCCMProperties();
	   }
	   // getXmlSerialization and getCollaboration create defaults on demand, so these two checks
	   // always pass and both nested preloads always run.
	   if (getXmlSerialization() != null) {
		   getXmlSerialization().preloadWCCMProperties();
	   }
	   if (getSecurity() != null) {
		   getSecurity().preloadWCCMProperties();
	   }
	   if (getCollaboration() != null) {
		   getCollaboration().preloadWCCMProperties();
	   }
   }

	/**
	 * @return the typeStringToDate
	 */
	public boolean isTypeStringToDate() {
		return typeStringToDate;
	}

	/**
	 * @param typeStringToDate the typeStringToDate to set
	 */
	public void setTypeStringToDate(boolean typeStringToDate) {
		this.typeStringToDate = typeStringToDate;
	}

   public String getSerializerExcludeIncompleteElement() {
      return serializerExcludeIncompleteElement;
   }

   public void setSerializerExcludeIncompleteElement(String serializerExcludeIncompleteElement) {
      this.serializerExcludeIncompleteElement = serializerExcludeIncompleteElement;
   }

   public String getIgnoreNilSimpleArrayItemsDuringDeserialization() {
      return this.ignoreNilSimpleArrayItemsDuringDeserialization;
   }

   public void setIgnoreNilSimpleArrayItemsDuringDeserialization(String ignoreNilSimpleArrayItemsDuringDeserialization) {
      this.ignoreNilSimpleArrayItemsDuringDeserialization = ignoreNilSimpleArrayItemsDuringDeserialization;
   }

   public boolean getLogTrackedLoudly() {
      return logTrackedLoudly;
   }

   public void setLogTrackedLoudly( boolean logTrackedLoudly ) {
      this.logTrackedLoudly = logTrackedLoudly;
   }

   /**
    * Whether to always print milliseconds when converting a date and time to XML.
    */
   public String getDateandtimeIncludeMilliseconds() {
	   // Kept as a String, not a boolean, and returned as configured with no parsing here.
	   return dateandtimeIncludeMilliseconds;
   }
   
   /**
    * Set whether to always print milliseconds when converting a date and time to XML.
    * @param dateandtimeIncludeMilliseconds the dateandtimeIncludeMilliseconds to set
    */
   public void setDateandtimeIncludeMilliseconds(String dateandtimeIncludeMilliseconds) {
	   this.dateandtimeIncludeMilliseconds = dateandtimeIncludeMilliseconds;
   }


   /**
    * Whether DML statements should select from the "status code" tables first and then use
    *  those IDs, instead of a subquery joining the status code table.
    */
   public boolean isUseStatusCodeTablesInQueries() {
      return useStatusCodeTablesInQueries;
   }
   
   /**
    * If true - select from "status code" tables first, and then use those IDs in the DML statement.
    * @param useStatusCodeTablesInQueries the useStatusCodeTablesInQueries to set
    */
   public void setUseStatusCodeTablesInQueries(boolean useStatusCodeTablesInQueries) {
      this.useStatusCodeTablesInQueries = useStatusCodeTablesInQueries;
   }

   /**
    * A plain flag stored as given; it is false until set.
    */
   public void setErsMode(boolean ersMode) {
	   this.ersMode = ersMode;
   }

   public boolean getErsMode(){
	   return ersMode;
   }

   public String getCompatibilityIncompatibleClassFilter() {
	   return this.compatibilityIncompatibleClassFilter;
   }
   
   public void setCompatibilityIncompatibleClassFilter(String compatibilityIncompatibleClassFilter) {
       this.compatibilityIncompatibleClassFilter = compatibilityIncompatibleClassFilter;
   }

   public boolean isEvaluateTrackedFieldExprWithJavascript() {
      return evaluateTrackedFieldExprWithJavascript;
   }

   public void setEvaluateTrackedFieldExprWithJavascript(boolean evaluateTrackedFieldExprWithJavascript) {
      this.evaluateTrackedFieldExprWithJavascript = evaluateTrackedFieldExprWithJavascript;
   }

   /**
    * Defaults to false; skipKpiData and generateKpiDataWithCache are separate flags with the same
    * default.
    */
   public boolean isSkipTrackedData() {
      return skipTrackedData;
   }

   public void setSkipTrackedData(boolean skipTrackedData) {
      this.skipTrackedData = skipTrackedData;
   }

   public boolean isSkipKpiData() {
      return skipKpiData;
   }

   public void setSkipKpiData(boolean skipKpiData) {
      this.skipKpiData = skipKpiData;
   }

   public void setGenerateKpiDataWithCache(boolean generateKpiDataWithCache) {
      this.generateKpiDataWithCache = generateKpiDataWithCache;
   }

   public boolean isGenerateKpiDataWithCache() {
      return generateKpiDataWithCache;
   }

   /**
    * The setter stores sizes unchecked, so zero or negative values reach callers as given.
    */
   public int getDefaultEpvVarValueCacheSize() {
      return defaultEpvVarValueCacheSize;
   }

   public void setDefaultEpvVarValueCacheSize(int defaultEpvVarValueCacheSize) {
      this.defaultEpvVarValueCacheSize = defaultEpvVarValueCacheSize;
   }

   public boolean isEnableEpvVarValueCache() {
      return enableEpvVarValueCache;
   }

   public void setEnableEpvVarValueCache(boolean enableEpvVarValueCache) {
      this.enableEpvVarValueCache = enableEpvVarValueCache;
   }

   public int getDefaultEnvVarValueCacheSize() {
      return defaultEnvVarValueCacheSize;
   }

   public void setDefaultEnvVarValueCacheSize(int defaultEnvVarValueCacheSize) {
      this.defaultEnvVarValueCacheSize = defaultEnvVarValueCacheSize;
   }

   /**
    * Defaults to true, like enableEpvVarValueCache; each flag is separate from its matching size.
    */
   public boolean isEnableEnvVarValueCache() {
      return enableEnvVarValueCache;
   }

   public void setEnableEnvVarValueCache(boolean enableEnvVarValueCache) {
      this.enableEnvVarValueCache = enableEnvVarValueCache;
   }

   /**
    * Defaults to true, like timeBasedProjectCacheEnable, and is stored and read independently of
    * it.
    */
   public boolean isTimeBasedBranchCacheEnable() {
      return timeBasedBranchCacheEnable;
   }

   public void setTimeBasedBranchCacheEnable(boolean timeBasedBranchCacheEnable) {
      this.timeBasedBranchCacheEnable = timeBasedBranchCacheEnable;
   }
}
