package com.alvilin.core.config.server;

import com.alvilin.core.config.author.ActionConfig;

/**
 * One action of the portal's default action policy: the action type and the roles allowed to take
 * it. It is the same entry the authoring settings use, so it takes type and role from there.
 */
public class ActionPolicyActionConfig extends ActionConfig {
    private static final long serialVersionUID = 1L;
}
