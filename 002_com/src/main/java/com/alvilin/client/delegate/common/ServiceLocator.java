/*
 * Finds remote objects through JNDI and logs users in to get a security Subject for calls made
 * under that identity. Each instance wraps an InitialContext built from principal, credential,
 * provider URL and repository-service URL properties, and caches lookup results by qualified name.
 * A shared default instance is built lazily from static defaults; resetServiceLocator replaces
 * those defaults and drops the instance so the next getDefaultInstance rebuilds it. A per-thread
 * NDLookupContext rewrites names to target a cluster, a node and server, or a CORBA server. Typed
 * lookups run as the Subject from getSubject, which is cached until clearSubject, and home proxies
 * push the instance's credentials into a thread-local around each call.
 */
package com.alvilin.client.delegate.common;

import com.ibm.bpm.ejbproxy.rest.EJBProxyRestHelper;
import com.ibm.bpm.logging.LoggerHelper;
import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl;
import com.gartaro.langutil.collections.CollectionsFactory;
import com.gartaro.langutil.collections.Pair;
import com.alvilin.core.IBrowserCookieHelper;
import com.alvilin.core.ILoginCallback;
import com.alvilin.core.TWEnvironment;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.security.Principal;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.security.auth.Subject;
import javax.security.auth.login.LoginContext;
import javax.transaction.UserTransaction;

public class ServiceLocator {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2012, 2014.\n\n";

    /**
     * The logger has a resource bundle, so message keys passed to it, such as the one in
     * getUserTransaction, are localized from that bundle rather than logged verbatim.
     */
    private static Logger logger = Logger.getLogger(ServiceLocator.class.getName(), "WLEPIIMessages");
    static {
        // Runs once at class load, so the logger joins its group before any instance logs.
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    }

    // Class name for logging purposes
    private static final String CLASS_NAME = ServiceLocator.class.getName();

    /**
     * Not a standard JNDI key; it travels in the same Properties object as the JNDI settings and
     * so also reaches the InitialContext environment.
     */
    private static final String REPO_SERIVCE_URL = "repoServiceUrl";

    /**
     * Static defaults are written by the synchronized static setters and by resetServiceLocator;
     * getDefaultInstance reads them only when it builds a new default instance.
     */
    private static ServiceLocator defaultInstance;
    private static String defaultUser;
    private static String defaultPassword;
    private static String defaultProviderUrl = null;
    private static String defaultRepoServiceUrl = null;
    private static ILoginCallback loginCallback = null;
    private static IBrowserCookieHelper browserCookieHelper = null;
    private static boolean bindCredentials;
    /**
     * One class-wide lock guards subject and subjectInitialized of every instance, so logins
     * through different locators run one at a time.
     */
    private static final Object credentialsLock = new Object();
    /**
     * Holds the credentials of the locator whose proxied bean call is running on this thread;
     * inside this class only the invocation handlers set and restore it.
     */
    private static final ThreadLocal<Pair<Principal, Object>> threadCredentials = new ThreadLocal<Pair<Principal, Object>>();
    /**
     * Read by qualifyName on every lookup from this thread, for any instance.
     */
    private static final ThreadLocal<ServiceLocator.NDLookupContext> threadNDLookup = new ThreadLocal<ServiceLocator.NDLookupContext>();

    /**
     * When null, proxyEJBHome returns homes unwrapped and no credentials are pushed.
     */
    private Pair<Principal, Object> credentials;

    private Subject subject = null;
    /**
     * Becomes true only after a login that yields a Subject; while false, getSubject tries to log
     * in again.
     */
    private boolean subjectInitialized;
    private InitialContext initialContext;
    /**
     * Keys are qualified names, so the same name looked up under different thread contexts is
     * cached separately.
     */
    private Map<String, Object> jndiObjects;
    /**
     * Null until the first name starting with "jms" is looked up on this instance; the
     * configuration is then read once and kept.
     */
    private Boolean cacheJmsJndiLookups;

    private final String user;
    private final String password;
    private final String providerUrl;
    private String repoServiceUrl;
    /**
     * Path part of repoServiceUrl without one trailing slash; stays empty when no URL is given or
     * it cannot be parsed.
     */
    private String repoServiceUrlPrefix = "";

    /** Map to look up security realm name for a provider URL (PC URL) */
    private static Map<String,String> securityRealmMap = CollectionsFactory.newHashMap();

    /**
     * Throws NamingException only from the InitialContext; a malformed repository URL is logged,
     * and the prefix stays empty.
     */
    private ServiceLocator(Properties props) throws NamingException {
        final String METHOD_NAME = "ServiceLocator";
        if (logger.isLoggable(Level.FINER))
            logger.entering(CLASS_NAME, METHOD_NAME);
        // Synchronized because concurrent lookups on a shared instance may read and add entries at
        // the same time.
        this.jndiObjects = Collections.synchronizedMap(CollectionsFactory.<String, Object> newHashMap());

        this.user = props.getProperty(Context.SECURITY_PRINCIPAL);
        this.password = props.getProperty(Context.SECURITY_CREDENTIALS);
        this.providerUrl = props.getProperty(Context.PROVIDER_URL);
        this.repoServiceUrl = props.getProperty(REPO_SERIVCE_URL);
        if (repoServiceUrl != null) {
            try {
                URL tempUrl = new URL(repoServiceUrl);
                repoServiceUrlPrefix = tempUrl.getPath();
                if (repoServiceUrlPrefix != null) {
                    repoServiceUrlPrefix = repoServiceUrlPrefix.trim();
                    if (repoServiceUrlPrefix.endsWith("/")) {
                        repoServiceUrlPrefix = repoServiceUrlPrefix.substring(0, (repoServiceUrlPrefix.length() - 1));
                    }
                }
            }
            catch (Exception ex) {
                if (logger.isLoggable(Level.SEVERE)) {
                    logger.logp(Level.SEVERE, CLASS_NAME, "resetServiceLocator", ex.getMessage(), ex);
                }
            }
        }
        // The password is masked; user and provider URL are logged as given.
        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                "Creating ServiceLocator with parameters (" + 
                user + ", ********, " + providerUrl + ")" );

        // Created last, so the user, password and URL fields are already set if this throws.
        this.initialContext = new InitialContext(props);
        if (logger.isLoggable(Level.FINER))
            logger.exiting(CLASS_NAME, METHOD_NAME);
    }

    public void clearCache() {
        jndiObjects.clear();
    }

    /**
     * Builds a new, uncached locator on every call; only getDefaultInstance shares one.
     */
    public static synchronized ServiceLocator getInstance(String username,
                                                          String password, String providerUrl) throws ServiceLocatorException {
        return getInstance(username, password, providerUrl, null);
    }

    public static synchronized ServiceLocator getInstance(String username,
                                                          String password, String providerUrl, String serverUrl) throws ServiceLocatorException {
        Properties props = new Properties();
        // Properties rejects null values, so a non-null username with a null password throws
        // NullPointerException here, outside the try, and it is not wrapped.
        if (username != null) {
            props.put(Context.SECURITY_PRINCIPAL, username);
            props.put(Context.SECURITY_CREDENTIALS, password);
        }
        if (providerUrl != null) {
            props.put(Context.PROVIDER_URL, providerUrl);
        }
        if (serverUrl != null) {
            props.put(REPO_SERIVCE_URL, serverUrl);
        }
        // propagate JNDI-only security property, if set.
        String enableJndiOnlySecurity = System.getProperty("com.ibm.websphere.naming.jndi.security.jndionly");
        if (enableJndiOnlySecurity != null)
            props.put("com.ibm.websphere.naming.jndi.security.jndionly", enableJndiOnlySecurity);

        // Any failure, including NamingException from the InitialContext, reaches the caller as
        // ServiceLocatorException.
        try {
            return new ServiceLocator(props);
        } catch (Exception e) {
            throw new ServiceLocatorException(e);
        }
    }

    /**
     * Returns the current default without creating one, so clearDefaultSubject never triggers a
     * login or context creation.
     */
    private synchronized static ServiceLocator peekDefaultInstance(){
        return defaultInstance;
    }

    /**
     * Gets the default instance of ServiceLocator, creating it if needed.
     * 
     * @return The default instance <code>ServiceLocator</code>.
     * @throws ServiceLocatorException if the instance cannot be created
     */
    public synchronized static ServiceLocator getDefaultInstance() throws ServiceLocatorException {
        // The default is built once and reused until resetServiceLocator sets it back to null.
        if (defaultInstance == null) {
            try {
                Properties props = new Properties();
                if (defaultUser != null) {
                    props.put(Context.SECURITY_PRINCIPAL, defaultUser);
                    props.put(Context.SECURITY_CREDENTIALS, defaultPassword);
                }
                if (defaultProviderUrl != null) {
                    props.put(Context.PROVIDER_URL, defaultProviderUrl);
                } else {
                    logger.logp(Level.FINE, CLASS_NAME, "getDefaultInstance", "using no defaultProviderUrl");
                    defaultProviderUrl = null;
                }
                if (defaultRepoServiceUrl != null) {
                    props.put(REPO_SERIVCE_URL, defaultRepoServiceUrl);
                }
                // propagate JNDI-only security property, if set.
                String enableJndiOnlySecurity = System.getProperty("com.ibm.websphere.naming.jndi.security.jndionly");
                if (enableJndiOnlySecurity != null)
                    props.put("com.ibm.websphere.naming.jndi.security.jndionly", enableJndiOnlySecurity);
                
                defaultInstance = new ServiceLocator(props);
            } catch (Exception e) {
                // Left null on failure, so the next call tries to build it again.
                defaultInstance = null;
                throw new ServiceLocatorException(e);
            }
        }
        return defaultInstance;
    }

    /**
     * Reset ServiceLocator with new credentials.
     */
    public synchronized static void resetServiceLocator(String defaultUsername, String defaultPassword) {
        // Passing a null provider URL makes the four-argument reset use the corbaloc default.
        resetServiceLocator(defaultUsername, defaultPassword, null);
    }

    /**
     * Reset ServiceLocator with new credentials and provider URL.
     */
    public synchronized static void resetServiceLocator(
            String defaultUsername, String defaultPassword, String defaultProviderUrl) {
        resetServiceLocator(defaultUsername, defaultPassword, defaultProviderUrl, null);
    }

    /**
     * Reset ServiceLocator with new credentials, provider URL and BPM
     * RESTService Root URL.
     */
    public synchronized static void resetServiceLocator(
            String defaultUsername, String defaultPassword, String defaultProviderUrl, String defaultRepoServiceUrl) {
        // Stores the new defaults and drops the default instance; locators already handed out keep
        // their old context, subject and cache.
        final String METHOD_NAME = "resetServiceLocator";
        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                "defaultUsername = " + defaultUsername + ", defaultProviderUrl = " + defaultProviderUrl + ", defaultRepoServiceUrl = " + defaultRepoServiceUrl);

        ServiceLocator.defaultUser = defaultUsername;
        ServiceLocator.defaultPassword = defaultPassword;
        if (defaultProviderUrl != null) {
            ServiceLocator.defaultProviderUrl = defaultProviderUrl;
        } else {
            // if no provider URL has been set take the default value
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                    "using 'corbaloc:rir:/NameServiceServerRoot' for  defaultProviderUrl");
            ServiceLocator.defaultProviderUrl = "corbaloc:rir:/NameServiceServerRoot";
        }
        // Replaced even when null, so a reset without a repository URL clears any earlier value.
        ServiceLocator.defaultRepoServiceUrl = defaultRepoServiceUrl;
        ServiceLocator.defaultInstance = null;
    }

    /**
     * Does not drop the default instance, so an existing default keeps its old repoServiceUrl and
     * prefix until it is rebuilt.
     */
    public synchronized static void resetDefaultRepoServiceUrl(String defaultRepoServiceUrl) {
        ServiceLocator.defaultRepoServiceUrl = defaultRepoServiceUrl;
    }

    public static String getDefaultRepoServiceUrl() {
        return defaultRepoServiceUrl;
    }

    /**
     * Resolves the thread-qualified name, serving it from the cache when allowed and otherwise
     * from the InitialContext. A NamingException from the context propagates and nothing is
     * cached; after cleanup, a cache miss has no context to call.
     */
    public Object lookup(String name) throws NamingException {
        final String METHOD_NAME = "lookup";
        if (logger.isLoggable(Level.FINER))
            logger.entering(CLASS_NAME, "lookup", name);
        Object result;
        String qualifiedName = qualifyName(name);
        // The "jms" test is on the unqualified name, so qualification by a thread context does not
        // change whether caching applies.
        if (name.startsWith("jms")) {
            if (cacheJmsJndiLookups == null) {
                cacheJmsJndiLookups = TWConfiguration.getInstance().getCommon().isCacheJmsJndiLookups() ? Boolean.TRUE : Boolean.FALSE;
            }
            if (cacheJmsJndiLookups) {
                result = jndiObjects.get(qualifiedName);
            } else {
                result = null;
            }
        } else {
            result = jndiObjects.get(qualifiedName);
        }
        if (result == null) {
            if (logger.isLoggable(Level.FINE))
                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                        "cache miss: invoking initialContext.lookup(), name = " + qualifiedName);
            result = initialContext.lookup(qualifiedName);
            // Stored even when JMS caching is off; for "jms" names the stored value is then never
            // read, and each lookup goes to the context.
            jndiObjects.put(qualifiedName, result);
        } else {
            if (logger.isLoggable(Level.FINE))
                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "cache hit");
        }
        if (logger.isLoggable(Level.FINER))
            logger.exiting(CLASS_NAME, "lookup", result);
        return result;
    }

    /**
     * Narrows the cached or fresh object to the requested type without switching identity; an
     * object of another type fails the narrow.
     */
    public <T> T lookupUnprotected(String name, Class<T> clazz) throws NamingException {
        return (T) PortableRemoteObject.narrow(lookup(name), clazz);
    }

    public <T> T lookup(final String name, final Class<T> clazz) throws NamingException {
        try {
            // The lookup and narrow run with the Subject from getSubject as the caller identity,
            // which may trigger a login on first use.
            return (T) WSSubject.doAs(getSubject(), new PrivilegedExceptionAction() {
                  public T run() throws NamingException {
                    return lookupUnprotected(name, clazz);
                  }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
            // Other exceptions become a NamingException that carries the message and cause.
            Throwable cause = (e instanceof PrivilegedActionException && e.getCause() != null) ? e.getCause() : e;
            if (cause instanceof NamingException)
                throw (NamingException)cause;
            else {
                NamingException ne = new NamingException(cause.getMessage());
                ne.setRootCause(cause);
                throw ne;
            }
        }
    }

    /**
     * Closes the context once; a second call does nothing, and cached objects stay in jndiObjects
     * until clearCache.
     */
    public void cleanup() throws NamingException {
        if (initialContext != null) {
            initialContext.close();
            initialContext = null;
        }
    }

    /**
     * Fetches the UserTransaction named in configuration through the ordinary cached lookup; a
     * missing name is logged and thrown as a NamingException whose message is the message key.
     */
    public UserTransaction getUserTransaction() throws NamingException {
        if (TWConfiguration.getInstance().getCommon().getUserTransactionName() == null) {
            logger.log(Level.SEVERE, "client.delegate.common.userTransactionNameNotSet");
            throw new NamingException("client.delegate.common.userTransactionNameNotSet");
        }
        return (UserTransaction) lookup(TWConfiguration.getInstance().getCommon().getUserTransactionName());
    }

    public synchronized static void setDefaultUser(String aUser) {
        defaultUser = aUser;
    }

    public synchronized static String getDefaultUser() {
        return defaultUser;
    }

    public synchronized static void setDefaultPassword(String aPassword) {
        defaultPassword = aPassword;
    }

    public synchronized static String getDefaultPassword() {
        return defaultPassword;
    }

    /**
     * Falls back to the standard provider URL system property when no default is set;
     * getDefaultInstance reads the field directly and does not use this fallback.
     */
    public synchronized static String getDefaultProviderUrl() {
        if (defaultProviderUrl == null) {
            return System.getProperty(Context.PROVIDER_URL);
        }
        return defaultProviderUrl;
    }

    public synchronized static void setDefaultProviderUrl(String aproviderUrl) {
        defaultProviderUrl = aproviderUrl;
    }

    /**
     * Clears the Subject of the default instance only if it exists; the next getSubject on it logs
     * in again.
     */
    public static void clearDefaultSubject() {
        ServiceLocator locator = peekDefaultInstance();
        if (locator != null)
            locator.clearSubject();
    }

    /**
     * Creates the default instance if needed; a creation failure is logged and reported as null
     * rather than thrown.
     */
    public static Subject getDefaultSubject() {
        try {
            return getDefaultInstance().getSubject();
        } catch (ServiceLocatorException e) {
            WLELoggerUtils.logError(logger, "client.delegate.common.notGetDefaultSubject", new Object[] { e }, e);
            return null;
        }            
    }    
    
    /**
     * Taken under the class-wide lock so it cannot interleave with a login in getSubject.
     */
    public void clearSubject() {
        synchronized (ServiceLocator.credentialsLock) {
            this.subject = null;
            this.subjectInitialized = false;
        }
    }
    
    /**
     * Logs in only when no Subject is cached and both user and password are set; otherwise it
     * returns the cached value, which is null if no login has succeeded. A provider URL that
     * differs from the default URL gets an explicit login against that provider; otherwise the
     * static getSubject logs in through the default instance.
     */
    public Subject getSubject() {
        final String METHOD_NAME = "getSubject";
        synchronized (ServiceLocator.credentialsLock) {
            if (!subjectInitialized && user != null && password != null) {
                if (getDefaultProviderUrl() == null ? providerUrl != null : !getDefaultProviderUrl().equals(providerUrl))
                {
                    try
                    {
                          Map appContext = new HashMap();
                          appContext.put(Context.INITIAL_CONTEXT_FACTORY, "com.ibm.websphere.naming.WsnInitialContextFactory");
                          appContext.put(Context.PROVIDER_URL, providerUrl);
                          
                      // The realm is only looked up in an authoring environment with a non-empty
                      // process center URL property; otherwise it stays null, nothing is cached,
                      // and the check repeats on the next login.
                      String securityRealm = securityRealmMap.get(providerUrl);
                      if (securityRealm == null) {
            		String pcUrl = System.getProperty("com.ibm.bpm.processcenter.url");
            		if (TWEnvironment.isAuthoringEnvironment() && pcUrl != null && !pcUrl.isEmpty()) {
            		    TWConfiguration twConfig = EJBProxyRestHelper.getConfiguration(this);
            		    securityRealm = twConfig.getCommon().getSecurityRealmName();
                          // remember it so as not to look it up again
            		    securityRealmMap.put(providerUrl,  securityRealm);
            		}
                      }
                      LoginContext tempLoginContext = new LoginContext("WSLogin", new WSCallbackHandlerImpl(user, securityRealm, password, appContext));
                              tempLoginContext.login();
                      subject = tempLoginContext.getSubject();
                      subjectInitialized = true;
                      return subject;
                    } catch (Exception e) {
                      Object params[] = { user, e };
                      WLELoggerUtils.logError(logger, "client.delegate.common.notGetSubject", params, e);
                      return null;
                      }
                } else {
                    subject = getSubject(user, password);
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Initializing subject for " + user + " returned " + subject);
                    // Marked initialized only for a non-null Subject, so a failed login is retried
                    // on the next call.
                    subjectInitialized = subject != null;
                }
            }
        }
        return subject;
    }

    /**
     * Uses the default instance, looking up the empty name on it before logging in with no realm;
     * any failure, including default-instance creation, is logged and gives null.
     */
    public static Subject getSubject(String username, String password ) {
        try {
            ServiceLocator serviceLocator = ServiceLocator.getDefaultInstance();
            serviceLocator.lookup("");
            LoginContext tempLoginContext = new LoginContext("WSLogin", new WSCallbackHandlerImpl(username, null, password));
            tempLoginContext.login();
            

            return tempLoginContext.getSubject();
        } catch (Exception e) {
            Object params[] = { username, e };
            WLELoggerUtils.logError(logger, "client.delegate.common.notGetSubject", params, e);
            return null;
        }
        
    }

    public String getUser() {
        return this.user;
    }

    public String getPassword() {
        return this.password;
    }

    public String getProviderUrl() {
        return this.providerUrl;
    }
    
    /** 
     * For enhanced security, bindCredentials determines whether the BPM client
     * binds the username and password credentials to methods invoked on stateful
     * enterprise beans from this service locator.
     * <p>
     * Is <code>false</code> by default.
     */
    public static boolean isBindCredentials() {
        return bindCredentials;
    }

    /**
     * Process-wide flag stored under the class lock; it affects every locator that reads it.
     */
    public synchronized static void setBindCredentials(boolean bindCredentials) {
        ServiceLocator.bindCredentials = bindCredentials;
    }
    
    public Pair<Principal, Object> getCredentials() {
        return credentials;
    }

    /**
     * Non-null only while this thread is inside a call through a credential-pushing proxy.
     */
    public static Pair<Principal, Object> getThreadCredentials() {
        return threadCredentials.get();
    }

    /** setNDLookupContext sets the thread local context used to qualify JNDI lookup names */
    public static void setNDLookupContext(ServiceLocator.NDLookupContext lookupContext) {
        // Stays in effect for every later lookup on this thread, for all instances, until
        // clearNDLookupContext runs.
        threadNDLookup.set(lookupContext);
    }

    /** clearNDLookupContext clears the thread local variable lookupContext */
    public static void clearNDLookupContext() {
        threadNDLookup.remove();
    }

    /**
     * Wraps a home so each call carries this locator's credentials. It returns the home unchanged
     * when there are no credentials or it is already wrapped, so wrapping twice adds no layer. The
     * proxy implements only the interfaces declared directly by the home's class.
     */
    public final <T> T proxyEJBHome(T home) {
        if (credentials == null || 
            (Proxy.isProxyClass(home.getClass()) &&
             Proxy.getInvocationHandler(home) instanceof HomeInvocationHandler))
            return home;

        return (T) Proxy.newProxyInstance(home.getClass().getClassLoader(),
                                          home.getClass().getInterfaces(),
                                          new HomeInvocationHandler(home));
    }

    private Object proxyEJBImplementation(Object ejb) {
        // A null bean or one already wrapped passes through unchanged.
        if (ejb == null || 
             (Proxy.isProxyClass(ejb.getClass()) &&
              Proxy.getInvocationHandler(ejb) instanceof PushCredentialInvocationHandler))
            return ejb;

        return Proxy.newProxyInstance(ejb.getClass().getClassLoader(),
                                      ejb.getClass().getInterfaces(),
                                      new PushCredentialInvocationHandler(ejb));
    }

    /**
     * Inner class, so it reads the enclosing locator's credentials at call time rather than when
     * the proxy is made.
     */
    private class PushCredentialInvocationHandler implements InvocationHandler {
        private final Object real;

        PushCredentialInvocationHandler(Object real) {
            this.real = real;
        }

        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // The previous thread value is saved and restored in finally; a nested proxied call
            // through another locator sees its own credentials, and the outer ones return
            // afterwards, even on exceptions.
            Pair<Principal, Object> old = threadCredentials.get();
            try {
                threadCredentials.set(credentials);
                return method.invoke(real, args);
            } catch(InvocationTargetException e) {
                // Unwraps the reflective wrapper so callers see the bean's own exception, not
                // InvocationTargetException.
                throw e.getTargetException();
            } finally {
                threadCredentials.set(old);
            }
        }
    }

    private class HomeInvocationHandler extends PushCredentialInvocationHandler {
        HomeInvocationHandler(Object real) {
            super(real);
        }

        /**
         * The call itself runs with credentials pushed; the bean returned by a no-argument create
         * is wrapped as well, while results of create with arguments are returned unwrapped.
         */
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            Object rc = super.invoke(proxy, method, args);
            if (method.getName().equals("create") &&
                method.getParameterTypes().length == 0) {
                rc = proxyEJBImplementation(rc);
            }
            return rc;
        }
    }

    /**
     * With no thread context the name is used as given.
     */
    private String qualifyName(String name) {
        NDLookupContext lookupContext = threadNDLookup.get();
        if (lookupContext == null) {
            return name;
        } else {
            return lookupContext.qualifyName(name);
        }
    }

    /**
     * Mutable target for name qualification; each factory sets one kind of target, and system
     * properties override the stored fields.
     */
    public static class NDLookupContext {
        private String clusterName;
        private String nodeName;
        private String serverName;
        private String corbaServer;

        public static NDLookupContext forCluster(String clusterName) {
            NDLookupContext ctx = new NDLookupContext();
            ctx.setClusterName(clusterName);
            return ctx;
        }

        public static NDLookupContext forServer(String nodeName, String serverName) {
            NDLookupContext ctx = new NDLookupContext();
            ctx.setNodeName(nodeName);
            ctx.setServerName(serverName);
            return ctx;
        }

        public static NDLookupContext forCorbaServer(String corbaHost, int corbaPort) {
            NDLookupContext ctx = new NDLookupContext();
            // Stored as "host:port", for example forCorbaServer("h", 2809) gives "h:2809".
            ctx.setCorbaServer(corbaHost + ":" + corbaPort);
            return ctx;
        }
    
        public String getClusterName() {
            return clusterName;
        }

        public void setClusterName(String clusterName) {
            this.clusterName = clusterName;
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getServerName() {
            return serverName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public String getCorbaServer() {
            return corbaServer;
        }

        public void setCorbaServer(String corbaServer) {
            this.corbaServer = corbaServer;
        }

        /**
         * Precedence is cluster, then node plus server, then CORBA server, then the bare name. For
         * name "jms/q": cluster "c1" gives "cell/clusters/c1/jms/q"; node "n1" and server "s1"
         * give "cell/nodes/n1/servers/s1/jms/q"; CORBA server "h:2809" gives
         * "corbaname:iiop:h:2809#jms/q".
         */
        public String qualifyName(String name) {
            // A set system property wins over the field, so bpm.locator.cluster redirects even a
            // context built with forServer.
            String _clusterName = System.getProperty("bpm.locator.cluster", clusterName);
            if (_clusterName != null) {
                return "cell/clusters/" + _clusterName + "/" + name;
            } 

            String _nodeName = System.getProperty("bpm.locator.nodename", nodeName);
            String _serverName = System.getProperty("bpm.locator.servername", serverName);
            // Both parts are required; a node without a server falls through to the CORBA check.
            if (_nodeName != null && _serverName != null) {
                return "cell/nodes/" + _nodeName + "/servers/" + _serverName + "/" + name;
            }

            String _corbaServer = System.getProperty("bpm.locator.corbaserver", corbaServer);
            if (_corbaServer != null) {
                return "corbaname:iiop:" + _corbaServer + "#" + name;
            }

            return name;
        }
    }

    public static ILoginCallback getLoginCallback() {
        return loginCallback;
    }

    public static void setLoginCallback(ILoginCallback loginCallback) {
        // Process-wide: replaces the callback seen by every caller of getLoginCallback.
        ServiceLocator.loginCallback = loginCallback;
    }

    public String getRepoServiceUrl() {
        return this.repoServiceUrl;
    }

    public void setRepoServiceUrl(String newUrl) {
        // Only the URL changes; repoServiceUrlPrefix keeps the path derived in the constructor.
        this.repoServiceUrl = newUrl;
    }

    public String getRepoServiceUrlPrefix(){
        return this.repoServiceUrlPrefix;
    }

    /**
     * @return the browserCookieHelper
     */
    public static IBrowserCookieHelper getBrowserCookieHelper() {
        return browserCookieHelper;
    }

    /**
     * @param browserCookieHelper the browserCookieHelper to set
     */
    public static void setBrowserCookieHelper(
            IBrowserCookieHelper browserCookieHelper) {
        // Process-wide: replaces the helper seen by every caller of getBrowserCookieHelper.
        ServiceLocator.browserCookieHelper = browserCookieHelper;
    }
}
