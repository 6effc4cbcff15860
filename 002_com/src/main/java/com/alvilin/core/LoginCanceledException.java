package com.alvilin.core;

/**
 * Thrown by a login callback when the user cancels the login. The HTTP tunnel logs it as a warning
 * only.
 */
public class LoginCanceledException extends AlraNoException {

	private static final long serialVersionUID = 1L;

	public LoginCanceledException(String message) {
		super(message);
	}
}
