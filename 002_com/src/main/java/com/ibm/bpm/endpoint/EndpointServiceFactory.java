package com.ibm.bpm.endpoint;

import com.ibm.bpm.config.DeploymentConfigurationService;

/**
 * Hands out the endpoint service of the local deployment.
 */
public class EndpointServiceFactory {

    public static EndpointService getInstance() {
        return DeploymentConfigurationService.getDefault();
    }
}
