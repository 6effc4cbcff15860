// Stand-in for the application server's factory of the configuration service.
package com.ibm.websphere.management.configservice;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Gives the configuration service of this process, or null when the process has no configuration
 * (the deployment settings, deployment.properties, are not on the class path).
 */
public class ConfigServiceFactory {

    private static final String SETTINGS_FILE = "deployment.properties";

    private static ConfigService configService;

    private static boolean loaded;

    public static synchronized ConfigService getConfigService() {
        if (!loaded) {
            configService = load();
            loaded = true;
        }
        return configService;
    }

    private static ConfigService load() {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null || loader.getResource(SETTINGS_FILE) == null) {
            loader = ConfigServiceFactory.class.getClassLoader();
        }
        InputStream in = loader.getResourceAsStream(SETTINGS_FILE);
        if (in == null) {
            return null;
        }
        try {
            try {
                Properties settings = new Properties();
                settings.load(in);
                return new ConfigService(settings);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + SETTINGS_FILE, e);
        }
    }
}
