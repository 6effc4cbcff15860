package com.alvilin.utility.logging;

/**
 *  Used to indicate that a Throwable should short-circuit any logging.
 *
 */
public interface SkipLoggingException {}
