// Stand-in for the application server's security exception (com.ibm.websphere.security.WSSecurityException).
package com.ibm.websphere.security;

/**
 * Thrown by the security API when the thread's security state cannot be read.
 */
public class WSSecurityException extends Exception {

	private static final long serialVersionUID = 1L;

	public WSSecurityException(String message) {
		super(message);
	}
}
