package com.alvilin.core.config.server;

/**
 * Names the cache-settings resource, which LocalCache looks up on the context class loader.
 */
public class CacheConfig {
    private String configuration;

    public String getConfiguration() {
        return configuration;
    }

    public void setConfiguration(String configuration) {
        this.configuration = configuration;
    }
}
