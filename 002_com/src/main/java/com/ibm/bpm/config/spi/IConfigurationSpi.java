package com.ibm.bpm.config.spi;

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
import com.ibm.bpm.config.util.ConfigException;
import com.ibm.bpm.config.util.deployment.IDeploymentTarget;

import java.util.List;
import java.util.Map;

/**
 * The configuration service: what the deployment says about the local install, its security
 * groups and roles, authentication aliases, URLs and data sources.
 */
public interface IConfigurationSpi {

    public String getLocalInstallPath();

    public String getLocalProfilePath();

    public String getLocalBpmProductVersion();

    /**
     * @return the product version of the profile at clientProfilePath, or null when unknown
     */
    public String getBpmProductVersion(String clientProfilePath);

    public String getNotifyError();

    /**
     * @return the name of the authentication alias mapped to the role, or null when none is
     */
    public String getAuthenticationAliasName(String securityRole);

    public String getAuthenticationAliasName(RoleType roleType);

    /**
     * @throws IllegalArgumentException when the alias does not exist
     */
    public String getAuthAliasUser(String alias);

    /**
     * @return the password of the alias in clear text
     * @throws IllegalArgumentException when the alias does not exist
     */
    public String getAuthAliasPassword(String alias);

    public String getPrimaryAdminId();

    public boolean isHttpOnly();

    public int getHeartbeatInterval();

    public String getProcessCenterUrl();

    public String getProcessCenterInternalUrl();

    public String getBpmCsrfKeySetName();

    public String getUserToCloseTask();

    public String getUserToCreateTask();

    public String getUserToOwnTask();

    public String getBpmAdminGroup();

    public String getCustomLogoutPage(WebConsoleType console);

    public String getServerName();

    public DatabaseInfo getDatabaseInfo(DataSourceType source);

    public List<String> getOfflineInstallGroups();

    public String getServerHost();

    public int getServerPort();

    public String getProcessCenterInstallGroup();

    public boolean isDeploySnapshotUsingHttps();

    /**
     * @return scheme, host and port under which outside clients reach this server
     */
    public String getHostPrefix();

    public String getSecurityRealmName();

    public EnvironmentType getDeploymentEnvironmentEnvType();

    public DeType getDeploymentEnvironmentType();

    public int getListLimitFromExternalSecurityProvider();

    public int getUserListLimitFromExternalSecurityProvider();

    public String getBpmAuthorsSecurityGroup();

    public String getBpmAllUsersSecurityGroup();

    public String getBpmAllUsersManagersSecurityGroup();

    public String getBpmEventManagerSecurityGroup();

    public String getBpmManagerSecurityGroup();

    public String getBpmPortalAdminSecurityGroup();

    public String getBpmProcessOwnerSecurityGroup();

    public boolean isOptimizeWildcardProcessing();

    public String getSecurityNameTransformer();

    public String getCollaborationAdmin();

    public Boolean isSuppressRedirectUrlPassword();

    public String getProcessHelpAccessRole();

    public boolean isStandaloneServer();

    public int getLTPATokenTimeOutInMin();

    public Map<String, Object> getDataSourceConnectionPoolProperties(DataSourceType source);

    public String getDebugRole();

    public SharedBusinessObjects getSharedBusinessObjects();

    public List<ConsoleSection> getBPDConsoleSections();

    /**
     * @param deploymentTarget the target to ask about, null for the local server
     */
    public boolean isBpmComponentConfigured(IDeploymentTarget deploymentTarget, ComponentType componentType) throws ConfigException;

    public List<LdapOption> getLdapOptions();

    public ProductType getLocalBpmProduct() throws ConfigException;

    /**
     * @return the portal action policies, or null when none are configured
     */
    public List<BPMPolicyAction> getPortalPolicyAction();

    public String getShowXmlMetaDataRole();

    public String getDefaultNamespaceUri();

    /**
     * @return the value of the deployment variable (given as NAME or ${NAME}), or null when unset
     */
    public String resolveVariable(String variable);

    public Boolean isAppServer();
}
