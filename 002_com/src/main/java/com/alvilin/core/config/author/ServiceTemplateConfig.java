package com.alvilin.core.config.author;

import java.io.Serializable;

/**
 * A service template offered in authoring: its name and the path of the template.
 */
public class ServiceTemplateConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
