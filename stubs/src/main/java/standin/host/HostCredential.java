package standin.host;

import com.ibm.websphere.security.cred.WSCredential;

import java.io.Serializable;

import javax.security.auth.login.CredentialExpiredException;

/**
 * The credential the stand-in host gives an authenticated user: the user's name, valid until the
 * given time.
 */
public class HostCredential implements WSCredential, Serializable {

	private static final long serialVersionUID = 1L;

	private final String securityName;
	private final long expiration;

	public HostCredential(String securityName, long expiration) {
		this.securityName = securityName;
		this.expiration = expiration;
	}

	public String getSecurityName() throws CredentialExpiredException {
		if (System.currentTimeMillis() > expiration) {
			throw new CredentialExpiredException("The credential of " + securityName + " has expired");
		}
		return securityName;
	}

	public boolean isUnauthenticated() {
		return securityName == null;
	}

	public long getExpiration() {
		return expiration;
	}
}
