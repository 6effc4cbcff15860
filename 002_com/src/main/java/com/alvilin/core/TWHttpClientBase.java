package com.alvilin.core;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.ThunderdomeMarker;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * This base class abstracts the HTTP remote connection to communicate with AlraNo 
 * over HTTP.
 */

public  class TWHttpClientBase
{
    ////////////////////////////////////
    //
    //        Static Defs
    //
    //////////////////////////////////////////

    // allow server/console mode to map to same logger / resource bundle, i.e. WLEPIIMessages
    private static Logger logger = Logger.getLogger(TWHttpClientBase.class.getName(),
            "WLEPIIMessages");
    
    static {
        // Adds this logger to the WLE logger group.
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    }

    
    // allow server/console mode to map to same logger / resource bundle, i.e. WLEPIIMessages
    private static Logger deploylogger = Logger.getLogger(TWHttpClientBase.class.getName(),
            "WLEPIIMessages");

    static {
        // Same logger name as above, so Logger.getLogger returns the same instance; this puts it
        // in the deploy group too.
        LoggerHelper.addLoggerToGroup(deploylogger, WLELoggerConstants.DEPLOY_LOGGER);
    }

    
    /** Class name for logging. */
    private static final String CLASS_NAME = TWHttpClientBase.class.getName();

    /**
     * Start markers for content data.
     */
    protected static String TW_START_XML_DATA_MARKER_1 = "<!--\r\n<tw:xmlData>";
    /**
     * CRLF and LF variants let either line ending in the server response be recognised.
     */
    protected static String TW_START_XML_DATA_MARKER_2 = "<!--\n<tw:xmlData>";
    /** End marker for content data. */
    protected static String TW_END_XML_DATA_MARKER_1 = "</tw:xmlData>\r\n-->";
    protected static String TW_END_XML_DATA_MARKER_2 = "</tw:xmlData>\n-->";
    protected static String TAG_TW_XML_DATA = "<tw:xmlData>"; 
    /**
     * Declares UTF-8 so posted credentials with non-ASCII characters are encoded consistently.
     */
    protected static String POST_CONTENT_TYPE_HEADER = "application/x-www-form-urlencoded; charset=UTF-8";
    /** Default HTTPS port. */
    protected static int DEFAULT_HTTPS_PORT = 443;

    
    /////////////////////////////////
    //
    //            Data
    //
    /////////////////////////////////////////////////
    /** HTTP communication library client. */
    protected HttpClient client;
    /** Remote URL of the AlraNo instance. */
    protected String url;
    /** The user name to authenticate with the remote host. */
    protected String username;
    /** The password to authenticate with the remote host. */
    protected String password;
    /**
     * Used in the URL to access alrano server on the appserver like
     * WEBSPHERE 
     */
    protected String alranoUrlPrefix = "";

    /////////////////////////////////
    //
    //             Methods
    //
    ////////////////////////////////////////////////////

    /**
     * Constructor that takes the remote URL (i.e. host and port, but no path) and a valid user name / password.
     * 
     * @param url A URL of the form https://host:port.
     * @param username A user name for authentication.
     * @param password A password for authentication.
     */
    public TWHttpClientBase(String url, String username, String password) throws AlraNoException { 
        
        this.username = username;
        this.password = password;
        try {
            client = new HttpClient();
            HostConfiguration hostConfiguration = new HostConfiguration();
            // A malformed URL fails here and is rethrown as AlraNoException; url is stored only
            // after the host is configured.
            URL tempUrl = new URL(url);
            hostConfiguration.setHost(tempUrl.getHost(), tempUrl.getPort(), tempUrl.getProtocol());
            client.setHostConfiguration(hostConfiguration);
            this.url = url;
        }catch (Exception  e) {
            // convert to AlraNoException
            throw (AlraNoException.asAlraNoException(e));
        }
    }

    /**
     * The given host configuration is used as is; url is stored but not parsed. A null manager
     * gives a client with its default connection manager.
     */
    public TWHttpClientBase(String url, String username, String password, HostConfiguration hostConfiguration, MultiThreadedHttpConnectionManager multiThreadHttpConnectionManager) throws AlraNoException {
        this.username = username;
        this.password = password;
        try {
            if (multiThreadHttpConnectionManager==null)
            {
                client = new HttpClient();
            }
            else
            {
                client = new HttpClient(multiThreadHttpConnectionManager);
            }
            client.setHostConfiguration(hostConfiguration);
            this.url = url;
        }catch (Exception  e) {
            // convert to AlraNoException
            throw (AlraNoException.asAlraNoException(e));
        }
    }
    /**
     * Method for logging in into a remote AlraNoServer.
     * 
     * @return Flag indicating whether successful.
     */
    
    public boolean login() throws AlraNoException
    {
        // Uses the configured prefix; when empty, requests go straight to /alrano paths.
        return login(alranoUrlPrefix);
    }
    
    
    public boolean login(String urlPrefix) throws AlraNoException { 
        
        final String METHOD_NAME = "login";
        
        if (deploylogger.isLoggable(Level.FINER))
        {
            deploylogger.entering(CLASS_NAME, METHOD_NAME);
            deploylogger.logp(Level.FINER, CLASS_NAME, METHOD_NAME, "User {0} is trying to login to remote server", username);
        }   
        
        try {
            
            if (username == null || password == null) {
                throw new TWHttpClientException("username or password is null");
            }
            
           // The login page is fetched before the credentials are posted, and its response is
           // checked for an embedded error.
           GetMethod authget = new GetMethod(urlPrefix+"/alrano/login.jsp");
              
                

                try {
                    client.executeMethod(authget);

                    checkStatus(authget);

                } finally {
                    // Released in finally so the connection goes back to the manager even if
                    // execution or the check throws.
                    authget.releaseConnection();
                }
                       
                
                NameValuePair[] parameters = new NameValuePair[]{new NameValuePair("j_username",username), 
                    new NameValuePair("j_password",password)};
                PostMethod authpost = new PostMethod(urlPrefix+"/alrano/j_security_check");
                authpost.addRequestHeader("Content-Type", POST_CONTENT_TYPE_HEADER);
                authpost.setRequestBody(parameters);
                // No Expect: 100-continue handshake; the body goes out with the request.
                authpost.setUseExpectHeader(false);                
                

                try {
                    
                    client.executeMethod(authpost);
    
                    checkStatus(authpost);
                    
                } finally {
                    // make sure to release the HTTP connection
                    authpost.releaseConnection();
                }

                // Read after release; the response headers are still held by the method. Once
                // checkStatus has passed, success depends only on this header: none, or one not
                // pointing at the login page, counts as success.
                Header location = authpost.getResponseHeader("location");
                
                if (deploylogger.isLoggable(Level.FINER))
                {
                    deploylogger.logp(Level.FINER, CLASS_NAME, METHOD_NAME, "User {0} login successful! Location {1}", new Object[]{username, location != null ? location.getValue() : null});
                    deploylogger.exiting(CLASS_NAME, METHOD_NAME);
                }
                
                // A redirect back to the login page means the login failed.
                return (location == null || !location.getValue().contains(urlPrefix + "/alrano/login.jsp"));
        }
        catch(AlraNoException ex){
            // Rethrown unchanged so a TWHttpClientException from checkStatus is not wrapped again.
            throw ex;
        }
        catch (Exception  re) {
            // convert to AlraNoException
            throw (AlraNoException.asAlraNoException(re));
        }
    }
    
    /**
     * Formats '%'-separated name/value pairs one per line, e.g. "a%1%b%2" gives "a --- 1\nb ---
     * 2\n". Empty or single-field input gives "No migration package", an odd field count "improper
     * package"; null throws NullPointerException.
     */
    public String prettyPrintMigrationPkg(String pkg)
    {
        String[] temp = pkg.split("%");
        String msg = "";
        if (pkg.equals("") || temp.length < 2 )
            msg = "No migration package";
        else if (temp.length % 2 != 0 )
            msg += "improper package";
        else
        {
            for (int i = 0; i < temp.length; ++i)
            {
                // The inner ++i takes the second field of the pair; the loop's ++i moves to the
                // next pair.
                msg += temp[i]+" --- "+temp[++i]+"\n";
            }
        }
        return msg;
    }

    /**
     * Terminates the remote session.
     * @throws AlraNoException 
     */
    public void logout() throws AlraNoException {
    // Path has no URL prefix and is resolved against the client's host configuration; the response
    // status is not checked.
    PostMethod logoutPage = new PostMethod("/alrano/tm_logout.lsw");
    logoutPage.setParameter("zObject", "Session");
    logoutPage.setParameter("zActivity", "Logout");
    logoutPage.setParameter("zPost", "1");
    logoutPage.setUseExpectHeader(false);
    try {
        client.executeMethod(logoutPage);
    } catch (Exception re) {
        throw (AlraNoException.asAlraNoException(re));
    } finally {
        logoutPage.releaseConnection();
    }

}

    /**
     * @param method The HttpMethod to check the status of.
     */
    protected void checkStatus(HttpMethod method) throws AlraNoException {
        // Failure is detected from an <error> element in the embedded xmlData, else from a status
        // of 400 or above. method must not be null.
        final String METHOD_NAME = "checkStatus";
        
        deploylogger.entering(CLASS_NAME, METHOD_NAME);
        
        if (deploylogger.isLoggable(Level.FINEST) && method!=null)
        {
            deploylogger.log(Level.FINEST, "Checking status for HTTP Method : "+method.getName());
        }
        
        int statusCode = method.getStatusCode();
        
        if (deploylogger.isLoggable(Level.FINEST) )
        {
            deploylogger.log(Level.FINEST, "HTTP Method "+method.getName()+" returned http status code : "+statusCode+", http status text : "+HttpStatus.getStatusText(statusCode));
        }
        
        ThunderdomeMarker.todo("THU-1780");
        
        try {
        
            // Responses that do not start with the xmlData marker are checked by their status only.
            if( containsXMLData(method.getResponseBodyAsString()) ) {
              String xml = retrieveXMLDataString(method.getResponseBodyAsString());
              // Drops the "<xmlData>" wrapper added by retrieveXMLDataString to see the first
              // child.
              String temp = xml.substring("<xmlData>".length());
              
              if (deploylogger.isLoggable(Level.FINEST) && method!=null && temp!=null)
              {
                 deploylogger.log(Level.FINEST, "HTTP Method "+method.getName()+" response body ...\n"+temp);
              }
              
              if (temp.trim().startsWith("<error>"))
              {
                  if (logger.isLoggable(Level.FINE))            
                      logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Error found in the response, xmlData = " + xml);
                  
                  try {
                      
                      Element errorElement = XMLUtilities.stringToElement(xml);
                      
                      // The root is the added xmlData wrapper, so error is its direct child.
                      Element eMessage = errorElement.getChild("error").getChild("message");
                      Element eStackTrace = errorElement.getChild("error").getChild("stackTrace");
                      
                      String message = (eMessage != null) ? eMessage.getText() : "";
                      String stackTrace = (eStackTrace != null) ? eStackTrace.getText() : ""; 
                      
                      // Only JDOMException is caught below, so this carries the server's message
                      // and stack trace to the caller.
                      throw new TWHttpClientException(message, stackTrace);
                      
                  } 
                  catch (JDOMException ioe) {
                      throw (AlraNoException.asAlraNoException(ioe));
                  }
              }
          } 

        }
        catch(IOException ioex) {
            throw (AlraNoException.asAlraNoException(ioex));
        }
        
        if (statusCode >= HttpStatus.SC_BAD_REQUEST) {
            throw new TWHttpClientException("HTTP Method "+method.getName()+" returned http status code : "+statusCode+", http status text : "+HttpStatus.getStatusText(statusCode));
        }
        
        deploylogger.exiting(CLASS_NAME, METHOD_NAME);
    }

    /**
     * @param message the String message to search for the start of content data.
     *
     * @return <code>True</code> if the content marker is found and <code>False</code> otherwise.
     */
    protected boolean containsXMLData(String message) {
       // Leading whitespace before the marker is tolerated.
       message = message.trim();
       return (message.startsWith(TW_START_XML_DATA_MARKER_1) || message.startsWith(TW_START_XML_DATA_MARKER_2));
    }

    /**
     * Returns the contents of the xmlData from a HTML message string.
     * @param message the String to find xml data from.
     * @return String The xml string, if present.
     */
    protected String retrieveXMLDataString(String message) throws AlraNoException {
        // Try to strip out content which is embedded in an HTML comment
        String xml = null;
        int index_1 = message.indexOf(TW_END_XML_DATA_MARKER_1);
        int index_2 = message.indexOf(TW_END_XML_DATA_MARKER_2);
        // Later of the two end markers, or -1 when neither is present.
        int end=Math.max(index_1,index_2);
        if (end > 0) {
            // Takes the text between the first <tw:xmlData> and the end marker and wraps it in one
            // root, e.g. "<!--\n<tw:xmlData><error/></tw:xmlData>\n-->" gives
            // "<xmlData><error/></xmlData>".
            xml = message.substring(message.indexOf(TAG_TW_XML_DATA) + TAG_TW_XML_DATA.length(), end);
            xml = "<xmlData>" + xml + "</xmlData>";
        }
        else
        {
            throw new AlraNoException("Cannot find the end of the AlraNo XML Data");
        }
        return xml;
            
    }


    public HttpClient getHttpClient()
    {
        return client;
    }

    public String getServerUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Used in the URL to access the alrano server on the appserver like
     * WEBSPHERE 
     */
    public String getAlranoUrlPrefix()
    {
        return alranoUrlPrefix;
    }

    /**
     * Used in the URL to access the alrano server on the appserver like
     * WEBSPHERE 
     */
    public void setAlranoUrlPrefix(String alranoUrlPrefix)
    {
        this.alranoUrlPrefix = alranoUrlPrefix;
    }
    
}
