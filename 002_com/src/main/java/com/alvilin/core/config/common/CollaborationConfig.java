/*
 * Holds collaboration settings: a flag for enforcing checkout, and a collaboration admin that is
 * read lazily from ConfigurationSpi and then cached.
 */
package com.alvilin.core.config.common;

import com.ibm.bpm.config.wrapper.ConfigurationSpi;

import java.io.Serializable;

public class CollaborationConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	String collaborationAdmin;
	boolean enforceCheckout;

	/**
	 * Fetches only while the field is null, so a null result is fetched again on the next call.
	 */
	public String getCollaborationAdmin() {
		if (collaborationAdmin != null)
			return collaborationAdmin;
		collaborationAdmin = ConfigurationSpi.getCollaborationAdmin();
		return collaborationAdmin;
	}

	public boolean isEnforceCheckout() {
		return enforceCheckout;
	}

	public void setEnforceCheckout(boolean enforceCheckout) {
		this.enforceCheckout = enforceCheckout;
	}
	
	/**
	 * An early call fills the cache, so later reads skip ConfigurationSpi.
	 */
	public void preloadWCCMProperties(){
		getCollaborationAdmin();
	}
}
