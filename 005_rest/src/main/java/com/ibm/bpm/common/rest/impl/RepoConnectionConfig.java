/*
 * Holds the connection settings for one repository server: protocol scheme, host, string port,
 * credentials and a derived location URL. The full constructor sets fields in a fixed order
 * because setLocation reads protocol, host and port, and setLocal reads the location.
 * getHostConfig turns the settings into an HttpClient HostConfiguration. Identity, for equals and
 * hashCode, rests only on the id.
 */
package com.ibm.bpm.common.rest.impl;

import com.ibm.bpm.client.ae.security.authentication.Authenticator;
import com.ibm.bpm.client.ae.security.authentication.internal.AuthenticationHelper;

import org.apache.commons.httpclient.HostConfiguration;

public class RepoConnectionConfig {

	public static final String copyright = 
		"Licensed Material - Property of IBM"
		+ "  5724-I74, 5724-I75 "
		+ "(C) Copyright IBM Corporation 2003, 2009. All Rights Reserved."
		+ " U.S. Government Users Restricted Rights"
		+ " - Use, duplication or disclosure "
		+ "restricted by GSA ADP Schedule Contract with IBM Corp.".intern();

	public static final String HTTPS_PREFIX = "https://";
	public static final String HTTP_PREFIX = "http://";

	
	private String _id;
	private String _protocol = HTTP_PREFIX;
	private String _hostName = "localhost"; 
	private String _port = "9080"; 
	private String _location = "http://localhost:9081"; 
	private String _userName = "admin"; 
	private String _password = "admin"; 
	private String _repoId; 
	private boolean isLocal;
	public static final String LOCAL_HOSTNAME = "127.0.0.1";
	public static final String NO_PORT_SPECIFIED = "none";

	/**
	 * Custom login entry point
	 */
	public static final boolean IS_CUSTOM_LOGIN;

	/**
	 * Looked up once when the class loads; IS_CUSTOM_LOGIN is true only when the helper returns an
	 * authenticator.
	 */
	public static final Authenticator authenticator= AuthenticationHelper.getAuthenticator();

	static {
		IS_CUSTOM_LOGIN= authenticator != null;
	}


	public RepoConnectionConfig() {
	}

	public RepoConnectionConfig(String id) {
		_id = id;
	}

	public HostConfiguration getHostConfig(){

		HostConfiguration hostConfig = new HostConfiguration();

		// The port string must be a number: a value such as NO_PORT_SPECIFIED makes
		// Integer.parseInt throw NumberFormatException.
		hostConfig.setHost(_hostName, Integer.parseInt(_port), getProtocol(true));

		return hostConfig;
	}

	public RepoConnectionConfig(String protocol,String id,String hostName, String port, String userName, String password) {
		this(protocol,id, hostName, port, userName, password, false);
	}

	public RepoConnectionConfig(String id,String hostName, String port, String userName, String password) {
		this(HTTP_PREFIX,id, hostName, port, userName, password, false);
	}

	public RepoConnectionConfig(String id,String hostName, String port, String userName, String password, boolean isLocal) {
		this(HTTP_PREFIX, id, hostName, port, userName, password, isLocal);
	}


	public RepoConnectionConfig(String protocol,
			String id,
			String hostName,
			String port,
			String userName, 
			String password, 
			boolean isLocal){
		// Order matters: setLocation must follow the protocol, host and port setters, and setLocal
		// must follow setLocation, because it reads _location.
		this.setProtocol(protocol);
		setId(id);
		setHostName(hostName);
		setPort(port);
		setLocation();
		setUserName(userName);
		setPassword(password);
		setLocal(isLocal);

	}

	public String getId() {
		return _id;
	}

	public RepoConnectionConfig setId(String id) {
		_id = id;
		return this;
	}


	/**
	 * Return the repository server instance's protocol.
	 * @param stripProtocolScheme To strip the protocol scheme such as "http://"
	 */
	public String getProtocol(boolean stripProtocolScheme) {
		return stripProtocolScheme?(_protocol.contains("://")?_protocol.substring(0, _protocol.length()-3):_protocol):_protocol;
	}

	public String getHostName() {
		return _hostName;
	}

	private RepoConnectionConfig setProtocol(String protocol) {
		_protocol = protocol;
		return this;
	}

	public RepoConnectionConfig setHostName(String hostName) {
		_hostName = hostName;
		return this;
	}

	public String getPort() {
		return _port;
	}

	public RepoConnectionConfig setPort(String port) {
		_port = port;
		return this;
	}

	public String getLocation() {
		return _location;
	}

	public RepoConnectionConfig setLocation() {
		_location = getProtocol(false)+_hostName+ ":" + _port; 
		return this;
	}


	public String getPassword() {
		return _password;
	}

	public RepoConnectionConfig setPassword(String password) {
		_password = password;
		return this;
	}

	public String getUserName() {
		return _userName;
	}

	public RepoConnectionConfig setUserName(String userName) {
		_userName = userName;
		return this;
	}


	/**
	 * A null id makes hashCode and equals throw NullPointerException, and two configs with the
	 * same id are equal whatever their hosts.
	 */
	public int hashCode(){
		return _id.hashCode();
	}

	public boolean equals(Object o){
		if(o==null){
			return false;
		}else if(!(o instanceof RepoConnectionConfig)){
			return false;
		}else{
			return this.getId().equals(((RepoConnectionConfig)o).getId());
		}
	}

	public String get_repoId() {
		return _repoId;
	}

	public RepoConnectionConfig set_repoId(String _repoId) {
		this._repoId = _repoId;
		return this;
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setLocal(boolean isLocal) {
		if(_location.toString().contains(LOCAL_HOSTNAME))
			isLocal = true;
		this.isLocal = isLocal;
	}


	public String getDisplayName() {
		return this.getHostName()+"  ["+this.getLocation().toString()+"]";
	}


}
