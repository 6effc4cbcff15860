package com.ibm.bpm.client.ae.security.authentication.internal;

import com.ibm.bpm.client.ae.security.authentication.Authenticator;

import java.util.Iterator;
import java.util.ServiceLoader;

/**
 * Finds the registered custom login, if any.
 */
public class AuthenticationHelper {
	private AuthenticationHelper() {
	}

	/** @return the first Authenticator registered as a service, or null when there is none */
	public static Authenticator getAuthenticator() {
		Iterator<Authenticator> found = ServiceLoader.load(Authenticator.class).iterator();
		return found.hasNext() ? found.next() : null;
	}
}
