/*
 * Eagerly built singleton that hands out RuntimeServicesDelegateDefault objects.
 */
package com.alvilin.client.delegate;

/**
 * Gives runtime services delegates.
 */
public class RuntimeServicesDelegateFactory {

	private static final RuntimeServicesDelegateFactory instance = new RuntimeServicesDelegateFactory();

	private RuntimeServicesDelegateFactory() {
	}

	public static RuntimeServicesDelegateFactory getInstance() {
		return instance;
	}

	/**
	 * A new delegate each call; it holds no instance fields, so creating one is cheap.
	 */
	public RuntimeServicesDelegate newInstance() {
		return new RuntimeServicesDelegateDefault();
	}
}
