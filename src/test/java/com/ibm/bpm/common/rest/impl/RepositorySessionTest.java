package com.ibm.bpm.common.rest.impl;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ibm.bpm.common.rest.IBodyProcessor;
import com.ibm.bpm.common.rest.IRepositorySession;
import com.ibm.bpm.common.rest.RESTBadRCException;
import com.ibm.bpm.common.rest.TestHttpServer;
import com.ibm.bpm.common.rest.data.HttpData;
import com.ibm.bpm.common.rest.data.IHttpData;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * J14: a repository REST session with Basic authentication writes, reads back and deletes a JSON
 * document; failing statuses raise RESTBadRCException with the status.
 */
class RepositorySessionTest {
	private TestHttpServer server;
	private IRepositorySession session;

	@BeforeEach
	void setUp() throws Exception {
		server = new TestHttpServer("bob", "pw2");
		session = new RepositorySession(new RepoConnectionConfig("http://", "test", "127.0.0.1",
				String.valueOf(server.port()), "bob", "pw2"));
	}

	@AfterEach
	void tearDown() {
		server.close();
	}

	private HttpData at(String path) {
		return new HttpData(server.url() + path);
	}

	@Test
	void writesReadsBackAndDeletesAJsonDocument() throws Exception {
		assertFalse(RepoConnectionConfig.IS_CUSTOM_LOGIN);
		JSONObject doc = new JSONObject();
		doc.put("name", "first");
		doc.put("count", 3);
		JSONArray tags = new JSONArray();
		tags.add("a");
		tags.add("b");
		doc.put("tags", tags);
		HttpData put = at("/store/docs/one");
		put.setHeader("Content-Type", "application/json");
		put.setBody(doc);
		session.executePUTMethod(put);

		IHttpData got = session.executeGETMethod(at("/store/docs/one"));
		JSONObject back = JSONObject.parse(new String(got.getBodyAsBinary(), StandardCharsets.UTF_8));
		assertEquals("first", back.get("name"));
		assertEquals(3, ((Number) back.get("count")).intValue());
		assertEquals(tags, back.get("tags"));
		assertEquals(JSONArray.class, back.get("tags").getClass());

		session.executeDELETEMethod(at("/store/docs/one"));
		RESTBadRCException missing = assertThrows(RESTBadRCException.class,
				() -> session.executeGETMethod(at("/store/docs/one")));
		assertEquals(404, missing.getReturnCode());
		assertEquals("no document at /store/docs/one", missing.getBody());
		assertEquals(404, assertThrows(RESTBadRCException.class,
				() -> session.executeDELETEMethod(at("/store/docs/one"))).getReturnCode());
	}

	@Test
	void aPostKeepsItsBodyAndAPollReadsIt() throws Exception {
		HttpData post = at("/store/docs/two");
		post.setBody("{\"x\":true}");
		session.executePOSTMethod(post);
		IHttpData got = session.executeGETPoll(at("/store/docs/two"));
		assertEquals("{\"x\":true}", new String(got.getBodyAsBinary(), StandardCharsets.UTF_8));
	}

	@Test
	void successAndFailureStatuses() throws Exception {
		for (int ok : new int[] { 200, 201, 204, 301, 302, 304 }) {
			session.executeGETMethod(at("/status/" + ok));
		}
		for (int bad : new int[] { 400, 403, 404, 409, 500, 503 }) {
			RESTBadRCException e = assertThrows(RESTBadRCException.class, () -> session.executeGETMethod(at("/status/" + bad)));
			assertEquals(bad, e.getReturnCode());
			assertEquals("status " + bad, e.getBody());
		}
	}

	@Test
	void bodiesOfPlainTextZipAndABodyProcessor() throws Exception {
		// text/plain is kept as bytes, not parsed
		IHttpData text = session.executeGETMethod(at("/status/200"));
		assertEquals("status 200", new String(text.getBodyAsBinary(), StandardCharsets.UTF_8));

		byte[] zip = { 'P', 'K', 3, 4, 0, 1, 2 };
		HttpData put = at("/store/files/a.zip");
		put.setHeader("Content-Type", "application/octet-stream");
		put.setBody(zip);
		session.executePUTMethod(put);
		HttpData get = at("/store/files/a.zip");
		get.setHeader("Accept", "application/zip");
		assertArrayEquals(zip, session.executeGETMethod(get).getBodyAsBinary());

		IHttpData processed = ((RepositorySession) session).executeGETMethod(at("/status/200"), new IBodyProcessor() {
			public void processBody(HttpData data, InputStream body) throws IOException {
				data.setBody("seen: " + IOUtils.readFully(body));
			}
		});
		assertEquals("seen: status 200", new String(processed.getBodyAsBinary(), StandardCharsets.UTF_8));
	}
}
