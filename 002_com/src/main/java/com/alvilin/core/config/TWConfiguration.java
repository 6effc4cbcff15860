package com.alvilin.core.config;

import com.alvilin.client.RegistryConstants;
import com.alvilin.core.Registry;
import com.alvilin.core.config.author.AuthoringEnvironmentConfig;
import com.alvilin.core.config.common.CommonConfig;
import com.alvilin.core.config.eventmanager.EventManagerConfig;
import com.alvilin.core.config.server.ServerConfig;

import java.io.Serializable;

/**
 * The running configuration: the Registry's bean "twConfiguration" with its sections. A copy sent
 * to a client (it is Serializable) carries the common, authoring and event manager sections but
 * not the server section, which is not Serializable and stays on the server.
 */
public class TWConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient ServerConfig server;

    private CommonConfig common;

    private AuthoringEnvironmentConfig authoringEnvironment;

    private EventManagerConfig eventManager;

    /**
     * @return the configuration held by the Registry, which is loaded on first use
     */
    public static TWConfiguration getInstance() {
        return Registry.getInstance().getObject(RegistryConstants.ALRANO_CONFIG);
    }

    /**
     * @return the server section; null in a copy received by a client
     */
    public ServerConfig getServer() {
        return server;
    }

    public void setServer(ServerConfig server) {
        this.server = server;
    }

    public CommonConfig getCommon() {
        return common;
    }

    public void setCommon(CommonConfig common) {
        this.common = common;
    }

    public AuthoringEnvironmentConfig getAuthoringEnvironment() {
        return authoringEnvironment;
    }

    public void setAuthoringEnvironment(AuthoringEnvironmentConfig authoringEnvironment) {
        this.authoringEnvironment = authoringEnvironment;
    }

    public EventManagerConfig getEventManager() {
        return eventManager;
    }

    public void setEventManager(EventManagerConfig eventManager) {
        this.eventManager = eventManager;
    }
}
