package com.ibm.bpm.common.rest;

import java.util.HashMap;
import java.util.Map;

/**
 * Puts the SSL settings for repository calls in place around one call. The trust and key store
 * settings (javax.net.ssl.*) of the JVM are remembered per thread; a setting "bpm.rest.ssl." +
 * name (e.g. bpm.rest.ssl.trustStore) replaces the JVM's value for the call, and
 * restoreSSLProperties puts the remembered values back. CustomSSLSocketFactory reads the values in
 * force when it connects.
 */
public class WebsphereSSLSocketSetup {
	private static final String[] NAMES = { "trustStore", "trustStorePassword", "trustStoreType", "keyStore",
			"keyStorePassword", "keyStoreType" };
	private static final String JVM_PREFIX = "javax.net.ssl.";
	private static final String REST_PREFIX = "bpm.rest.ssl.";

	private static final ThreadLocal<Map<String, String>> saved = new ThreadLocal<Map<String, String>>();

	private WebsphereSSLSocketSetup() {
	}

	public static void setUpSSLProperties() {
		Map<String, String> old = new HashMap<String, String>();
		for (String name : NAMES) {
			String value = System.getProperty(REST_PREFIX + name);
			if (value != null) {
				old.put(JVM_PREFIX + name, System.getProperty(JVM_PREFIX + name));
				System.setProperty(JVM_PREFIX + name, value);
			}
		}
		saved.set(old);
	}

	/** Harmless when setUpSSLProperties did not run on this thread. */
	public static void restoreSSLProperties() {
		Map<String, String> old = saved.get();
		saved.remove();
		if (old == null) {
			return;
		}
		for (Map.Entry<String, String> entry : old.entrySet()) {
			if (entry.getValue() == null) {
				System.clearProperty(entry.getKey());
			} else {
				System.setProperty(entry.getKey(), entry.getValue());
			}
		}
	}
}
