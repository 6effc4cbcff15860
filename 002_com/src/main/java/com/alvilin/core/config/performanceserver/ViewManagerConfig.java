/*
 * Holds view settings: an optional array of per-system SystemConfig entries, plus a fallback
 * createViews flag and viewUser. getSystemConfig looks up an entry by name and, when nothing
 * matches, builds a default from the fallback values. As a result, callers always receive a
 * non-null SystemConfig.
 */
package com.alvilin.core.config.performanceserver;

import java.io.Serializable;

public class ViewManagerConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private SystemConfig[] system;
	private boolean createViews;
	private String viewUser;
	private String selectViewsStatement;
	private String countViewRowsStatement;
	
	public SystemConfig[] getSystem() {
		return system;
	}
	
	public void setSystem(SystemConfig[] system) {
		this.system = system;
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
	
	/**
	 * Scans the entries in array order using case-sensitive equals, so if two entries share a
	 * name, the first one wins. For example, with entries named A and B, asking for B returns that
	 * entry, while asking for C or passing null returns a fresh default.
	 */
	public SystemConfig getSystemConfig(String systemName) {
		if (this.system == null || systemName == null)
			return getDefaultSystemConfig();
		for (int x = 0; x < this.system.length; x++) {
			SystemConfig sc = this.system[x];
			if (systemName.equals(sc.getName()))
				return sc;
		}
		return getDefaultSystemConfig();
	}
	
	/**
	 * Builds a new object on every call from the current createViews and viewUser values. Later
	 * setter calls do not change a default that was already returned, and editing the returned
	 * object does not affect this config.
	 */
	public SystemConfig getDefaultSystemConfig() {
		SystemConfig sc = new SystemConfig();
		sc.setName("[default]");
		sc.setCreateViews(this.createViews);
		sc.setViewUser(this.viewUser);
		return sc;
	}
	
	public String getSelectViewsStatement() {
		return selectViewsStatement;
	}

	public void setSelectViewsStatement(String selectViewsStatement) {
		this.selectViewsStatement = selectViewsStatement;
	}

	public String getCountViewRowsStatement() {
		return countViewRowsStatement;
	}

	public void setCountViewRowsStatement(String countViewRowsStatement) {
		this.countViewRowsStatement = countViewRowsStatement;
	}
}
