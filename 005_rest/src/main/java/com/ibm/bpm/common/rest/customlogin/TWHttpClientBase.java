/*
 * Logs in to a remote server over HTTP with a form-based login and a shared Apache Commons
 * HttpClient. A constructor builds the client and its host configuration, and every later request
 * uses a path relative to that host. login fetches the login page, posts the credentials to
 * j_security_check and judges success from the redirect location. checkStatus reads each response
 * body and turns a status of 400 or above into a TWHttpClientException. The helpers
 * containsXMLData and retrieveXMLDataString find and unwrap a tw:xmlData block that sits inside an
 * HTML comment in a response body.
 */
package com.ibm.bpm.common.rest.customlogin;

import com.ibm.bpm.common.trace.Trace;
import com.alvilin.core.AlraNoException;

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
import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.SSLProtocolSocketFactory;

public class TWHttpClientBase {
	private static final Logger deploylogger = Trace.getLogger(ServiceLocator.class.getPackage().getName());
	private static final String CLASS_NAME = TWHttpClientBase.class.getName();

	/**
	 * The start and end markers come in CRLF and LF forms, so both kinds of line ending are
	 * recognised.
	 */
	protected static String TW_START_XML_DATA_MARKER_1 = "<!--\r\n<tw:xmlData>";
	protected static String TW_START_XML_DATA_MARKER_2 = "<!--\n<tw:xmlData>";
	
	// see MIME wrapping, new liners might be different in responses
	protected static String TW_END_XML_DATA_MARKER_1 = 
		"</tw:xmlData>\r\n-->";
	protected static String TW_END_XML_DATA_MARKER_2 = 
		"</tw:xmlData>\n-->";
	protected static String TAG_TW_XML_DATA = "<tw:xmlData>";
	protected static String POST_CONTENT_TYPE_HEADER= "application/x-www-form-urlencoded; charset=UTF-8";
	protected static int DEFAULT_HTTPS_PORT = 443;
	
	/**
	 * Set only after the host configuration has been built, so a failed constructor never records
	 * it.
	 */
	protected String url;
	protected String username;
	protected String password;
	/**
	 * Path prefix put before every login URL by the no-argument login(); the empty default means
	 * paths start at the server root.
	 */
	protected String alranoUrlPrefix = "";
	protected HttpClient client;
	
	public TWHttpClientBase(String url, String username, String password) throws AlraNoException {
		this.username = username;
		this.password = password;
		
		try{

			client = new HttpClient();			
			HostConfiguration hostConfig = new HostConfiguration();
			URL parsedUrl = new URL(url);
			
			// For https with no port in the URL, getPort() returns -1, so the default port 443 is
			// used instead.
			if("https".equalsIgnoreCase(parsedUrl.getProtocol())) {
				SSLProtocolSocketFactory socketFactory = new SSLProtocolSocketFactory();
		
				if(parsedUrl.getPort() != -1) {
					hostConfig.setHost(parsedUrl.getHost(), parsedUrl.getPort(),  new Protocol(parsedUrl.getProtocol(), socketFactory, parsedUrl.getPort()));
				}
				else {
					hostConfig.setHost(parsedUrl.getHost(), DEFAULT_HTTPS_PORT,  new Protocol(parsedUrl.getProtocol(), socketFactory, DEFAULT_HTTPS_PORT));
				}

				// Protocol.registerProtocol writes to the library's static registry, so this https
				// socket factory applies to every HttpClient in the JVM, not only this one.
				Protocol.registerProtocol("https", hostConfig.getProtocol());
			}
			else{
				hostConfig.setHost(parsedUrl.getHost(), parsedUrl.getPort(), parsedUrl.getProtocol() );
			}

			client.setHostConfiguration(hostConfig);
			this.url = url;
		}
		catch(Exception e) {
			// Any failure, including a malformed URL, is wrapped as a AlraNoException.
			throw AlraNoException.asAlraNoException(e);
		}
				
	}
	
	/**
	 * Uses a host configuration the caller has already built; a non-null connection manager lets
	 * several clients share pooled connections.
	 */
	public TWHttpClientBase(String url, String username, String password, HostConfiguration hostConfig,
			MultiThreadedHttpConnectionManager conmgr) throws AlraNoException {
		this.username = username;
		this.password = password;
		
		try{
			if (conmgr == null)
				client = new HttpClient();
			else
				client = new HttpClient(conmgr);
			client.setHostConfiguration(hostConfig);
			this.url = url;
		}
		catch(Exception e) {
			throw AlraNoException.asAlraNoException(e);
		}		
 	
	}
	
	
	public boolean login() throws AlraNoException {
		return login(alranoUrlPrefix);
	}
	
	/**
	 * The GET of the login page runs before the credential POST, and both are checked by
	 * checkStatus, which throws on a status of 400 or above.
	 */
	public boolean login(String prefix) throws AlraNoException {
		// a redirect back to the login page means the login was rejected
		final String methodName = "login";
		deploylogger.entering(CLASS_NAME, methodName);	
		
		if(deploylogger.isLoggable(Level.FINEST)){
				deploylogger.log(Level.FINEST, "User " + username + " is trying to login to remote server ");
		}
		try {
			if(null == this.username || null == this.password){
				throw new TWHttpClientException("username or password is null");
			}

			String loginUrl = prefix + "/alrano/login.jsp";
			GetMethod getMethod = new GetMethod(loginUrl);
			try {
				client.executeMethod(getMethod);
				checkStatus(getMethod);
			}
			finally {
				// Releasing in finally returns the connection to the manager even when checkStatus
				// throws.
				getMethod.releaseConnection();
			}
			NameValuePair[] data = {
			  new NameValuePair("j_username", this.username),
			  new NameValuePair("j_password", this.password)
			};
			
			PostMethod loginPost = new PostMethod(prefix + "/alrano/j_security_check");
			loginPost.addRequestHeader("Content-Type", POST_CONTENT_TYPE_HEADER);
			loginPost.setRequestBody(data);
			// Turns off the Expect: 100-continue handshake, so the form body is sent at once.
			loginPost.setUseExpectHeader(false);
			
			try {
				client.executeMethod(loginPost);
				checkStatus(loginPost);
			}
			finally {
				loginPost.releaseConnection();
			}

			// Response headers can still be read after releaseConnection; only the body stream is
			// given up.
			Header locationHeader = loginPost.getResponseHeader("location");
			
			if(deploylogger.isLoggable(Level.FINEST) && null != locationHeader){
				deploylogger.log(Level.FINEST, "User " + username + " login successful! for location " + locationHeader.getValue());
			}
			
			deploylogger.exiting(CLASS_NAME, methodName);
			// Succeeds when there is no redirect, or the redirect does not lead back to loginUrl;
			// for example, with prefix "" a location ending in "/alrano/login.jsp" returns false.
			return (locationHeader == null || !locationHeader.getValue().contains(loginUrl));			
		}		
		catch(AlraNoException exc) {
			throw exc;
		}
		catch(Exception e) {
			throw AlraNoException.asAlraNoException(e);
		}
	}	

	/**
	 * Example: Convert spec%MyProcess into: "spec --- MyProcess\n".
	 * An odd number of tokens gives "improper package".
	 * 
	 * @param str
	 *            is a migration package info string
	 * @return a string representation of migration package info
	 */
	public String prettyPrintMigrationPkg(String str) {
		// split drops trailing empty strings, so "a%b%" gives two tokens. "a%b%c%d" gives "a ---
		// b\nc --- d\n", "a%b%c" gives "improper package", and "abc" gives "No migration package".
		String[] tokens = str.split("%");
		String toReturn = "";

		if (str.equals("") || tokens.length < 2)
			toReturn = "No migration package";
		else if (tokens.length % 2 == 0) {
			for (int i = 0; i < tokens.length; i++) {
				// The ++i moves the index on a second time, so each pass uses one name/value pair;
				// the even-count check keeps tokens[i+1] in range.
				toReturn += tokens[i] + " --- " + tokens[++i] + "\n";
			}
		} else {
			toReturn += "improper package";
		}

		return toReturn;
	}
	
	
	public void logout() throws AlraNoException {
		// The path is fixed and uses neither the login prefix nor alranoUrlPrefix.
		PostMethod logout = new PostMethod("/alrano/tm_logout.lsw");
		// The three form parameters select the session logout action on the server.
		logout.setParameter("zObject", "Session");
		logout.setParameter("zActivity", "Logout");
		logout.setParameter("zPost", "1");
		logout.setUseExpectHeader(false);

		try {
			client.executeMethod(logout);
		}
		catch(Exception e) {
			throw AlraNoException.asAlraNoException(e);
		}
		finally {
			logout.releaseConnection();
		}		
		
	}
	
	/**
	 * Utility method, logs the HTTP status of a response and reads its body
	 * @param httpMethod the HTTP response
	 * @throws AlraNoException if the response body cannot be read, or the status is 400 or above
	 */
	protected void checkStatus(HttpMethod httpMethod) throws AlraNoException {
		final String methodName = "checkStatus";
		deploylogger.entering(CLASS_NAME, methodName);

		if (deploylogger.isLoggable(Level.FINEST) && httpMethod != null) {
			deploylogger.log(Level.FINEST, "Checking status for HTTP Method : " + httpMethod.getName());
		}
		
		int httpCode = httpMethod.getStatusCode();
		if (deploylogger.isLoggable(Level.FINEST)) {
			deploylogger.log(Level.FINEST, "HTTP Method " + httpMethod.getName() + " returned http status code : " 
					+ httpCode + ", http status text : " + HttpStatus.getStatusText(httpCode));
		}
		
		try {
			// Reading the whole body here raises IOException if it cannot be read; that happens
			// before the status check, so a body read failure is reported ahead of an HTTP error.
			containsXMLData(httpMethod.getResponseBodyAsString());
		} catch (IOException e) {
			// if we can't get the body as a String then there is no point continuing
			throw AlraNoException.asAlraNoException(e);
		}
		if (httpCode >= HttpStatus.SC_BAD_REQUEST) {
			throw new TWHttpClientException("HTTP Method " + httpMethod.getName() + " returned http status code : "
					+ httpCode + ", http status text : " + HttpStatus.getStatusText(httpCode));
		}
		deploylogger.exiting(CLASS_NAME, methodName);
	}

	protected boolean containsXMLData(String stringToCheck) {
		// Trimming first lets leading whitespace come before the marker, but the marker must start
		// the body itself.
		String trimmedString = stringToCheck.trim();
		
		// if the first non-whitespace characters don't match the boundary begin delimiter, 
		// perhaps this isn't an XML response
		if (trimmedString.startsWith(TW_START_XML_DATA_MARKER_1) ||
				trimmedString.startsWith(TW_START_XML_DATA_MARKER_2)) {
			return true;
		}
		else
			return false;
	}
	
	protected String retrieveXMLDataString(String stringToCheck) throws AlraNoException {
		// XML Data can be terminated by two ways.  Get the larger of the index
		int finalEndIndex = Math.max(stringToCheck.indexOf(TW_END_XML_DATA_MARKER_1), stringToCheck.indexOf(TW_END_XML_DATA_MARKER_2));
				
		if (finalEndIndex<=0)
			throw new AlraNoException("Cannot find the end of the AlraNo XML Data");
			
		// Example: "<!--\n<tw:xmlData><a/></tw:xmlData>\n-->" yields "<a/>", which becomes
		// "<xmlData><a/></xmlData>".
		String xmlDataString = stringToCheck.substring(stringToCheck.indexOf(TAG_TW_XML_DATA) + TAG_TW_XML_DATA.length(), finalEndIndex);

		// the closing part of the tag is gone, so put it back in
		xmlDataString = "<xmlData>" + xmlDataString + "</xmlData>";
		
		return xmlDataString;
	}

	public HttpClient getHttpClient() {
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

	public String getAlranoUrlPrefix() {
		return alranoUrlPrefix;
	}

	public void setAlranoUrlPrefix(String alranoUrlPrefix) {
		this.alranoUrlPrefix = alranoUrlPrefix;
	}
}
