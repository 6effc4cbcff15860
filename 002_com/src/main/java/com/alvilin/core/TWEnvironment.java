package com.alvilin.core;

import com.alvilin.client.delegate.CommonServicesDelegateFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is not extensible.
 */
public class TWEnvironment
{
    /**
     * Logs from this class are emitted under the class name.
     */
    private static final String CLASS_NAME = TWEnvironment.class.getName();
    private static Logger logger = Logger.getLogger(CLASS_NAME);
    public static final String AUTHORING_ENVIRONMENT = "AUTHORING_ENVIRONMENT";
    public static final String ENVIRONMENT_EVENT_MANAGER = "ENVIRONMENT_EVENT_MANAGER";
    public static final String ENVIRONMENT_SERVER = "ENVIRONMENT_SERVER";
    public static final String ENVIRONMENT_PERFORMANCE_SERVER = "ENVIRONMENT_PERFORMANCE_SERVER";
    public static final String PERFORMANCEDW = "PERFORMANCEDW";
    public static final String ENVIRONMENT_PERFORMANCE_SERVER_CLIENT = "ENVIRONMENT_PERFORMANCE_SERVER_CLIENT";
    private static final String ENV_NAME_PROPERTY = "com.alvilin.core.TWEnvironment.environmentName";
    /**
     * Holds what type of TWEnvironment this is.
     */
    private static String envName;

    static {
        // Read once when the class loads; an unset property falls back to ENVIRONMENT_SERVER.
        envName = System.getProperty(ENV_NAME_PROPERTY);

        if (envName == null)
        {
            envName = ENVIRONMENT_SERVER;
        }

        // Any other value aborts class initialisation, so every later use of the class fails.
        // PERFORMANCEDW is not an accepted name; it is only checked as a property in
        // isPerformanceServer.
        if (!envName.equals(AUTHORING_ENVIRONMENT) && !envName.equals(ENVIRONMENT_EVENT_MANAGER)
                && !envName.equals(ENVIRONMENT_SERVER) && !envName.equals(ENVIRONMENT_PERFORMANCE_SERVER)
                && !envName.equals(ENVIRONMENT_PERFORMANCE_SERVER_CLIENT))
        {
            throw new RuntimeException("Unknown environment name: " + envName);
        }
    }

    /**
     * Absent property means true; any value other than "true" (any case) gives false.
     */
    private static boolean skipEjbJndiLookup = Boolean.parseBoolean(System.getProperty("bpm.skip.ejb.jndi.lookup", "true"));

    private TWEnvironment()
    {
    }

    /**
     * Skips only when the flag is on and the name is not in JNDINames.PDWEjbs.
     */
    public static boolean isSkipEjbJndiLookup(String name) {
        return skipEjbJndiLookup && !JNDINames.PDWEjbs.contains(name);
    }

    /**
     * @return true if this is an authoring environment.
     */
    public static boolean isAuthoringEnvironment()
    {
        return (envName.equals(AUTHORING_ENVIRONMENT));
    }

    /**
     * This is an event manager environment.
     *
     * @return if this is an event manager environment
     */
    public static boolean isEventManager()
    {
        return (envName.equals(ENVIRONMENT_EVENT_MANAGER));
    }

    /**
     * If this is the server environment. You probably want to make use of
     * the isClient method unless you absolutely need the distinction.
     *
     * @return true if this is the server environment.
     * @see #isClient()
     */
    public static boolean isServer()
    {
        return (envName.equals(ENVIRONMENT_SERVER));
    }

    /**
     * This is the performance Analyzer server
     *
     * @return performance analyzer server
     */
    public static boolean isPerformanceServer()
    {
        // Setting the PERFORMANCEDW property to any value makes this true whatever envName is.
        if (System.getProperty(PERFORMANCEDW) != null)
        {
            return true;
        }

        return (envName.equals(ENVIRONMENT_PERFORMANCE_SERVER));
    }

    /**
     * @return True if this is the performance analyzer Server Client.
     */
    public static boolean isPerformanceServerClient()
    {
        return (envName.equals(ENVIRONMENT_PERFORMANCE_SERVER_CLIENT));
    }

    /**
     * Accessing AlraNo through another means than the {@link #isServer()}.
     * For example, authoring tool or through alrano event server.
     *
     * @return true if not server.
     */
    public static boolean isClient()
    {
        // Server and performance server count as neither server-side nor client here.
        return (isAuthoringEnvironment() || isEventManager() || isPerformanceServerClient());
    }

    public static String getEnvironmentName()
    {
        return envName;
    }

    /**
     * Unlike the static block, no check is made; null makes the is* methods throw
     * NullPointerException, and a cached isRepository value is not recomputed.
     */
    public static void setEnvironmentName(String envName)
    {
        TWEnvironment.envName = envName;
    }

    /**
     * Per-thread flag, false until the same thread sets it.
     */
    private static ThreadLocal<Boolean> insideCore = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return Boolean.valueOf(false);
        }
    };

    /**
     * Sets whether the current thread is inside core services.
     *
     * @param insideCoreFlag true if inside core services
     */
    public static final void setInsideCore(boolean insideCoreFlag)
    {
        insideCore.set(insideCoreFlag);
    }

    /**
     * Returns whether we are inside core services or not.
     * @return true if the current thread is inside core services
     */
    public static final boolean isInsideCore()
    {
        return insideCore.get().booleanValue();
    }

    /**
     * Null means not looked up yet; volatile so the double-checked lock below publishes the value
     * to other threads.
     */
    private static volatile Boolean isRepository = null;
    private static Object syncObj = new Object();

    /**
     * Returns true if we running in a AlraNo instance hosting an installed Repository schema.
     *
     * @return true if this server hosts a repository
     */
    public static boolean isRepository() {

        final String METHOD_NAME = "isRepository";

        // Only the server environment ever performs the lookup.
        if (!isServer()) {
            return false;
        }

        if (isRepository == null) {

            synchronized (syncObj) {

                // Re-checked under the lock so only one thread does the lookup.
                if (isRepository == null) {

                    try {
                        String isRepositoryDB = CommonServicesDelegateFactory.getInstance().newInstance().getSystemProperty("IsRepository");
                        // Only "true" (any case) counts; a null property value gives false.
                        isRepository = Boolean.parseBoolean(isRepositoryDB);
                    } catch (Exception ex) {
                        // On failure the field stays null, so this call returns false and the next
                        // call retries.
                        if (logger.isLoggable(Level.SEVERE)) {
                            logger.logp(Level.SEVERE, CLASS_NAME, "isRepository", ex.getMessage(), ex);
                        }
                    }
                }
            }
        }

        return isRepository != null && isRepository.booleanValue();
    }

}
