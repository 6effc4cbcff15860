/*
 * A runtime exception that, as it is built, resolves its text from a message key and arguments
 * through WLELoggerUtils and at once logs the error to the logger the caller passes in, so
 * creating one both formats and records the failure.
 */
package com.alvilin.server.core;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.util.logging.Logger;

public class CoreException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public static final String fileVersion = "#%#Id#%#";

	/**
	 * Bound to the WLEPIIMessages bundle and added to the WLE logger group when the class loads;
	 * the constructors log only to their logger argument.
	 */
	private static final Logger logger = Logger.getLogger(
			CoreException.class.getName(),
			"WLEPIIMessages");
	static {
		LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
	}

	public CoreException(Logger logger, String messageKey) {
		this(logger, messageKey, null, null);
	}

	public CoreException(Logger logger, String messageKey, Object[] args) {
		this(logger, messageKey, args, null);
	}

	public CoreException(Logger logger, String messageKey, Throwable cause) {
		this(logger, messageKey, null, cause);
	}

	/**
	 * Every key-based constructor ends here, passing null for missing args or cause.
	 */
	public CoreException(Logger logger, String messageKey, Object[] args, Throwable cause) {
		super(WLELoggerUtils.getMessage(logger, messageKey, args), cause);
		WLELoggerUtils.logError(logger, messageKey, args, cause);
	}

	/**
	 * The cause must be non-null, since its message becomes this exception's message.
	 */
	public CoreException(Logger logger, Throwable cause) {
		super(cause.getMessage(), cause);
		WLELoggerUtils.logError(logger, null, null, cause);
	}
}
