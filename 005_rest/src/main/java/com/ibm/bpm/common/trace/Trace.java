/*
 * Thin helpers over java.util.logging: getLogger returns the JDK logger of that name, and entry
 * and exit write "ENTRY" or "RETURN" records at a level, with any data filled in as the message's
 * {0} parameter.
 */
package com.ibm.bpm.common.trace;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Trace loggers and method entry and exit records.
 */
public class Trace {
	private Trace() {
	}

	public static Logger getLogger(String name) {
		return Logger.getLogger(name);
	}

	public static void entry(Logger logger, Level level) {
		logger.log(level, "ENTRY");
	}

	public static void entry(Logger logger, Object data) {
		// Object data is logged at FINER, and null becomes the text "null".
		entry(logger, Level.FINER, String.valueOf(data));
	}

	public static void entry(Logger logger, Level level, String data) {
		logger.log(level, "ENTRY {0}", data);
	}

	public static void exit(Logger logger, Level level) {
		logger.log(level, "RETURN");
	}

	public static void exit(Logger logger, Object data) {
		exit(logger, Level.FINER, String.valueOf(data));
	}

	public static void exit(Logger logger, Level level, String data) {
		logger.log(level, "RETURN {0}", data);
	}
}
