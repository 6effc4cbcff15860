/*
 * Returns one shared factory whose getConfigurationService hands back the default
 * DeploymentConfigurationService, loaded on first use, so every caller gets the same
 * settings-backed service.
 */
package com.ibm.bpm.config;

import com.ibm.bpm.config.spi.IConfigurationSpi;

/**
 * Hands out the configuration service of the local deployment.
 */
public class ConfigurationServiceFactory {

    private static final ConfigurationServiceFactory INSTANCE = new ConfigurationServiceFactory();

    public static ConfigurationServiceFactory getInstance() {
        return INSTANCE;
    }

    public IConfigurationSpi getConfigurationService() {
        return DeploymentConfigurationService.getDefault();
    }
}
