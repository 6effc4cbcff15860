package com.alvilin.client.delegate.common;

/**
 * Thrown when a ServiceLocator cannot be created or an EJB stub cannot be looked up. It is the
 * rest layer's ServiceLocatorException, so callers of either locator can catch one type.
 */
public class ServiceLocatorException extends com.ibm.bpm.common.rest.customlogin.ServiceLocatorException {

	private static final long serialVersionUID = 1L;

	public ServiceLocatorException(Exception nestedException) {
		super(nestedException);
	}
}
