package com.alvilin.client.delegate;

/**
 * Gives persistence services delegates for the default service locator.
 */
public class PersistenceServicesDelegateFactory {

	private static final PersistenceServicesDelegateFactory instance = new PersistenceServicesDelegateFactory();

	private PersistenceServicesDelegateFactory() {
	}

	public static PersistenceServicesDelegateFactory getInstance() {
		return instance;
	}

	/**
	 * A new delegate each call; it picks its route (tunnel, core or EJB) per call.
	 */
	public PersistenceServicesDelegate newInstance() {
		return new PersistenceServicesDelegateDefault();
	}
}
