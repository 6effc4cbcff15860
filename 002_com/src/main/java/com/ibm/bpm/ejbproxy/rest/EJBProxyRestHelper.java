/*
 * Sends a call to a back-end EJB delegate as an HTTP POST of a Java-serialized request and returns
 * the deserialized result, or rethrows the exception the server reported. The public callEJB
 * overloads pick a client and URL prefix and pass them to the private callEJB, which appends the
 * fixed proxy path. callEJBWithFullUrl then wraps the call in an EJBRequestWrapper, serializes it,
 * and posts it either with basic auth or through the factory's cookie-aware execution. It retries
 * on IOException and unwraps the EJBResponseWrapper. The getConfiguration methods use this path to
 * fetch a TWConfiguration. Clients flagged as not private are released back to the factory after
 * every call.
 */
package com.ibm.bpm.ejbproxy.rest;

import com.ibm.bpm.logging.LoggerHelper;
import com.ibm.misc.BASE64Encoder;
import com.gartaro.langutil.collections.Pair;
import com.alvilin.client.delegate.common.ServiceLocator;
import com.alvilin.core.LoginCanceledException;
import com.alvilin.core.TWHttpClientBase;
import com.alvilin.core.TWHttpClientFactory;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.SerializationUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;

/** 
 * Helper class for calling back-end to execute EJBs.
 *
 */
public class EJBProxyRestHelper {
   
    /**
     * Used as the source class in every entering, exiting and logp call, so all log records from
     * this helper group under one name.
     */
    private static final String CLASS_NAME = EJBProxyRestHelper.class.getName();
    
    private static Logger logger = Logger.getLogger(EJBProxyRestHelper.class.getName());
    static {
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    }
    
    /**
     * Fixed endpoint path; the private callEJB appends it to a caller-supplied prefix, while
     * callEJBWithFullUrl expects it already included.
     */
    private final static String PROXY_REST_URL = "/bpm/repo/v1/ejbproxy/";
    
    /**
     * Call EJB to back-end server using REST API.
     * 
     * @param serviceLocator the ServiceLocator
     * @param ejbDelegateClass the ejb delegate class
     * @param methodName the method name to call
     * @param parameterTypes the parameter types
     * @param paramObjects the parameter objects
     * @return the object
     * @throws AlraNoException the team works exception
     */
    public static Object callEJB(
    		ServiceLocator serviceLocator,
            String ejbDelegateClass, 
            String methodName, String[] parameterTypes, Object[] paramObjects) throws AlraNoException {

        // A null locator falls back to the default instance. The client taken from the factory
        // here is shared, so the call below passes privateClient false and the finally block
        // releases it.
        if (serviceLocator == null) {
            serviceLocator = ServiceLocator.getDefaultInstance();
        }
        TWHttpClientBase client = TWHttpClientFactory.getInstance().getTWHttpClient(serviceLocator); 

        return callEJB(client, serviceLocator.getRepoServiceUrlPrefix(), 
        		ejbDelegateClass, methodName, parameterTypes, paramObjects, false, false);
    }
    
    /**
     * Call EJB to back-end server using REST API.
     * 
     * @param client the TWHttpClientBase
     * @param ejbDelegateClass the ejb delegate class
     * @param methodName the method name
     * @param parameterTypes the parameter types
     * @param paramObjects the parameter objects
     * @return the object
     * @throws AlraNoException the team works exception
     */
    public static Object callEJB(
    		TWHttpClientBase client, 
            String ejbDelegateClass, 
            String methodName, String[] parameterTypes, Object[] paramObjects) throws AlraNoException {
        
        // With an empty prefix the posted URL is exactly the proxy path, resolved against whatever
        // server the given client targets. This client is also treated as shared and released
        // after the call.
        return callEJB(client, "", 
                ejbDelegateClass, methodName, parameterTypes, paramObjects, false, false);
    }

    /**
     * Call EJB to back-end server using REST API.
     * 
     * @param client the TWHttpClientBase
     * @param urlPrefix the url prefix
     * @param ejbDelegateClass the ejb delegate class
     * @param methodName the method name
     * @param parameterTypes the parameter types
     * @param paramObjects the parameter objects
     * @param basicAuth whether  use basic authentication or not
     * @param privateClient true if the TWHttpClientBase object is a private client; false otherwise.
     * @return the object
     * @throws AlraNoException the team works exception
     */
    private static Object callEJB(TWHttpClientBase client, String urlPrefix,
            String ejbDelegateClass, 
            String methodName, String[] parameterTypes, Object[] paramObjects, boolean basicAuth, boolean privateClient) 
                        throws AlraNoException { 
        
        // Plain concatenation, so a prefix such as "/ctx" yields "/ctx/bpm/repo/v1/ejbproxy/". The
        // prefix should not end in a slash, or the path gets a double slash.
        String restUrl = urlPrefix + PROXY_REST_URL;

        return callEJBWithFullUrl(client, restUrl, ejbDelegateClass, methodName, parameterTypes, paramObjects, basicAuth, privateClient);
    }

    private static Object callEJBWithFullUrl(TWHttpClientBase client, String restUrl, String ejbDelegateClass,
            String methodName, String[] parameterTypes, Object[] paramObjects, boolean basicAuth, boolean privateClient) 
                        throws AlraNoException {
        final String METHOD_NAME = "callEJB";
        
        // Joins the type names with ";" only for log messages, for example {"java.lang.String",
        // "int"} becomes "java.lang.String;int". A null array leaves it empty.
        StringBuilder paramterTypesBuilder = new StringBuilder();
        if (parameterTypes != null) {
            for (int i = 0; i < parameterTypes.length; i++) {
                if (i > 0) {
                    paramterTypesBuilder.append(";");
                }
                paramterTypesBuilder.append(parameterTypes[i]);
            }
        }

        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME, "The ejbDelegateClass: " + ejbDelegateClass
                    + "  methodName: " + methodName + " parameterTypes: " + paramterTypesBuilder.toString() + "  basicAuth: "
                    + basicAuth);
        }
        
        // Start of the elapsed-time measurement that the finally block logs at FINEST, whether the
        // call succeeded or failed.
        long startTime = System.currentTimeMillis();
        
        PostMethod postRequest = null;
        
        Pair<Integer, InputStream> rc = null;
        try {
            EJBRequestWrapper ejbRequestWrapper = new EJBRequestWrapper(ejbDelegateClass, methodName, parameterTypes, paramObjects);
            
            postRequest = new PostMethod(restUrl);
            
            // Exact match on one delegate class name. The flag is passed to the factory's cookie
            // reset and execute calls and has no effect on the basic-auth path.
            boolean isForPolling = ejbDelegateClass.equals("com.alvilin.client.delegate.UserStatusServicesDelegate");
            
            // Two serialization layers. SerializationUtils turns the wrapper into an Object[], and
            // that array is then written with ObjectOutputStream. The byte entity is built once
            // and reused unchanged on every retry.
            Object[] paramsBytes = SerializationUtils.serializeParams(new Object[] { ejbRequestWrapper });
            
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream objOut = new ObjectOutputStream(byteOut);
            objOut.writeObject(paramsBytes);
            objOut.flush();
            
            ByteArrayRequestEntity entity = new ByteArrayRequestEntity(byteOut.toByteArray());
            
            // Only an IOException raised inside this loop leads to another attempt. A 200 response
            // clears retry, and any other status throws out of the loop.
            boolean retry = true;
            int retryCnt = 0;
            
            Object[] retValBytes = null;
            
            while (retry) {
                try {
                    
                    // Set on every pass because a retry replaces postRequest with a fresh
                    // PostMethod that has no body yet.
                    postRequest.setRequestEntity(entity);
                    
                    // Basic auth adds an Authorization header built from the client's username and
                    // password and executes directly on the underlying HttpClient, skipping the
                    // factory's cookie handling. A non-200 status is logged at INFO here and then
                    // rejected by the status check below.
                    if (basicAuth) {
                        String credentials = client.getUsername() + ":" + client.getPassword();
                        String encodedCredentials = new BASE64Encoder().encode(credentials.getBytes("UTF-8"));
                        postRequest.addRequestHeader("Authorization", "Basic " + encodedCredentials);
                        
                        int status = client.getHttpClient().executeMethod(postRequest);
                        if (status != HttpStatus.SC_OK) {
                            logger.logp(Level.INFO, CLASS_NAME, METHOD_NAME, "EJBProxy REST API with basicAuth, Server Url: " + client.getServerUrl() + ", path: " + restUrl + ", returned code: "+status);
                        }
                        rc = new Pair<Integer, InputStream>(status, postRequest.getResponseBodyAsStream());
                    } else {
                        TWHttpClientFactory.getInstance().resetCookiesIfExists(client, postRequest, isForPolling);
                        rc = TWHttpClientFactory.getInstance().executeMethod(client, postRequest, isForPolling);
                    }
                    
                    
                    // On 200 the body must hold exactly one serialized Object[]. A
                    // ClassNotFoundException from readObject is not an IOException, so it skips
                    // the retry handler and reaches the outer catch.
                    if (rc.getFirst().intValue() == HttpStatus.SC_OK) {
                    
                        InputStream in = rc.getSecond();
                        
                        ObjectInputStream objIn = new ObjectInputStream(in);

                        retValBytes = (Object[]) objIn.readObject();
                        
                        retry = false;
                        
                    } else {
                        if (logger.isLoggable(Level.SEVERE)) {
                            logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, "EJBProxy REST API return " + rc.getFirst());
                        }
                        
                        // A non-200 response is not retried. The outer catch converts it into the
                        // exception the caller sees.
                        throw new AlraNoException("EJBProxy REST API return " + rc.getFirst());
                    }
                    
                } catch (IOException ioex) {
                    if (logger.isLoggable(Level.WARNING)) {
                        logger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, ioex.getMessage());
                    }
                    // Allows up to ten retries, eleven attempts in all. The eleventh IOException
                    // is rethrown to the outer catch.
                    retryCnt++;
                    
                    if (retryCnt <= 10) {
                        
                        retry = true;
                        // A corrupted stream releases the connection and waits a flat second.
                        // Other IOExceptions back off linearly at 1000 × retryCnt ms, that is 1 s,
                        // 2 s, up to 10 s, which can total 55 s. An InterruptedException from
                        // sleep ends the call through the outer catch.
                        if (ioex instanceof StreamCorruptedException) {
                            if (postRequest != null) {
                                postRequest.releaseConnection();
                            }
                            Thread.sleep(1000);
                        } else {
                            Thread.sleep(1000 * retryCnt);
                        }
                        // A new request object is used for the next attempt. The shared entity is
                        // attached to it at the top of the loop.
                        postRequest = new PostMethod(restUrl);

                        if (logger.isLoggable(Level.WARNING)) {
                            logger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "retryCnt: " + retryCnt);
                        }
                    } else {
                        throw ioex;
                    }
                }
            }
            
            // Unwraps the server's reply. A non-null exception means the remote method failed, and
            // it is rethrown so it passes through the same outer catch as local failures.
            EJBResponseWrapper ejbResponseWrapper = (EJBResponseWrapper) SerializationUtils.deserializeReturn(retValBytes);
            if (ejbResponseWrapper.getException() != null) {
                if (logger.isLoggable(Level.SEVERE)) {
                    logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, ejbResponseWrapper.getException().getMessage(), ejbResponseWrapper.getException());
                }
                throw ejbResponseWrapper.getException();
            }
            
            return ejbResponseWrapper.getReturnValue();
        } catch (Exception ex) {
            // Every failure, whether transport, status, deserialization or remote exception, ends
            // here and leaves as an AlraNoException. Only a cause of LoginCanceledException is
            // downgraded to a warning.
            if (ex.getCause() instanceof LoginCanceledException ) { 
                // a canceled login is logged as a warning only
                if (logger.isLoggable(Level.WARNING)) {
                    logger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, ex.getCause().getMessage());
                }
            } else {
                if (logger.isLoggable(Level.SEVERE)) {
                    logger.logp(Level.SEVERE, CLASS_NAME, METHOD_NAME, ex.getMessage(), ex);
                }
            }
            throw AlraNoException.asAlraNoException(ex);
        } finally {
            // Runs on success and failure alike. It logs arguments and timing, releases the
            // connection of the current PostMethod, and returns shared clients to the factory.
            if (logger.isLoggable(Level.FINEST)) {
                if (paramObjects != null) {
                    List<Object> paramList = new ArrayList<Object>(Arrays.asList(paramObjects));
                    logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "paramObjects:" + paramList);
                }
                String msg = "ejbDelegateClass: "+ejbDelegateClass+"  method: "+methodName+"  parameters: "+paramterTypesBuilder.toString()
                + "  --- spent: " + (System.currentTimeMillis() - startTime) + " ms";
                logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, msg);
            }
            
            if (postRequest != null) {
                postRequest.releaseConnection();
            }
            
            // A client marked private stays owned by whoever created it. Only the getConfiguration
            // paths pass true here.
            if (client != null && !privateClient) {
                TWHttpClientFactory.getInstance().release(client);
            }
            
            if (logger.isLoggable(Level.FINE)) {
                logger.exiting(CLASS_NAME, METHOD_NAME);
            }
        }
    }
    
    
    /**
     * Gets the TW configuration.
     * 
     * @param serviceLocator the ServiceLocator
     * @return the TW configuration
     * @throws AlraNoException the team works exception
     */
    public static TWConfiguration getConfiguration(ServiceLocator serviceLocator) throws AlraNoException {
        final String METHOD_NAME = "getConfiguration";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
        }
        
        // The single argument, with its declared type, for
        // CommonServicesDelegate.getConfiguration.
        Object[] paramObjects = new Object[] { "AUTHORING_ENVIRONMENT" };
        String[] parameterTypes = new String[] { "java.lang.String" };
        
        Object objVal = null;
        // With no login callback registered, this takes a private client and authenticates with
        // basic auth. Otherwise it goes through the shared-client overload, which uses the
        // factory's cookie-based execution.
        if (ServiceLocator.getLoginCallback() == null) {
            if (logger.isLoggable(Level.FINEST)) {
                logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "Get TWConfiguration for serverUrl: " + serviceLocator.getRepoServiceUrl() + " by basic auth.");
            }
            TWHttpClientBase client = TWHttpClientFactory.getInstance().getPrivateHttpClient(serviceLocator);
            
            objVal = callEJB(client, serviceLocator.getRepoServiceUrlPrefix(), "com.alvilin.client.delegate.CommonServicesDelegate", "getConfiguration", parameterTypes, paramObjects, true, true);
        } else {
            if (logger.isLoggable(Level.FINEST)) {
                logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "Get TWConfiguration for serverUrl: " + serviceLocator.getRepoServiceUrl());
            }
            
            objVal = callEJB(serviceLocator, "com.alvilin.client.delegate.CommonServicesDelegate", "getConfiguration", parameterTypes, paramObjects);
        }
        
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }
        
        // A null result returns null. Any non-TWConfiguration value throws ClassCastException
        // here.
        return (TWConfiguration) objVal;
    }
    
    /**
     * Gets the TW configuration on remote server.
     * 
     * @param client the TWHttpClientBase
     * @param url the remote server url
     * @return the configuration
     * @throws AlraNoException the team works exception
     */
    public static TWConfiguration getConfigurationOnRemoteServer(TWHttpClientBase client, String url) throws AlraNoException {
        final String METHOD_NAME = "getConfiguration";
        
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, METHOD_NAME);
        }
        
        Object[] paramObjects = new Object[] { "AUTHORING_ENVIRONMENT" };
        String[] parameterTypes = new String[] { "java.lang.String" };
        
        if (logger.isLoggable(Level.FINEST)) {
            logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "Get TWConfiguration for serverUrl: " + client.getServerUrl() + " by basic auth.");
        }
        
        // The url is posted as given, with no proxy path appended, so the caller must supply the
        // complete endpoint. Basic auth is used, and the caller keeps ownership of the client.
        Object objVal = callEJBWithFullUrl(client, url, "com.alvilin.client.delegate.CommonServicesDelegate", "getConfiguration", parameterTypes, paramObjects, true, true);
        
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }
        
        return (TWConfiguration) objVal;
    }
}
