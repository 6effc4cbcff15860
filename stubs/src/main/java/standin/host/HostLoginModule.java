package standin.host;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * The JAAS login module of the "WSLogin" entry (wslogin.jaas): checks the user and password with
 * the stand-in host's form login, and on success gives the subject a HostPrincipal and a
 * HostCredential valid for two hours that holds the login's session.
 */
public class HostLoginModule implements LoginModule {

	private Subject subject;
	private CallbackHandler callbackHandler;
	private String user;
	private String session;
	private HostPrincipal principal;
	private HostCredential credential;

	public void initialize(Subject subject, CallbackHandler callbackHandler, Map<String, ?> sharedState, Map<String, ?> options) {
		this.subject = subject;
		this.callbackHandler = callbackHandler;
	}

	public boolean login() throws LoginException {
		NameCallback name = new NameCallback("user");
		PasswordCallback password = new PasswordCallback("password", false);
		try {
			callbackHandler.handle(new Callback[] { name, password });
		} catch (Exception e) {
			LoginException le = new LoginException("Cannot get the user and password: " + e);
			le.initCause(e);
			throw le;
		}
		char[] pw = password.getPassword();
		if (name.getName() == null || pw == null) {
			throw new FailedLoginException("No user or password given");
		}
		session = signIn(name.getName(), new String(pw));
		if (session == null) {
			throw new FailedLoginException("Login failed for " + name.getName());
		}
		user = name.getName();
		return true;
	}

	/**
	 * Logs the user in with the host's form login: the session the host gives, or null when it
	 * refuses the user and password.
	 */
	public static String signIn(String user, String password) throws LoginException {
		try {
			URL url = new URL("http://" + HostSettings.getAddress() + ":" + HostSettings.getInt(HostSettings.PORT) + "/alrano/j_security_check");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setInstanceFollowRedirects(false);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(("j_username=" + URLEncoder.encode(user, "UTF-8") + "&j_password=" + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
			out.close();
			int status = conn.getResponseCode();
			String cookie = conn.getHeaderField("Set-Cookie");
			conn.disconnect();
			// the host answers a good login with its session cookie, a refused one with none
			if (status != 302 || cookie == null || !cookie.startsWith(StandInHost.SESSION_COOKIE + "=")) {
				return null;
			}
			return cookie.substring(StandInHost.SESSION_COOKIE.length() + 1).split(";")[0];
		} catch (IOException e) {
			LoginException le = new LoginException("The stand-in host cannot be reached: " + e);
			le.initCause(e);
			throw le;
		}
	}

	public boolean commit() throws LoginException {
		if (user == null) {
			return false;
		}
		principal = new HostPrincipal(user);
		credential = new HostCredential(user, System.currentTimeMillis() + HostCredential.LIFETIME, session);
		subject.getPrincipals().add(principal);
		subject.getPublicCredentials().add(credential);
		return true;
	}

	public boolean abort() throws LoginException {
		user = null;
		session = null;
		return logout();
	}

	public boolean logout() throws LoginException {
		if (principal != null) {
			subject.getPrincipals().remove(principal);
			subject.getPublicCredentials().remove(credential);
			principal = null;
			credential = null;
		}
		return true;
	}
}
