/*
 * Eagerly built singleton that hands out ClientServicesDelegateDefault objects.
 */
package com.alvilin.client.delegate;

/**
 * Gives client services delegates.
 */
public class ClientServicesDelegateFactory {

	private static final ClientServicesDelegateFactory instance = new ClientServicesDelegateFactory();

	private ClientServicesDelegateFactory() {
	}

	public static ClientServicesDelegateFactory getInstance() {
		return instance;
	}

	/**
	 * A new delegate each call; it has no instance fields, so any number can be used side by side.
	 */
	public ClientServicesDelegate newInstance() {
		return new ClientServicesDelegateDefault();
	}
}
