package com.alvilin.core.config;

import com.ibm.bpm.config.DeploymentConfigurationService;
import com.ibm.bpm.config.util.ConfigException;

import java.io.IOException;

/**
 * Reads authentication aliases from the deployment settings kept in a configuration repository
 * directory, for code that runs where the server's own configuration service is not available.
 */
public class LocalConfigHelper {

    private final String repositoryRoot;

    private LocalConfigHelper(String repositoryRoot) {
        this.repositoryRoot = repositoryRoot;
    }

    public static LocalConfigHelper getLocalConfigHelper(String repositoryRoot) {
        return new LocalConfigHelper(repositoryRoot);
    }

    /**
     * @throws ConfigException when the directory holds no deployment settings
     * @throws IllegalArgumentException when the alias does not exist
     */
    public String getAuthAliasUserId(String alias) throws ConfigException {
        return getService().getAuthAliasUser(alias);
    }

    /**
     * @return the alias password in clear text
     * @throws ConfigException when the directory holds no deployment settings
     * @throws IllegalArgumentException when the alias does not exist
     */
    public String getAuthAliasPassword(String alias) throws ConfigException {
        return getService().getAuthAliasPassword(alias);
    }

    private DeploymentConfigurationService getService() throws ConfigException {
        DeploymentConfigurationService service;
        try {
            service = DeploymentConfigurationService.fromDirectory(repositoryRoot);
        } catch (IOException e) {
            throw new ConfigException("Cannot read the deployment settings in " + repositoryRoot + ": " + e);
        }
        if (service == null) {
            throw new ConfigException("No " + DeploymentConfigurationService.SETTINGS_FILE + " in " + repositoryRoot);
        }
        return service;
    }
}
