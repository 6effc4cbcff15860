package com.alvilin.core.config.server;

/**
 * The persistence service handler settings of one persistent object type, found by that type's
 * name through PersistenceServiceConfig.getHandlerConfig.
 */
public class PersistenceServiceHandlerConfig {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
