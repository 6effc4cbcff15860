package com.alvilin.core.config.server;

/**
 * Represents the serializable configuration of components.
 */
public class ComponentsConfig {
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2019.";

    private ComponentConfig[] component;

    /**
     * @return An array of configurations for the registered components.
     */
    public ComponentConfig[] getComponent() {
        // Returns the stored array itself, not a copy. It is null until setComponent is called.
        return component;
    }

    /**
     * @param component An array of configurations for the registered components.
     */
    public void setComponent(ComponentConfig[] component) {
        this.component = component;
    }
}
