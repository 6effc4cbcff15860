package com.alvilin.utility;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Marks a place in the code that an open work item (by its ticket id) still concerns.
 */
public class ThunderdomeMarker {
	private static final Logger logger = Logger.getLogger(ThunderdomeMarker.class.getName());

	private ThunderdomeMarker() {
	}

	/** Notes at FINEST that the calling code was reached while the ticket is open. */
	public static void todo(String ticket) {
		if (logger.isLoggable(Level.FINEST)) {
			StackTraceElement[] stack = new Throwable().getStackTrace();
			logger.logp(Level.FINEST, ThunderdomeMarker.class.getName(), "todo",
					"open item " + ticket + (stack.length > 1 ? " at " + stack[1] : ""));
		}
	}
}
