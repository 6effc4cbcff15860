package com.ibm.bpm.common.rest.customlogin;

import com.ibm.bpm.common.trace.Trace;
import com.gartaro.langutil.collections.Pair;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.ILoginCallback;
import com.alvilin.core.SecurityTokenData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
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
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.RequestEntity;

/**
 * Creates an HttpClient or returns one from a pool.
 */
public class TWHttpClientFactory {
   
   private static final String CLASS_NAME = TWHttpClientFactory.class.getName();
   
   private static final Logger logger = Trace.getLogger("CustomLogin");
   
   private static String HTTP_CLIENT_POOL_SIZE_PER_HOST = "pd.http.pool.size.per.host";
   private static String HTTP_CLIENT_CONN_POOL_SIZE_PER_HOST = "pd.http.connection.pool.size.per.host";
   private static String HTTP_CLIENT_CONN_TOTAL_POOL_SIZE = "pd.http.connection.pool.size.total";
   
   // Cookies and tokens for the BPM server
   private Map<String, SecurityTokenDataCache> securityTokens = new HashMap<String, SecurityTokenDataCache>();
   
   // Cookies and tokens for the polling server. It is only used by REST API provided from ejb polling process
   private Map<String, SecurityTokenDataCache> securityTokensForEJBPolling = new HashMap<String, SecurityTokenDataCache>();
   
   /**
    * A single value for the whole factory, shared by all servers, and set only after a 407 login.
    */
   private String proxyAuthorizationHeader = null;
   
   //record the last login date for proxy
   private long lastLoginDateForProxy = -1;
   
   /**
    * Created eagerly at class load, so the system properties read in the constructor must be set
    * before this class is first used.
    */
   private static TWHttpClientFactory instance = new TWHttpClientFactory();
   
   /**
    * True only while some thread is inside the synchronized login block of loginIfNeeded.
    */
   private boolean loginCheckAlreadyAttempted = false;
   
   private MultiThreadedHttpConnectionManager multiThreadHttpConnectionManager = new MultiThreadedHttpConnectionManager();
   
   /** Private constructor to prevent the creation of instances outside this class. */
   private TWHttpClientFactory() {
      // Read once, when the singleton is created. A missing or unparsable value keeps 100 total
      // connections.
      String totalString = System.getProperty(HTTP_CLIENT_CONN_TOTAL_POOL_SIZE);
      int totalPoolSize = 100;
      try {
         totalPoolSize = Integer.parseInt(totalString);
      } catch (Exception e) {
      }
      multiThreadHttpConnectionManager.getParams().setMaxTotalConnections(totalPoolSize);
      // Connect timeout 180000 ms is 3 minutes; read timeout 600000 ms is 10 minutes.
      multiThreadHttpConnectionManager.getParams().setConnectionTimeout(180000); // timeout until a connection is established
      multiThreadHttpConnectionManager.getParams().setSoTimeout(600000); // the read timeout
   }
   
   /**
    * Returns the instance of TWHttpClientFactory.
    *
    * @return the instance of TWHttpClientFactory
    */
   public static TWHttpClientFactory getInstance() {
      return instance;
   }
   
   /**
    * Executes the given method with the given client. If the response indicates that a login is needed, the login
    * is performed and the method is executed again with the new security tokens.
    *
    * @param client the HttpClient object used to execute the method
    * @param httpMethod the HTTP request method
    * @return the HTTP response status code and the response body
    * @throws HttpException for HTTP errors
    * @throws IOException for transport errors
    * @throws AlraNoException if an internal error occurred
    */
   public Pair<Integer, InputStream> executeMethod(TWHttpClientBase client, HttpMethodBase httpMethod) throws HttpException, IOException, AlraNoException {
      return executeMethod(client, httpMethod, false);
   }
   
   /**
    * Executes the given method with the given client. If the response indicates that a login is needed, the login
    * is performed and the method is executed again with the new security tokens.
    *
    * @param client the HttpClient object used to execute the method
    * @param httpMethod the HTTP request method
    * @param isForPolling boolean value
    * @return the HTTP response status code and the response body
    * @throws HttpException for HTTP errors
    * @throws IOException for transport errors
    * @throws AlraNoException if an internal error occurred
    */
   public Pair<Integer, InputStream> executeMethod(TWHttpClientBase client, HttpMethodBase httpMethod, boolean isForPolling)
      throws HttpException, IOException, AlraNoException {
      
      HttpClient httpClient = client.getHttpClient();
      String path = httpMethod.getPath();
      String queryString = httpMethod.getQueryString();
      
      if (logger.isLoggable(Level.FINEST)) {
         logger.logp(Level.FINEST, CLASS_NAME, "executeMethod", "Request path: " + path + " isForPolling: " + isForPolling);
      }
      
      // The request entity, path and query string are captured before the first run so they can be
      // put back on the same method object before it is re-executed after a login.
      RequestEntity requestEntity = null;
      EntityEnclosingMethod entityMethod = null;
      if (httpMethod instanceof EntityEnclosingMethod) {
         entityMethod = ((EntityEnclosingMethod) httpMethod);
         requestEntity = entityMethod.getRequestEntity();
      }
      
      // Redirects are turned off so a 302 to the login page reaches loginIfNeeded, which checks
      // the Location header, instead of being followed.
      httpMethod.setFollowRedirects(false);
      
      int responseCode = httpClient.executeMethod(httpMethod);
      if (logger.isLoggable(Level.FINEST)) {
         logger.logp(Level.FINEST, CLASS_NAME, "executeMethod", "URL: " + path + "  return code: " + responseCode);
      }
      
      /* Extract the response headers */
      Map<String, List<String>> headersMap = new HashMap<String, List<String>>();
      // Repeated headers are grouped under one name in arrival order. Set-Cookie values are masked
      // in the log.
      for (Header header : httpMethod.getResponseHeaders()) {
         if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, "executeMethod", header.getName() + "="
               + ("Set-Cookie".equalsIgnoreCase(header.getName()) ? "***" : header.getValue()));
         }
         List<String> headerValues = headersMap.get(header.getName());
         if (headerValues == null) {
            headerValues = new ArrayList<String>();
            headersMap.put(header.getName(), headerValues);
         }
         headerValues.add(header.getValue());
      }
      
      String urlAfterExecution = httpClient.getHostConfiguration().getHostURL() + httpMethod.getPath();
      if (httpMethod.getQueryString() != null) {
         urlAfterExecution += "?" + httpMethod.getQueryString();
      }
      
      if (logger.isLoggable(Level.FINEST)) {
         logger.logp(Level.FINEST, CLASS_NAME, "executeMethod", "urlAfterExecution = " + urlAfterExecution);
      }
      
      byte[] responseBody = null;
      InputStream stream = null;
      // Only a 200 or 201 that carries BPM_GENERIC_HEADER and kept its request path is streamed
      // straight through. Every other response is buffered into a byte array, because the login
      // callback needs the body and the caller still gets it back when no retry happens.
      if (((responseCode != 200) && (responseCode != 201)) || httpMethod.getResponseHeader("BPM_GENERIC_HEADER") == null
         || !path.equals(httpMethod.getPath())) {
         
         responseBody = httpMethod.getResponseBody();
         if (responseBody == null) {
            responseBody = new byte[0];
         }
         stream = new ByteArrayInputStream(responseBody);
         
         if (httpMethod.getDoAuthentication()) {
            Pair<Boolean, SecurityTokenData> pair = this.loginIfNeeded(client, httpMethod, urlAfterExecution, responseCode, headersMap, responseBody,
               isForPolling);
            if (pair.getFirst().booleanValue()) {
               if (logger.isLoggable(Level.FINEST)) {
                  logger.logp(Level.FINEST, CLASS_NAME, "executeMethod", "re-run REST API: " + path);
               }
               
               // Re-execute the method with the new security token map
               resetCookies(client, httpMethod, pair.getSecond());
               httpMethod.setPath(path);
               httpMethod.setQueryString(queryString);
               if (requestEntity != null) {
                  entityMethod.setRequestEntity(requestEntity);
               }
               responseCode = httpClient.executeMethod(httpMethod);
               // The retry's body is streamed rather than buffered, and its status code replaces
               // the first one.
               stream = httpMethod.getResponseBodyAsStream();
            }
         }
      } else {
         if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, "executeMethod", "request processed by BPM server sucessfully");
         }
         stream = httpMethod.getResponseBodyAsStream();
      }
      
      // Save or update the cookies in the cache to speed up getting
      // cookies in step 'resetSecurityTokens' next time
      if (((responseCode == 200) || (responseCode == 201)) && (ServiceLocator.getLoginCallback() != null)) {
         if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, "executeMethod", "update cookies in cache");
         }
         updateCookieCache(client, httpMethod, isForPolling);
      } else {
         if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, "executeMethod", "error status: " + responseCode);
         }
      }
      
      return new Pair<Integer, InputStream>(responseCode, stream);
   }
   
   /**
    * This method calls the login plugin or performs the built-in login of the client.
    * <p>
    * It should be called when the REST call has received a 401 or when the current login info has expired.
    *
    * @param client the HttpClient object used to execute the request
    * @param httpMethod The HTTP Client object representing the HTTP request that was just executed.
    * @param url the URL that was just called
    * @param returnCode The returnCode that was received from the HTTP request.
    * @param responseHeaders the response headers from the HTTP request (can be empty but not null)
    * @param responseBody the response body from the HTTP request (can be empty but not null)
    * @param isForPolling boolean value for polling cookie
    * @return Boolean true if tokens have been updated/changed, false otherwise and Collection<Cookie> new cookies to
    *         use when retrying a failed REST call
    * @throws AlraNoException if an internal error occurred
    */
   public Pair<Boolean, SecurityTokenData> loginIfNeeded(TWHttpClientBase client, HttpMethodBase httpMethod, String url, int returnCode,
      Map<String, List<String>> responseHeaders, byte[] responseBody, boolean isForPolling) throws AlraNoException {
      
      String METHOD_NAME = "loginIfNeeded";
      if (logger.isLoggable(Level.FINE)) {
         logger.entering(CLASS_NAME, METHOD_NAME, "serverUrl: " + client.getServerUrl() + "  url: " + url + " returnCode: " + returnCode);
      }
      
      String serverUrl = client.getServerUrl();
      
      boolean tokensHaveBeenUpdated = false;
      
      Map<String, SecurityTokenDataCache> securityTokensMap = null;
      if (isForPolling) {
         securityTokensMap = securityTokensForEJBPolling;
      } else {
         securityTokensMap = securityTokens;
      }
      SecurityTokenDataCache securityTokenDataCache = null;
      
      //logins are serialized on the token maps
      synchronized (securityTokens) {
         try {
            loginCheckAlreadyAttempted = true;
            if (ServiceLocator.getLoginCallback() != null) {//need to call plugin
               try {
                  // && binds tighter than ||. The plug-in is considered for a 401, a 407, or any
                  // status below 400 that lacks BPM_GENERIC_HEADER, such as a 302 or a login page
                  // served as 200. The containsKey lookup is case-sensitive.
                  if (returnCode == 401 || returnCode == 407 || returnCode < 400 && !responseHeaders.containsKey("BPM_GENERIC_HEADER")) {
                     securityTokenDataCache = securityTokensMap.get(serverUrl);
                     String userId = null;
                     if (securityTokenDataCache != null) {
                        userId = securityTokenDataCache.getUserId();
                     }
                     boolean needToCallPlugin = false;
                     if (returnCode == 407) {
                        // Proxy logins are throttled by one factory-wide timestamp rather than per
                        // server. The first 407 always qualifies because the timestamp starts at
                        // -1.
                        needToCallPlugin = (System.currentTimeMillis() - this.lastLoginDateForProxy) > 1000;
                     } else {
                        // Other codes are throttled per server. With no cache entry yet the
                        // plug-in is always called, and userId stays null.
                        needToCallPlugin = securityTokenDataCache == null || securityTokenDataCache.canLoginAgain();
                     }
                     
                     if (logger.isLoggable(Level.FINEST)) {
                        logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "Need to call login plug-in: " + needToCallPlugin);
                     }
                     
                     if (needToCallPlugin) {
                        ILoginCallback.LoginResult result = ServiceLocator.getLoginCallback().login(userId, url, returnCode, responseHeaders, responseBody);
                        // Any non-null request tokens or proxy header counts as an update, and
                        // that tells executeMethod to re-run the request.
                        tokensHaveBeenUpdated = result.getRequestTokens() != null || result.getProxyAuthorizationHeader() != null;
                        
                        if (logger.isLoggable(Level.FINEST)) {
                           logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "Login performed: " + tokensHaveBeenUpdated);
                        }
                        if (tokensHaveBeenUpdated) {
                           // A 407 stores only the proxy header and leaves the cookie maps
                           // untouched. Other codes store new cookies and also reset the embedded
                           // browser cookies.
                           if (returnCode == 407) {
                              this.proxyAuthorizationHeader = result.getProxyAuthorizationHeader();
                              this.lastLoginDateForProxy = System.currentTimeMillis();
                           } else {
                              resetSecurityTokens(client, httpMethod, result);
                              if (ServiceLocator.getBrowserCookieHelper() != null) {
                                 ServiceLocator.getBrowserCookieHelper().resetEmbeddedBrowserCookies();
                              }
                           }
                        }
                     }
                  }
               } catch (Exception e) {
                  // A TWHttpClientException from the callback passes through unchanged. Every
                  // other exception is wrapped once.
                  if (e instanceof TWHttpClientException) {
                     throw (TWHttpClientException) e;
                  }
                  throw new TWHttpClientException(e);
               }
            } else {//use the built-in login of the client
               // Without a plug-in, a login is attempted only for a 401, or for a 302 whose
               // Location contains login.jsp.
               boolean needToTryLogin = returnCode == 401;//need to call login when return 401
               if (!needToTryLogin) {
                  if (returnCode == 302) {
                     for (String key : responseHeaders.keySet()) {
                        // Header names keep the case the server sent, so the key is lowercased
                        // before comparing. Only the first Location value is examined.
                        if (key.toLowerCase().equals("location")) {
                           String loc = responseHeaders.get(key).get(0);
                           if (logger.isLoggable(Level.FINEST)) {
                              logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "Response header --- location: " + loc);
                           }
                           
                           if (loc.indexOf("login.jsp") > -1) {//redirected to the login page
                              needToTryLogin = true;
                              break;
                           }
                        }
                     }
                  }
               }
               
               if (logger.isLoggable(Level.FINEST)) {
                  logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, " needToTryLogin=" + needToTryLogin);
               }
               
               if (needToTryLogin) {
                  securityTokenDataCache = securityTokensMap.get(serverUrl);
                  // This is set even when the throttle skips the login, so the request is still
                  // re-run with the tokens already cached.
                  tokensHaveBeenUpdated = true;
                  boolean callLoginProcess = securityTokenDataCache == null || securityTokenDataCache.canLoginAgain();
                  
                  if (logger.isLoggable(Level.FINEST)) {
                     logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "Perform login: " + callLoginProcess);
                  }
                  
                  if (callLoginProcess) {
                     if (!client.login(client.getAlranoUrlPrefix())) {
                        throw new LoginFailedException("Login failed"); //$NON-NLS-1$
                     } else {
                        // Store the cookies from the login in the client as the default security tokens
                        resetSecurityTokens(client, getSecuritySessionTokens(client), client.getUsername());
                     }
                  }
               }
            }
            
            // A login that updated tokens but left the server with no cached entry ends in
            // LoginFailedException; a 407 stores only the proxy header.
            securityTokenDataCache = securityTokensMap.get(serverUrl);
            if (securityTokenDataCache == null && tokensHaveBeenUpdated && returnCode != 407) {
               if (logger.isLoggable(Level.SEVERE)) {
                  logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, "Can not get the security token. The server url is: " + serverUrl);
               }
               throw new LoginFailedException("Login failed"); //$NON-NLS-1$
            }
            
            SecurityTokenData tokenObject = securityTokenDataCache != null
               ? new SecurityTokenData(securityTokenDataCache.getTokens()) : new SecurityTokenData(new ArrayList<Cookie>());
            
            if (logger.isLoggable(Level.FINE)) {
               logger.exiting(CLASS_NAME, METHOD_NAME, "tokenExpired: " + tokensHaveBeenUpdated);
            }
            return new Pair<Boolean, SecurityTokenData>(tokensHaveBeenUpdated, tokenObject);
         } finally {
            // The flag is cleared even when the login throws, so isLoginCheckAlreadyAttempted is
            // true only while a thread is inside the block above.
            loginCheckAlreadyAttempted = false;
         }
      }
   }
   
   /**
    * Parse and save the cookies from the response into the cache to speed up getting
    * cookies in step 'resetSecurityTokens' next time
    *
    * @param client the HttpClient object used to execute the request
    * @param httpMethod HTTP request method
    * @param isForPolling boolean value
    */
   private void updateCookieCache(TWHttpClientBase client, HttpMethodBase httpMethod, boolean isForPolling) {
      String serverUrl = client.getServerUrl();
      
      Collection<Cookie> allCookies = CookieHeaderHelper.parseCookieHeaders(client.getHttpClient(), httpMethod);
      if ((allCookies != null) && (!allCookies.isEmpty())) {
         if (logger.isLoggable(Level.FINEST)) {
            for (Cookie cookie : allCookies) {
               logger.logp(Level.FINEST, CLASS_NAME, "updateCookieCache", "isForPolling: " + isForPolling + "  cookie: " + cookie.getName());
            }
         }
         
         Map<String, SecurityTokenDataCache> securityTokensMap = null;
         if (isForPolling) {
            securityTokensMap = securityTokensForEJBPolling;
         } else {
            securityTokensMap = securityTokens;
         }
         
         synchronized (securityTokens) {
            SecurityTokenDataCache securityTokenDataCache = securityTokensMap.get(serverUrl);
            // This only refreshes an existing entry. A server without one gets no entry here;
            // entries are created only by the resetSecurityTokens methods.
            if (securityTokenDataCache != null) {
               securityTokenDataCache.updateCookies(allCookies);
            }
         }
      }
   }
   
   /**
    * This class stores the cookies and tokens of an user. The cookies is updated when make REST API call. This class
    * should be used to avoid getting all cookies in the client during doing REST API call.
    */
   private class SecurityTokenDataCache {
      private SecurityTokenData tokenData;
      private final String userId;// the user the tokens belong to
      private long lastLoginDate;// record the last login date for this user
      
      private SecurityTokenDataCache(SecurityTokenData tokenData, String userId) {
         this.tokenData = tokenData;
         this.userId = userId;
         // Creation counts as a login, so a brand-new entry cannot trigger another login for one
         // second.
         this.lastLoginDate = System.currentTimeMillis();
      }
      
      public SecurityTokenData getTokens() {
         return tokenData;
      }
      
      public void setToken(SecurityTokenData token) {
         this.tokenData = token;
         this.lastLoginDate = System.currentTimeMillis();
      }
      
      public void updateCookies(Collection<Cookie> cookies) {
         tokenData.updateCookies(cookies);
      }
      
      /**
       * If call login before, we can not call login immediately.
       *
       * @return true if the last login was more than a second ago
       */
      public boolean canLoginAgain() {
         // Example: tokens stored at t=5000 ms and a 401 at t=5800 ms gives 800, which is not over
         // 1000, so no new login. At t=6100 ms it gives 1100 and a login is allowed.
         if ((System.currentTimeMillis() - this.lastLoginDate) > 1000) {
            return true;
         } else {
            return false;
         }
      }
      
      public String getUserId() {
         return this.userId;
      }
   }
   
   /**
    * Get the session cookies after doing login
    *
    * @param client the HttpClient object used to execute the request
    * @return SecurityTokenData of the user
    */
   private SecurityTokenData getSecuritySessionTokens(TWHttpClientBase client) {
      Collection<Cookie> cookieList = new ArrayList<Cookie>();
      
      for (Cookie cookie : client.getHttpClient().getState().getCookies()) {
         if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, "getSecuritySessionTokens", "DEFAULT - cookie: " + cookie.getName());
         }
         cookieList.add(cookie);
      }
      return new SecurityTokenData(cookieList);
   }
   
   /**
    * Get the security tokens for current user and reset the cookies in the httpMethod if
    * the security tokens are found.
    *
    * @param client the HttpClient object used to execute the request
    * @param httpMethod the http request method for which the security tokens are required
    * @param isForPolling boolean value
    * @throws AlraNoException if obtaining the security tokens fails
    */
   public void resetCookiesIfExists(TWHttpClientBase client, HttpMethodBase httpMethod, boolean isForPolling) throws AlraNoException {
      if (logger.isLoggable(Level.FINEST)) {
         logger.logp(Level.FINEST, CLASS_NAME, "resetCookiesIfExists", "Request path: " + httpMethod.getPath() + "  serverUrl:" + client.getServerUrl());
      }
      // getSecurityTokens never returns null; it returns empty data when nothing is cached. So
      // this branch always runs, and with no cache entry it clears the client's cookies.
      SecurityTokenData tokens = getSecurityTokens(client.getServerUrl(), isForPolling);
      if (tokens != null) {
         if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, "resetCookiesIfExists", "reset cookies");
         }
         
         resetCookies(client, httpMethod, tokens);
      }
   }
   
   /**
    * Gets the security tokens for the given server. These tokens may be obtained by the login plug-in or via standard
    * authentication using the AlraNo user ID and password.
    *
    * @param serverUrl URL of the server
    * @param isForPolling boolean value
    * @return SecurityTokenData representing security tokens for the given server, empty if not found
    * @throws AlraNoException if obtaining the security tokens fails
    */
   public SecurityTokenData getSecurityTokens(String serverUrl, boolean isForPolling) throws AlraNoException {
      SecurityTokenDataCache securityTokenDataCache = null;
      
      synchronized (securityTokens) {
         
         if (isForPolling) {
            securityTokenDataCache = securityTokensForEJBPolling.get(serverUrl);
         } else {
            securityTokenDataCache = securityTokens.get(serverUrl);
         }
         
         if (securityTokenDataCache != null) {
            // The cached tokens are wrapped in a new SecurityTokenData on each call, while the
            // lock is held.
            return new SecurityTokenData(securityTokenDataCache.getTokens());
         } else {
            return new SecurityTokenData(new ArrayList<Cookie>());
         }
      }
   }
   
   public String getProxyAuthorizationHeader() {
      return this.proxyAuthorizationHeader;
   }
   
   /**
    * Clears out the cookies in the client and adds new cookies from the given security tokens. Also adds the proxy
    * authorization header to the Request header
    *
    * @param client the HttpClient object used to execute the request
    * @param httpMethod HTTP request method
    * @param tokens SecurityTokenData object representing session tokens
    */
   private void resetCookies(TWHttpClientBase client, HttpMethodBase httpMethod, SecurityTokenData tokens) throws AlraNoException {
      // The client's cookie state is cleared so that only the explicit Cookie header built below
      // is sent, in the form "a=1; b=2".
      client.getHttpClient().getState().clearCookies();
      
      // One proxy header is kept for the whole factory and is added to every re-run or reset
      // request once a 407 login has stored it.
      if (this.proxyAuthorizationHeader != null) {
         httpMethod.setRequestHeader("Proxy-Authorization", this.proxyAuthorizationHeader);
      }
      if ((tokens.getCookies() != null) && (!tokens.getCookies().isEmpty())) {
         
         StringBuilder cookieValue = new StringBuilder();
         for (Cookie cookie : tokens.getCookies()) {
            if (logger.isLoggable(Level.FINEST)) {
               logger.logp(Level.FINEST, CLASS_NAME, "resetCookies", "add cookie: " + cookie.getName());
            }
            if (cookieValue.length() > 0) {
               cookieValue.append("; ");
            }
            cookieValue.append(cookie.getName() + "=" + cookie.getValue());
         }
         httpMethod.setRequestHeader("Cookie", cookieValue.toString());
      } else {
         if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, "resetCookies", "No cookie");
         }
      }
   }
   
   /**
    * Returns the name part of a cookie token so that the token value is not written to the log.
    */
   private static String tokenName(String token) {
      // A token without '=' logs as an empty name, so no part of its value reaches the log.
      if (token == null) {
         return null;
      }
      int index = token.indexOf('=');
      return index < 0 ? "" : token.substring(0, index);
   }
   
   /**
    * Called only from loginIfNeeded while the securityTokens lock is held. Null result or null
    * request tokens leave both maps unchanged.
    */
   private void resetSecurityTokens(TWHttpClientBase client, HttpMethodBase httpMethod, ILoginCallback.LoginResult result) throws TWHttpClientException {
      if ((result == null) || (result.getRequestTokens() == null)) {
         return;
      } else {
         String serverUrl = client.getServerUrl();
         
         if (logger.isLoggable(Level.FINEST)) {
            for (String token : result.getRequestTokens()) {
               logger.logp(Level.FINEST, CLASS_NAME, "resetSecurityTokens", "Request token: " + tokenName(token));
            }
         }
         
         Collection<Cookie> cookies = createCookieMap(client, httpMethod, result.getRequestTokens());
         SecurityTokenData tokenData = new SecurityTokenData(cookies);
         SecurityTokenDataCache securityTokenDataCache = securityTokens.get(serverUrl);
         if (securityTokenDataCache == null) {
            securityTokenDataCache = new SecurityTokenDataCache(tokenData, result.getUserId());
            securityTokens.put(serverUrl, securityTokenDataCache);
         } else {
            String user = securityTokenDataCache.getUserId();
            // When the user for the server changes, a fresh entry replaces the old one instead of
            // keeping the previous user's id. setToken then restarts its login timer.
            if (user == null ? result.getUserId() != null : !user.equals(result.getUserId())) {
               securityTokenDataCache = new SecurityTokenDataCache(tokenData, result.getUserId());
               securityTokens.put(serverUrl, securityTokenDataCache);
            }
            securityTokenDataCache.setToken(tokenData);
         }
         
         // When the plug-in returns no polling tokens, the request-token cookies are reused for
         // the polling map.
         if (result.getPollingTokens() != null) {
            if (logger.isLoggable(Level.FINEST)) {
               for (String token : result.getPollingTokens()) {
                  logger.logp(Level.FINEST, CLASS_NAME, "resetSecurityTokens", "Polling token: " + tokenName(token));
               }
            }
            cookies = createCookieMap(client, httpMethod, result.getPollingTokens());
            tokenData = new SecurityTokenData(cookies);
         }
         securityTokenDataCache = securityTokensForEJBPolling.get(serverUrl);
         String pollingUser = securityTokenDataCache == null ? null : securityTokenDataCache.getUserId();
         if (securityTokenDataCache == null || (pollingUser == null ? result.getUserId() != null : !pollingUser.equals(result.getUserId()))) {
            securityTokenDataCache = new SecurityTokenDataCache(tokenData, result.getUserId());
            securityTokensForEJBPolling.put(serverUrl, securityTokenDataCache);
         } else {
            // An existing polling entry of the same user keeps it; only its tokens and login time
            // are updated.
            securityTokenDataCache.setToken(tokenData);
         }
      }
   }
   
   private Collection<Cookie> createCookieMap(TWHttpClientBase client, HttpMethodBase httpMethod, Collection<String> tokenList) {
      Collection<Cookie> cookies = new ArrayList<Cookie>();
      for (String token : tokenList) {
         // Each token string becomes exactly one Cookie, in the order the plug-in returned them.
         cookies.add(CookieHeaderHelper.parseCookieHeaders(client.getHttpClient(), httpMethod, token));
      }
      return cookies;
   }
   
   /**
    * The same SecurityTokenData instance is stored in both maps. Existing entries keep their
    * userId.
    */
   private void resetSecurityTokens(TWHttpClientBase client, SecurityTokenData data, String userId) {
      String serverUrl = client.getServerUrl();
      
      SecurityTokenDataCache securityTokenDataCache = securityTokens.get(serverUrl);
      if (securityTokenDataCache == null) {
         securityTokenDataCache = new SecurityTokenDataCache(data, userId);
         securityTokens.put(serverUrl, securityTokenDataCache);
      } else {
         securityTokenDataCache.setToken(data);
      }
      
      securityTokenDataCache = securityTokensForEJBPolling.get(serverUrl);
      if (securityTokenDataCache == null) {
         securityTokenDataCache = new SecurityTokenDataCache(data, userId);
         securityTokensForEJBPolling.put(serverUrl, securityTokenDataCache);
      } else {
         securityTokenDataCache.setToken(data);
      }
   }
   
   /**
    * Returns an HttpClient instance from pool. If the locator is null, the default service locator is used.
    *
    * @param locator locator
    * @return TWHttpClientBase
    * @throws AlraNoException AlraNoException
    */
   public TWHttpClientBase getTWHttpClient(ServiceLocator locator) throws AlraNoException {
      if (locator == null) {
         locator = ServiceLocator.getDefaultInstance();
      }
      HttpClientPool clientPool = null;
      
      // Pools are keyed by repository service URL and created lazily under the map lock. take()
      // runs outside that lock, so waiting on one server does not block lookups for the others.
      synchronized (clientPoolMap) {
         clientPool = clientPoolMap.get(locator.getRepoServiceUrl());
         if (clientPool == null) {
            clientPool = this.new HttpClientPool(locator);
            clientPoolMap.put(locator.getRepoServiceUrl(), clientPool);
         }
      }
      
      try {
         return clientPool.take();
      } catch (Exception e) {
         throw AlraNoException.asAlraNoException(e);
      }
   }
   
   /**
    * return the HttpClient to the pool. If there is no pool for this client, the client will not be put into
    * any pool.
    *
    * @param client the HttpClient used to execute request which is returned to pool
    * @throws AlraNoException an internal error occurred
    */
   public void release(TWHttpClientBase client) throws AlraNoException {
      HttpClientPool clientPool = null;
      
      synchronized (clientPoolMap) {
         // The pool is found by the client's server URL. A client whose URL has no pool is simply
         // dropped.
         clientPool = clientPoolMap.get(client.getServerUrl());
      }
      
      try {
         if (clientPool != null) {
            clientPool.release(client);
         }
      } catch (Exception e) {
         throw AlraNoException.asAlraNoException(e);
      }
   }
   
   /**
    * When the name and pwd does not match, need to reset for the pool of the http client.
    *
    * @param serverUrl serverUrl
    * @param userId userId
    * @param password pwd
    */
   public void resetUserNameAndPwdInThePool(String serverUrl, String userId, String password) {
      HttpClientPool clientPool = null;
      
      synchronized (clientPoolMap) {
         clientPool = clientPoolMap.get(serverUrl);
      }
      
      //HttpClientPool.resetUserIdAndPwd() is thread safe, so we don't have to put this whole method into lock block
      if (clientPool != null) {
         clientPool.resetUserIdAndPwd(userId, password);
      }
   }
   
   private Map<String, HttpClientPool> clientPoolMap = new HashMap<String, HttpClientPool>();
   
   /**
    * A fixed set of clients per repository service URL, all created up front. A client moves
    * between the idle and busy lists under one lock.
    */
   private class HttpClientPool {
      
      final Lock lock = new ReentrantLock();
      final Condition available = lock.newCondition();
      final String serverUrl;
      final List<TWHttpClientBase> httpClientsIdle;
      final List<TWHttpClientBase> httpClientsBusy;
      
      private HttpClientPool(ServiceLocator locator) throws AlraNoException {
         
         httpClientsIdle = new ArrayList<TWHttpClientBase>();
         httpClientsBusy = new ArrayList<TWHttpClientBase>();
         if (locator == null) {
            locator = ServiceLocator.getDefaultInstance();
         }
         
         serverUrl = locator.getRepoServiceUrl();
         String poolString = System.getProperty(HTTP_CLIENT_CONN_POOL_SIZE_PER_HOST);
         String clientPoolString = System.getProperty(HTTP_CLIENT_POOL_SIZE_PER_HOST);
         int poolSize = 10;
         int clientPoolSize = 10;
         // Missing or unparsable values keep the default of 10.
         try {
            poolSize = Integer.parseInt(poolString);
         } catch (Exception e) {
         }
         try {
            clientPoolSize = Integer.parseInt(clientPoolString);
         } catch (Exception e) {
         }
         
         // HTTPS proxy settings take precedence. The HTTP ones, host and port together, are read
         // only when no HTTPS proxy host is set.
         String proxyServer = System.getProperty("https.proxyHost");
         String proxyPort = System.getProperty("https.proxyPort");
         if (proxyServer == null) {
            proxyServer = System.getProperty("http.proxyHost");
            proxyPort = System.getProperty("http.proxyPort");
         }
         
         //put the poolSize to the host config for the multiThreadHttpConnectionManager
         HostConfiguration hostconfig = createHostConfiguration(serverUrl);
         
         // The per-host connection limit is set on the manager shared by every pool. A later pool
         // for the same host overwrites it.
         multiThreadHttpConnectionManager.getParams().setMaxConnectionsPerHost(hostconfig, poolSize);
         
         boolean bNeedProxy = false;
         // If proxy is set and the repoServiceUrl matches the nonProxyHosts setting,
         // we shouldn't use the proxy configuration
         if (proxyServer != null && proxyPort != null) {
            // A URL found in the non-proxy list sets this flag, and the proxy is then skipped
            // below.
            bNeedProxy = NonProxyHostHelper.isUrlInNonProxyList(locator.getRepoServiceUrl());
         }
         
         String alranoWebAppPrefix = getAlranoWebAppPrefix(locator);
         
         for (int i = 0; i < clientPoolSize; i++) {
            TWHttpClientBase client = new TWHttpClientBase(locator.getRepoServiceUrl(), locator.getUser(),
               locator.getPassword(), hostconfig, multiThreadHttpConnectionManager);
            
            client.setAlranoUrlPrefix(alranoWebAppPrefix);
            
            if (proxyServer != null && proxyPort != null && !bNeedProxy) {
               client.getHttpClient().getHostConfiguration().setProxy(proxyServer, Integer.parseInt(proxyPort));
            }
            httpClientsIdle.add(client);
         }
         if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, "HttpClientPool", "Constructor", "Create the http client pool for server: " + serverUrl + " with size: " + clientPoolSize);
         }
      }
      
      /**
       * Updates idle and busy clients alike, so a client already handed out also gets the new
       * credentials.
       */
      private void resetUserIdAndPwd(String userId, String pwd) {
         lock.lock();
         try {
            if (logger.isLoggable(Level.FINEST)) {
               logger.logp(Level.FINEST, "HttpClientPool", "resetUserIdAndPwd", "pool for server : " + serverUrl + " userId: " + userId);
            }
            
            for (TWHttpClientBase client : httpClientsIdle) {
               client.setUsername(userId);
               client.setPassword(pwd);
            }
            for (TWHttpClientBase client : httpClientsBusy) {
               client.setUsername(userId);
               client.setPassword(pwd);
            }
         } finally {
            lock.unlock();
         }
      }
      
      private void release(TWHttpClientBase client) throws InterruptedException {
         lock.lock();
         try {
            httpClientsIdle.add(client);
            httpClientsBusy.remove(client);
            // signal wakes at most one waiter in take, matching the one client just returned.
            available.signal();
            if (logger.isLoggable(Level.FINEST)) {
               logger.logp(Level.FINEST, "HttpClientPool", "release", "pool for server : " + serverUrl + " The number of ideal clients: " + httpClientsIdle.size());
            }
         } finally {
            lock.unlock();
         }
      }
      
      private TWHttpClientBase take() throws InterruptedException, AlraNoException {
         lock.lock();
         
         try {
            long start = System.currentTimeMillis();
            while (httpClientsIdle.isEmpty()) {
               if (logger.isLoggable(Level.FINEST)) {
                  logger.logp(Level.FINEST, "HttpClientPool", "take", "No ideal http client for server: " + serverUrl + "  Waiting...");
               }
               // Waits in 200 ms slices so the elapsed-time check below runs at least that often.
               // It gives up after 10 minutes (600000 ms).
               available.await(200L, TimeUnit.MILLISECONDS);//we don't want this to block the system more than 10 minites
               if ((System.currentTimeMillis() - start) > (10L * 60L * 1000L)) {
                  throw new TWHttpClientException("Timeout: can not get HTTP client from the pool for server: " + httpClientsBusy.get(0).getServerUrl());
               }
            }
            
            // Clients are taken from the head and released to the tail, so idle clients are used
            // in turn.
            TWHttpClientBase client = httpClientsIdle.remove(0);
            httpClientsBusy.add(client);
            if (logger.isLoggable(Level.FINEST)) {
               logger.logp(Level.FINEST, "HttpClientPool", "take", "Got the http client from pool for server: " + serverUrl + " ideal ones: " + httpClientsIdle.size());
            }
            return client;
         } finally {
            lock.unlock();
         }
      }
   }
   
   public HostConfiguration createHostConfiguration(String repoServiceUrl) throws AlraNoException {
      try {
         HostConfiguration hostconfig = new HostConfiguration();
         URL url = new URL(repoServiceUrl);
         hostconfig.setHost(url.getHost(), url.getPort(), url.getProtocol());
         return hostconfig;
      } catch (Exception e) {
         throw AlraNoException.asAlraNoException(e);
      }
   }
   
   private String getAlranoWebAppPrefix(ServiceLocator locator) throws AlraNoException {
      final String METHOD_NAME = "getAlranoWebAppPrefix";
      
      if (logger.isLoggable(Level.FINE)) {
         logger.entering(CLASS_NAME, METHOD_NAME);
      }
      
      String ret = "";
      // The prefix stays empty unless a login plug-in is configured.
      if (ServiceLocator.getLoginCallback() == null) {
         if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, "HttpClientPool", "Constructor", "No login plugin");
         }
      } else {
         ret = ServiceLocator.getRepoServiceUrlPrefix();
      }
      if (logger.isLoggable(Level.FINEST)) {
         logger.logp(Level.FINEST, "HttpClientPool", "Constructor", "alranoWebAppPrefix for server: " + locator.getRepoServiceUrl() + " is: " + ret);
      }
      
      return ret;
   }
   
   /**
    * Returns an HttpClient instance. Used to create a HTTP client without using pools.
    *
    * @param locator the service locator
    * @return HttpClient instance
    * @throws AlraNoException for any errors
    */
   public TWHttpClientBase getPrivateHttpClient(ServiceLocator locator) throws AlraNoException {
      // This client is never added to clientPoolMap and gets no shared connection manager.
      try {
         String proxyServer = System.getProperty("https.proxyHost");
         String proxyPort = System.getProperty("https.proxyPort");
         if (proxyServer == null) {
            proxyServer = System.getProperty("http.proxyHost");
            proxyPort = System.getProperty("http.proxyPort");
         }
         HostConfiguration hostconfig = new HostConfiguration();
         URL url = new URL(locator.getRepoServiceUrl());
         hostconfig.setHost(url.getHost(), url.getPort(), url.getProtocol());
         
         boolean bNeedProxy = false;
         if (proxyServer != null && proxyPort != null) {
            bNeedProxy = NonProxyHostHelper.isUrlInNonProxyList(locator.getRepoServiceUrl());
         }
         TWHttpClientBase client = new TWHttpClientBase(locator.getRepoServiceUrl(), locator.getUser(), locator.getPassword(), hostconfig, null);
         if (proxyServer != null && proxyPort != null && !bNeedProxy) {
            client.getHttpClient().getHostConfiguration().setProxy(proxyServer, Integer.parseInt(proxyPort));
         }
         return client;
      } catch (Exception e) {
         throw AlraNoException.asAlraNoException(e);
      }
   }
   
   public boolean isLoginCheckAlreadyAttempted() {
      return loginCheckAlreadyAttempted;
   }
}
