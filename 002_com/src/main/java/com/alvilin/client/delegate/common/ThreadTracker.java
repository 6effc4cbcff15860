package com.alvilin.client.delegate.common;

/**
 * Told when a wrapped piece of work starts and ends on its thread (see
 * WebsphereDelegateHelper.wrapRunnableWithDoAs).
 */
public interface ThreadTracker {
	void start();

	void end();
}
