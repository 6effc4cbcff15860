package com.alvilin.utility.progress;

import java.io.Serializable;

/**
 * The state of a long-running task: its name, the work done so far out of the total, and a
 * message about the current step.
 */
public class ProgressEvent implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String taskName;
	private final long worked;
	private final long totalWork;
	private final String message;

	public ProgressEvent(String taskName, long worked, long totalWork, String message) {
		this.taskName = taskName;
		this.worked = worked;
		this.totalWork = totalWork;
		this.message = message;
	}

	public String getTaskName() {
		return taskName;
	}

	public long getWorked() {
		return worked;
	}

	public long getTotalWork() {
		return totalWork;
	}

	public String getMessage() {
		return message;
	}

	public String toString() {
		return "ProgressEvent[" + taskName + " " + worked + "/" + totalWork + " " + message + "]";
	}
}
