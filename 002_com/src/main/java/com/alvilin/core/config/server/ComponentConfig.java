package com.alvilin.core.config.server;

/**
 * Holder for one registered component. No caller reads a setting from it yet, so it has no
 * properties; ComponentsConfig only stores and returns it.
 */
public class ComponentConfig {
}
