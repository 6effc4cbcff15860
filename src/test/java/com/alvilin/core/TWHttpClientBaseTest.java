package com.alvilin.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.bpm.common.rest.TestHttpServer;

import org.apache.commons.httpclient.methods.GetMethod;
import org.junit.jupiter.api.Test;

/**
 * J13 (002_com copy): form login to login.jsp / j_security_check, a call with the session, logout.
 */
class TWHttpClientBaseTest {

	@Test
	void logsInCallsAndLogsOut() throws Exception {
		try (TestHttpServer server = new TestHttpServer("dave", "pw4")) {
			TWHttpClientBase client = new TWHttpClientBase(server.url(), "dave", "pw4");
			assertTrue(client.login());
			GetMethod get = new GetMethod("/rest/thing");
			client.getHttpClient().executeMethod(get);
			assertEquals(200, get.getStatusCode());
			assertEquals("dave /rest/thing", get.getResponseBodyAsString());
			get.releaseConnection();

			client.logout();
			assertEquals(1, server.logouts.get());
			GetMethod after = new GetMethod("/rest/thing");
			after.setFollowRedirects(false);
			client.getHttpClient().executeMethod(after);
			assertEquals(302, after.getStatusCode());
			after.releaseConnection();
		}
	}

	@Test
	void aWrongPasswordIsRefused() throws Exception {
		try (TestHttpServer server = new TestHttpServer("dave", "pw4")) {
			assertFalse(new TWHttpClientBase(server.url(), "dave", "nope").login());
			assertEquals(0, server.sessionCount());
			assertThrows(TWHttpClientException.class, () -> new TWHttpClientBase(server.url(), null, "pw4").login());
		}
	}
}
