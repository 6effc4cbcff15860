package com.ibm.bpm.config.util;

/**
 * Thrown when the configuration service cannot answer a question about the deployment.
 */
public class ConfigException extends Exception {

    private static final long serialVersionUID = 1L;

    public ConfigException(String message) {
        super(message);
    }
}
