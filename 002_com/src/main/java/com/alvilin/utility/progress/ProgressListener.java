package com.alvilin.utility.progress;

/**
 * Told when a long-running task starts, advances and finishes.
 */
public interface ProgressListener {
	void progressStarted(ProgressEvent event);

	void progressUpdated(ProgressEvent event);

	void progressFinished(ProgressEvent event);
}
