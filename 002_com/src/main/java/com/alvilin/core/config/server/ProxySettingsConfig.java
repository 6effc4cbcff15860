/*
 * Holds proxy settings and, when an authentication alias name is set, fetches the user name and
 * password from ConfigurationSpi on each read instead of using the stored values. Each fetched
 * value is written back through its setter and so becomes the stored value. If the lookup throws,
 * a warning is logged and the last stored value is returned. Set the alias before reading
 * credentials, or the stored values are used.
 */
package com.alvilin.core.config.server;

import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.ffdc.Manager;
import com.alvilin.logger.WLELoggerConstants;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ProxySettingsConfig {
	
	
	protected static Logger logger = null;
	private static final String CLASS_NAME=ProxySettingsConfig.class.getName();
	static {
		try {
			logger = Logger.getLogger(
					WLELoggerConstants.WLE_LOGGER,
					"WLEPIIMessages"
			);
		} catch (Exception e) {
			Manager.Ffdc.log(e, ProxySettingsConfig.class,CLASS_NAME, "1");
		}
	}
	private String protocol;
	private String host;
	private int port;
	private String userName;
	private String password;
	private String excludedHosts;
	private boolean passwordEncrypted;
	private String proxyAuthAlias;	
	
	public String getProtocol() {
		return protocol;
	}
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	/**
	 * With a null or empty alias this returns the stored name. Otherwise the lookup runs on every
	 * call, and its result replaces the stored name.
	 */
	public String getUserName() {
		if (proxyAuthAlias != null && proxyAuthAlias.length() > 0) {
			try {
				String userName = ConfigurationSpi.getAuthAliasUser(proxyAuthAlias);
				setUserName(userName);
			} catch (Exception e) {
				logger.log(Level.WARNING, "Authentication Alias for Proxy Setting is missing");
			}
		}
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		if (proxyAuthAlias != null && proxyAuthAlias.length() > 0) {
			try {
				String password = ConfigurationSpi.getAuthAliasPassword(proxyAuthAlias);
				setPassword(password);
			} catch (Exception e) {
				logger.log(Level.WARNING, "Authentication Alias for Proxy Setting is missing");
			}
		}
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getExcludedHosts() {
		return excludedHosts;
	}
	public void setExcludedHosts(String excludedHosts) {
		this.excludedHosts = excludedHosts;
	}
	/**
	 * Any non-empty alias forces false, since the credentials then come from the alias lookup. The
	 * stored flag only matters when no alias is set.
	 */
	public boolean getPasswordEncrypted() {
		if (proxyAuthAlias != null && proxyAuthAlias.length() > 0) {
			return false;
		}
		return passwordEncrypted;
	}
	public void setPasswordEncrypted(boolean passwordEncrypted) {
		this.passwordEncrypted = passwordEncrypted;
	}
	public void setProxyAuthAlias(String proxyAuthAlias) {
		this.proxyAuthAlias=proxyAuthAlias;
	}
	/**
	 * @return the proxyAuthAlias
	 */
	public String getProxyAuthAlias() {
		return proxyAuthAlias;
	}
	
	
	
}
