package com.ibm.bpm.common.rest.customlogin;

import java.net.URL;
import java.util.Locale;

/**
 * Tells whether a URL's host is one the proxy is to be bypassed for, by the JVM's
 * http.nonProxyHosts setting: host patterns separated by '|', each may begin or end with '*'
 * (e.g. "localhost|127.*|*.example.org"); case is ignored.
 */
public class NonProxyHostHelper {
	private NonProxyHostHelper() {
	}

	/** False when the setting is absent or the URL cannot be parsed. */
	public static boolean isUrlInNonProxyList(String url) {
		String list = System.getProperty("http.nonProxyHosts");
		if (list == null || url == null) {
			return false;
		}
		String host;
		try {
			host = new URL(url).getHost().toLowerCase(Locale.ENGLISH);
		} catch (Exception e) {
			return false;
		}
		for (String pattern : list.split("\\|")) {
			pattern = pattern.trim().toLowerCase(Locale.ENGLISH);
			if (pattern.length() == 0) {
				continue;
			}
			if (matches(host, pattern)) {
				return true;
			}
		}
		return false;
	}

	private static boolean matches(String host, String pattern) {
		if (pattern.equals("*")) {
			return true;
		}
		boolean leading = pattern.startsWith("*");
		boolean trailing = pattern.endsWith("*");
		String core = pattern.substring(leading ? 1 : 0, pattern.length() - (trailing ? 1 : 0));
		if (leading && trailing) {
			return host.contains(core);
		} else if (leading) {
			return host.endsWith(core);
		} else if (trailing) {
			return host.startsWith(core);
		}
		return host.equals(core);
	}
}
