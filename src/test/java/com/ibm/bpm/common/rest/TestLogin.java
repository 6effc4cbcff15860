/*
 * A JAAS LoginModule together with static install and uninstall methods. install swaps the
 * JVM-wide Configuration so that the "WSLogin" entry names this module as REQUIRED, and hands any
 * other entry name to the configuration found before. The login context then calls initialize and
 * login, which checks the callback answers against users, and commit puts a TestPrincipal in the
 * subject. uninstall puts the earlier configuration back and empties users.
 */
package com.ibm.bpm.common.rest;

import java.io.Serializable;
import java.security.Principal;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * The JAAS login "WSLogin" for the tests: users and passwords in {@link #users}; a good login
 * puts the user's principal in the subject.
 */
public class TestLogin implements LoginModule {
	/**
	 * Static and shared by every login in the JVM until uninstall clears it.
	 */
	public static final Map<String, String> users = new ConcurrentHashMap<String, String>();

	private static Configuration previous;

	private Subject subject;
	private CallbackHandler handler;
	private String name;

	public static synchronized void install() {
		// When Configuration.getConfiguration throws SecurityException, previous stays null, and
		// every entry other than "WSLogin" then resolves to null.
		try {
			previous = Configuration.getConfiguration();
		} catch (SecurityException e) {
			previous = null;
		}
		Configuration.setConfiguration(new Configuration() {
			public AppConfigurationEntry[] getAppConfigurationEntry(String entry) {
				if (!"WSLogin".equals(entry)) {
					return previous == null ? null : previous.getAppConfigurationEntry(entry);
				}
				return new AppConfigurationEntry[] { new AppConfigurationEntry(TestLogin.class.getName(),
						AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, Collections.<String, Object>emptyMap()) };
			}
		});
	}

	public static synchronized void uninstall() {
		Configuration.setConfiguration(previous);
		users.clear();
	}

	public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState, Map<String, ?> options) {
		this.subject = subject;
		this.handler = handler;
	}

	public boolean login() throws LoginException {
		NameCallback nameCallback = new NameCallback("user name");
		PasswordCallback passwordCallback = new PasswordCallback("password", false);
		try {
			handler.handle(new Callback[] { nameCallback, passwordCallback });
		} catch (Exception e) {
			throw new LoginException(e.toString());
		}
		name = nameCallback.getName();
		char[] password = passwordCallback.getPassword();
		// A missing name, a missing password and an unknown user all fail, since users.get then
		// returns null and equals gives false.
		if (name == null || password == null || !new String(password).equals(users.get(name))) {
			throw new FailedLoginException("bad user name or password: " + name);
		}
		return true;
	}

	public boolean commit() {
		// Uses the name stored by login, so commit relies on a successful login having run first.
		subject.getPrincipals().add(new TestPrincipal(name));
		return true;
	}

	public boolean abort() {
		return true;
	}

	public boolean logout() {
		// Clears every principal of the subject, not only the one commit added.
		subject.getPrincipals().clear();
		return true;
	}

	static class TestPrincipal implements Principal, Serializable {
		private static final long serialVersionUID = 1L;
		private final String name;

		TestPrincipal(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public String toString() {
			return "TestPrincipal[" + name + "]";
		}
	}
}
