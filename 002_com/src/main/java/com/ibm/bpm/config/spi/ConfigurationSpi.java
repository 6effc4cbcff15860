package com.ibm.bpm.config.spi;

import com.ibm.bpm.config.DeploymentConfigurationService;
import com.ibm.bpm.config.model.bean.ViewManager;
import com.ibm.bpm.config.util.ConfigException;

import java.util.List;

/**
 * Static questions to the local configuration service that the IConfigurationSpi interface does
 * not carry.
 */
public class ConfigurationSpi {

    /**
     * @return the authentication aliases of the system lane users
     * @throws ConfigException when a listed alias does not exist
     */
    public static List<String> getSystemLaneUserAuthAliases() throws ConfigException {
        return DeploymentConfigurationService.getDefault().getSystemLaneUserAuthAliases();
    }

    /**
     * @return the view manager settings, or null when the server has no view manager
     */
    public static ViewManager getViewManagerSystems() {
        return DeploymentConfigurationService.getDefault().getViewManager();
    }
}
