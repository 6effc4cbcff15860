package com.alvilin.core.config.author;

import java.io.Serializable;

/**
 * A server the inspector can target: its name and URL.
 */
public class TargetServerConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
