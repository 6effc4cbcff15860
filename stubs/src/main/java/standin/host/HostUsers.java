package standin.host;

import com.ibm.websphere.security.auth.WSSubject;

import java.math.BigDecimal;
import java.security.Principal;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.security.auth.Subject;

/**
 * The host's user registry, from the setting standin.host.users ("user:password,..."). Users are
 * numbered 1, 2, ... in the order listed; that number is the user's id.
 */
public class HostUsers {

	private final Map<String, String> passwords = new LinkedHashMap<String, String>();
	private final Map<String, BigDecimal> ids = new LinkedHashMap<String, BigDecimal>();

	public HostUsers() {
		this(HostSettings.get(HostSettings.USERS));
	}

	public HostUsers(String users) {
		if (users == null) {
			return;
		}
		for (String entry : users.split(",")) {
			String e = entry.trim();
			int colon = e.indexOf(':');
			if (colon <= 0) {
				continue;
			}
			String name = e.substring(0, colon).trim();
			passwords.put(name, e.substring(colon + 1));
			ids.put(name, BigDecimal.valueOf(ids.size() + 1));
		}
	}

	/** True when the user exists and the password is the user's. */
	public boolean authenticate(String user, String password) {
		return user != null && password != null && password.equals(passwords.get(user));
	}

	/** The user's id, or null for an unknown user. */
	public BigDecimal getId(String user) {
		return user == null ? null : ids.get(user);
	}

	/**
	 * The name of the user the current call runs as: the first principal of the caller subject,
	 * else of the run-as subject, without any "realm/" prefix; null when there is none.
	 */
	public static String currentUserName() {
		try {
			String name = firstPrincipal(WSSubject.getCallerSubject());
			return name != null ? name : firstPrincipal(WSSubject.getRunAsSubject());
		} catch (Exception e) {
			return null;
		}
	}

	private static String firstPrincipal(Subject subject) {
		if (subject == null || subject.getPrincipals().isEmpty()) {
			return null;
		}
		Principal p = subject.getPrincipals().iterator().next();
		String name = p.getName();
		return name.substring(name.lastIndexOf('/') + 1);
	}
}
