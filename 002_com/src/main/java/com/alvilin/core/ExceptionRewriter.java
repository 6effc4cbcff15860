package com.alvilin.core;

/**
 * Turns a throwable into the AlraNoException that callers are given; the implementation is named
 * by the server configuration's exception-rewriter section.
 */
public interface ExceptionRewriter {
	AlraNoException rewrite(Throwable t);
}
