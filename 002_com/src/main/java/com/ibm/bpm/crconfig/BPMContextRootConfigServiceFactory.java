/*
 * Singleton factory that hands out the context root service, obtained on each call from
 * DeploymentConfigurationService.getDefault().
 */
package com.ibm.bpm.crconfig;

import com.ibm.bpm.config.DeploymentConfigurationService;

/**
 * Hands out the context root service of the local deployment.
 */
public class BPMContextRootConfigServiceFactory {

    private static final BPMContextRootConfigServiceFactory INSTANCE = new BPMContextRootConfigServiceFactory();

    public static BPMContextRootConfigServiceFactory getInstance() {
        return INSTANCE;
    }

    public BPMContextRootConfigService getContextRootConfigService() {
        // Nothing is cached here, so each call returns whatever the deployment service gives at
        // that moment.
        return DeploymentConfigurationService.getDefault();
    }
}
