package com.ibm.bpm.common.rest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A small server on 127.0.0.1 (free port) for the re-login rules of FormLoginTest, which need
 * answers the stand-in host does not give. One user and password.
 * <ul>
 * <li>GET /alrano/login.jsp: the login page; POST /alrano/j_security_check (j_username,
 * j_password): a good pair gets a session cookie and a redirect to "/", a bad one a redirect back to
 * login.jsp.</li>
 * <li>/rest/*: with a session, 200 text "user path" and the BPM_GENERIC_HEADER; without, a 302 to
 * login.jsp. /api/*: the same but 401 without a session. /moved/*: always a 302 to another
 * page. /err/*: always 500.</li>
 * </ul>
 */
public class TestHttpServer implements AutoCloseable {
	public static final String SESSION_COOKIE = "TESTSESSION";

	private final HttpServer server;
	private final String user;
	private final String password;
	private final Set<String> sessions = ConcurrentHashMap.newKeySet();
	public final AtomicInteger loginPosts = new AtomicInteger();

	public TestHttpServer(String user, String password) throws IOException {
		this.user = user;
		this.password = password;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Ends every session, as when they time out on the server. */
	public void expireSessions() {
		sessions.clear();
	}

	@Override
	public void close() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			byte[] body = readAll(ex.getRequestBody());
			if (path.equals("/alrano/login.jsp")) {
				send(ex, 200, "text/html", "<html><form action=\"j_security_check\"></form></html>");
			} else if (path.equals("/alrano/j_security_check") && method.equals("POST")) {
				loginPosts.incrementAndGet();
				Map<String, String> form = parseForm(new String(body, StandardCharsets.UTF_8));
				if (user.equals(form.get("j_username")) && password.equals(form.get("j_password"))) {
					String id = UUID.randomUUID().toString();
					sessions.add(id);
					ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + id + "; Path=/; HttpOnly");
					redirect(ex, url() + "/");
				} else {
					redirect(ex, url() + "/alrano/login.jsp?error=true");
				}
			} else if (path.startsWith("/moved/")) {
				redirect(ex, url() + "/elsewhere.html");
			} else if (path.startsWith("/rest/") || path.startsWith("/api/")) {
				String id = sessionOf(ex);
				if (id != null && sessions.contains(id)) {
					ex.getResponseHeaders().add("BPM_GENERIC_HEADER", "true");
					send(ex, 200, "text/plain", user + " " + path);
				} else if (path.startsWith("/api/")) {
					send(ex, 401, "text/plain", "no session");
				} else {
					redirect(ex, url() + "/alrano/login.jsp");
				}
			} else if (path.startsWith("/err/")) {
				send(ex, 500, "text/plain", "failed on purpose");
			} else {
				send(ex, 404, "text/plain", "not found: " + path);
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", e.toString());
		} finally {
			ex.close();
		}
	}

	private String sessionOf(HttpExchange ex) {
		for (String header : ex.getRequestHeaders().getOrDefault("Cookie", java.util.Collections.<String>emptyList())) {
			for (String part : header.split(";")) {
				String[] nv = part.trim().split("=", 2);
				if (nv.length == 2 && nv[0].equals(SESSION_COOKIE)) {
					return nv[1];
				}
			}
		}
		return null;
	}

	private static Map<String, String> parseForm(String text) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			String[] nv = pair.split("=", 2);
			if (nv.length == 2) {
				form.put(URLDecoder.decode(nv[0], "UTF-8"), URLDecoder.decode(nv[1], "UTF-8"));
			}
		}
		return form;
	}

	private void redirect(HttpExchange ex, String location) throws IOException {
		ex.getResponseHeaders().add("Location", location);
		send(ex, 302, "text/html", "<html>moved</html>");
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
