/*
 * Holds OAuth client settings (authorize endpoint, client id, token receiver URL) and builds from
 * them an authorization request URL that asks for response_type=token with the openid and profile
 * scopes. The three inputs come only through setters. The URL exists only after
 * getDefaultAuthorizationUrl has succeeded once, so toString prints null for it until then.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OauthOptionsConfig implements Serializable
{
   private static final long serialVersionUID = -2994454563929720255L;
   public static final   String               COPYRIGHT = "\n\n Copyright Acme Software 2018.\n\n";

   private final static String           CLASS_NAME=OauthOptionsConfig.class.getName();
   private final static Logger           LOG=Logger.getLogger(CLASS_NAME);

   private String oauthServerAuthorizeEndpointUrl = null;
   private String clientId = null;
   private String tokenReceiverUrl = null;
   /**
    * Filled only by getDefaultAuthorizationUrl, since no setter exists for it; the null check
    * there treats null as not yet built.
    */
   private String defaultAuthorizationUrl = null;

   public String getTokenReceiverUrl()
   {
      return tokenReceiverUrl;
   }

   public void setTokenReceiverUrl(String tokenReceiverUrl)
   {
      this.tokenReceiverUrl = tokenReceiverUrl;
   }

   public String getOauthServerAuthorizeEndpointUrl()
   {
      return oauthServerAuthorizeEndpointUrl;
   }

   public String getClientId()
   {
      return clientId;
   }

   /**
    * The URL is built on the first call and cached, so its state value is one random UUID for this
    * object's whole lifetime, and later setter calls do not rebuild it. Returns null, and caches
    * nothing, while the endpoint, client id or token receiver URL is unset.
    */
   public String getDefaultAuthorizationUrl()
   {
      if (null == defaultAuthorizationUrl)
      {
         if (null == oauthServerAuthorizeEndpointUrl || null == clientId || null == tokenReceiverUrl)
         {
            if (LOG.isLoggable(Level.FINE))
            {
               LOG.fine("Oauth Server settings incomplete, returning null");
            } 
            return null;
         }

         // The endpoint is used as is, and a '?' is always appended after it. With client id c1
         // the result looks like
         // endpoint?response_type=token&scope=openid+profile&state=<uuid>&client_id=c1&redirect_uri=<encoded
         // receiver URL>.
         StringBuffer buf = new StringBuffer(oauthServerAuthorizeEndpointUrl);
         buf.append("?" + encodeQueryParam("response_type", "token"));
         buf.append("&" + encodeQueryParam("scope", "openid profile"));
         buf.append("&" + encodeQueryParam("state", UUID.randomUUID().toString()));
         buf.append("&" + encodeQueryParam("client_id", clientId));
         buf.append("&" + encodeQueryParam("redirect_uri", tokenReceiverUrl));
         defaultAuthorizationUrl = buf.toString();
      } 

      return defaultAuthorizationUrl;
   }

   public void setOauthServerAuthorizeEndpointUrl(String oauthServerAuthorizeEndpointUrl)
   {
      this.oauthServerAuthorizeEndpointUrl = oauthServerAuthorizeEndpointUrl;
   }

   public void setClientId(String clientId)
   {
      this.clientId = clientId;
   }

   /**
    * Returns "name=" plus the value in form encoding. For example ("scope", "openid profile")
    * gives "scope=openid+profile", and ':' and '/' in a redirect URI become %3A and %2F. The name
    * itself is not encoded.
    */
   private static String encodeQueryParam(String name, String value)
   {
      String encodedQueryParam = null;
      try 
      {
         encodedQueryParam = name + "=" + URLEncoder.encode(value, "UTF-8");
      } 
      catch (UnsupportedEncodingException e) 
      {
         LOG.severe("UTF-8 not supported!");
         e.printStackTrace();
      }
      return encodedQueryParam;
   }

   @Override
   public String toString()
   {
      return "OauthOptionsConfig [authorizeEndpointUrl=" + oauthServerAuthorizeEndpointUrl + ", clientId=" + clientId + 
            ", tokenReceiverUrl=" + tokenReceiverUrl + ", defaultAuthorizationUrl=" + defaultAuthorizationUrl + "]";
   }
}
