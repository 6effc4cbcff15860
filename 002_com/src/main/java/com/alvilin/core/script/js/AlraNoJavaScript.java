package com.alvilin.core.script.js;

/**
 * A script that can list its own source for an error message (see AlraNoJavaScriptException).
 */
public interface AlraNoJavaScript {

	/** A more detailed message for an error at the line and position, or null. */
	String getErrorMessage(int line, int pos);

	/** The script line a Java stack trace of the throwable points at, or -1. */
	int getExceptionLine(Throwable t);

	/** The source line with the given number (from 1). */
	String getLine(int line);

	/** The lines around the given one, that line between prefix and postfix, one line a "\n". */
	String getLines(int line, String prefix, String postfix);
}
