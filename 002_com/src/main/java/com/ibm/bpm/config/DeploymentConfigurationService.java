// Stand-in for the server's configuration, endpoint and context-root services: answers from deployment.properties.
package com.ibm.bpm.config;

import com.ibm.bpm.config.model.bean.ConsoleSection;
import com.ibm.bpm.config.model.bean.DatabaseInfo;
import com.ibm.bpm.config.model.bean.LdapOption;
import com.ibm.bpm.config.model.bean.SharedBusinessObjects;
import com.ibm.bpm.config.model.bean.ViewManager;
import com.ibm.bpm.config.model.bean.ViewManagerSystem;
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
import com.ibm.bpm.crconfig.BPMContextRootConfigService;
import com.ibm.bpm.endpoint.EndpointService;
import com.ibm.bpm.endpoint.EndpointServiceScenario;
import com.alvilin.utility.CipherHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The configuration, endpoint and context root services of one deployment, answered from its
 * settings file (deployment.properties, a plain properties file). Single values are read as set;
 * URLs, the Process Center address, variables and the version of another profile are computed
 * from them. An unset or empty key reads as null (numbers as 0, flags as false).
 */
public class DeploymentConfigurationService implements IConfigurationSpi, EndpointService, BPMContextRootConfigService {

    public static final String SETTINGS_FILE = "deployment.properties";

    /**
     * Set once by getDefault. It is volatile so that a thread reading it outside the lock sees a
     * fully constructed service.
     */
    private static volatile DeploymentConfigurationService defaultService;

    /**
     * Every getter reads through get on each call, so this class caches no derived value.
     */
    private final Properties settings;

    public DeploymentConfigurationService(Properties settings) {
        this.settings = settings;
    }

    /**
     * @return the service over the settings file on the class path, loaded on first use
     * @throws IllegalStateException when the file is missing or unreadable
     */
    public static DeploymentConfigurationService getDefault() {
        // Double-checked locking: the unlocked read is the fast path, and the second check inside
        // the lock keeps two racing first callers from both loading the file.
        DeploymentConfigurationService service = defaultService;
        if (service == null) {
            synchronized (DeploymentConfigurationService.class) {
                if (defaultService == null) {
                    // If loading throws IllegalStateException, defaultService stays null, so the
                    // next call tries to load again.
                    defaultService = new DeploymentConfigurationService(loadFromClasspath());
                }
                service = defaultService;
            }
        }
        return service;
    }

    /**
     * @return the service over the settings file in the directory (such as a profile or
     *         configuration repository root), or null when the directory has none
     */
    public static DeploymentConfigurationService fromDirectory(String directory) throws IOException {
        // A missing file, or a directory with that name, gives null rather than an exception; a
        // read failure still propagates as IOException.
        File file = new File(directory, SETTINGS_FILE);
        if (!file.isFile()) {
            return null;
        }
        Properties props = new Properties();
        InputStream in = new FileInputStream(file);
        try {
            props.load(in);
        } finally {
            // Closed in finally so that a load error does not leak the open file.
            in.close();
        }
        return new DeploymentConfigurationService(props);
    }

    private static Properties loadFromClasspath() {
        // Prefers the thread's context class loader and falls back to this class's loader when
        // that one is null or cannot see the file.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null || loader.getResource(SETTINGS_FILE) == null) {
            loader = DeploymentConfigurationService.class.getClassLoader();
        }
        InputStream in = loader.getResourceAsStream(SETTINGS_FILE);
        if (in == null) {
            throw new IllegalStateException("The deployment settings " + SETTINGS_FILE + " are not on the class path");
        }
        // The inner finally closes the stream, and the outer catch turns a load or close failure
        // into IllegalStateException, because getDefault declares no checked exception.
        try {
            try {
                Properties props = new Properties();
                props.load(in);
                return props;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the deployment settings " + SETTINGS_FILE, e);
        }
    }

    // ---- reading settings

    private String get(String key) {
        String value = settings.getProperty(key);
        if (value == null) {
            return null;
        }
        // Values are trimmed and a blank value reads as unset, so a key holding only spaces
        // behaves like a missing key in every typed getter.
        value = value.trim();
        return value.length() == 0 ? null : value;
    }

    private int getInt(String key) {
        String value = get(key);
        // An unset key gives 0, but a value such as "80x" throws instead of quietly becoming 0.
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new IllegalStateException("The deployment setting " + key + " is not a number: " + value);
        }
    }

    private boolean getBoolean(String key) {
        // Boolean.parseBoolean is true only for "true" in any letter case; null, "yes" or "1" all
        // read as false.
        return Boolean.parseBoolean(get(key));
    }

    private Boolean getBooleanOrNull(String key) {
        String value = get(key);
        // Unlike getBoolean, this keeps unset (null) apart from false; any set value other than
        // "true" in some case reads as false.
        return value == null ? null : Boolean.valueOf(value);
    }

    /** A comma-separated list; empty when the key is unset. */
    private List<String> getList(String key) {
        List<String> list = new ArrayList<String>();
        String value = get(key);
        if (value != null) {
            // "a, ,b," splits into "a", " " and "b", because split drops the trailing empty item.
            // The blank item is skipped and the rest are trimmed, giving [a, b].
            for (String item : value.split(",")) {
                if (item.trim().length() > 0) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    private <E extends Enum<E>> E getEnum(Class<E> type, String key) {
        String value = get(key);
        if (value == null) {
            return null;
        }
        try {
            // Enum.valueOf needs the exact constant name, letter case included.
            return Enum.valueOf(type, value);
        } catch (IllegalArgumentException e) {
            throw new IllegalStateException("The deployment setting " + key + " has an unknown value: " + value);
        }
    }

    /** The keys below the prefix, without it, in sorted order. */
    private Map<String, String> getSection(String prefix) {
        // The TreeMap returns keys in sorted order. With prefix "ldap.option.", the keys
        // ldap.option.b and ldap.option.a come out as a, then b. Keys whose value is blank are
        // left out.
        Map<String, String> section = new TreeMap<String, String>();
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith(prefix) && get(key) != null) {
                section.put(key.substring(prefix.length()), get(key));
            }
        }
        return section;
    }

    // ---- install and profile

    public String getLocalInstallPath() {
        return get("install.path");
    }

    public String getLocalProfilePath() {
        return get("profile.path");
    }

    public String getLocalBpmProductVersion() {
        return get("product.version");
    }

    public String getBpmProductVersion(String clientProfilePath) {
        String localProfile = getLocalProfilePath();
        // A null profile, or one whose absolute File equals the local profile's, is answered from
        // these settings. The paths are compared as File objects without normalizing, so "x/../p"
        // and "p" do not match.
        if (clientProfilePath == null || (localProfile != null
                && new File(clientProfilePath).getAbsoluteFile().equals(new File(localProfile).getAbsoluteFile()))) {
            return getLocalBpmProductVersion();
        }
        try {
            // Any other profile is read from its own settings file on each call; a profile
            // directory without that file gives null.
            DeploymentConfigurationService other = fromDirectory(clientProfilePath);
            return other == null ? null : other.getLocalBpmProductVersion();
        } catch (IOException e) {
            // Wrapped in IllegalStateException because the method declares no checked exception.
            throw new IllegalStateException("Cannot read the deployment settings of " + clientProfilePath, e);
        }
    }

    public ProductType getLocalBpmProduct() throws ConfigException {
        String value = get("product.type");
        // Unlike most getters, an unset product type is an error rather than null.
        if (value == null) {
            throw new ConfigException("The deployment setting product.type is not set");
        }
        try {
            return ProductType.valueOf(value);
        } catch (IllegalArgumentException e) {
            throw new ConfigException("Unknown product type " + value);
        }
    }

    public boolean isBpmComponentConfigured(IDeploymentTarget deploymentTarget, ComponentType componentType) throws ConfigException {
        // Only a null target, meaning this server, is answered; any given target throws.
        if (deploymentTarget != null) {
            throw new ConfigException("The deployment settings describe only the local server");
        }
        // Compares componentType.name() exactly, case included, against the trimmed items of
        // server.components. A null type is never configured.
        return componentType != null && getList("server.components").contains(componentType.name());
    }

    public String getServerName() {
        return get("server.name");
    }

    public String getServerHost() {
        return get("server.host");
    }

    public int getServerPort() {
        // An unset port gives 0, which urlPrefix treats as the scheme's default and leaves out of
        // the URL.
        return getInt("server.port");
    }

    public boolean isStandaloneServer() {
        return getBoolean("server.standalone");
    }

    public Boolean isAppServer() {
        return getBooleanOrNull("server.appServer");
    }

    public EnvironmentType getDeploymentEnvironmentEnvType() {
        return getEnum(EnvironmentType.class, "de.environmentType");
    }

    public DeType getDeploymentEnvironmentType() {
        return getEnum(DeType.class, "de.type");
    }

    /**
     * The value of a deployment variable (variable.NAME). References ${OTHER} in the value are
     * replaced by the other variable's value.
     */
    public String resolveVariable(String variable) {
        if (variable == null) {
            return null;
        }
        // The list holds the names currently being expanded, so that cycles can be caught.
        return resolveVariable(variable, new ArrayList<String>());
    }

    private String resolveVariable(String variable, List<String> seen) {
        // Accepts both "NAME" and "${NAME}", which lets the nested references below be passed in
        // exactly as written.
        String name = variable.startsWith("${") && variable.endsWith("}") ? variable.substring(2, variable.length() - 1) : variable;
        // A name already on the chain, as with A = ${B} and B = ${A}, throws instead of recursing
        // without end.
        if (seen.contains(name)) {
            throw new IllegalStateException("The deployment variable " + name + " refers to itself");
        }
        String value = get("variable." + name);
        if (value == null) {
            return null;
        }
        // A name is added only once the variable exists and is removed at the end. The same
        // variable can therefore appear twice side by side, as in ${A}/${A}, without counting as a
        // cycle.
        seen.add(name);
        StringBuilder result = new StringBuilder();
        int from = 0;
        int start;
        // With variable.ROOT = /opt and variable.LOG = ${ROOT}/logs, resolving LOG gives
        // /opt/logs. A reference to an unset variable, such as ${X}, is kept as written.
        while ((start = value.indexOf("${", from)) >= 0) {
            int end = value.indexOf('}', start);
            if (end < 0) {
                // An unclosed "${" stops the scan, and the rest of the value is copied as it is.
                break;
            }
            String inner = resolveVariable(value.substring(start, end + 1), seen);
            result.append(value, from, start).append(inner == null ? value.substring(start, end + 1) : inner);
            from = end + 1;
        }
        result.append(value.substring(from));
        seen.remove(name);
        return result.toString();
    }

    // ---- authentication aliases and roles

    public String getAuthenticationAliasName(String securityRole) {
        // Reads role.ROLE.authAlias, with the role name used as given.
        return securityRole == null ? null : get("role." + securityRole + ".authAlias");
    }

    public String getAuthenticationAliasName(RoleType roleType) {
        // Uses the enum constant's name as the role key.
        return roleType == null ? null : getAuthenticationAliasName(roleType.name());
    }

    private void checkAlias(String alias) {
        // An alias exists only when its user is set; a password without a user does not make it
        // exist.
        if (alias == null || get("authAlias." + alias + ".user") == null) {
            throw new IllegalArgumentException("No authentication alias " + alias);
        }
    }

    public String getAuthAliasUser(String alias) {
        checkAlias(alias);
        return get("authAlias." + alias + ".user");
    }

    /**
     * The password may be stored in clear text or in the CipherHelper form; it is returned in
     * clear text.
     */
    public String getAuthAliasPassword(String alias) {
        checkAlias(alias);
        String password = get("authAlias." + alias + ".password");
        // A missing password is passed to decrypt as an empty string rather than null.
        return CipherHelper.getAlranoInstance().decrypt(password == null ? "" : password);
    }

    public List<String> getSystemLaneUserAuthAliases() throws ConfigException {
        List<String> aliases = getList("systemLane.authAliases");
        // Every listed alias must have a user, and the first one that lacks a user throws
        // ConfigException. An unset list gives an empty list.
        for (String alias : aliases) {
            if (get("authAlias." + alias + ".user") == null) {
                throw new ConfigException("The system lane user alias " + alias + " does not exist");
            }
        }
        return aliases;
    }

    public String getPrimaryAdminId() {
        return get("security.primaryAdminId");
    }

    public String getSecurityRealmName() {
        return get("security.realm");
    }

    public String getBpmCsrfKeySetName() {
        return get("security.csrfKeySetName");
    }

    public String getSecurityNameTransformer() {
        return get("security.nameTransformer");
    }

    public int getListLimitFromExternalSecurityProvider() {
        return getInt("security.listLimit");
    }

    public int getUserListLimitFromExternalSecurityProvider() {
        return getInt("security.userListLimit");
    }

    public boolean isOptimizeWildcardProcessing() {
        return getBoolean("security.optimizeWildcardProcessing");
    }

    public int getLTPATokenTimeOutInMin() {
        return getInt("security.ltpaTimeoutMinutes");
    }

    public Boolean isSuppressRedirectUrlPassword() {
        return getBooleanOrNull("security.suppressRedirectUrlPassword");
    }

    public String getBpmAdminGroup() {
        return get("group.admin");
    }

    public String getBpmAuthorsSecurityGroup() {
        return get("group.authors");
    }

    public String getBpmAllUsersSecurityGroup() {
        return get("group.allUsers");
    }

    public String getBpmAllUsersManagersSecurityGroup() {
        return get("group.allUsersManagers");
    }

    public String getBpmEventManagerSecurityGroup() {
        return get("group.eventManager");
    }

    public String getBpmManagerSecurityGroup() {
        return get("group.manager");
    }

    public String getBpmPortalAdminSecurityGroup() {
        return get("group.portalAdmin");
    }

    public String getBpmProcessOwnerSecurityGroup() {
        return get("group.processOwner");
    }

    public String getProcessCenterInstallGroup() {
        return get("group.processCenterInstall");
    }

    /**
     * Unlike the single-group getters, an unset key gives an empty list rather than null.
     */
    public List<String> getOfflineInstallGroups() {
        return getList("group.offlineInstall");
    }

    public String getDebugRole() {
        return get("role.debug");
    }

    public String getProcessHelpAccessRole() {
        return get("role.processHelpAccess");
    }

    public String getShowXmlMetaDataRole() {
        return get("role.showXmlMetaData");
    }

    public String getCollaborationAdmin() {
        return get("collaboration.admin");
    }

    public String getUserToCloseTask() {
        return get("task.userToClose");
    }

    public String getUserToCreateTask() {
        return get("task.userToCreate");
    }

    public String getUserToOwnTask() {
        return get("task.userToOwn");
    }

    public String getNotifyError() {
        return get("eventManager.notifyError");
    }

    // ---- URLs

    public boolean isHttpOnly() {
        return getBoolean("server.httpOnly");
    }

    /** scheme://host[:port], leaving out the scheme's default port. */
    private static String urlPrefix(String scheme, String host, int port) {
        // Throws instead of building a URL with a null host.
        if (host == null) {
            throw new IllegalStateException("No host is set in the deployment settings");
        }
        boolean defaultPort = port <= 0 || ("http".equals(scheme) && port == 80) || ("https".equals(scheme) && port == 443);
        return scheme + "://" + host + (defaultPort ? "" : ":" + port);
    }

    private String getServerScheme() {
        String scheme = get("server.scheme");
        // Defaults to http when server.scheme is unset.
        return scheme == null ? "http" : scheme;
    }

    /** The address of this server as it sees itself. */
    private String getInternalPrefix() {
        return urlPrefix(getServerScheme(), getServerHost(), getServerPort());
    }

    /**
     * The address of this server as outside clients see it: endpoint.external.scheme, host and
     * port, each falling back to the server's own.
     */
    public String getHostPrefix() {
        // Each part falls back separately, so setting only endpoint.external.host keeps the
        // server's own scheme and port.
        String scheme = get("endpoint.external.scheme");
        String host = get("endpoint.external.host");
        // The port is checked with get before getInt, so an unset external port falls back to the
        // server port instead of reading as 0, which urlPrefix would drop.
        return urlPrefix(scheme == null ? getServerScheme() : scheme,
                host == null ? getServerHost() : host,
                get("endpoint.external.port") == null ? getServerPort() : getInt("endpoint.external.port"));
    }

    private boolean isProcessCenter() {
        // A null or different environment type counts as not being the Process Center.
        return getDeploymentEnvironmentEnvType() == EnvironmentType.ProcessCenter;
    }

    /**
     * This server's external address when it is the Process Center, else processCenter.url.
     */
    public String getProcessCenterUrl() {
        // Gives null on a server that is not the Process Center and has no processCenter.url.
        return isProcessCenter() ? getHostPrefix() : get("processCenter.url");
    }

    /**
     * This server's own address when it is the Process Center, else processCenter.internalUrl,
     * falling back to processCenter.url.
     */
    public String getProcessCenterInternalUrl() {
        if (isProcessCenter()) {
            return getInternalPrefix();
        }
        String url = get("processCenter.internalUrl");
        return url == null ? get("processCenter.url") : url;
    }

    public int getHeartbeatInterval() {
        return getInt("processCenter.heartbeatInterval");
    }

    public boolean isDeploySnapshotUsingHttps() {
        return getBoolean("processCenter.deploySnapshotUsingHttps");
    }

    public String getCustomLogoutPage(WebConsoleType console) {
        // Keyed by the console enum's name, as console.NAME.logoutPage.
        return console == null ? null : get("console." + console.name() + ".logoutPage");
    }

    /**
     * The sections listed in console.bpd.sections, each with its console.bpd.section.NAME.url;
     * a URL starting with '/' is taken below this server's external address.
     */
    public List<ConsoleSection> getBPDConsoleSections() {
        List<ConsoleSection> sections = new ArrayList<ConsoleSection>();
        for (String name : getList("console.bpd.sections")) {
            String url = get("console.bpd.section." + name + ".url");
            if (url != null && url.startsWith("/")) {
                url = getHostPrefix() + url;
            }
            sections.add(new ConsoleSection(name, url));
        }
        return sections;
    }

    public String getContextRoot(String warName) {
        // A null WAR name or an unset key throws, so callers never receive a null context root.
        String root = warName == null ? null : get("contextRoot." + warName);
        if (root == null) {
            throw new IllegalArgumentException("No context root is configured for " + warName);
        }
        // Normalizes to one leading slash and no trailing slash: "teamworks/" becomes
        // "/teamworks", and "/" stays "/".
        if (!root.startsWith("/")) {
            root = "/" + root;
        }
        while (root.length() > 1 && root.endsWith("/")) {
            root = root.substring(0, root.length() - 1);
        }
        return root;
    }

    public String getEndpointUrl(String scenario, String clientType, String warName) {
        return getEndpointUrl(scenario, clientType, warName, null);
    }

    /**
     * RELATIVE gives the context root alone. Otherwise the context root follows the scenario's
     * own prefix (endpoint.SCENARIO.prefix) when set, else the external address for
     * EXTERNAL_CLIENT and this server's own address for a null client type.
     */
    public String getEndpointUrl(String scenario, String clientType, String warName, String path) {
        String url = getContextRoot(warName);
        // RELATIVE is compared with equals, so a null client type goes on to the prefix lookup.
        if (!EndpointServiceScenario.RELATIVE.equals(clientType)) {
            // A per-scenario prefix overrides both addresses and is used for any client type,
            // including one the last branch below would reject.
            String prefix = scenario == null ? null : get("endpoint." + scenario + ".prefix");
            if (prefix == null) {
                if (EndpointServiceScenario.EXTERNAL_CLIENT.equals(clientType)) {
                    prefix = getHostPrefix();
                } else if (clientType == null) {
                    prefix = getInternalPrefix();
                } else {
                    throw new IllegalArgumentException("Unknown client type " + clientType);
                }
            }
            // Trailing slashes are stripped so that the context root's leading slash is not
            // doubled.
            while (prefix.endsWith("/")) {
                prefix = prefix.substring(0, prefix.length() - 1);
            }
            url = prefix + ("/".equals(url) ? "" : url);
        }
        if (path != null) {
            // A slash is inserted only when the URL does not end with one and the path does not
            // start with one: "/bpm" and "rest" give "/bpm/rest".
            url = url + (url.endsWith("/") || path.startsWith("/") ? "" : "/") + path;
        }
        return url;
    }

    // ---- data and other settings

    public DatabaseInfo getDatabaseInfo(DataSourceType source) {
        if (source == null) {
            return null;
        }
        String prefix = "datasource." + source.name() + ".";
        String jndiName = get(prefix + "jndiName");
        // A data source counts as configured only when its JNDI name is set; the other three
        // fields may be null.
        if (jndiName == null) {
            return null;
        }
        return new DatabaseInfo(jndiName, get(prefix + "databaseType"), get(prefix + "databaseName"), get(prefix + "schema"));
    }

    /**
     * The datasource.TYPE.pool.* settings by name; whole numbers come as Integer, the rest as
     * String.
     */
    public Map<String, Object> getDataSourceConnectionPoolProperties(DataSourceType source) {
        Map<String, Object> result = new TreeMap<String, Object>();
        if (source == null) {
            return result;
        }
        // getSection strips the prefix, so datasource.TYPE.pool.NAME appears under the key NAME.
        for (Map.Entry<String, String> entry : getSection("datasource." + source.name() + ".pool.").entrySet()) {
            Object value = entry.getValue();
            try {
                // Whole numbers in int range become Integer: "50" gives 50, while "50.5" or
                // "3000000000" stay as text.
                value = Integer.valueOf(entry.getValue());
            } catch (NumberFormatException notANumber) {
                // kept as text
            }
            result.put(entry.getKey(), value);
        }
        return result;
    }

    public List<LdapOption> getLdapOptions() {
        List<LdapOption> options = new ArrayList<LdapOption>();
        // Options come out in sorted key order because getSection uses a TreeMap.
        for (Map.Entry<String, String> entry : getSection("ldap.option.").entrySet()) {
            options.add(new LdapOption(entry.getKey(), entry.getValue()));
        }
        return options;
    }

    public List<BPMPolicyAction> getPortalPolicyAction() {
        // An unset key gives null, while a value made only of commas gives an empty list.
        if (get("portal.policyActions") == null) {
            return null;
        }
        List<BPMPolicyAction> actions = new ArrayList<BPMPolicyAction>();
        for (String type : getList("portal.policyActions")) {
            String rolesKey = "portal.policyAction." + type + ".roles";
            // The roles stay null, not empty, for an action with no roles key, so callers can tell
            // the two cases apart.
            actions.add(new BPMPolicyAction(type, get(rolesKey) == null ? null : getList(rolesKey)));
        }
        return actions;
    }

    public SharedBusinessObjects getSharedBusinessObjects() {
        // Unset counts read as 0.
        return new SharedBusinessObjects(getInt("sharedBusinessObjects.cleanupMaxVersionCount"),
                getInt("sharedBusinessObjects.cleanupMinAge"), getInt("sharedBusinessObjects.saveRetryCount"));
    }

    /**
     * viewManager.viewUser and createViews, and the systems listed in viewManager.systems; a
     * system without its own viewManager.system.NAME.viewUser or createViews takes the manager's.
     * Null when no viewManager setting is present.
     */
    public ViewManager getViewManager() {
        // Any non-blank key under viewManager. counts as present, even when it is only a
        // per-system entry.
        if (getSection("viewManager.").isEmpty()) {
            return null;
        }
        String viewUser = get("viewManager.viewUser");
        boolean createViews = getBoolean("viewManager.createViews");
        List<ViewManagerSystem> systems = new ArrayList<ViewManagerSystem>();
        for (String name : getList("viewManager.systems")) {
            String prefix = "viewManager.system." + name + ".";
            String systemUser = get(prefix + "viewUser");
            Boolean systemCreate = getBooleanOrNull(prefix + "createViews");
            // Per-system settings win, and an unset one takes the manager-wide value. createViews
            // = true together with a system's createViews = false gives false for that system.
            systems.add(new ViewManagerSystem(name, systemUser == null ? viewUser : systemUser,
                    systemCreate == null ? createViews : systemCreate.booleanValue()));
        }
        // The system list is wrapped as unmodifiable, so callers cannot change it.
        return new ViewManager(viewUser, createViews, Collections.unmodifiableList(systems));
    }

    public String getDefaultNamespaceUri() {
        return get("xml.defaultNamespaceUri");
    }

    public boolean isBpdTrackingEnabledDefault() {
        // An unset key reads as false.
        return getBoolean("bpd.trackingEnabledDefault");
    }

    public boolean isBpdAutoTrackingEnabledDefault() {
        return getBoolean("bpd.autoTrackingEnabledDefault");
    }
}
