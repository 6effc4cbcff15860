package com.ibm.bpm.common.rest.customlogin;

import com.ibm.bpm.common.trace.Trace;

import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.URI;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.cookie.CookieSpec;
import org.apache.commons.httpclient.cookie.MalformedCookieException;

/**
 * Turns Set-Cookie values into cookies the way the client itself does: with the method's cookie
 * policy, and the host, port and path of the request, which give a cookie its domain and default
 * path. So a cookie parsed here equals (same name, domain and path) the one the client stored.
 */
public class CookieHeaderHelper {
	private static final Logger logger = Trace.getLogger("CustomLogin");
	private static final String CLASS_NAME = CookieHeaderHelper.class.getName();

	private CookieHeaderHelper() {
	}

	/**
	 * The cookies of all Set-Cookie headers of the method's answer, in order. A header that cannot
	 * be parsed is skipped.
	 */
	public static Collection<Cookie> parseCookieHeaders(HttpClient client, HttpMethodBase httpMethod) {
		Collection<Cookie> cookies = new ArrayList<Cookie>();
		Target target = new Target(client, httpMethod);
		CookieSpec spec = CookiePolicy.getCookieSpec(httpMethod.getParams().getCookiePolicy());
		for (Header header : httpMethod.getResponseHeaders("Set-Cookie")) {
			try {
				for (Cookie cookie : spec.parse(target.host, target.port, target.path, target.secure, header)) {
					cookies.add(cookie);
				}
			} catch (MalformedCookieException e) {
				logger.logp(Level.FINE, CLASS_NAME, "parseCookieHeaders", "skipped cookie header: " + e.getMessage());
			}
		}
		return cookies;
	}

	/**
	 * One token "name=value[; attribute...]" as a login plug-in returns it, as one cookie. A token
	 * the cookie policy rejects becomes a plain cookie of the name and value before the first ';'.
	 */
	public static Cookie parseCookieHeaders(HttpClient client, HttpMethodBase httpMethod, String token) {
		Target target = new Target(client, httpMethod);
		CookieSpec spec = CookiePolicy.getCookieSpec(httpMethod.getParams().getCookiePolicy());
		try {
			Cookie[] cookies = spec.parse(target.host, target.port, target.path, target.secure, token);
			if (cookies.length > 0) {
				return cookies[0];
			}
		} catch (MalformedCookieException e) {
			logger.logp(Level.FINE, CLASS_NAME, "parseCookieHeaders", "plain cookie for token: " + e.getMessage());
		}
		String pair = token.indexOf(';') < 0 ? token : token.substring(0, token.indexOf(';'));
		int eq = pair.indexOf('=');
		String name = (eq < 0 ? pair : pair.substring(0, eq)).trim();
		String value = eq < 0 ? "" : pair.substring(eq + 1).trim();
		return new Cookie(target.host, name, value, target.path, null, target.secure);
	}

	/** Host, port, path and scheme of the request the cookies answer. */
	private static class Target {
		String host;
		int port;
		String path;
		boolean secure;

		Target(HttpClient client, HttpMethodBase httpMethod) {
			HostConfiguration config = client.getHostConfiguration();
			host = config.getHost();
			port = config.getPort();
			secure = config.getProtocol() != null && config.getProtocol().isSecure();
			try {
				// a method made with an absolute URL carries its own host
				URI uri = httpMethod.getURI();
				if (uri.getHost() != null) {
					host = uri.getHost();
					secure = "https".equalsIgnoreCase(uri.getScheme());
					port = uri.getPort() >= 0 ? uri.getPort() : (secure ? 443 : 80);
				}
			} catch (Exception e) {
				// keep the client's host
			}
			if (host == null) {
				host = "localhost";
			}
			if (port < 0) {
				port = secure ? 443 : 80;
			}
			path = httpMethod.getPath();
			if (path == null || path.length() == 0) {
				path = "/";
			}
		}
	}
}
