/*
 * Eagerly built singleton that hands out SecurityDelegateDefault objects.
 */
package com.alvilin.client.delegate;

/**
 * Gives security delegates (users, groups and their attributes).
 */
public class SecurityDelegateFactory {

	private static final SecurityDelegateFactory instance = new SecurityDelegateFactory();

	private SecurityDelegateFactory() {
	}

	public static SecurityDelegateFactory getInstance() {
		return instance;
	}

	/**
	 * A new delegate each call; it holds no instance fields.
	 */
	public SecurityDelegate newInstance() {
		return new SecurityDelegateDefault();
	}
}
