package com.alvilin.core;

import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.bpm.ejbproxy.rest.EJBProxyRestHelper;
import com.ibm.bpm.logging.LoggerHelper;
import com.ibm.misc.BASE64Encoder;
import com.gartaro.java.util.concurrent.locks.ReentrantReadWriteLock;
import com.alvilin.client.delegate.CommonServicesDelegate;
import com.alvilin.client.delegate.CommonServicesDelegateFactory;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.ServerUtils;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * Tracks which Process Center version a Process Server is connected to during a rolling update,
 * and whether the Process Server's httpProtocolOnly setting needs special handling.
 *
 * System properties:
 *   "rollingupdate.httpProtocolOnly.keepPSSettings"
 *   "rollingupdate.finished"
 */
public class RollingUpdateHelper {
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2012.";

	private static final String CLASS_NAME = RollingUpdateHelper.class.getName();
	private static Logger logger = Logger.getLogger(RollingUpdateHelper.class.getName());
	
	private final static String KEEP_PS_HTTPONLY_SETTINGS_PROP = "rollingupdate.httpProtocolOnly.keepPSSettings";
	private final static String ROLLING_UPDATE_FINISHED_PROP = "rollingupdate.finished";

	
	static {
		LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
	}
	
	/**
	 * When true, a missing Process Center configuration does not call for special action on the Process Server.
	 */
	public static final boolean KEEP_PS_HTTPONLY_SETTINGS = Boolean.parseBoolean((System.getProperty(KEEP_PS_HTTPONLY_SETTINGS_PROP, "false")));

	/**
	 * Indicate if the rolling update has been finished or not
	 */
	public static final boolean ROLLING_UPDATE_FINISHED = Boolean.parseBoolean((System.getProperty(ROLLING_UPDATE_FINISHED_PROP, "false")));
	
	/**
	 * Guards the heartbeat state (isPCFuji, isPCRushmoreOrAfter, previousHeartbeatIsToFuji,
	 * pcConfiguration, hasAttemptedOverwrittenHttpOnlyOnPS). checkAndUpdateRemotePCInfo writes it
	 * under the write lock.
	 */
	private final ReadWriteLock rwLock = new ReentrantReadWriteLock(false);
	
	/**
	 * Read once in the constructor. It stays false if the constructor fails, which turns off all
	 * httpProtocolOnly handling below.
	 */
	private boolean httpProtocolOnlyOrigValue = false;
	
	private boolean isPCFuji =  false;
	
	// whether the previous heartbeat went to a Fuji (8.5.0.1 up to 8.5.5.0) Process Center
	private boolean previousHeartbeatIsToFuji = false;
	
	private boolean isPCRushmoreOrAfter = false;
	
	private boolean isRepository = false;
	
	
	// whether the authoring environment configuration has already been requested for a Fuji Process Center
	private boolean hasAttemptedOverwrittenHttpOnlyOnPS = false; 
	
	private TWConfiguration pcConfiguration = null;
	
	private static RollingUpdateHelper instance;
	
	static {
		// Built eagerly at class load, so the constructor's lookups run only once.
		instance = new RollingUpdateHelper();
	}
	
	/**
	 * Any failure is logged and swallowed. The helper then acts as a Process Server whose
	 * httpProtocolOnly was off.
	 */
	private RollingUpdateHelper() {
		try {
			CommonServicesDelegate delegate = CommonServicesDelegateFactory.getInstance().newInstance();
			String isRepositoryDB = delegate.getSystemProperty("IsRepository");
			isRepository = Boolean.parseBoolean(isRepositoryDB);
			httpProtocolOnlyOrigValue = ConfigurationSpi.isHttpOnly();
		} catch (Exception ex) {
			if (logger.isLoggable(Level.SEVERE)) {
				logger.logp(Level.SEVERE, CLASS_NAME, "ServerVersionHelper()", ex.getMessage(), ex);
			}
		}
	}
	
	public static RollingUpdateHelper getInstance() {
		return instance;
	}
	
	/**
	 * Check the PC version and repo - only for Process Server
	 * @param pcVersion version reported by the Process Center
	 */
	public void checkAndUpdateRemotePCInfo(String pcVersion, String processCenterInternalURL, String user, String password) {
		final String METHOD_NAME = "checkAndUpdateRemotePCInfo";
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "pcVersion: " + pcVersion);
		}
		
		// Read once from the system property at class load, so setting it later has no effect.
		if (ROLLING_UPDATE_FINISHED) {
			return;
		}
		
		if (isRepository()) {
			// Process Center
			return;
		}
		try {
			rwLock.writeLock().lock();
			if (pcVersion != null && !pcVersion.isEmpty()) {
				int comparedTo8550 = ServerUtils.compareVersionsXXXX(pcVersion, "8.5.5.0");
				int comparedTo8501 = ServerUtils.compareVersionsXXXX(pcVersion, "8.5.0.1");
				isPCFuji = (comparedTo8501 >= 0) && (comparedTo8550 < 0);
				isPCRushmoreOrAfter = comparedTo8550 >= 0;
			} else {
				// no PC version known
				isPCFuji = false;
				isPCRushmoreOrAfter = false;
			}
			
			if (isPCRushmoreOrAfter) {
				// previous heartbeat went to a Fuji PC, now it goes to 8.5.5 or later
				if (previousHeartbeatIsToFuji) {
					// Leaving Fuji drops the cached Process Center configuration, so it is fetched
					// again below.
					pcConfiguration = null;
					previousHeartbeatIsToFuji = false;
				}
				// On 8.5.5 or later, the Process Server's own httpProtocolOnly is put back to the
				// value read at startup.
				if (httpProtocolOnlyOrigValue != TWConfiguration.getInstance().getAuthoringEnvironment().isHttpProtocolOnly()) {
					TWConfiguration.getInstance().getAuthoringEnvironment().setHttpProtocolOnly(httpProtocolOnlyOrigValue);
				} 
			} else if (isPCFuji) {
				// Only the first Fuji heartbeat after a change drops the cache. Later Fuji
				// heartbeats reuse it.
				if (!previousHeartbeatIsToFuji) {
					pcConfiguration = null;
					previousHeartbeatIsToFuji = true;
				}
			} else {
				// PC is neither Fuji nor Rushmore or later
				pcConfiguration = null;
				previousHeartbeatIsToFuji = false;
			}
			
			// getPCConfiguration returns null on failure, so a failed fetch is retried on the next
			// call.
			if (
				(isPCFuji || isPCRushmoreOrAfter)
				&& httpProtocolOnlyOrigValue && (pcConfiguration == null)) {
				// need to get the pcConfiguration 
				pcConfiguration = getPCConfiguration(processCenterInternalURL, user, password);
			}
			
			// only attempted once
			if (isPCFuji && httpProtocolOnlyOrigValue && (!hasAttemptedOverwrittenHttpOnlyOnPS)) {
				try {
					CommonServicesDelegateFactory.getInstance().newInstance().getConfiguration("AUTHORING_ENVIRONMENT");
				} catch (Exception ex) {
					if (logger.isLoggable(Level.SEVERE)) {
						logger.logp(Level.SEVERE, CLASS_NAME, "ServerVersionHelper()", ex.getMessage(), ex);
					}
				}
				// Set even when the request above threw, so it is never retried. The returned
				// configuration is discarded.
				hasAttemptedOverwrittenHttpOnlyOnPS = true;
			}
		} finally {
			rwLock.writeLock().unlock();
		}
	}

	
	public boolean isRepository() {
		return isRepository;
	}
	
	public boolean isPCRushmoreOrAfter() {
		final String METHOD_NAME = "isPCRushmoreOrAfter";
		try {
			rwLock.readLock().lock();
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "isPCRushmoreOrAfter: " + isPCRushmoreOrAfter);
			}
			return isPCRushmoreOrAfter;
		} finally {
			rwLock.readLock().unlock();
		}
	}
	
	public boolean isPSConnectedToFujiPC() {
		final String METHOD_NAME = "isPSConnectedToFujiPC";
		try {
			rwLock.readLock().lock();
			if (logger.isLoggable(Level.FINEST)) {
				logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "isPCFuji: " + isPCFuji);
			}
			return isPCFuji;
		} finally {
			rwLock.readLock().unlock();
		}
	}

	/**
	 * - only for Process Server
	 *  decided by the initial httpProtocolOnly value, KEEP_PS_HTTPONLY_SETTINGS and the PC configuration
	 */
	public boolean mightNeedSpecialActionOnPS() {
		final String METHOD_NAME = "mightNeedSpecialActionOnPS";
		if (ROLLING_UPDATE_FINISHED) {
			return false;
		}
		if (isRepository()) {
			// Process Center
			return false;
		}
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "httpProtocolOnlyOrigValue: " + httpProtocolOnlyOrigValue);
		}
		
		if (!httpProtocolOnlyOrigValue) {
			return false;
		}
		
		// from this point httpProtocolOnly for Process Server is true
		boolean result = false;
		// A null configuration means the fetch failed or the Process Center is neither Fuji nor
		// later. Action is then needed unless KEEP_PS_HTTPONLY_SETTINGS is set.
		TWConfiguration config;
		try {
			rwLock.readLock().lock();
			config = pcConfiguration;
		} finally {
			rwLock.readLock().unlock();
		}
		if (config == null) {
			// no PC configuration available
			result = !KEEP_PS_HTTPONLY_SETTINGS;
		} else if (!config.getAuthoringEnvironment().isHttpProtocolOnly()) {
			// PC is not http only
			result = true;
		}
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "result: " + result);
		}
		return result;
	}	
	
	/**
	 * Never throws. Any failure is logged and gives null.
	 */
	private TWConfiguration getPCConfiguration(String processCenterInternalURL, String user, String password) {
		final String METHOD_NAME = "getPCConfiguration";
		try {
			TWHttpClientBase twHttpClient = TWHttpClientFactory.getInstance()
					.getPrivateHttpClient(processCenterInternalURL, user, password);
			
			
			String ejbRestAppUrl = getEndpointUrlForBPMRepoWeb(twHttpClient, processCenterInternalURL);

			if (ejbRestAppUrl == null) {
				return null;
			}
			String restPath = "v1/ejbproxy";
			if (!ejbRestAppUrl.endsWith("/")) {
				restPath = "/" + restPath;
			}
			return EJBProxyRestHelper.getConfigurationOnRemoteServer(twHttpClient, ejbRestAppUrl + restPath);
		} catch (Exception ex) {
			if (logger.isLoggable(Level.SEVERE)) {
				logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, ex.getMessage(), ex);
			}
			return null;
		}
	}
	
	/**
	 * Asks the Process Center for the endpoint URL of bpmrepo-services.war.
	 * @return the response body of the endpoint request
	 * @throws AlraNoException
	 */
	private String getEndpointUrlForBPMRepoWeb(TWHttpClientBase twHttpClient, String processCenterInternalURL) throws AlraNoException {
		GetMethod getMethod = null;
		try {
			String url = "endpointUrl?webAppName=bpmrepo-services.war&defaultScenario=INTERNAL_CLIENT";
			if (!processCenterInternalURL.endsWith("/")) {
				url = "/" + url;
			}
			// Basic authentication: "user:password" is encoded as UTF-8, then Base64.
			String credentials = twHttpClient.getUsername() + ":" + twHttpClient.getPassword();
			String encodedCredentials = new BASE64Encoder().encode(credentials.getBytes("UTF-8"));

			getMethod = new GetMethod(processCenterInternalURL + url);
			
			getMethod.addRequestHeader("Authorization", "Basic " + encodedCredentials);

			int status = twHttpClient.getHttpClient().executeMethod(getMethod);
			// Any status other than 200 fails. On success the body is returned exactly as
			// received, not trimmed.
			if (status != HttpStatus.SC_OK) {
				throw new AlraNoException("Can't get the endpointUrl for bpmrepo-services.war on PC, status: "
						+ status);
			}
			return getMethod.getResponseBodyAsString();
		} catch (Exception ex) {
			// Also rewraps the AlraNoException thrown above.
			throw AlraNoException.asAlraNoException(ex);
		} finally {
			// Releases the connection on every path, including failures.
			if (getMethod != null) {
				getMethod.releaseConnection();
			}
		}
	}

}
