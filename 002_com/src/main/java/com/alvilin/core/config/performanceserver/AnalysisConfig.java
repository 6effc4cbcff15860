package com.alvilin.core.config.performanceserver;

import java.io.Serializable;

/**
 * Holder for the performance server's analysis settings. No caller reads a setting from it yet, so it
 * has no properties; PerformanceServerConfig only stores and returns it.
 */
public class AnalysisConfig implements Serializable {
	private static final long serialVersionUID = 1L;
}
