package com.ibm.bpm.logging;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;

/**
 * Keeps the loggers of each logger group, so that a group can be found and set as a whole.
 */
public class LoggerHelper {
	private static final Map<String, List<Logger>> groups = new ConcurrentHashMap<String, List<Logger>>();

	public static void addLoggerToGroup(Logger logger, String group) {
		List<Logger> loggers = groups.get(group);
		if (loggers == null) {
			groups.putIfAbsent(group, new CopyOnWriteArrayList<Logger>());
			loggers = groups.get(group);
		}
		loggers.add(logger);
	}
}
