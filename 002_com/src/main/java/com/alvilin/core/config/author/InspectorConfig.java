package com.alvilin.core.config.author;

import java.io.Serializable;

/**
 * This object is to hold Inspector configuration.
 *
 */
public class InspectorConfig implements Serializable {
	
	/**
	 * The serial Version UID
	 */
	private static final long serialVersionUID = 3827786549571995354L;
	
	/**
	 * The bean property name is targetServer, taken from the accessors, not from this field's
	 * name. The setter stores the caller's array without copying it.
	 */
	private TargetServerConfig[] targetServers;

	/**
	 * Get the target Server configuration
	 * @return targetServer
	 */
	public TargetServerConfig[] getTargetServer() {
		return targetServers;
	}

	/**
	 * Set the Target Server
	 * @param targetServer
	 */
	public void setTargetServer(TargetServerConfig[] targetServer) {
		this.targetServers = targetServer;
	}

}
