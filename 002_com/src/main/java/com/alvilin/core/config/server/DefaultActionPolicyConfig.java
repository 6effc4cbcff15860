package com.alvilin.core.config.server;

import com.ibm.bpm.config.model.wccm.util.BPMPolicyAction;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;

import java.util.ArrayList;
import java.util.List;

public class DefaultActionPolicyConfig {
    private static final ActionPolicyActionConfig[] EMPTY_ACTION_CONFIG_LIST = new ActionPolicyActionConfig[0];

    private ActionPolicyActionConfig[] action;

    //smart get.
    public ActionPolicyActionConfig[] getAction() {
        // The translated actions are cached after the first non-null load. Later changes in
        // ConfigurationSpi are not seen once a value is held.
        ActionPolicyActionConfig[] wccmActions;

        //is this a "get" for the first time?
        if (action != null) {
            return action; //no, return the cached value
        }

        // are we getting values for the first time and
        //are we using WCCM?
        wccmActions = getAPACs();
        // If the load returns null, action stays null and this call returns null. The next call
        // retries the lookup.
        if (wccmActions != null) {
            action = wccmActions;
        }

        return action;
    }

    /**
     * Copies each BPMPolicyAction into an ActionPolicyActionConfig, keeping its type and roles, so
     * callers only handle the config type. A null source list gives null. An empty source list
     * gives an empty array.
     */
    private ActionPolicyActionConfig[] getAPACs() {
        List <BPMPolicyAction> wccmActions;
        List<ActionPolicyActionConfig> adapterActions;
        ActionPolicyActionConfig adapter;

        wccmActions = ConfigurationSpi.getPortalPolicyAction();
        if (wccmActions == null) {
            return null;
        }

        adapterActions = new ArrayList<ActionPolicyActionConfig> ();
        //translate to the config.xml classes, so the code downstream needs not care.
        for (BPMPolicyAction policyAction : wccmActions) {
            adapter = new ActionPolicyActionConfig();
            adapter.setType(policyAction.getType());
            // Null roles stay null rather than becoming an empty array, so readers of getRole must
            // handle null.
            if (policyAction.getRoles() != null) {
                adapter.setRole(policyAction.getRoles().toArray(new String[0]));
            } else {
                adapter.setRole(null);
            }
            adapterActions.add(adapter);
        }

        // The shared zero-length array only fixes the element type. For an empty list toArray
        // returns that same shared instance, so callers must never write into it.
        return adapterActions.toArray(EMPTY_ACTION_CONFIG_LIST);
    }
}
