package com.alvilin.core;

import com.ibm.bpm.logging.LoggerHelper;
import com.gartaro.langutil.collections.Pair;
import com.alvilin.client.delegate.common.ServiceLocator;
import com.alvilin.logger.WLELoggerConstants;
import com.ibm.bpm.common.rest.customlogin.CookieHeaderHelper;
import com.ibm.bpm.common.rest.customlogin.NonProxyHostHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.RequestEntity;

/**
 * Pooled HTTP clients per repository service URL, the security tokens (cookies) kept per server
 * URL, and the re-login when a call answers 401 or redirects to the login page. This is the
 * 002_com twin of the rest layer's customlogin.TWHttpClientFactory, for this package's
 * TWHttpClientBase and the delegates' ServiceLocator.
 */
public class TWHttpClientFactory {

	private static final String CLASS_NAME = TWHttpClientFactory.class.getName();
	private static final Logger logger = Logger.getLogger(CLASS_NAME);
	static {
		LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
	}

	private static final String HTTP_CLIENT_POOL_SIZE_PER_HOST = "pd.http.pool.size.per.host";
	private static final String HTTP_CLIENT_CONN_POOL_SIZE_PER_HOST = "pd.http.connection.pool.size.per.host";
	private static final String HTTP_CLIENT_CONN_TOTAL_POOL_SIZE = "pd.http.connection.pool.size.total";

	private static final TWHttpClientFactory instance = new TWHttpClientFactory();

	/** Cookies per server URL for ordinary calls. */
	private final Map<String, TokenCache> securityTokens = new HashMap<String, TokenCache>();
	/** Cookies per server URL for the polling calls. */
	private final Map<String, TokenCache> securityTokensForPolling = new HashMap<String, TokenCache>();
	private final Map<String, HttpClientPool> clientPoolMap = new HashMap<String, HttpClientPool>();

	/** Set after a login plug-in answered a 407; added to every reset or re-run request. */
	private String proxyAuthorizationHeader;
	private long lastLoginDateForProxy = -1;

	private final MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();

	private TWHttpClientFactory() {
		int totalPoolSize = 100;
		try {
			totalPoolSize = Integer.parseInt(System.getProperty(HTTP_CLIENT_CONN_TOTAL_POOL_SIZE));
		} catch (Exception e) {
			// keep the default
		}
		connectionManager.getParams().setMaxTotalConnections(totalPoolSize);
		connectionManager.getParams().setConnectionTimeout(180000);
		connectionManager.getParams().setSoTimeout(600000);
	}

	public static TWHttpClientFactory getInstance() {
		return instance;
	}

	/**
	 * Runs the method. When the answer asks for a login (see loginIfNeeded), logs in and runs the
	 * method once more with the new cookies. Redirects are not followed, so a redirect to the login
	 * page is seen here.
	 *
	 * @return the status code of the last run and its body
	 */
	public Pair<Integer, InputStream> executeMethod(TWHttpClientBase client, HttpMethodBase httpMethod, boolean isForPolling)
			throws HttpException, IOException, AlraNoException {
		final String METHOD_NAME = "executeMethod";
		HttpClient httpClient = client.getHttpClient();
		String path = httpMethod.getPath();
		String queryString = httpMethod.getQueryString();

		RequestEntity requestEntity = null;
		EntityEnclosingMethod entityMethod = null;
		if (httpMethod instanceof EntityEnclosingMethod) {
			entityMethod = (EntityEnclosingMethod) httpMethod;
			requestEntity = entityMethod.getRequestEntity();
		}
		httpMethod.setFollowRedirects(false);

		int responseCode = httpClient.executeMethod(httpMethod);
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "path: " + path + "  return code: " + responseCode);
		}

		Map<String, List<String>> headers = new HashMap<String, List<String>>();
		for (Header header : httpMethod.getResponseHeaders()) {
			List<String> values = headers.get(header.getName());
			if (values == null) {
				values = new ArrayList<String>();
				headers.put(header.getName(), values);
			}
			values.add(header.getValue());
		}

		// Only a 200 or 201 that carries BPM_GENERIC_HEADER and kept its request path is streamed;
		// every other answer is buffered, so the login plug-in can see it.
		InputStream stream;
		if ((responseCode != HttpStatus.SC_OK && responseCode != HttpStatus.SC_CREATED) || httpMethod.getResponseHeader("BPM_GENERIC_HEADER") == null
				|| !path.equals(httpMethod.getPath())) {
			byte[] body = httpMethod.getResponseBody();
			if (body == null) {
				body = new byte[0];
			}
			stream = new ByteArrayInputStream(body);
			if (httpMethod.getDoAuthentication()) {
				String url = httpClient.getHostConfiguration().getHostURL() + path + (queryString != null ? "?" + queryString : "");
				Pair<Boolean, SecurityTokenData> login = loginIfNeeded(client, httpMethod, url, responseCode, headers, body,
						isForPolling);
				if (login.getFirst().booleanValue()) {
					if (logger.isLoggable(Level.FINEST)) {
						logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "re-run: " + path);
					}
					httpMethod.releaseConnection();
					resetCookies(client, httpMethod, login.getSecond());
					httpMethod.setPath(path);
					httpMethod.setQueryString(queryString);
					if (requestEntity != null) {
						entityMethod.setRequestEntity(requestEntity);
					}
					responseCode = httpClient.executeMethod(httpMethod);
					stream = httpMethod.getResponseBodyAsStream();
				}
			}
		} else {
			stream = httpMethod.getResponseBodyAsStream();
		}

		if ((responseCode == HttpStatus.SC_OK || responseCode == HttpStatus.SC_CREATED) && ServiceLocator.getLoginCallback() != null) {
			updateCookieCache(client, httpMethod, isForPolling);
		}
		return new Pair<Integer, InputStream>(responseCode, stream);
	}

	/**
	 * Logs in when the answer asks for it. With a login plug-in (ServiceLocator.getLoginCallback())
	 * the plug-in is asked on 401, 407, or an answer below 400 without BPM_GENERIC_HEADER; without
	 * one the client's own form login runs on 401 or on a 302 to login.jsp. A server is logged in at
	 * most once a second.
	 *
	 * @return whether the request should be run again, and the cookies to run it with
	 * @throws TWHttpClientException when no login succeeded for the server
	 */
	private Pair<Boolean, SecurityTokenData> loginIfNeeded(TWHttpClientBase client, HttpMethodBase httpMethod, String url, int returnCode,
			Map<String, List<String>> responseHeaders, byte[] responseBody, boolean isForPolling) throws AlraNoException {
		final String METHOD_NAME = "loginIfNeeded";
		String serverUrl = client.getServerUrl();
		Map<String, TokenCache> tokensMap = isForPolling ? securityTokensForPolling : securityTokens;
		boolean tokensUpdated = false;

		synchronized (securityTokens) {
			ILoginCallback callback = ServiceLocator.getLoginCallback();
			if (callback != null) {
				if (returnCode == HttpStatus.SC_UNAUTHORIZED || returnCode == HttpStatus.SC_PROXY_AUTHENTICATION_REQUIRED || returnCode < 400 && !responseHeaders.containsKey("BPM_GENERIC_HEADER")) {
					TokenCache cache = tokensMap.get(serverUrl);
					boolean callPlugin = (returnCode == HttpStatus.SC_PROXY_AUTHENTICATION_REQUIRED) ? (System.currentTimeMillis() - lastLoginDateForProxy) > 1000
							: (cache == null || cache.canLoginAgain());
					if (callPlugin) {
						ILoginCallback.LoginResult result;
						try {
							result = callback.login(cache == null ? null : cache.getUserId(), url, returnCode, responseHeaders, responseBody);
						} catch (TWHttpClientException e) {
							throw e;
						} catch (Exception e) {
							throw new TWHttpClientException(e);
						}
						tokensUpdated = result != null && (result.getRequestTokens() != null || result.getProxyAuthorizationHeader() != null);
						if (tokensUpdated) {
							if (returnCode == HttpStatus.SC_PROXY_AUTHENTICATION_REQUIRED) {
								proxyAuthorizationHeader = result.getProxyAuthorizationHeader();
								lastLoginDateForProxy = System.currentTimeMillis();
							} else {
								storePluginTokens(client, httpMethod, result);
								if (ServiceLocator.getBrowserCookieHelper() != null) {
									ServiceLocator.getBrowserCookieHelper().resetEmbeddedBrowserCookies();
								}
							}
						}
					}
				}
			} else if (returnCode == HttpStatus.SC_UNAUTHORIZED || (returnCode == HttpStatus.SC_MOVED_TEMPORARILY && redirectsToLogin(responseHeaders))) {
				tokensUpdated = true;
				TokenCache cache = tokensMap.get(serverUrl);
				if (cache == null || cache.canLoginAgain()) {
					if (!client.login(client.getAlranoUrlPrefix())) {
						throw new TWHttpClientException("Login failed"); //$NON-NLS-1$
					}
					List<Cookie> cookies = new ArrayList<Cookie>();
					for (Cookie cookie : client.getHttpClient().getState().getCookies()) {
						cookies.add(cookie);
					}
					storeTokens(serverUrl, new SecurityTokenData(cookies), client.getUsername());
				}
			}

			TokenCache cache = tokensMap.get(serverUrl);
			if (cache == null && tokensUpdated && returnCode != HttpStatus.SC_PROXY_AUTHENTICATION_REQUIRED) {
				if (logger.isLoggable(Level.SEVERE)) {
					logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, "Can not get the security token. The server url is: " + serverUrl);
				}
				throw new TWHttpClientException("Login failed"); //$NON-NLS-1$
			}
			return new Pair<Boolean, SecurityTokenData>(tokensUpdated,
					cache != null ? new SecurityTokenData(cache.getTokens()) : new SecurityTokenData(new ArrayList<Cookie>()));
		}
	}

	private static boolean redirectsToLogin(Map<String, List<String>> headers) {
		for (Map.Entry<String, List<String>> e : headers.entrySet()) {
			if ("location".equalsIgnoreCase(e.getKey()) && !e.getValue().isEmpty() && e.getValue().get(0).indexOf("login.jsp") > -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Puts the cookies of the server's cache on the request (nothing cached clears the client's
	 * cookies).
	 */
	public void resetCookiesIfExists(TWHttpClientBase client, HttpMethodBase httpMethod, boolean isForPolling) throws AlraNoException {
		resetCookies(client, httpMethod, getSecurityTokens(client.getServerUrl(), isForPolling));
	}

	/**
	 * A copy of the cookies cached for the server; empty when none are.
	 */
	private SecurityTokenData getSecurityTokens(String serverUrl, boolean isForPolling) {
		synchronized (securityTokens) {
			TokenCache cache = (isForPolling ? securityTokensForPolling : securityTokens).get(serverUrl);
			return cache != null ? new SecurityTokenData(cache.getTokens()) : new SecurityTokenData(new ArrayList<Cookie>());
		}
	}

	/**
	 * Moves the cookies cached for oldServerUrl to newServerUrl, for when the server answers under
	 * another URL than the one first asked.
	 */
	public void changeServerUrlForSecurityTokens(String oldServerUrl, String newServerUrl) {
		synchronized (securityTokens) {
			TokenCache cache = securityTokens.remove(oldServerUrl);
			if (cache != null) {
				securityTokens.put(newServerUrl, cache);
			}
			cache = securityTokensForPolling.remove(oldServerUrl);
			if (cache != null) {
				securityTokensForPolling.put(newServerUrl, cache);
			}
		}
	}

	private void resetCookies(TWHttpClientBase client, HttpMethodBase httpMethod, SecurityTokenData tokens) {
		client.getHttpClient().getState().clearCookies();
		if (proxyAuthorizationHeader != null) {
			httpMethod.setRequestHeader("Proxy-Authorization", proxyAuthorizationHeader);
		}
		Collection<Cookie> cookies = tokens.getCookies();
		if (!cookies.isEmpty()) {
			StringBuilder value = new StringBuilder();
			for (Cookie cookie : cookies) {
				if (value.length() > 0) {
					value.append("; ");
				}
				value.append(cookie.getName()).append('=').append(cookie.getValue());
			}
			httpMethod.setRequestHeader("Cookie", value.toString());
		} else {
			httpMethod.removeRequestHeader("Cookie");
		}
	}

	/**
	 * Refreshes the cached cookies of the server from the Set-Cookie headers of a successful
	 * answer. A server with no cache entry gets none here.
	 */
	private void updateCookieCache(TWHttpClientBase client, HttpMethodBase httpMethod, boolean isForPolling) {
		Collection<Cookie> cookies = CookieHeaderHelper.parseCookieHeaders(client.getHttpClient(), httpMethod);
		if (cookies.isEmpty()) {
			return;
		}
		synchronized (securityTokens) {
			TokenCache cache = (isForPolling ? securityTokensForPolling : securityTokens).get(client.getServerUrl());
			if (cache != null) {
				cache.getTokens().updateCookies(cookies);
			}
		}
	}

	/**
	 * A plug-in token is one "name=value[; attributes]" cookie string for the request's host.
	 */
	private void storePluginTokens(TWHttpClientBase client, HttpMethodBase httpMethod, ILoginCallback.LoginResult result) {
		if (result.getRequestTokens() == null) {
			return;
		}
		String serverUrl = client.getServerUrl();
		SecurityTokenData requestTokens = new SecurityTokenData(toCookies(client, httpMethod, result.getRequestTokens()));
		TokenCache cache = securityTokens.get(serverUrl);
		String user = cache == null ? null : cache.getUserId();
		if (cache == null || (user == null ? result.getUserId() != null : !user.equals(result.getUserId()))) {
			securityTokens.put(serverUrl, new TokenCache(requestTokens, result.getUserId()));
		} else {
			cache.setTokens(requestTokens);
		}
		SecurityTokenData pollingTokens = result.getPollingTokens() != null
				? new SecurityTokenData(toCookies(client, httpMethod, result.getPollingTokens())) : requestTokens;
		TokenCache pollingCache = securityTokensForPolling.get(serverUrl);
		String pollingUser = pollingCache == null ? null : pollingCache.getUserId();
		if (pollingCache == null || (pollingUser == null ? result.getUserId() != null : !pollingUser.equals(result.getUserId()))) {
			securityTokensForPolling.put(serverUrl, new TokenCache(pollingTokens, result.getUserId()));
		} else {
			pollingCache.setTokens(pollingTokens);
		}
	}

	private static Collection<Cookie> toCookies(TWHttpClientBase client, HttpMethodBase httpMethod, Collection<String> tokens) {
		List<Cookie> cookies = new ArrayList<Cookie>();
		for (String token : tokens) {
			cookies.add(CookieHeaderHelper.parseCookieHeaders(client.getHttpClient(), httpMethod, token));
		}
		return cookies;
	}

	/**
	 * Stores the same cookies for ordinary and polling calls; an existing entry keeps its user.
	 */
	private void storeTokens(String serverUrl, SecurityTokenData data, String userId) {
		for (Map<String, TokenCache> map : Arrays.asList(securityTokens, securityTokensForPolling)) {
			TokenCache cache = map.get(serverUrl);
			if (cache == null) {
				map.put(serverUrl, new TokenCache(data, userId));
			} else {
				cache.setTokens(data);
			}
		}
	}

	/**
	 * A client from the pool of the locator's repository service URL (the default locator when
	 * null). Give it back with release.
	 */
	public TWHttpClientBase getTWHttpClient(ServiceLocator locator) throws AlraNoException {
		if (locator == null) {
			locator = ServiceLocator.getDefaultInstance();
		}
		HttpClientPool pool;
		synchronized (clientPoolMap) {
			pool = clientPoolMap.get(locator.getRepoServiceUrl());
			if (pool == null) {
				pool = new HttpClientPool(locator);
				clientPoolMap.put(locator.getRepoServiceUrl(), pool);
			}
		}
		try {
			return pool.take();
		} catch (InterruptedException e) {
			throw AlraNoException.asAlraNoException(e);
		}
	}

	/**
	 * Gives a client back to the pool of its server URL; a client of no pool is dropped.
	 */
	public void release(TWHttpClientBase client) throws AlraNoException {
		HttpClientPool pool;
		synchronized (clientPoolMap) {
			pool = clientPoolMap.get(client.getServerUrl());
		}
		if (pool != null) {
			pool.release(client);
		}
	}

	/**
	 * A client of no pool, with the locator's URL, user and password.
	 */
	public TWHttpClientBase getPrivateHttpClient(ServiceLocator locator) throws AlraNoException {
		if (locator == null) {
			locator = ServiceLocator.getDefaultInstance();
		}
		return getPrivateHttpClient(locator.getRepoServiceUrl(), locator.getUser(), locator.getPassword());
	}

	/**
	 * A client of no pool for the server URL, user and password.
	 */
	public TWHttpClientBase getPrivateHttpClient(String url, String user, String password) throws AlraNoException {
		TWHttpClientBase client = new TWHttpClientBase(url, user, password, createHostConfiguration(url), null);
		applyProxy(client, url);
		return client;
	}

	private HostConfiguration createHostConfiguration(String serverUrl) throws AlraNoException {
		try {
			HostConfiguration hostConfig = new HostConfiguration();
			URL url = new URL(serverUrl);
			hostConfig.setHost(url.getHost(), url.getPort(), url.getProtocol());
			return hostConfig;
		} catch (Exception e) {
			throw AlraNoException.asAlraNoException(e);
		}
	}

	/**
	 * Uses the https or else the http proxy system properties, unless the URL's host is listed in
	 * http.nonProxyHosts.
	 */
	private static void applyProxy(TWHttpClientBase client, String serverUrl) {
		String proxyHost = System.getProperty("https.proxyHost");
		String proxyPort = System.getProperty("https.proxyPort");
		if (proxyHost == null) {
			proxyHost = System.getProperty("http.proxyHost");
			proxyPort = System.getProperty("http.proxyPort");
		}
		if (proxyHost != null && proxyPort != null && !NonProxyHostHelper.isUrlInNonProxyList(serverUrl)) {
			client.getHttpClient().getHostConfiguration().setProxy(proxyHost, Integer.parseInt(proxyPort));
		}
	}

	/** Cookies of one server and the user they belong to. */
	private static class TokenCache {
		private SecurityTokenData tokens;
		private final String userId;
		private long lastLoginDate;

		TokenCache(SecurityTokenData tokens, String userId) {
			this.tokens = tokens;
			this.userId = userId;
			this.lastLoginDate = System.currentTimeMillis();
		}

		SecurityTokenData getTokens() {
			return tokens;
		}

		void setTokens(SecurityTokenData tokens) {
			this.tokens = tokens;
			this.lastLoginDate = System.currentTimeMillis();
		}

		String getUserId() {
			return userId;
		}

		/** Logging in again is allowed once the last login is over a second old. */
		boolean canLoginAgain() {
			return System.currentTimeMillis() - lastLoginDate > 1000;
		}
	}

	/**
	 * A fixed set of clients for one repository service URL, created up front; take() waits up to
	 * ten minutes for a free one.
	 */
	private class HttpClientPool {
		private final Lock lock = new ReentrantLock();
		private final Condition available = lock.newCondition();
		private final String serverUrl;
		private final List<TWHttpClientBase> idle = new ArrayList<TWHttpClientBase>();
		private final List<TWHttpClientBase> busy = new ArrayList<TWHttpClientBase>();

		HttpClientPool(ServiceLocator locator) throws AlraNoException {
			serverUrl = locator.getRepoServiceUrl();
			int connections = 10;
			int clients = 10;
			try {
				connections = Integer.parseInt(System.getProperty(HTTP_CLIENT_CONN_POOL_SIZE_PER_HOST));
			} catch (Exception e) {
				// keep the default
			}
			try {
				clients = Integer.parseInt(System.getProperty(HTTP_CLIENT_POOL_SIZE_PER_HOST));
			} catch (Exception e) {
				// keep the default
			}
			HostConfiguration hostConfig = createHostConfiguration(serverUrl);
			connectionManager.getParams().setMaxConnectionsPerHost(hostConfig, connections);
			String prefix = ServiceLocator.getLoginCallback() == null ? "" : locator.getRepoServiceUrlPrefix();
			for (int i = 0; i < clients; i++) {
				TWHttpClientBase client = new TWHttpClientBase(serverUrl, locator.getUser(), locator.getPassword(), hostConfig, connectionManager);
				client.setAlranoUrlPrefix(prefix);
				applyProxy(client, serverUrl);
				idle.add(client);
			}
		}

		TWHttpClientBase take() throws InterruptedException, AlraNoException {
			lock.lock();
			try {
				long start = System.currentTimeMillis();
				while (idle.isEmpty()) {
					available.await(200L, TimeUnit.MILLISECONDS);
					if (System.currentTimeMillis() - start > 10L * 60L * 1000L) {
						throw new TWHttpClientException("Timeout: can not get HTTP client from the pool for server: " + serverUrl);
					}
				}
				TWHttpClientBase client = idle.remove(0);
				busy.add(client);
				return client;
			} finally {
				lock.unlock();
			}
		}

		void release(TWHttpClientBase client) {
			lock.lock();
			try {
				if (busy.remove(client)) {
					idle.add(client);
					available.signal();
				}
			} finally {
				lock.unlock();
			}
		}
	}
}
