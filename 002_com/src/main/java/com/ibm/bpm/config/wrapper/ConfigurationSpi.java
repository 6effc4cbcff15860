/*
 * Exposes read access to the product's configuration through static methods, each of which
 * forwards its arguments unchanged to one shared IConfigurationSpi and returns that service's
 * result. The service is fetched once from ConfigurationServiceFactory in a static initializer,
 * which the JVM runs before any method here can be called. Every method reads the shared
 * configService field anew on each call, so no value is cached and nothing is checked, converted
 * or defaulted locally. Only two methods declare ConfigException, which they pass through from the
 * service.
 */
package com.ibm.bpm.config.wrapper;

import com.ibm.bpm.config.ConfigurationServiceFactory;
import com.ibm.bpm.config.model.bean.ConsoleSection;
import com.ibm.bpm.config.model.bean.DatabaseInfo;
import com.ibm.bpm.config.model.bean.LdapOption;
import com.ibm.bpm.config.model.bean.SharedBusinessObjects;
import com.ibm.bpm.config.model.simpleType.ComponentType;
import com.ibm.bpm.config.model.simpleType.DataSourceType;
import com.ibm.bpm.config.model.simpleType.DeType;
import com.ibm.bpm.config.model.simpleType.EnvironmentType;
import com.ibm.bpm.config.model.simpleType.ProductType;
import com.ibm.bpm.config.model.simpleType.RoleType;
import com.ibm.bpm.config.model.simpleType.WebConsoleType;
import com.ibm.bpm.config.model.wccm.util.BPMPolicyAction;
import com.ibm.bpm.config.spi.IConfigurationSpi;
import com.ibm.bpm.config.util.ConfigException;
import com.ibm.bpm.config.util.deployment.IDeploymentTarget;

import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ConfigurationSpi {
    
    /**
     * Compile-time constant, so classes that reference it get the text inlined into their own
     * bytecode when they are compiled.
     */
    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2018.\n\n";
    
    /**
     * The logger is named after this class's fully qualified name, so logging settings keyed on
     * that name control its level and handlers.
     */
    public static final Logger logger = Logger.getLogger(ConfigurationSpi.class.getName());
    
    /**
     * Public and non-final, so any code can replace the service after class initialisation, and
     * every later call here goes to the replacement. If it is ever null, each delegating method
     * throws NullPointerException when it dereferences it.
     */
    public static IConfigurationSpi configService = null;
    
    public static String appServerType = null;
    
    static {
        // If the factory lookup throws, class initialisation fails with
        // ExceptionInInitializerError, and any later use of this class throws
        // NoClassDefFoundError.
        configService = ConfigurationServiceFactory.getInstance().getConfigurationService();
    }
    
    public static String getLocalInstallPath() { return configService.getLocalInstallPath(); }
    
    public static String getLocalProfilePath() { return configService.getLocalProfilePath(); }
    
    public static String getLocalBpmProductVersion() { return configService.getLocalBpmProductVersion(); }
    
    /**
     * Unlike getLocalBpmProductVersion, this one asks about the profile at the given path and
     * passes that path through unchanged.
     */
    public static String getBpmProductVersion(String clientProfilePath) { return configService.getBpmProductVersion(clientProfilePath); }
    
    public static String getNotifyError() { return configService.getNotifyError(); }
    
    /**
     * Two overloads take either a role name or a RoleType, and the compiler picks one by the
     * argument's static type. A bare null argument is therefore ambiguous and will not compile
     * without a cast.
     */
    public static String getAuthenticationAliasName(String securityRole) { return configService.getAuthenticationAliasName(securityRole); }
    
    public static String getAuthenticationAliasName(RoleType roleType) { return configService.getAuthenticationAliasName(roleType); }
    
    /**
     * Takes an alias name, such as one returned by getAuthenticationAliasName, and forwards it as
     * given.
     */
    public static String getAuthAliasUser(String alias) { return configService.getAuthAliasUser(alias); }
    
    /**
     * Returns the alias password exactly as the service supplies it, and this wrapper does nothing
     * else with it.
     */
    public static String getAuthAliasPassword(String alias) { return configService.getAuthAliasPassword(alias); }
    
    public static String getPrimaryAdminId() { return configService.getPrimaryAdminId(); }
    
    public static boolean isHttpOnly() { return configService.isHttpOnly(); }
    
    public static int getHeartbeatInterval() { return configService.getHeartbeatInterval(); }
    
    public static String getProcessCenterUrl() { return configService.getProcessCenterUrl(); }

    public static String getProcessCenterInternalUrl() { return configService.getProcessCenterInternalUrl(); }
    
    public static String getBpmCsrfKeySetName() { return configService.getBpmCsrfKeySetName(); }

    public static String getUserToCloseTask() { return configService.getUserToCloseTask(); }
    
    public static String getUserToCreateTask() { return configService.getUserToCreateTask(); }
    
    public static String getUserToOwnTask() { return configService.getUserToOwnTask(); }
    
    public static String getBpmAdminGroup() { return configService.getBpmAdminGroup(); }
    
    public static String getCustomLogoutPage(WebConsoleType console) { return configService.getCustomLogoutPage(console); }
    
    public static String getServerName() { return configService.getServerName(); }
    
    /**
     * The DataSourceType argument chooses which data source's database details the service
     * returns.
     */
    public static DatabaseInfo getDatabaseInfo(DataSourceType source) { return configService.getDatabaseInfo(source); }
    
    public static List<String> getOfflineInstallGroups() { return configService.getOfflineInstallGroups(); }

    public static String getServerHost() { return configService.getServerHost(); }
    
    public static int getServerPort() { return configService.getServerPort(); }
    
    public static String getProcessCenterInstallGroup() { return configService.getProcessCenterInstallGroup(); }
    
    public static boolean isDeploySnapshotUsingHttps() { return configService.isDeploySnapshotUsingHttps(); }
    
    public static String getHostPrefix() { return configService.getHostPrefix(); }

    public static String getSecurityRealmName() { return configService.getSecurityRealmName(); }
    
    public static EnvironmentType getDeploymentEnvironmentEnvType() { return configService.getDeploymentEnvironmentEnvType(); }
    
    public static DeType getDeploymentEnvironmentType() { return configService.getDeploymentEnvironmentType(); }
    
    /**
     * This and the next method return separate limits from the service, one general and one for
     * user lists.
     */
    public static int getListLimitFromExternalSecurityProvider() { return configService.getListLimitFromExternalSecurityProvider(); }

    public static int getUserListLimitFromExternalSecurityProvider() { return configService.getUserListLimitFromExternalSecurityProvider(); }
    
    public static String getBpmAuthorsSecurityGroup() { return configService.getBpmAuthorsSecurityGroup(); }

    public static String getBpmAllUsersSecurityGroup() { return configService.getBpmAllUsersSecurityGroup(); }

    public static String getBpmAllUsersManagersSecurityGroup() { return configService.getBpmAllUsersManagersSecurityGroup(); }

    public static String getBpmEventManagerSecurityGroup() { return configService.getBpmEventManagerSecurityGroup(); }

    public static String getBpmManagerSecurityGroup() { return configService.getBpmManagerSecurityGroup(); }

    public static String getBpmPortalAdminSecurityGroup() { return configService.getBpmPortalAdminSecurityGroup(); }

    public static String getBpmProcessOwnerSecurityGroup() { return configService.getBpmProcessOwnerSecurityGroup(); }

    public static boolean isOptimizeWildcardProcessing() { return configService.isOptimizeWildcardProcessing(); }

    public static String getSecurityNameTransformer() { return configService.getSecurityNameTransformer(); }
    
    public static String getCollaborationAdmin() { return configService.getCollaborationAdmin(); }
    
    /**
     * Declared as boxed Boolean rather than boolean. A null result would throw
     * NullPointerException in any caller that unboxes it into a primitive.
     */
    public static Boolean isSuppressRedirectUrlPassword() { return configService.isSuppressRedirectUrlPassword(); }

    public static String getProcessHelpAccessRole() { return configService.getProcessHelpAccessRole(); }

    public static boolean isStandaloneServer() { return configService.isStandaloneServer(); }
    
    public static int getLTPATokenTimeOutInMin() { return configService.getLTPATokenTimeOutInMin(); }
    
    /**
     * The map is returned as the service hands it over, since this wrapper neither copies nor
     * wraps it.
     */
    public static Map<String, Object> getDataSourceConnectionPoolProperties(DataSourceType source) { return configService.getDataSourceConnectionPoolProperties(source); }
    
    public static String getDebugRole() { return configService.getDebugRole(); }
    
    public static SharedBusinessObjects getSharedBusinessObjects() { return configService.getSharedBusinessObjects(); }
    
    public static List<ConsoleSection> getBPDConsoleSections() { return configService.getBPDConsoleSections(); }

    /**
     * Along with getLocalBpmProduct, this is one of the two wrappers that declare ConfigException,
     * which propagates from the service unchanged.
     */
    public static boolean isBpmComponentConfigured(IDeploymentTarget deploymentTarget, ComponentType componentType) throws ConfigException { return configService.isBpmComponentConfigured(deploymentTarget, componentType); }
    
    public static List<LdapOption> getLdapOptions() { return configService.getLdapOptions(); }
    
    /**
     * Callers must handle ConfigException here, unlike the other product lookups such as
     * getLocalBpmProductVersion.
     */
    public static ProductType getLocalBpmProduct() throws ConfigException { return configService.getLocalBpmProduct(); }

    public static List<BPMPolicyAction> getPortalPolicyAction() { return configService.getPortalPolicyAction(); }

    public static String getShowXmlMetaDataRole() { return configService.getShowXmlMetaDataRole(); }
    
    public static String getDefaultNamespaceUri() { return configService.getDefaultNamespaceUri(); }
    
    /**
     * Variable resolution is done entirely by the service, and this method performs no
     * substitution of its own.
     */
    public static String resolveVariable(String variable) { return configService.resolveVariable(variable); }
    
    /**
     * Like isSuppressRedirectUrlPassword, this returns a boxed Boolean, so callers should guard
     * against null before unboxing.
     */
    public static Boolean isAppServer() { return configService.isAppServer(); }

}
