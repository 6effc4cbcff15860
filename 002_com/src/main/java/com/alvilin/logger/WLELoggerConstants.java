package com.alvilin.logger;

/**
 * Names of the logger groups that the common code's loggers join.
 */
public interface WLELoggerConstants {
	String WLE_LOGGER = "WLE";
	String CONFIG_LOGGER = "WLE.Config";
	String DEPLOY_LOGGER = "WLE.Deploy";
	String ENGINE_LOGGER = "WLE.Engine";
	String EVENT_LOGGER = "WLE.Event";
	String SECURITY_LOGGER = "WLE.Security";
}
