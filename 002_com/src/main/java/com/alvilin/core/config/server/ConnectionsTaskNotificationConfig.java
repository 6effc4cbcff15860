/*
 * Pairs an on/off flag for task notifications with the template that describes them; the flag
 * defaults to false.
 */
package com.alvilin.core.config.server;

public class ConnectionsTaskNotificationConfig {
	
	/**
	 * Null until setTaskNotificationTemplate is called; the getter never creates one.
	 */
	private ConnectionsTaskNotificationTemplateConfig connTemplate;
	private boolean enableConnectionsTaskNotification = false;
	
	public ConnectionsTaskNotificationTemplateConfig getTaskNotificationTemplate() {
		return connTemplate;
	}
	
	public void setTaskNotificationTemplate(ConnectionsTaskNotificationTemplateConfig connTemplate) {
		this.connTemplate = connTemplate;
	}
	
	public boolean isEnableConnectionsTaskNotification() {
		return enableConnectionsTaskNotification;
	}
	
	public void setEnableConnectionsTaskNotification(boolean enableConnectionsTaskNotification) {
		this.enableConnectionsTaskNotification = enableConnectionsTaskNotification;
	}

	
}
