package com.alvilin.utility;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Logs keyed messages through a logger whose resource bundle holds the texts.
 */
public class WLELoggerUtils {
	private WLELoggerUtils() {
	}

	public static void logError(Logger logger, String key, Object[] args, Throwable t) {
		log(logger, Level.SEVERE, key, args, t);
	}

	public static void logWarning(Logger logger, String key, Object[] args, Throwable t) {
		log(logger, Level.WARNING, key, args, t);
	}

	public static void logThrowableAtFinestLevel(Logger logger, String key, Object[] args, Throwable t) {
		log(logger, Level.FINEST, key, args, t);
	}

	/**
	 * The key's text from the logger's bundle with the arguments filled in; the key itself when
	 * the bundle does not hold it.
	 */
	public static String getMessage(Logger logger, String key, Object[] args) {
		if (key == null) {
			return null;
		}
		String pattern = key;
		ResourceBundle bundle = logger == null ? null : logger.getResourceBundle();
		if (bundle != null) {
			try {
				pattern = bundle.getString(key);
			} catch (MissingResourceException e) {
				pattern = key;
			}
		}
		return args == null || args.length == 0 ? pattern : MessageFormat.format(pattern, args);
	}

	private static void log(Logger logger, Level level, String key, Object[] args, Throwable t) {
		if (!logger.isLoggable(level)) {
			return;
		}
		// A null key (CoreException built from a cause alone) logs the throwable's own message.
		LogRecord record = new LogRecord(level, key != null ? key : (t == null ? null : String.valueOf(t.getMessage())));
		record.setLoggerName(logger.getName());
		if (key != null) {
			record.setResourceBundle(logger.getResourceBundle());
			record.setResourceBundleName(logger.getResourceBundleName());
			record.setParameters(args);
		}
		record.setThrown(t);
		logger.log(record);
	}
}
