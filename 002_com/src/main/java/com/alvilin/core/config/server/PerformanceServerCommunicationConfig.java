package com.alvilin.core.config.server;

import java.io.Serializable;

/**
 * Holder for the settings of the communication with the performance server. No caller reads a
 * setting from it yet, so it has no properties; CommonConfig only stores and returns it.
 */
public class PerformanceServerCommunicationConfig implements Serializable {
    private static final long serialVersionUID = 1L;
}
