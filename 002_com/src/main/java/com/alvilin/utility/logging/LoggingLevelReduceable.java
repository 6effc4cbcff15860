package com.alvilin.utility.logging;

/**
 *  Used to indicate that a Throwable should only emit a warning message rather than a full Java backtrace
 *  when the logging level is reduced.
 *
 */
public interface LoggingLevelReduceable {}
