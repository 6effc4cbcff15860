package com.alvilin.core.config.server;

/**
 * Holder for the migration settings. No caller reads a setting from it yet, so it has no
 * properties; ServerConfig only stores and returns it.
 */
public class MigrationConfig {
}
