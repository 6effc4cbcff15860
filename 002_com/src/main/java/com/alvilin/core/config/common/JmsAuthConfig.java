/*
 * Supplies the JMS user name and password by resolving both from a named authentication alias.
 * Each getter asks ConfigurationSpi for the alias. If that call throws, it retries through a
 * LocalConfigHelper built from the was.repository.root system property. The result is kept in a
 * field. Outside the authoring environment, the alias is read again on each call unless the caller
 * asks for the cached value. In authoring, a value that is already held is reused.
 */
package com.alvilin.core.config.common;

import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.ffdc.Manager;
import com.alvilin.core.TWEnvironment;
import com.alvilin.core.config.LocalConfigHelper;
import com.alvilin.logger.WLELoggerConstants;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JmsAuthConfig implements Serializable
{
	private static final long serialVersionUID = 1L;
	protected static Logger logger = null;
	private static final String CLASS_NAME = JmsAuthConfig.class.getName();
	/**
	 * Builds the shared logger with its message bundle. A failure is logged through Manager.Ffdc
	 * instead of being thrown from class initialization.
	 */
	static
	{
		try {
			logger = Logger.getLogger(WLELoggerConstants.WLE_LOGGER, "WLEPIIMessages");
		} catch (Exception e){
			Manager.Ffdc.log(e, JmsAuthConfig.class, CLASS_NAME, "1");
		}
	}

	private String user;
	private String password;
	private String jmsUserAuthAlias;

	/**
	 * Passes false, so outside authoring the alias is read again on every call.
	 */
	public String getPassword() {
	    return getPassword(false);
	}
	
	public String getPassword(boolean useServerCache) {
		// Resolves again when not in authoring and the cache was not requested, or whenever no
		// password is held yet. For example, on a server with useServerCache false it reads on
		// each call, and in authoring with a password already set it returns that password at
		// once.
		if ( (!TWEnvironment.isAuthoringEnvironment() && !useServerCache) || password == null ) {
		    String wasReposRoot;
			// With no alias, or an empty one, nothing is resolved and the current field is
			// returned, which may be null.
			if(jmsUserAuthAlias != null && jmsUserAuthAlias.length() > 0){
				try {
					setPassword(ConfigurationSpi.getAuthAliasPassword(this.getJmsUserAuthAlias()));
				} catch (Exception e) {
					//try again in case WAS repos root property needs to be set explicitly
					if((wasReposRoot = System.getProperty("was.repository.root")) != null) {
						// The fallback reads the alias from the local configuration under the
						// repository root. If that also fails, only a warning is logged and the
						// earlier value is kept.
						LocalConfigHelper configHelper = LocalConfigHelper.getLocalConfigHelper(wasReposRoot);
						try {
							password = configHelper.getAuthAliasPassword( this.getJmsUserAuthAlias() );
						} catch (Exception ex) {
							logger.log(Level.WARNING, "Authentication Alias for JMS User is missing");
						}
					}else{
                        logger.log(Level.WARNING, "Authentication Alias for JMS User is missing");
                    }
				}
			}
		}
		// If every lookup failed, this is the previously held value, possibly null.
		return password;
	}

	public void setPassword(String password)
	{
		this.password = password;
	}

	public String getUser()
	{
		return getUser(false);
	}

	public String getUser(boolean useServerCache)
	{
		// Follows the same resolve rule and fallback order as getPassword(boolean), but reads the
		// user id instead.
		if ( (!TWEnvironment.isAuthoringEnvironment() && !useServerCache) || user == null ) {
            String wasReposRoot;
			if(jmsUserAuthAlias != null && jmsUserAuthAlias.length() > 0){
				try {
					setUser(ConfigurationSpi.getAuthAliasUser(this.getJmsUserAuthAlias()));
				} catch (Exception e) {
					//try again in case WAS repos root property needs to be set explicitly
					if((wasReposRoot = System.getProperty("was.repository.root")) != null) {
						LocalConfigHelper configHelper = LocalConfigHelper.getLocalConfigHelper(wasReposRoot);
						try {
							user = configHelper.getAuthAliasUserId( this.getJmsUserAuthAlias() );
						} catch (Exception ex) {
							logger.log(Level.WARNING, "Authentication Alias for JMS User is missing");
						}
					}else{
	                    logger.log(Level.WARNING, "Authentication Alias for JMS User is missing");
	                }
				}
			}
		}
		return user;
	}

	public void setUser(String user)
	{
		this.user = user;
	}

	public String getJmsUserAuthAlias()
	{
		return jmsUserAuthAlias;
	}

	public void setJmsUserAuthAlias(String jmsUserAuthAlias)
	{
		this.jmsUserAuthAlias = jmsUserAuthAlias;
	}

}
