// Stand-in for the application server's credential type (com.ibm.websphere.security.cred.WSCredential).
package com.ibm.websphere.security.cred;

import javax.security.auth.login.CredentialExpiredException;

/**
 * The public credential that a login puts into a subject.
 */
public interface WSCredential {

	/** The user's security name. */
	String getSecurityName() throws CredentialExpiredException;

	/** True for the credential of an unauthenticated caller. */
	boolean isUnauthenticated();

	/** When the credential expires, in milliseconds since the epoch. */
	long getExpiration() throws CredentialExpiredException;
}
