/*
 * Serializable bean wrapping an array of ActionConfig entries; the field has package visibility,
 * so same-package code can read it directly.
 */
package com.alvilin.core.config.author;

import java.io.Serializable;

public class DefaultActionPolicyConfig implements Serializable {

    ActionConfig[] action;

    public ActionConfig[] getAction() {
        return action;
    }

    public void setAction(ActionConfig[] action) {
        this.action = action;
    }
}
