package com.alvilin.core.config.server;

/**
 * Holder for the web service XSD loader settings. No caller reads a setting from it yet, so it
 * has no properties; WebServicesServerConfig only stores and returns it.
 */
public class WebServiceXSDLoaderConfig {
}
