/*
 * Eagerly built singleton that hands out EnvironmentServicesDelegateDefault objects.
 */
package com.alvilin.client.delegate;

/**
 * Gives environment services delegates.
 */
public class EnvironmentServicesDelegateFactory {

	private static final EnvironmentServicesDelegateFactory instance = new EnvironmentServicesDelegateFactory();

	private EnvironmentServicesDelegateFactory() {
	}

	public static EnvironmentServicesDelegateFactory getInstance() {
		return instance;
	}

	/**
	 * A new delegate each call; it keeps no instance state, so creating one is cheap.
	 */
	public EnvironmentServicesDelegate newInstance() {
		return new EnvironmentServicesDelegateDefault();
	}
}
