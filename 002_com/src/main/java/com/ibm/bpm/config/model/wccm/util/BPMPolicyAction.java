package com.ibm.bpm.config.model.wccm.util;

import java.util.List;

/**
 * A portal action type and the roles allowed to run it; roles may be null when none are set.
 */
public class BPMPolicyAction {

    private final String type;

    private final List<String> roles;

    public BPMPolicyAction(String type, List<String> roles) {
        this.type = type;
        this.roles = roles;
    }

    public String getType() {
        return type;
    }

    public List<String> getRoles() {
        return roles;
    }
}
