/*
 * Wraps one TimeGroupingConfig array as a single serializable value. The array is null until set
 * and is stored and returned by reference, never copied.
 */
package com.alvilin.core.config.performanceserver;

import java.io.Serializable;

public class TimeGroupingsConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private TimeGroupingConfig[] timeGrouping;

	public TimeGroupingConfig[] getTimeGrouping() {
		return timeGrouping;
	}

	public void setTimeGrouping(TimeGroupingConfig[] timeGrouping) {
		this.timeGrouping = timeGrouping;
	}
}
