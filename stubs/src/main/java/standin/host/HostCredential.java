package standin.host;

import com.ibm.websphere.security.auth.WSSubject;
import com.ibm.websphere.security.cred.WSCredential;

import java.io.Serializable;

import javax.security.auth.Subject;
import javax.security.auth.login.CredentialExpiredException;

/**
 * The credential the stand-in host gives an authenticated user: the user's name, valid until the
 * given time, and the user's sign-in with the host (a login session the host knows), which remote
 * calls carry so that the host runs them as that user.
 */
public class HostCredential implements WSCredential, Serializable {

	private static final long serialVersionUID = 1L;

	/** How long a credential is valid: two hours. */
	public static final long LIFETIME = 2L * 60L * 60L * 1000L;

	private final String securityName;
	private final long expiration;
	private final String signIn;

	public HostCredential(String securityName, long expiration, String signIn) {
		this.securityName = securityName;
		this.expiration = expiration;
		this.signIn = signIn;
	}

	/** A subject of the user, signed in with the host as signIn, valid for LIFETIME. */
	public static Subject subjectOf(String user, String signIn) {
		Subject subject = new Subject();
		subject.getPrincipals().add(new HostPrincipal(user));
		subject.getPublicCredentials().add(new HostCredential(user, System.currentTimeMillis() + LIFETIME, signIn));
		return subject;
	}

	/** The sign-in of the current call: of the caller subject, else of the run-as subject; null when none has one. */
	public static String currentSignIn() {
		try {
			String signIn = signInOf(WSSubject.getCallerSubject());
			return signIn != null ? signIn : signInOf(WSSubject.getRunAsSubject());
		} catch (Exception e) {
			return null;
		}
	}

	private static String signInOf(Subject subject) {
		if (subject != null) {
			for (HostCredential credential : subject.getPublicCredentials(HostCredential.class)) {
				return credential.signIn;
			}
		}
		return null;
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
