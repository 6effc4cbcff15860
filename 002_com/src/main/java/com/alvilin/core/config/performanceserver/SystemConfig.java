package com.alvilin.core.config.performanceserver;

import java.io.Serializable;

/**
 * View settings for one system: whether views are created for it and the user that owns them.
 * ViewManagerConfig matches entries by name.
 */
public class SystemConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String name;
	private boolean createViews;
	private String viewUser;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getCreateViews() {
		return createViews;
	}

	public void setCreateViews(boolean createViews) {
		this.createViews = createViews;
	}

	public String getViewUser() {
		return viewUser;
	}

	public void setViewUser(String viewUser) {
		this.viewUser = viewUser;
	}
}
