/*
 * Wraps one SystemViewConfig array so it can be nested as a single serializable value. The getter
 * and setter pass the same array reference in and out without copying.
 */
package com.alvilin.core.config.performanceserver;

import java.io.Serializable;

public class SystemViewsConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private SystemViewConfig[] systemView;

	public SystemViewConfig[] getSystemView() {
		return systemView;
	}

	public void setSystemView(SystemViewConfig[] systemView) {
		this.systemView = systemView;
	}
}
