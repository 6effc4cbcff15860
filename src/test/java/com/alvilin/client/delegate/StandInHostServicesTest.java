/*
 * Starts one host JVM for the whole class on a free port, and every HTTP test calls its loopback
 * URL; the locale test instead brings up an in-process server. The tests share a client-wide
 * service locator that the form-login test reconfigures, so teardown clears it before stopping the
 * host. Requests go through the client factory via call, which flattens each reply to "status
 * body" text so that one string comparison checks both. The tests expect refusals as well as
 * successes: a login exception, a redirect after logout, a 400 for an argument of another type,
 * and a null configuration for a wrong password.
 */
package com.alvilin.client.delegate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.LocaleUtils;
import com.alvilin.core.RollingUpdateHelper;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.server.UserAttributesConfig;
import com.alvilin.utility.SerializationUtils;
import com.gartaro.langutil.collections.Pair;
import com.ibm.bpm.common.rest.RESTBadRCException;
import com.ibm.bpm.common.rest.customlogin.LoginFailedException;
import com.ibm.bpm.common.rest.customlogin.ServiceLocator;
import com.ibm.bpm.common.rest.customlogin.TWHttpClientBase;
import com.ibm.bpm.common.rest.customlogin.TWHttpClientException;
import com.ibm.bpm.common.rest.customlogin.TWHttpClientFactory;
import com.ibm.bpm.common.rest.data.HttpData;
import com.ibm.bpm.common.rest.impl.RepoConnectionConfig;
import com.ibm.bpm.common.rest.impl.RepositorySession;
import com.ibm.bpm.ejbproxy.rest.EJBRequestWrapper;
import com.ibm.json.java.JSONObject;
import com.ibm.websphere.security.auth.WSSubject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.PrivilegedExceptionAction;
import java.util.Base64;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.security.auth.Subject;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.host.HostPrincipal;

/**
 * What the stand-in host serves besides the delegates: form login and its REST store, the
 * store with Basic authentication, endpointUrl and the tunnelled configuration of the
 * rolling-update check, all against the host in its own JVM; and the user's locale from the
 * host's database, with the host's Spring files in this JVM.
 */
class StandInHostServicesTest {

	private static StandInHostProcess host;
	private static String url;

	@BeforeAll
	static void startHost() throws Exception {
		// Only the HTTP port is passed in, so the URL can be built here; the child picks its own
		// other ports through the same probe.
		host = StandInHostProcess.start(StandInHostProcess.freePort());
		url = "http://127.0.0.1:" + host.httpPort;
	}

	@AfterAll
	static void stopHost() throws Exception {
		// Clears the locator that the form-login test pointed at this host, so this host's user
		// and URL do not outlive the class.
		ServiceLocator.resetServiceLocator(null, null);
		if (host != null) {
			host.stop();
		}
	}

	private static String call(HttpMethodBase method) throws Exception {
		TWHttpClientFactory factory = TWHttpClientFactory.getInstance();
		TWHttpClientBase client = factory.getTWHttpClient(null);
		try {
			factory.resetCookiesIfExists(client, method, false);
			Pair<Integer, InputStream> answer = factory.executeMethod(client, method);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			if (answer.getSecond() != null) {
				byte[] buffer = new byte[4096];
				int n;
				// The loop stops when read returns zero or less, and -1 marks the end of the
				// stream; a null stream leaves the body empty.
				while ((n = answer.getSecond().read(buffer)) > 0) {
					body.write(buffer, 0, n);
				}
			}
			// Status and body are joined by one space, so an empty body gives "204 ", which is the
			// shape the delete assertion expects.
			return answer.getFirst() + " " + body.toString("UTF-8");
		} finally {
			method.releaseConnection();
			factory.release(client);
		}
	}

	@Test
	void formLoginOnTheFirstRedirectThenTheSession() throws Exception {
		// With a wrong password, the request itself is expected to fail with LoginFailedException
		// instead of returning a page.
		ServiceLocator.resetServiceLocator("tw_author", "wrong", null, url + "/rest/", null);
		assertThrows(LoginFailedException.class, () -> call(new GetMethod("/rest/form/doc")));

		// The second configuration replaces the first, with the right password and the root as the
		// base URL.
		ServiceLocator.resetServiceLocator("tw_author", "tw_author", null, url + "/", null);
		PutMethod put = new PutMethod("/rest/form/doc");
		put.setRequestEntity(new StringRequestEntity("{\"doc\":1}", "application/json", "UTF-8"));
		// Only the status prefix is checked for the PUT, because the test does not fix the body of
		// a 201 answer.
		assertTrue(call(put).startsWith("201"));
		assertEquals("200 {\"doc\":1}", call(new GetMethod("/rest/form/doc")));
		assertEquals("204 ", call(new DeleteMethod("/rest/form/doc")));

		// A separate client, outside the locator, checks that logout ends the server session.
		TWHttpClientBase own = new TWHttpClientBase(url, "tw_admin", "tw_admin");
		assertTrue(own.login());
		own.logout();
		GetMethod after = new GetMethod("/rest/form/doc");
		// Redirects must not be followed here, or the 302 would be replaced by the status of the
		// page it points to.
		after.setFollowRedirects(false);
		own.getHttpClient().executeMethod(after);
		after.releaseConnection();
		assertEquals(302, after.getStatusCode());
		// The two client classes share a simple name but come from different packages, and each is
		// expected to refuse a login with one credential missing.
		assertThrows(TWHttpClientException.class, () -> new TWHttpClientBase(url, "tw_admin", null).login());
		assertThrows(com.alvilin.core.TWHttpClientException.class, () -> new com.alvilin.core.TWHttpClientBase(url, null, "tw_admin").login());
	}

	@Test
	void aRepositorySessionKeepsReadsAndDeletesAJsonDocument() throws Exception {
		// The credentials of this session are the ones its later PUT, GET and DELETE calls are
		// expected to use.
		RepositorySession session = new RepositorySession(new RepoConnectionConfig("http://", "standin", "127.0.0.1",
				String.valueOf(host.httpPort), "tw_author", "tw_author"));
		// a later session of another user leaves this session's credentials alone
		new RepositorySession(new RepoConnectionConfig("http://", "standin", "127.0.0.1", String.valueOf(host.httpPort), "tw_admin", "wrong"));
		JSONObject doc = new JSONObject();
		doc.put("name", "basic");
		HttpData put = new HttpData(url + "/rest/repo/doc");
		put.setHeader("Content-Type", "application/json");
		put.setBody(doc);
		session.executePUTMethod(put);
		// The body is decoded from raw bytes as UTF-8, so the check covers exactly what the store
		// returned rather than a parsed object.
		assertEquals("{\"name\":\"basic\"}", new String(session.executeGETMethod(new HttpData(url + "/rest/repo/doc")).getBodyAsBinary(),
				StandardCharsets.UTF_8));
		session.executeDELETEMethod(new HttpData(url + "/rest/repo/doc"));
		// a text/plain answer is kept as it came, not read as JSON
		HttpData text = new HttpData(url + "/rest/repo/doc.txt");
		text.setHeader("Content-Type", "text/plain");
		text.setBody("not JSON");
		session.executePUTMethod(text);
		assertEquals("not JSON", new String(session.executeGETMethod(new HttpData(url + "/rest/repo/doc.txt")).getBodyAsBinary(),
				StandardCharsets.UTF_8));
		// After the delete, reading the JSON document again is expected to give 404, surfacing as
		// RESTBadRCException with that return code.
		assertEquals(404, assertThrows(RESTBadRCException.class, () -> session.executeGETMethod(new HttpData(url + "/rest/repo/doc")))
				.getReturnCode());
	}

	@Test
	void theTunnelRefusesArgumentsOfOtherClasses() throws Exception {
		// The declared parameter type is String but the argument is a URI; the test expects a 400
		// whose body names java.net.URI.
		EJBRequestWrapper request = new EJBRequestWrapper(CommonServicesDelegate.class.getName(), "getSystemProperty",
				new String[] { String.class.getName() }, new Object[] { URI.create("urn:name") });
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(body);
		// The wrapper is first converted by serializeParams and then written with Java
		// serialization, which forms the whole POST body.
		out.writeObject(SerializationUtils.serializeParams(new Object[] { request }));
		out.close();
		PostMethod post = new PostMethod(url + "/bpm/repo/v1/ejbproxy/");
		// A plain HttpClient does no login of its own, so the Basic credentials are put in the
		// header by hand.
		post.addRequestHeader("Authorization", "Basic " + Base64.getEncoder().encodeToString("tw_admin:tw_admin".getBytes("UTF-8")));
		post.setRequestEntity(new ByteArrayRequestEntity(body.toByteArray()));
		try {
			assertEquals(400, new HttpClient().executeMethod(post));
			assertTrue(post.getResponseBodyAsString().contains("java.net.URI"));
		} finally {
			post.releaseConnection();
		}
	}

	@Test
	void theRollingUpdateCheckGetsTheProcessCenterConfiguration() throws Exception {
		// getPCConfiguration is private, so the test calls it through reflection after
		// setAccessible.
		Method get = RollingUpdateHelper.class.getDeclaredMethod("getPCConfiguration", String.class, String.class, String.class);
		get.setAccessible(true);
		TWConfiguration pc = (TWConfiguration) get.invoke(RollingUpdateHelper.getInstance(), url, "tw_admin", "tw_admin");
		assertNotNull(pc);
		assertTrue(pc.getAuthoringEnvironment().isHttpProtocolOnly());
		// With a wrong password the method is expected to return null rather than throw.
		assertNull(get.invoke(RollingUpdateHelper.getInstance(), url, "tw_admin", "wrong"));
	}

	@Test
	void theServerReadsTheUsersLocaleFromTheHostDatabase() throws Exception {
		// Only this test needs the server inside this JVM; the finally block stops it whatever the
		// outcome.
		InProcessServer.start();
		ExecutorService thread = Executors.newSingleThreadExecutor();
		UserAttributesConfig attributes = TWConfiguration.getInstance().getServer().getUserAttributes();
		String query = attributes.getFindUserAttributeQuery();
		// a default beside the stored value does not replace it
		attributes.setFindUserAttributeQuery(query.replace("NULL AS", "'de' AS"));
		try {
			final Subject author = new Subject();
			author.getPrincipals().add(new HostPrincipal("tw_author"));
			// the locale is kept per thread: a thread of its own
			Locale locale = thread.submit(new Callable<Locale>() {
				public Locale call() throws Exception {
					return (Locale) WSSubject.doAs(author, new PrivilegedExceptionAction<Object>() {
						public Object run() {
							return LocaleUtils.getCurrentUserLocale();
						}
					}, true);
				}
			}).get();
			// Canada French is expected here, not the injected 'de'.
			assertEquals(Locale.CANADA_FRENCH, locale);
		} finally {
			attributes.setFindUserAttributeQuery(query);
			// shutdown lets the single worker thread end after its one task.
			thread.shutdown();
			InProcessServer.stop();
		}
	}
}
