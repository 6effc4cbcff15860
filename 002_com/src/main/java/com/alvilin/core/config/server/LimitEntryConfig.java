package com.alvilin.core.config.server;

/**
 * Holder for one limit entry. No caller reads a setting from it yet, so it has no properties;
 * LimitsConfig only stores and returns it.
 */
public class LimitEntryConfig {
}
