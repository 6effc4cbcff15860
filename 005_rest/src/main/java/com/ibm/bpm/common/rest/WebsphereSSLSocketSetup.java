package com.ibm.bpm.common.rest;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts the SSL settings for repository calls in place around one call. The trust and key store
 * settings (javax.net.ssl.*) of the JVM are remembered while any call is under way; a setting "bpm.rest.ssl." +
 * name (e.g. bpm.rest.ssl.trustStore) replaces the JVM's value for the call, and
 * restoreSSLProperties puts the remembered values back when the last call ends. CustomSSLSocketFactory reads the values in
 * force when it connects.
 */
public class WebsphereSSLSocketSetup {
	private static final String[] NAMES = { "trustStore", "trustStorePassword", "trustStoreType", "keyStore",
			"keyStorePassword", "keyStoreType" };
	private static final String JVM_PREFIX = "javax.net.ssl.";
	private static final String REST_PREFIX = "bpm.rest.ssl.";

	private static final ThreadLocal<Boolean> saved = new ThreadLocal<Boolean>();
	private static final Map<String, String> originals = new HashMap<String, String>();
	private static int users;

	private WebsphereSSLSocketSetup() {
	}

	public static synchronized void setUpSSLProperties() {
		for (String name : NAMES) {
			String value = System.getProperty(REST_PREFIX + name);
			if (value != null) {
				if (!originals.containsKey(JVM_PREFIX + name)) {
					originals.put(JVM_PREFIX + name, System.getProperty(JVM_PREFIX + name));
				}
				System.setProperty(JVM_PREFIX + name, value);
			}
		}
		users++;
		saved.set(Boolean.TRUE);
	}

	/** Harmless when setUpSSLProperties did not run on this thread. */
	public static synchronized void restoreSSLProperties() {
		Boolean setUp = saved.get();
		saved.remove();
		if (setUp == null) {
			return;
		}
		if (--users > 0) {
			return;
		}
		for (Map.Entry<String, String> entry : originals.entrySet()) {
			if (entry.getValue() == null) {
				System.clearProperty(entry.getKey());
			} else {
				System.setProperty(entry.getKey(), entry.getValue());
			}
		}
		originals.clear();
	}
}
