package com.ibm.bpm.common.rest.customlogin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.core.SecurityTokenData;
import com.ibm.bpm.common.rest.TestHttpServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.junit.jupiter.api.Test;

class CookieHeaderHelperTest {

	@Test
	void setCookieHeadersOfAnAnswerBecomeCookies() throws Exception {
		try (TestHttpServer server = new TestHttpServer("u", "p")) {
			HttpClient client = new HttpClient();
			client.getHostConfiguration().setHost("127.0.0.1", server.port(), "http");
			GetMethod get = new GetMethod("/cookies/set");
			client.executeMethod(get);
			get.releaseConnection();

			Collection<Cookie> cookies = CookieHeaderHelper.parseCookieHeaders(client, get);
			assertEquals(3, cookies.size());
			Iterator<Cookie> it = cookies.iterator();
			Cookie first = it.next();
			assertEquals("first", first.getName());
			assertEquals("1", first.getValue());
			assertEquals("/", first.getPath());
			assertEquals("127.0.0.1", first.getDomain());
			Cookie gone = it.next();
			assertEquals("gone", gone.getName());
			assertTrue(gone.isExpired());
			Cookie plain = it.next();
			assertEquals("3", plain.getValue());
			// no Path attribute: the directory of the request path
			assertEquals("/cookies", plain.getPath());
			// the same cookie the client itself stored
			assertTrue(Arrays.asList(client.getState().getCookies()).contains(first));
		}
	}

	@Test
	void oneTokenBecomesOneCookie() {
		HttpClient client = new HttpClient();
		client.getHostConfiguration().setHost("server.example.org", 9443, "https");
		GetMethod get = new GetMethod("/rest/bpm/wle/v1/user");

		Cookie cookie = CookieHeaderHelper.parseCookieHeaders(client, get, "LtpaToken2=a1b2c3; Path=/; HttpOnly");
		assertEquals("LtpaToken2", cookie.getName());
		assertEquals("a1b2c3", cookie.getValue());
		assertEquals("/", cookie.getPath());
		assertEquals("server.example.org", cookie.getDomain());

		Cookie bare = CookieHeaderHelper.parseCookieHeaders(client, get, "SESSION=xyz");
		assertEquals("SESSION", bare.getName());
		assertEquals("xyz", bare.getValue());
		assertEquals("/rest/bpm/wle/v1", bare.getPath());
	}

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
