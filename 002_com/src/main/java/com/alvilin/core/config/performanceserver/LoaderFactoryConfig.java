package com.alvilin.core.config.performanceserver;

import java.io.Serializable;

/**
 * Class name of the factory that builds a loader.
 */
public class LoaderFactoryConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String className;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
