package com.alvilin.core.config.performanceserver;

import java.io.Serializable;

/**
 * Class name of the step that stores loaded data.
 */
public class StoreConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String className;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
