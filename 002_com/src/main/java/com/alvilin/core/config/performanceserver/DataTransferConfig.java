package com.alvilin.core.config.performanceserver;

import java.io.Serializable;

/**
 * Holder for the performance server's data transfer settings. No caller reads a setting from it yet, so it
 * has no properties; PerformanceServerConfig only stores and returns it.
 */
public class DataTransferConfig implements Serializable {
	private static final long serialVersionUID = 1L;
}
