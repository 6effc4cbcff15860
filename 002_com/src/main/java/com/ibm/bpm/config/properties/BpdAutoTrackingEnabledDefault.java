package com.ibm.bpm.config.properties;

import com.ibm.bpm.config.DeploymentConfigurationService;

/**
 * Whether auto-tracking is on by default in new process content.
 */
public class BpdAutoTrackingEnabledDefault {

    public static boolean getValue() {
        return DeploymentConfigurationService.getDefault().isBpdAutoTrackingEnabledDefault();
    }
}
