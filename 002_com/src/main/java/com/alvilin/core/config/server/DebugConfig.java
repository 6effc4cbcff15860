/*
 * Holds debug settings: three boolean flags read and written through plain accessors, and a debug
 * role string that has no setter and is fetched from ConfigurationSpi on its first read.
 */
package com.alvilin.core.config.server;

import com.ibm.bpm.config.wrapper.ConfigurationSpi;

public class DebugConfig {

    private boolean enabled;
    private String debugRole;
    private boolean enforceDebugRole;
    private boolean displayDebugErrorMessages;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getDebugRole() {
        //smart get
        if (debugRole != null) {
            return debugRole;
        }
        // The looked-up role is cached in the field; if the lookup yields null the field stays
        // null, so every later call asks ConfigurationSpi again.
        debugRole = ConfigurationSpi.getDebugRole();
        return debugRole;
    }

    public boolean isEnforceDebugRole() {
        return enforceDebugRole;
    }

    public void setEnforceDebugRole(boolean enforceDebugRole) {
        this.enforceDebugRole = enforceDebugRole;
    }

    public boolean isDisplayDebugErrorMessages() {
        return displayDebugErrorMessages;
    }

    public void setDisplayDebugErrorMessages(boolean displayDebugErrorMessages) {
        this.displayDebugErrorMessages = displayDebugErrorMessages;
    }

}
