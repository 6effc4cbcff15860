package com.alvilin.core;

import com.alvilin.client.BidiUtils;

import java.io.Serializable;

/**
 * The user's bidirectional text preference: the base text direction, one of the BidiUtils BTD_
 * keys. A new instance holds the contextual direction.
 */
public class BidiPreferences implements Serializable {
	private static final long serialVersionUID = 1L;

	private String baseTextDirection = BidiUtils.BTD_CTX;

	public String getBaseTextDirection() {
		return baseTextDirection;
	}

	public void setBaseTextDirection(String baseTextDirection) {
		this.baseTextDirection = baseTextDirection;
	}

	public String toString() {
		return "BidiPreferences[baseTextDirection=" + baseTextDirection + "]";
	}
}
