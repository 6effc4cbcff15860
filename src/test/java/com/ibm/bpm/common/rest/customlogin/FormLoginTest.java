package com.ibm.bpm.common.rest.customlogin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.core.ILoginCallback;
import com.alvilin.core.IBrowserCookieHelper;
import com.gartaro.langutil.collections.Pair;
import com.ibm.bpm.common.rest.TestHttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Form login, pooled clients with cookies cached per server, re-login on 401 or a redirect to
 * login.jsp (built in, or through a login plug-in), and the status rules around it.
 */
class FormLoginTest {
	private TestHttpServer server;
	private final TWHttpClientFactory factory = TWHttpClientFactory.getInstance();

	@AfterEach
	void tearDown() {
		ServiceLocator.setLoginCallback(null);
		ServiceLocator.setBrowserCookieHelper(null);
		if (server != null) {
			server.close();
		}
	}

	/** A fresh server (own URL, so own pool and cookie cache) and the default locator aimed at it. */
	private void start(String password) throws Exception {
		server = new TestHttpServer("alice", "secret");
		ServiceLocator.resetServiceLocator("alice", password, null, server.url() + "/", null);
	}

	/** One call through a pooled client: "status body". */
	private String call(String path) throws Exception {
		TWHttpClientBase client = factory.getTWHttpClient(null);
		GetMethod get = new GetMethod(path);
		try {
			factory.resetCookiesIfExists(client, get, false);
			Pair<Integer, InputStream> answer = factory.executeMethod(client, get);
			return answer.getFirst() + " " + read(answer.getSecond());
		} finally {
			get.releaseConnection();
			factory.release(client);
		}
	}

	@Test
	void aRedirectToTheLoginPageLogsInAndRepeatsTheCall() throws Exception {
		start("secret");
		assertEquals("200 alice /rest/data", call("/rest/data"));
		assertEquals(1, server.loginPosts.get());
		// the session cookie is cached for the server: no second login
		assertEquals("200 alice /rest/more", call("/rest/more"));
		assertEquals(1, server.loginPosts.get());
	}

	@Test
	void a401LogsInAndRepeatsTheCall() throws Exception {
		start("secret");
		assertEquals("200 alice /api/data", call("/api/data"));
		assertEquals(1, server.loginPosts.get());
	}

	@Test
	void otherAnswersDoNotLogInAgain() throws Exception {
		start("secret");
		// also before any login: the server's answer, not a login failure
		assertTrue(call("/err/x").startsWith("500 "));
		call("/rest/data");
		assertEquals(1, server.loginPosts.get());
		assertTrue(call("/err/x").startsWith("500 "));
		assertTrue(call("/moved/x").startsWith("302 "));
		assertEquals(1, server.loginPosts.get());
	}

	@Test
	void aLoginAnsweredWithAnErrorStatusFails() throws Exception {
		start("secret");
		// under /err the login page and j_security_check answer 500, with no location
		assertThrows(TWHttpClientException.class, () -> new TWHttpClientBase(server.url(), "alice", "secret").login("/err"));
		assertThrows(com.alvilin.core.TWHttpClientException.class,
				() -> new com.alvilin.core.TWHttpClientBase(server.url(), "alice", "secret").login("/err"));
	}

	@Test
	void aSecondLoginWaitsASecondAfterTheLast() throws Exception {
		start("secret");
		call("/rest/data");
		server.expireSessions();
		// within a second of the last login the old cookies are tried again, and the redirect stays
		assertTrue(call("/rest/data").startsWith("302 "));
		assertEquals(1, server.loginPosts.get());
		Thread.sleep(1100);
		assertEquals("200 alice /rest/data", call("/rest/data"));
		assertEquals(2, server.loginPosts.get());
	}

	@Test
	void aLoginPlugInGivesTheCookies() throws Exception {
		server = new TestHttpServer("alice", "secret");
		final List<String> calls = new ArrayList<String>();
		ServiceLocator.setLoginCallback(new ILoginCallback() {
			public LoginResult login(String userId, String requestUrl, int status, Map<String, List<String>> headers, byte[] body)
					throws Exception {
				calls.add(userId + " " + status + " " + requestUrl.substring(server.url().length()));
				PostMethod post = new PostMethod(server.url() + "/alrano/j_security_check");
				post.addParameter("j_username", "alice");
				post.addParameter("j_password", "secret");
				new HttpClient().executeMethod(post);
				post.releaseConnection();
				String token = post.getResponseHeader("Set-Cookie").getValue();
				return new LoginResult(Collections.singletonList(token), null, "alice", null);
			}
		});
		final AtomicInteger browserResets = new AtomicInteger();
		ServiceLocator.setBrowserCookieHelper(new IBrowserCookieHelper() {
			public void resetEmbeddedBrowserCookies() {
				browserResets.incrementAndGet();
			}
		});
		ServiceLocator.resetServiceLocator("alice", "not used", null, server.url() + "/", null);

		assertEquals("200 alice /rest/data", call("/rest/data"));
		assertEquals(Collections.singletonList("null 302 /rest/data"), calls);
		assertEquals(1, browserResets.get());
		assertEquals("200 alice /rest/again", call("/rest/again"));
		// a 500 is not a reason to log in
		assertTrue(call("/err/x").startsWith("500 "));
		assertEquals(1, calls.size());
		assertTrue(factory.getSecurityTokens(server.url() + "/", false).getCookies().iterator().next().getName()
				.equals(TestHttpServer.SESSION_COOKIE));
	}

	static String read(InputStream in) throws Exception {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
