/*
 * Serializable bean of critical-path settings: a default due-date increment amount and type, plus
 * a time limit used when calculating all paths.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class CriticalPathConfig implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Until set, the amount is 0 and the type is null.
	 */
	private int defaultDuedateIncrementAmount;
	private String defaultDuedateIncrementType;
	/**
	 * Starts at 20 when never set. The setter accepts any int, including zero or a negative value,
	 * without a check.
	 */
	private int calcAllPathsProcessingTimeLimit = 20;

	public int getDefaultDuedateIncrementAmount() {
		return defaultDuedateIncrementAmount;
	}
	public void setDefaultDuedateIncrementAmount(
			int defaultDuedateIncrementAmount) {
		this.defaultDuedateIncrementAmount = defaultDuedateIncrementAmount;
	}
	public String getDefaultDuedateIncrementType() {
		return defaultDuedateIncrementType;
	}
	public void setDefaultDuedateIncrementType(String defaultDuedateIncrementType) {
		this.defaultDuedateIncrementType = defaultDuedateIncrementType;
	}

	public void setCalcAllPathsProcessingTimeLimit(int calcAllPathsProcessingTimeLimit)
	{
		this.calcAllPathsProcessingTimeLimit = calcAllPathsProcessingTimeLimit;
	}

	public int getCalcAllPathsProcessingTimeLimit()
	{
		return this.calcAllPathsProcessingTimeLimit;
	}
}
