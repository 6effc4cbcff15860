package com.ibm.bpm.common.rest.impl;

import com.ibm.bpm.common.trace.Trace;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs a failure under a logger name, with an aspect (e.g. "REST: ") before the message.
 */
class LogUtils {
	private LogUtils() {
	}

	/** The stack trace is written only when the logger is at FINE or finer. */
	static void logException(String loggerName, String aspect, String message, Exception e) {
		Logger logger = Trace.getLogger(loggerName);
		if (logger.isLoggable(Level.FINE)) {
			logger.log(Level.SEVERE, aspect + message + e, e);
		} else if (logger.isLoggable(Level.SEVERE)) {
			logger.log(Level.SEVERE, aspect + message + e);
		}
	}
}
