package standin.host;

import com.ibm.bpm.ejbproxy.rest.EJBProxyDelegateFactory;
import com.ibm.bpm.ejbproxy.rest.EJBRequestWrapper;
import com.ibm.bpm.ejbproxy.rest.EJBResponseWrapper;
import com.ibm.websphere.security.auth.WSSubject;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.Registry;
import com.alvilin.instrumentation.CommonServerInstrumentations;
import com.ibm.bpm.crconfig.BPMContextRootConfigServiceFactory;
import com.alvilin.utility.SerializationUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.security.auth.Subject;

import org.springframework.context.support.ClassPathXmlApplicationContext;

import standin.host.ejb.EjbServer;
import standin.host.jms.HostJmsBroker;

/**
 * The stand-in for the application server, as far as the delegates, the HTTP tunnel and the login
 * need one. It builds the Registry from registry.xml plus the Spring files of the setting
 * standin.host.spring (standin-host.xml holds the in-memory server cores ejbCore.*, the embedded
 * database and jdbcTemplate), registers the common server instrumentations, starts the naming
 * registry with the ejb/* homes (see EjbServer) and the JMS broker (see HostJmsBroker; its topics
 * and connection factories bound in this JVM's naming, TCP on standin.host.jms.port), and serves
 * over HTTP, on the address and port of HostSettings:
 * <ul>
 * <li>POST /bpm/repo/v1/ejbproxy/ - the tunnel: a serialized EJBRequestWrapper in, answered through
 * EJBProxyDelegateFactory.processRequest, a serialized EJBResponseWrapper out; Basic
 * authentication or a login session is required, and the call runs as that user</li>
 * <li>GET /alrano/login.jsp, POST /alrano/j_security_check (j_username, j_password) - form login,
 * giving a session cookie</li>
 * <li>POST /alrano/tm_logout.lsw - ends the session</li>
 * <li>/rest/... - a JSON resource store: PUT or POST keeps the body with its Content-Type at the
 * path (201), GET gives it back (200) or 404, DELETE removes it (204) or 404. Basic authentication
 * or a login session is required: without either a 302 to the login page, with a wrong Basic pair
 * a 401; the answers to an authenticated request carry the header BPM_GENERIC_HEADER</li>
 * <li>GET /endpointUrl?webAppName=WAR&amp;defaultScenario=INTERNAL_CLIENT - Basic authentication
 * or a login session; the URL of the web application (standin.host.webApps) as this request
 * reached the host: scheme, Host header and the application's context root from the
 * configuration service</li>
 * </ul>
 * Run: java -cp ... standin.host.StandInHost
 */
public class StandInHost {

	public static final String SESSION_COOKIE = "StandInSession";
	private static final String TUNNEL_PATH = "/bpm/repo/v1/ejbproxy";
	private static final String REST_PATH = "/rest/";
	private static final String ENDPOINT_URL_PATH = "/endpointUrl";
	private static final Logger logger = Logger.getLogger(StandInHost.class.getName());

	private final HostUsers users;
	private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
	/** user -> the session the host's own calls for that user (the tunnel's) are signed in with */
	private final Map<String, String> hostSessions = new HashMap<String, String>();
	private final SecureRandom random = new SecureRandom();
	/** path -> { Content-Type, body } of the REST resources */
	private final Map<String, Object[]> resources = new ConcurrentHashMap<String, Object[]>();
	private ClassPathXmlApplicationContext context;
	private EjbServer ejbServer;
	private HostJmsBroker jmsBroker;
	private HttpServer httpServer;
	private ExecutorService executor;

	private StandInHost(HostUsers users) {
		this.users = users;
	}

	public static void main(String[] args) throws Exception {
		StandInHost host = start();
		System.out.println("Stand-in host ready: http://" + HostSettings.getAddress() + ":" + host.getPort() + " (naming rmi://"
				+ HostSettings.getAddress() + ":" + host.getRmiPort() + ", JMS " + host.jmsBroker.getTcpUrl() + ")");
	}

	/**
	 * Starts the host in this JVM, in the server environment.
	 */
	public static StandInHost start() throws Exception {
		String address = HostSettings.getAddress();
		if (System.getProperty("java.rmi.server.hostname") == null) {
			System.setProperty("java.rmi.server.hostname", address);
		}
		if (System.getProperty("com.alvilin.core.TWEnvironment.environmentName") == null) {
			System.setProperty("com.alvilin.core.TWEnvironment.environmentName", "ENVIRONMENT_SERVER");
		}
		List<String> springFiles = new ArrayList<String>();
		springFiles.add("registry.xml");
		String files = HostSettings.get(HostSettings.SPRING_FILES);
		for (String file : (files == null ? "standin-host.xml" : files).split(",")) {
			if (file.trim().length() > 0) {
				springFiles.add(file.trim());
			}
		}
		ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext(springFiles.toArray(new String[springFiles.size()]));
		Registry.initializeFromAppContext(ctx);
		CommonServerInstrumentations.register();
		StandInHost host = new StandInHost(ctx.getBean("hostUsers", HostUsers.class));
		host.context = ctx;
		try {
			host.ejbServer = EjbServer.start(address, HostSettings.getInt(HostSettings.RMI_PORT), Registry.getInstance(), host.sessions);
			host.jmsBroker = HostJmsBroker.startWithJmsAuth("standin", address, HostSettings.getInt(HostSettings.JMS_PORT));
			host.jmsBroker.bindNames(new InitialContext());
			host.startHttp(address, HostSettings.getInt(HostSettings.PORT));
		} catch (Exception e) {
			host.stop();
			throw e;
		}
		return host;
	}

	public int getPort() {
		return httpServer.getAddress().getPort();
	}

	public int getRmiPort() {
		return ejbServer.getPort();
	}

	public void stop() {
		if (httpServer != null) {
			httpServer.stop(0);
		}
		if (executor != null) {
			executor.shutdownNow();
		}
		if (ejbServer != null) {
			ejbServer.stop();
		}
		if (jmsBroker != null) {
			try {
				jmsBroker.stop();
			} catch (Exception e) {
				logger.log(Level.WARNING, "The JMS broker did not stop", e);
			}
		}
		if (context != null) {
			context.close();
		}
	}

	private void startHttp(String address, int port) throws IOException {
		httpServer = HttpServer.create(new InetSocketAddress(address, port), 0);
		httpServer.createContext(TUNNEL_PATH, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serveTunnel(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		httpServer.createContext("/alrano/login.jsp", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					send(exchange, 200, "text/html; charset=UTF-8", ("<html><body><form method=\"post\" action=\"j_security_check\">"
							+ "<input name=\"j_username\"/><input type=\"password\" name=\"j_password\"/><input type=\"submit\"/>"
							+ "</form></body></html>").getBytes(StandardCharsets.UTF_8));
				} finally {
					exchange.close();
				}
			}
		});
		httpServer.createContext("/alrano/j_security_check", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serveLogin(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		httpServer.createContext("/alrano/tm_logout.lsw", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					String session = sessionOf(exchange);
					if (session != null) {
						sessions.remove(session);
					}
					exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
					send(exchange, 200, "text/plain; charset=UTF-8", "logged out".getBytes(StandardCharsets.UTF_8));
				} finally {
					exchange.close();
				}
			}
		});
		httpServer.createContext(REST_PATH, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serveResource(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		httpServer.createContext(ENDPOINT_URL_PATH, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serveEndpointUrl(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		executor = Executors.newCachedThreadPool();
		httpServer.setExecutor(executor);
		httpServer.start();
	}

	private void serveLogin(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			send(exchange, 405, "text/plain", new byte[0]);
			return;
		}
		Map<String, String> form = parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
		String user = form.get("j_username");
		if (users.authenticate(user, form.get("j_password"))) {
			exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + newSession(user) + "; Path=/");
			exchange.getResponseHeaders().add("Location", "/alrano/");
		} else {
			exchange.getResponseHeaders().add("Location", "/alrano/login.jsp?error=true");
		}
		exchange.sendResponseHeaders(302, -1);
	}

	private String newSession(String user) {
		byte[] token = new byte[24];
		random.nextBytes(token);
		String session = Base64.getUrlEncoder().withoutPadding().encodeToString(token);
		sessions.put(session, user);
		return session;
	}

	/** The user of the request: from Basic authentication, else from the session cookie. */
	private String authenticatedUser(HttpExchange exchange) {
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		if (authorization != null && authorization.regionMatches(true, 0, "Basic ", 0, 6)) {
			try {
				String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
				int colon = pair.indexOf(':');
				if (colon > 0 && users.authenticate(pair.substring(0, colon), pair.substring(colon + 1))) {
					return pair.substring(0, colon);
				}
			} catch (IllegalArgumentException e) {
				// not Base64: not authenticated
			}
			return null;
		}
		String session = sessionOf(exchange);
		return session == null ? null : sessions.get(session);
	}

	/**
	 * The user of the request; when there is none, answers a 401 (a wrong Basic pair) or a 302 to
	 * the login page (no credentials) and returns null.
	 */
	private String requireUser(HttpExchange exchange) throws IOException {
		String user = authenticatedUser(exchange);
		if (user == null) {
			if (exchange.getRequestHeaders().getFirst("Authorization") != null) {
				exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"standin\"");
				send(exchange, 401, "text/plain; charset=UTF-8", "authentication required".getBytes(StandardCharsets.UTF_8));
			} else {
				exchange.getResponseHeaders().add("Location", "/alrano/login.jsp");
				exchange.sendResponseHeaders(302, -1);
			}
		}
		return user;
	}

	private void serveResource(HttpExchange exchange) throws IOException {
		if (requireUser(exchange) == null) {
			return;
		}
		exchange.getResponseHeaders().add("BPM_GENERIC_HEADER", "true");
		String path = exchange.getRequestURI().getPath();
		String method = exchange.getRequestMethod();
		if ("PUT".equals(method) || "POST".equals(method)) {
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			resources.put(path, new Object[] { type == null ? "application/json" : type, readAll(exchange.getRequestBody()) });
			send(exchange, 201, "text/plain", new byte[0]);
		} else if ("GET".equals(method) || "DELETE".equals(method)) {
			Object[] resource = "GET".equals(method) ? resources.get(path) : resources.remove(path);
			if (resource == null) {
				send(exchange, 404, "text/plain; charset=UTF-8", ("no document at " + path).getBytes(StandardCharsets.UTF_8));
			} else if ("GET".equals(method)) {
				send(exchange, 200, (String) resource[0], (byte[]) resource[1]);
			} else {
				send(exchange, 204, "text/plain", new byte[0]);
			}
		} else {
			send(exchange, 405, "text/plain", new byte[0]);
		}
	}

	private void serveEndpointUrl(HttpExchange exchange) throws IOException {
		if (!ENDPOINT_URL_PATH.equals(exchange.getRequestURI().getPath())) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		if (requireUser(exchange) == null) {
			return;
		}
		String query = exchange.getRequestURI().getRawQuery();
		Map<String, String> params = parseForm(query == null ? "" : query);
		String warName = webAppNames().get(params.get("webAppName"));
		if (warName == null) {
			send(exchange, 404, "text/plain; charset=UTF-8", ("unknown web application " + params.get("webAppName")).getBytes(StandardCharsets.UTF_8));
			return;
		}
		if (!"INTERNAL_CLIENT".equals(params.get("defaultScenario"))) {
			send(exchange, 400, "text/plain; charset=UTF-8", ("unsupported scenario " + params.get("defaultScenario")).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String host = exchange.getRequestHeaders().getFirst("Host");
		if (host == null) {
			host = HostSettings.getAddress() + ":" + getPort();
		}
		String contextRoot = BPMContextRootConfigServiceFactory.getInstance().getContextRootConfigService().getContextRoot(warName);
		send(exchange, 200, "text/plain; charset=UTF-8", ("http://" + host + contextRoot).getBytes(StandardCharsets.UTF_8));
	}

	/** The setting standin.host.webApps: war file -> context root name. */
	private static Map<String, String> webAppNames() {
		Map<String, String> names = new HashMap<String, String>();
		String setting = HostSettings.get(HostSettings.WEB_APPS);
		for (String entry : (setting == null ? "" : setting).split(",")) {
			int colon = entry.indexOf(':');
			if (colon > 0) {
				names.put(entry.substring(0, colon).trim(), entry.substring(colon + 1).trim());
			}
		}
		return names;
	}

	private static String sessionOf(HttpExchange exchange) {
		List<String> cookies = exchange.getRequestHeaders().get("Cookie");
		if (cookies == null) {
			return null;
		}
		for (String header : cookies) {
			for (String part : header.split(";")) {
				String p = part.trim();
				if (p.startsWith(SESSION_COOKIE + "=")) {
					return p.substring(SESSION_COOKIE.length() + 1);
				}
			}
		}
		return null;
	}

	private void serveTunnel(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (!path.equals(TUNNEL_PATH) && !path.equals(TUNNEL_PATH + "/")) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		if (!"POST".equals(exchange.getRequestMethod())) {
			send(exchange, 405, "text/plain", new byte[0]);
			return;
		}
		final String user = authenticatedUser(exchange);
		if (user == null) {
			exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"standin\"");
			send(exchange, 401, "text/plain", new byte[0]);
			return;
		}
		final EJBRequestWrapper request;
		try {
			// the outer array holds the parameters' bytes only: SerializationUtils reads the parameters
			Object[] paramsBytes = (Object[]) new ObjectInputStream(exchange.getRequestBody()) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!desc.getName().equals("[Ljava.lang.Object;") && !desc.getName().equals("[B")) {
						throw new InvalidClassException(desc.getName(), "not an array of parameter bytes");
					}
					return super.resolveClass(desc);
				}
			}.readObject();
			request = (EJBRequestWrapper) SerializationUtils.deserializeParams(paramsBytes)[0];
		} catch (Exception e) {
			logger.log(Level.WARNING, "Unreadable tunnel request", e);
			send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			return;
		}

		EJBResponseWrapper response;
		try {
			response = (EJBResponseWrapper) WSSubject.doAs(subjectOf(user), new PrivilegedExceptionAction<Object>() {
				public Object run() throws AlraNoException {
					return EJBProxyDelegateFactory.getInstance().processRequest(request);
				}
			}, true);
		} catch (PrivilegedActionException e) {
			response = new EJBResponseWrapper();
			response.setStatusCode(500);
			response.setException(AlraNoException.asAlraNoException(e.getException()));
		} catch (RuntimeException e) {
			response = new EJBResponseWrapper();
			response.setStatusCode(500);
			response.setException(AlraNoException.asAlraNoException(e));
		}

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(SerializationUtils.serializeReturn(response));
		out.close();
		exchange.getResponseHeaders().add("BPM_GENERIC_HEADER", "true");
		send(exchange, 200, "application/x-java-serialized-object", bytes.toByteArray());
	}

	/** The user's subject, signed in with the host's own session for the user (one a user). */
	private Subject subjectOf(String user) {
		synchronized (hostSessions) {
			if (!hostSessions.containsKey(user)) {
				hostSessions.put(user, newSession(user));
			}
			return HostCredential.subjectOf(user, hostSessions.get(user));
		}
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
