package com.alvilin.core.config.server;

/**
 * Holder for the process inspector propagation settings. No caller reads a setting from it yet,
 * so it has no properties; ProcessInspectorConfig only stores and returns it.
 */
public class Propagate {
}
