/*
 * Sends authenticated GET, POST, PUT and DELETE calls to a REST repository server and turns each
 * response into an HttpData holding the response headers and a body. Each public execute method
 * builds the commons-httpclient method for the URL, hands it to executeHttpMethod, and releases
 * its connection in a finally block. executeHttpMethod copies the request headers, parameters and
 * body, then takes one of two paths. When RepoConnectionConfig.IS_CUSTOM_LOGIN is set, it runs the
 * call through a client from TWHttpClientFactory. Otherwise it uses one HttpClient shared by every
 * session, together with this session's own HttpState. Accepted responses store raw bytes, a
 * processor's output or parsed JSON, and rejected ones become a RESTBadRCException.
 */
package com.ibm.bpm.common.rest.impl;

import com.ibm.bpm.common.rest.IBodyProcessor;
import com.ibm.bpm.common.rest.IRepositorySession;
import com.ibm.bpm.common.rest.RESTBadRCException;
import com.ibm.bpm.common.rest.WebsphereSSLSocketSetup;
import com.ibm.bpm.common.rest.customlogin.ServiceLocator;
import com.ibm.bpm.common.rest.customlogin.TWHttpClientBase;
import com.ibm.bpm.common.rest.customlogin.TWHttpClientFactory;
import com.ibm.bpm.common.rest.data.HttpData;
import com.ibm.bpm.common.rest.data.IHttpData;
import com.ibm.bpm.common.rest.ssl.CustomSSLSocketFactory;
import com.ibm.bpm.common.trace.Trace;
import com.ibm.json.java.JSONObject;
import com.ibm.wsspi.ssl.RetrieveSignersHelper;
import com.gartaro.langutil.collections.Pair;
import com.alvilin.core.AlraNoException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.HttpState;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.EntityEnclosingMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.InputStreamRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.PutMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.protocol.Protocol;

public class RepositorySession implements IRepositorySession {
    private static final String CLASS_NAME = RepositorySession.class.getName();

    public static final String REST_ASPECT = "REST: ";

    private static final Logger traceLogger = Trace.getLogger(RepositorySession.class.getPackage().getName());
    private static final Logger clLogger = Trace.getLogger("CustomLogin");
    /**
     * One client for the whole JVM, created lazily by the first constructor under the class lock
     * and never replaced afterwards. Its multithreaded connection manager lets concurrent sessions
     * share it, while each session supplies its own HttpState.
     */
    private static HttpClient httpClient = null;
    /**
     * Socket read timeout in milliseconds, read once at class load from the pcServerTimeout system
     * property; the default 1800000 is 30 minutes. A non-numeric value makes parseInt throw, which
     * fails class initialization.
     */
    private static final int TIMEOUT_FOR_DATA = Integer.parseInt(System.getProperty("pcServerTimeout", "1800000"));
    /** This session's credentials and cookies; the shared client is used with it on each call. */
    private final HttpState httpState = new HttpState();

    public RepositorySession(RepoConnectionConfig rcc) {
        Trace.entry(traceLogger, Level.FINER);

        // Locking on the class object ensures that two sessions built at the same time cannot both
        // see null and create two clients.
        synchronized (RepositorySession.class) {
        if (httpClient == null) {
            httpClient = new HttpClient(new MultiThreadedHttpConnectionManager());
            HttpClientParams params = httpClient.getParams();
            // Preemptive authentication sends the credentials with the first request instead of
            // waiting for a 401 challenge.
            params.setAuthenticationPreemptive(true);
            params.setSoTimeout(TIMEOUT_FOR_DATA);

            // The protocol registry is global, so every later https request in the JVM without its
            // own Protocol uses CustomSSLSocketFactory, with 443 as the default port.
            Protocol https = new Protocol("https", new CustomSSLSocketFactory(), 443);
            Protocol.registerProtocol("https", https);
        }
        }

        Credentials defaultcreds = new UsernamePasswordCredentials(rcc.getUserName(), rcc.getPassword());
        String port = rcc.getPort();
        // The value "none" leaves the port at -1, which AuthScope treats as any port. For example,
        // "9443" yields a scope of host:9443 only. A non-numeric value other than "none" throws
        // NumberFormatException from new Integer.
        Integer scopePort = -1;
        if (!"none".equals(port)) {
           scopePort = new Integer(port);
        }
        // The credentials live in this session's HttpState, not in the shared client, so sessions
        // for different users or hosts do not overwrite each other.
        AuthScope scope = new AuthScope(rcc.getHostName(), scopePort, AuthScope.ANY_REALM);
        httpState.setCredentials(scope, defaultcreds);
        Trace.exit(traceLogger, Level.FINER);
    }

    /**
     * The polling variants trace at FINEST and the plain GET variants at FINE, so repeated polls
     * stay out of FINE-level traces while the request and response handling stays identical.
     */
    @Override
    public IHttpData executeGETPoll(IHttpData data) throws RESTBadRCException {
        return executeGETHelper(data, null, Level.FINEST);
    }
    public IHttpData executeGETPoll(IHttpData data, IBodyProcessor bodyprocessor) throws RESTBadRCException {
        return executeGETHelper(data, bodyprocessor, Level.FINEST);
    }

    @Override
    public IHttpData executeGETMethod(IHttpData data) throws RESTBadRCException {
        return executeGETHelper(data, null, Level.FINE);
    }
    public IHttpData executeGETMethod(IHttpData data, IBodyProcessor bodyprocessor) throws RESTBadRCException {
        return executeGETHelper(data, bodyprocessor, Level.FINE);
    }

    /**
     * httpData starts as an empty HttpData rather than null, so the trace in the finally block
     * always has an object to print, even when the call throws.
     */
    private IHttpData executeGETHelper(IHttpData data, IBodyProcessor bodyprocessor, Level level) throws RESTBadRCException {
        Trace.entry(traceLogger, level, data.toString());

        HttpData httpData = new HttpData(data.getUrl());
        GetMethod getAuth = null;
        getAuth = new GetMethod(data.getUrl());
        try {
            httpData = executeHttpMethod(getAuth, data, bodyprocessor);
        } catch (RESTBadRCException e) {
            throw e;
        } finally {
            // Releasing in finally returns the connection to the shared pool whether the call
            // succeeds or throws.
            if (getAuth != null)
                getAuth.releaseConnection();
            Trace.exit(traceLogger, level, httpData.toString());
        }
        return httpData;
    }

    @Override
    public IHttpData executePOSTMethod(IHttpData data) throws RESTBadRCException {
        return executePOSTMethod(data, null);
    }
    public IHttpData executePOSTMethod(IHttpData data, IBodyProcessor bodyprocessor) throws RESTBadRCException {
        Trace.entry(traceLogger, data);

        // httpData stays null if executeHttpMethod throws, so Trace.exit then records null.
        HttpData httpData = null;
        PostMethod postAuth = null;
        postAuth = new PostMethod(data.getUrl());
        postAuth.setDoAuthentication(data.doAuthentication());

        try {
            httpData = executeHttpMethod(postAuth, data, bodyprocessor);
        } catch (RESTBadRCException e) {
            throw e;
        } finally {
            if (postAuth != null)
                postAuth.releaseConnection();
            Trace.exit(traceLogger, httpData);
        }
        return httpData;
    }

    @Override
    public IHttpData executePUTMethod(IHttpData data) throws RESTBadRCException {
        Trace.entry(traceLogger, data);

        HttpData httpData = null;
        PutMethod putAuth = null;
        putAuth = new PutMethod(data.getUrl());
        try {
            httpData = executeHttpMethod(putAuth, data);
        } catch (RESTBadRCException e) {
            throw e;
        } finally {
            if (putAuth != null)
                putAuth.releaseConnection();
            Trace.exit(traceLogger, httpData);
        }
        return httpData;
    }

    @Override
    public IHttpData executeDELETEMethod(IHttpData data) throws RESTBadRCException {
        Trace.entry(traceLogger, data);

        HttpData httpData = null;
        DeleteMethod deleteAuth = null;
        deleteAuth = new DeleteMethod(data.getUrl());
        try {
            httpData = executeHttpMethod(deleteAuth, data);
        } catch (RESTBadRCException e) {
            throw e;
        } finally {
            if (deleteAuth != null)
                deleteAuth.releaseConnection();
            Trace.exit(traceLogger, httpData);
        }
        return httpData;
    }

    /**
     * Overload for PUT and DELETE, which never pass a body processor.
     */
    private <T extends HttpMethod> HttpData executeHttpMethod(T method, IHttpData data) throws RESTBadRCException {
        return executeHttpMethod(method, data, null);
    }

    /**
     * Request preparation is the same for both transport paths. Only how the call is sent and
     * which status codes are accepted differ between them.
     */
    private <T extends HttpMethod> HttpData executeHttpMethod(T method, IHttpData data, IBodyProcessor bodyprocessor) throws RESTBadRCException {
        HttpData httpData = new HttpData(data.getUrl());
        Header[] headers = null;
        for (Header header: data.getHeaders()) {
            method.addRequestHeader(header);
        }
        if (method instanceof EntityEnclosingMethod) {
            EntityEnclosingMethod postAuth = (EntityEnclosingMethod) method;
            postAuth.setFollowRedirects(data.followRedirects());
            Map<String, String> parameters = data.getParameters();
            // Form parameters are applied only to a PostMethod. A PutMethod is also
            // entity-enclosing, but its parameters are ignored.
            if (!parameters.isEmpty() && method instanceof PostMethod) {
                PostMethod postMethod = (PostMethod) method;
                for (Map.Entry<String, String> entry: parameters.entrySet()) {
                    postMethod.setParameter(entry.getKey(), entry.getValue());
                }
            }
            // The body is sent from the byte array returned by getBodyAsBinary.
            if (data.hasBody()) {
                RequestEntity entity = new InputStreamRequestEntity(new ByteArrayInputStream(data.getBodyAsBinary()));
                postAuth.setRequestEntity(entity);
            }
        }
        method.setDoAuthentication(data.doAuthentication());

        // The custom-login path does not use the shared httpClient or this session's HttpState.
        // Authentication and cookies are handled by the factory's client.
        if (RepoConnectionConfig.IS_CUSTOM_LOGIN) {
            TWHttpClientFactory factory = TWHttpClientFactory.getInstance();

            TWHttpClientBase client = null;
            // status stays -1 if anything fails before a response arrives, and that -1 is the code
            // passed to the RESTBadRCException in the catch block.
            int status = -1;
            try {
                client = factory.getTWHttpClient(ServiceLocator.getDefaultInstance());
                // Existing cookies are reset on the method before it is sent through the factory's
                // client.
                factory.resetCookiesIfExists(client, (HttpMethodBase)method, false);

                // Execute the request via the shared client
                Pair<Integer, InputStream> pair = factory.executeMethod(client, (HttpMethodBase)method);
                status = pair.getFirst();
                if (clLogger.isLoggable(Level.FINE)) {
                    clLogger.logp(Level.INFO, CLASS_NAME, "bootstrap()", "Bootstrap rest call returns " + pair.getFirst());
                }

                // Only 200 is accepted on this path. Any other code throws AlraNoException, which
                // the catch block below turns into a RESTBadRCException carrying that status; for
                // example, 201 fails here even though the plain path accepts it.
                if (status != 200) {
                    if (clLogger.isLoggable(Level.SEVERE)) {
                        clLogger.logp(Level.SEVERE, CLASS_NAME, "bootstrap()", "Throw TeamWorkException due to unexpected return status: " + pair.getFirst());
                    }

                    throw new AlraNoException("REST API return " + pair.getFirst());
                }

                else if (status == 200) {
                    InputStream in = pair.getSecond();
                    // Body handling is chosen in this order: a supplied processor, then an Accept
                    // of application/zip for raw bytes, then the response Content-Type.
                    if (bodyprocessor != null) {
                        bodyprocessor.processBody(httpData, in);
                    } else if (data.getAccept().equals("application/zip")) {
                        httpData.setBody(IOUtils.readFullyAsByteArray(in));
                    } else {
                        Header contentType = method.getResponseHeader("Content-Type");
                        // A Content-Type with exactly one element named text/plain keeps the body
                        // as bytes. Anything else is read as a string and parsed as JSON, and an
                        // empty string leaves the body unset.
                        if (contentType != null
                            && contentType.getElements().length == 1
                            && "text/plain".equals(contentType.getElements()[0].getName())) {
                            httpData.setBody(method.getResponseBody());
                        } else {
                            String content = IOUtils.readFully(in);
                            if (!"".equals(content)) {
                                httpData.setBody(JSONObject.parse(content));
                            }
                        }
                    }
                }

                // Response headers are copied into the result after the body, so callers see both.
                if ((headers = method.getResponseHeaders()) != null) {
                    for (Header header: headers) {
                        httpData.setHeader(header.getName(), header.getValue());
                    }
                }
            }
            catch (Exception e) {
                // Every failure on this path, including the status check above and errors from the
                // processor, leaves as RESTBadRCException carrying the response status line when
                // one exists.
                String status_line = "";
                if (method.getStatusLine() != null) {
                    status_line = method.getStatusLine().toString();
                }
                throw new RESTBadRCException(status_line, e.getMessage(), status);
            }
            finally {
                // Errors from the two releases are swallowed so they cannot replace the exception
                // already thrown from the try block.
                try {
                    if (method != null) {
                        method.releaseConnection();
                    }
                } catch (Exception e) {
                    // release failed, do nothing
                }

                try {
                    if (client != null) {
                        factory.release(client);
                    }
                } catch (Exception e) {
                    // release failed, do nothing
                }
            }
        }
        else {
            try {
                // SSL setup failures are swallowed, including Errors, and the call goes ahead
                // anyway. The finally block below restores the SSL properties in every case, even
                // when setup failed.
                try {
                    // Prepare the SSL setup before the call
                    WebsphereSSLSocketSetup.setUpSSLProperties();
                    RetrieveSignersHelper.getInstance().autoAcceptSignerAndStoreInTrustStore();
                } catch (Throwable t) {
                    // ignore failures here and try the call anyway
                }

                // A null host configuration makes the client take the host from the method's URI,
                // and httpState supplies this session's credentials.
                int responseCode = httpClient.executeMethod(null, method, httpState);

                // Accepted codes are 200, 201, 204 and anything from 300 to 399; any other code
                // throws with the status line and the response body. For example, 404 throws,
                // while 302 passes, reads no body and only copies headers.
                if (/* OK */ responseCode != 200 &&
                        /* Created */  responseCode != 201 &&
                        /* No content */ responseCode != 204 &&
                        /* redirect */ ( responseCode < 300 || responseCode >= 400) ) {
                    throw new RESTBadRCException(method.getStatusLine().toString(), IOUtils.readFully(method.getResponseBodyAsStream()), responseCode);
                } else if (/* Internal server error */ responseCode == 500) {
                    InputStream in = method.getResponseBodyAsStream();
                    if (in!=null) {
                        throw new RESTBadRCException(method.getStatusLine().toString(), IOUtils.readFully(in), responseCode);
                    } else {
                        throw new RESTBadRCException(method.getStatusLine().toString(), "No body received", responseCode);
                    }
                } else if (responseCode == 200) {
                    // Only a 200 response has its body read. 201, 204 and 3xx responses return
                    // headers alone.
                    if (bodyprocessor != null) {
                        bodyprocessor.processBody(httpData, method.getResponseBodyAsStream());
                    } else if (data.getAccept().equals("application/zip")) {
                        httpData.setBody(IOUtils.readFullyAsByteArray(method.getResponseBodyAsStream()));
                    } else {
                        Header contentType = method.getResponseHeader("Content-Type");
                        if (contentType != null
                            && contentType.getElements().length == 1
                            && "text/plain".equals(contentType.getElements()[0].getName())) {
                            httpData.setBody(method.getResponseBody());
                        } else {
                            String content = IOUtils.readFully(method.getResponseBodyAsStream());
                            if (!"".equals(content)) {
                                httpData.setBody(JSONObject.parse(content));
                            }
                        }
                    }
                }

                if ((headers = method.getResponseHeaders()) != null) {
                    for (Header header: headers) {
                        httpData.setHeader(header.getName(), header.getValue());
                    }
                }
            } catch (RESTBadRCException e) {
                // failures of repository info and internal calls are not logged
                if (!data.getUrl().contains("/bpm/repo/info") && !data.getUrl().endsWith("ProcessCenterInternal")) {
                    LogUtils.logException("com.ibm.bpm.common.rest", REST_ASPECT, "REST call failed with the following exception: ", e);
                }
                throw e;
            } catch (IOException e) {
                // I/O failures during the call or while reading the body are wrapped so callers
                // only have to handle RESTBadRCException.
                throw new RESTBadRCException(e.getMessage(), e);
            } finally {
                // Runs after every call on this path, success or failure, and pairs with the
                // setUpSSLProperties call above.
                WebsphereSSLSocketSetup.restoreSSLProperties();
            }
        }

        return httpData;
    }
}
