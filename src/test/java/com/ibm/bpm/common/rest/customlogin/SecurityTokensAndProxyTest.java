package com.ibm.bpm.common.rest.customlogin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.core.SecurityTokenData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import org.apache.commons.httpclient.Cookie;
import org.junit.jupiter.api.Test;

/**
 * The cookie rules of the security token cache, and the proxy bypass list.
 */
class SecurityTokensAndProxyTest {

	@Test
	void newerCookiesReplaceTheirNamesakesAndExpiredOnesDelete() {
		Cookie a = new Cookie("h", "A", "1", "/", null, false);
		Cookie b = new Cookie("h", "B", "1", "/", null, false);
		SecurityTokenData data = new SecurityTokenData(new ArrayList<Cookie>(Arrays.asList(a, b)));

		Cookie newA = new Cookie("h", "A", "2", "/", null, false);
		Cookie expiredB = new Cookie("h", "B", "x", "/", new java.util.Date(System.currentTimeMillis() - 1000), false);
		data.updateCookies(Arrays.asList(newA, expiredB));

		Collection<Cookie> now = data.getCookies();
		assertEquals(1, now.size());
		assertEquals("2", now.iterator().next().getValue());

		data.updateCookies(Collections.singletonList(new Cookie("h", "C", "3", "/", null, false)));
		assertEquals(2, data.getCookies().size());
	}

	@Test
	void nonProxyHostsMatchWithWildcards() {
		String old = System.getProperty("http.nonProxyHosts");
		try {
			System.setProperty("http.nonProxyHosts", "localhost|127.*|*.example.org");
			assertTrue(NonProxyHostHelper.isUrlInNonProxyList("http://localhost:9080/rest"));
			assertTrue(NonProxyHostHelper.isUrlInNonProxyList("http://127.0.0.1:9080/"));
			assertTrue(NonProxyHostHelper.isUrlInNonProxyList("https://Server.Example.org/"));
			assertFalse(NonProxyHostHelper.isUrlInNonProxyList("http://example.com/"));
			assertFalse(NonProxyHostHelper.isUrlInNonProxyList("not a url"));
			System.clearProperty("http.nonProxyHosts");
			assertFalse(NonProxyHostHelper.isUrlInNonProxyList("http://localhost/"));
		} finally {
			if (old == null) {
				System.clearProperty("http.nonProxyHosts");
			} else {
				System.setProperty("http.nonProxyHosts", old);
			}
		}
	}
}
