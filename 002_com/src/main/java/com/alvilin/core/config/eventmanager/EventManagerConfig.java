/*
 * Holds the event manager's settings as a serializable bean, and fetches the notify-error value
 * and credentials from ConfigurationSpi only when first asked. The auth alias for the
 * EventManagerUser role is looked up and cached once it is non-empty. While an alias exists,
 * getLoginName and getPassword overwrite the stored fields with the alias's user and password on
 * each call. isPasswordEncrypted then reports false, so getPasswordAsClearText returns the alias
 * password unchanged. reload hands this object to TWConfiguration, and preloadWCCMProperties fills
 * both caches ahead of use.
 */
package com.alvilin.core.config.eventmanager;

import com.ibm.bpm.config.model.simpleType.RoleType;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.ffdc.Manager;
import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.core.config.ConfigDynamic;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.CipherHelper;

import java.io.Serializable;
import java.util.logging.Logger;

public class EventManagerConfig
    implements ConfigDynamic, Serializable
{

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2002, 2018.\n\n";

    private static final long serialVersionUID = 1L;

    /**
     * Field to add error messages and trace to the standard log file.
     */
    protected static Logger logger = null;
    /**
     * This field for setting the classname for traces.
     */
    private final static String CLASS_NAME = EventManagerConfig.class.getName();

    static {
        try {
            // If the logger cannot be created, the failure is recorded through FFDC rather than
            // rethrown, so logger can stay null.
            logger = Logger.getLogger(WLELoggerConstants.WLE_LOGGER,
                                        "WLEPIIMessages");
        } catch (Exception e) {
            Manager.Ffdc.log(e, EventManagerConfig.class, CLASS_NAME,
                    "1");
        }
    }
    
    private boolean enable;

    private JNDIConfig jndi;

    private String eventQueue;
    private String eventErrorQueue;
    private String jmsConnectionFactory;
    /**
     * Null means not yet fetched; getNotifyError fills it on its first call.
     */
    private String notifyError = null;
    private SchedulerConfig scheduler;
    private String eventRetryInterval;

    private String syncQueueControllerInterval;

    private String loginName;
    private boolean isPasswordEncrypted;
    private String password;

    /**
     * Stays null while no alias is configured, so each getLoginNameAuthAlias call queries
     * ConfigurationSpi again until a non-empty name comes back.
     */
    private String loginNameAuthAlias = null;
    /**
     * Defaults to 10; setThreadReuseDuration only accepts zero or above, or -1.
     */
    private int threadReuseDuration = 10;
    

    public JNDIConfig getJndi() {
        return jndi;
    }

    public void setJndi(JNDIConfig jndi) {
        this.jndi = jndi;
    }

    public String getEventQueue() {
        return eventQueue;
    }

    public void setEventQueue(String eventQueue) {
        this.eventQueue = eventQueue;
    }

    public String getEventErrorQueue() {
        return eventErrorQueue;
    }

    public void setEventErrorQueue(String eventErrorQueue) {
        this.eventErrorQueue = eventErrorQueue;
    }

    public String getJmsConnectionFactory() {
        return jmsConnectionFactory;
    }

    public void setJmsConnectionFactory(String jmsConnectionFactory) {
        this.jmsConnectionFactory = jmsConnectionFactory;
    }

    public String getNotifyError() {
    	// Cached once non-null; a null from ConfigurationSpi leaves the field unset, so the next
    	// call queries again.
    	if (notifyError != null) return notifyError;
    	try {
            notifyError = ConfigurationSpi.getNotifyError();
        } catch( Exception e) {
            // Any lookup failure becomes an unchecked AlraNoRuntimeException carrying the original
            // message and cause.
            throw new AlraNoRuntimeException(e.getMessage(), e);
        }
        return notifyError;
    }

    //implemented for interface ConfigDynamic
    public void reload() {
        // Registers this instance as the current event manager configuration.
        TWConfiguration.getInstance().setEventManager(this);
    }

    public SchedulerConfig getScheduler() {
        return scheduler;
    }

    public void setScheduler(SchedulerConfig scheduler) {
        this.scheduler = scheduler;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getEventRetryInterval() {
        return eventRetryInterval;
    }

    public void setEventRetryInterval(String eventRetryInterval) {
        this.eventRetryInterval = eventRetryInterval;
    }

    /**
     * @return the sync Queue Controller Interval
     */
    public String getSyncQueueControllerInterval() {
        return syncQueueControllerInterval;
    }

    /**
     * @param syncQueueControllerInterval  the Sync Queue Controller Interval to set
     */
    public void setSyncQueueControllerInterval( String syncQueueControllerInterval ) {
        this.syncQueueControllerInterval = syncQueueControllerInterval;
    }

    public String getLoginName() {
        String loginNameAuthAlias = getLoginNameAuthAlias();
        // The alias user replaces any configured login name through setLoginName, so the field
        // holds the alias value after this call.
        if( loginNameAuthAlias != null && loginNameAuthAlias.length() > 0 ) {
            String user = ConfigurationSpi.getAuthAliasUser(loginNameAuthAlias);
            setLoginName(user);
        }
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * @return the Login Name Auth Alias this is a secure admin configuration.
     */
    public String getLoginNameAuthAlias() {
        if( loginNameAuthAlias != null ) return loginNameAuthAlias;
        String authAlias = "";
        authAlias = ConfigurationSpi.getAuthenticationAliasName(RoleType.EventManagerUser);
        // An empty alias name is treated like none and leaves the cache null.
        if ( authAlias != null && !authAlias.equals(""))
            loginNameAuthAlias = authAlias;
        return loginNameAuthAlias;
    }

    public String getPassword() {
        String loginNameAuthAlias = getLoginNameAuthAlias();
        if( loginNameAuthAlias != null && loginNameAuthAlias.length() > 0 ) {
            String password = ConfigurationSpi.getAuthAliasPassword(loginNameAuthAlias);
            setPassword( password );
        }
        return password;
    }

    public void setPassword(String password) {
    	// pwd might be set from the authentication aliases mechanism
        this.password = password;
    }

    public boolean isPasswordEncrypted() {
        String loginNameAuthAlias = getLoginNameAuthAlias();
        // Alias passwords are taken as plain text, so the stored encrypted flag is ignored while
        // an alias exists.
        if( loginNameAuthAlias != null && loginNameAuthAlias.length() > 0 ) return false;
        return isPasswordEncrypted;
    }

    public void setPasswordEncrypted(boolean passwordEncrypted) {
        this.isPasswordEncrypted = passwordEncrypted;
    }

    public String getPasswordAsClearText() {
        if (isPasswordEncrypted()) {
            // Only a password set directly with the encrypted flag on reaches decryption.
            return CipherHelper.getAlranoInstance().decrypt(getPassword());
        } else {
            return getPassword();
        }
    }

    public void preloadWCCMProperties() {
        // Calling both getters fills the notify-error and alias caches, so later reads skip
        // ConfigurationSpi.
        getNotifyError();
        getLoginNameAuthAlias();
    }

	public void setThreadReuseDuration(int threadReuseDuration) {
		// Values below -1, such as -5, are ignored and the previous value is kept; -1 is the only
		// negative value accepted.
		if (threadReuseDuration >= 0 || threadReuseDuration == -1)
			this.threadReuseDuration = threadReuseDuration;
	}

	public int getThreadReuseDuration() {
		return threadReuseDuration;
	}

}
