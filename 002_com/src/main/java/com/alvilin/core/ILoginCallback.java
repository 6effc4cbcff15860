package com.alvilin.core;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Defines the contract for login callbacks.
 */
public interface ILoginCallback {
  /**
   * <p>The method to login a user or application.</p>
   * 
   * @param userId the user the current tokens belong to, or null when none are held yet
   * @param requestUrl the URL of the request that was just answered
   * @param status the HTTP status of that answer (e.g. 401, 407, or a login page served as 200)
   * @param headers the headers of that answer
   * @param body the raw body of that answer
   * @return an object that communicates the login information found
   */
  LoginResult login(String userId, String requestUrl, int status, Map<String, List<String>> headers, byte[] body) throws Exception;
  
  /**
   * Represents the login information gathered during an attempt to login to the server.
   */
  public static class LoginResult {
    /**
     * The collections are stored as given, with no copy or null check, so callers share them.
     * Values are fixed after construction because no setters exist.
     */
    private final Collection<String> requestTokens, pollingTokens;
    private String proxyAuthorizationHeader;
    private String userId;

    /**
     * The argument order is request tokens, polling tokens, user id, then header, which differs
     * from the order of the fields.
     */
    public LoginResult(Collection<String> requestTokens, Collection<String> pollingTokens, String userId, String proxyAuthorizationHeader) {
      this.requestTokens = requestTokens;
      this.userId = userId;
      this.pollingTokens = pollingTokens;
      this.proxyAuthorizationHeader = proxyAuthorizationHeader;
    }

    public Collection<String> getRequestTokens() {
      return requestTokens;
    }
    
    public Collection<String> getPollingTokens() {
      return pollingTokens;
    }
    
    public String getProxyAuthorizationHeader() {
      return proxyAuthorizationHeader;
    }
    
    public String getUserId() {
      return userId;
    }
  }
}
