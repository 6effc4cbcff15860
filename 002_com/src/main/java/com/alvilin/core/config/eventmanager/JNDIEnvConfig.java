package com.alvilin.core.config.eventmanager;

import java.io.Serializable;

/**
 * One JNDI environment entry; JNDIConfig puts key and value into the initial context table.
 */
public class JNDIEnvConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
