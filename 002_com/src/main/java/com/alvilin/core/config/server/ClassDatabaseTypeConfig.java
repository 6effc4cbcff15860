package com.alvilin.core.config.server;

/**
 * Holder for one class-to-database-type entry. No caller reads a setting from it yet, so it has
 * no properties; ServerConfig only stores and returns it.
 */
public class ClassDatabaseTypeConfig {
}
