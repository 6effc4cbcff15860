package com.alvilin.client.delegate;

/**
 * Gives common services delegates for the default service locator.
 */
public class CommonServicesDelegateFactory {

	private static final CommonServicesDelegateFactory instance = new CommonServicesDelegateFactory();

	private CommonServicesDelegateFactory() {
	}

	public static CommonServicesDelegateFactory getInstance() {
		return instance;
	}

	/**
	 * A new delegate each call; it picks its route (tunnel, core or EJB) per call.
	 */
	public CommonServicesDelegate newInstance() {
		return new CommonServicesDelegateDefault();
	}
}
