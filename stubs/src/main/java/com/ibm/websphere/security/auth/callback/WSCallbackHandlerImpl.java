// Stand-in for the application server's login callback handler (com.ibm.websphere.security.auth.callback.WSCallbackHandlerImpl).
package com.ibm.websphere.security.auth.callback;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextInputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Answers a JAAS login module with the user name, password and realm it was built with. A
 * TextInputCallback whose prompt mentions "realm" gets the realm; one that names a key of the
 * context map gets that value.
 * <p>
 * Every "WSLogin" login passes here, so the JAAS entry is set here: when the system property
 * java.security.auth.login.config is not set, it becomes the class path resource wslogin.jaas.
 */
public class WSCallbackHandlerImpl implements CallbackHandler {

	static {
		if (System.getProperty("java.security.auth.login.config") == null) {
			java.net.URL resource = WSCallbackHandlerImpl.class.getClassLoader().getResource("wslogin.jaas");
			if (resource != null) {
				System.setProperty("java.security.auth.login.config", resource.toString());
			}
		}
	}

	private final String userName;
	private final String realmName;
	private final String password;
	private final Map appContext;

	public WSCallbackHandlerImpl(String userName, String realmName, String password) {
		this(userName, realmName, password, Collections.EMPTY_MAP);
	}

	public WSCallbackHandlerImpl(String userName, String realmName, String password, Map appContext) {
		this.userName = userName;
		this.realmName = realmName;
		this.password = password;
		this.appContext = appContext == null ? Collections.EMPTY_MAP : appContext;
	}

	public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
		for (Callback callback : callbacks) {
			if (callback instanceof NameCallback) {
				((NameCallback) callback).setName(userName);
			} else if (callback instanceof PasswordCallback) {
				((PasswordCallback) callback).setPassword(password == null ? null : password.toCharArray());
			} else if (callback instanceof TextInputCallback) {
				TextInputCallback text = (TextInputCallback) callback;
				Object value = appContext.get(text.getPrompt());
				if (value != null) {
					text.setText(String.valueOf(value));
				} else if (text.getPrompt() != null && text.getPrompt().toLowerCase().contains("realm")) {
					text.setText(realmName);
				}
			} else {
				throw new UnsupportedCallbackException(callback);
			}
		}
	}
}
