package com.alvilin.core.config.author;

import java.io.Serializable;

/**
 * A named process timing choice and its value, both kept as given.
 */
public class ProcessTimingConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
