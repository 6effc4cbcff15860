package com.ibm.bpm.common.rest.customlogin;

import com.alvilin.core.AlraNoException;

/**
 * A login to the server was refused, or no security tokens could be had for it.
 */
public class LoginFailedException extends AlraNoException {
	private static final long serialVersionUID = 1L;

	public LoginFailedException(String message) {
		super(message);
	}
}
