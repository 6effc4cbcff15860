package com.ibm.bpm.config.properties;

import com.ibm.bpm.config.DeploymentConfigurationService;

/**
 * Whether tracking is on by default for activities and services in new process content.
 */
public class BpdTrackingEnabledDefault {

    public static boolean getValue() {
        return DeploymentConfigurationService.getDefault().isBpdTrackingEnabledDefault();
    }
}
