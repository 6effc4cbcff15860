/*
 * Creates HTTPS sockets for commons-httpclient from an SSLSocketFactory that getFactory rebuilds
 * whenever the javax.net.ssl.trustStore or keyStore property differs from the last build. The
 * cached factory and its key are static and shared by all instances, and getFactory is
 * synchronized so only one thread checks or builds at a time. Each createSocket overload calls
 * getFactory first, so a socket uses the stores named in the properties at the moment it is
 * created. equals and hashCode treat all instances as one.
 */
package com.ibm.bpm.common.rest.ssl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.apache.commons.httpclient.ConnectTimeoutException;
import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * HTTPS sockets whose trust and key stores are the javax.net.ssl.* settings in force when the
 * socket is made (see WebsphereSSLSocketSetup), not those read once when the JVM started.
 */
public class CustomSSLSocketFactory implements SecureProtocolSocketFactory {
	/**
	 * Trust store and key store paths joined by '|' as last used to build cachedFactory; for
	 * example "/a.jks|null" when only a trust store is set.
	 */
	private static String cachedKey;
	private static SSLSocketFactory cachedFactory;

	public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
		return getFactory().createSocket(host, port);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
			throws IOException, UnknownHostException {
		return getFactory().createSocket(host, port, localAddress, localPort);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort,
			HttpConnectionParams params) throws IOException, UnknownHostException, ConnectTimeoutException {
		// A null params or a timeout of 0 means no connect timeout, so the plain overload is used.
		int timeout = params == null ? 0 : params.getConnectionTimeout();
		if (timeout == 0) {
			return createSocket(host, port, localAddress, localPort);
		}
		// An unconnected socket is made first so that connect can take the timeout; bind uses the
		// given local address and port.
		Socket socket = getFactory().createSocket();
		socket.bind(new InetSocketAddress(localAddress, localPort));
		socket.connect(new InetSocketAddress(host, port), timeout);
		return socket;
	}

	public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException, UnknownHostException {
		return getFactory().createSocket(socket, host, port, autoClose);
	}

	private static synchronized SSLSocketFactory getFactory() throws IOException {
		String trustStore = System.getProperty("javax.net.ssl.trustStore");
		String keyStore = System.getProperty("javax.net.ssl.keyStore");
		// Only the two paths form the key, so a change to a password or store type alone does not
		// rebuild the factory.
		String key = trustStore + "|" + keyStore;
		if (cachedFactory == null || !key.equals(cachedKey)) {
			try {
				if (trustStore == null && keyStore == null) {
					// With neither store set, the JVM's default SSL context supplies the factory.
					cachedFactory = SSLContext.getDefault().getSocketFactory();
				} else {
					TrustManagerFactory tmf = null;
					if (trustStore != null) {
						tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
						tmf.init(load(trustStore, "trustStore"));
					}
					KeyManagerFactory kmf = null;
					if (keyStore != null) {
						kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
						kmf.init(load(keyStore, "keyStore"), password("keyStore"));
					}
					SSLContext context = SSLContext.getInstance("TLS");
					// A null key or trust manager array makes SSLContext use its defaults for that
					// side, so setting only a trust store keeps the default key managers.
					context.init(kmf == null ? null : kmf.getKeyManagers(), tmf == null ? null : tmf.getTrustManagers(), null);
					cachedFactory = context.getSocketFactory();
				}
				// The key is stored only after a successful build, so a failed build is tried
				// again on the next call.
				cachedKey = key;
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				// Other failures, such as an unknown store type or algorithm, are wrapped so that
				// callers only ever see IOException.
				throw new IOException("Cannot set up SSL: " + e.getMessage(), e);
			}
		}
		return cachedFactory;
	}

	private static KeyStore load(String file, String kind) throws Exception {
		// The store type comes from javax.net.ssl.trustStoreType or keyStoreType, and otherwise
		// from the JVM's default type.
		KeyStore store = KeyStore.getInstance(System.getProperty("javax.net.ssl." + kind + "Type", KeyStore.getDefaultType()));
		InputStream in = new FileInputStream(file);
		try {
			store.load(in, password(kind));
		} finally {
			in.close();
		}
		return store;
	}

	private static char[] password(String kind) {
		String password = System.getProperty("javax.net.ssl." + kind + "Password");
		// A missing password property gives null, which is passed on as is to KeyStore.load and
		// KeyManagerFactory.init.
		return password == null ? null : password.toCharArray();
	}

	/** All instances make the same sockets, so the https protocol registered with one is found again. */
	public boolean equals(Object obj) {
		// Compares classes exactly, so an instance of a subclass is not equal.
		return obj != null && obj.getClass().equals(getClass());
	}

	public int hashCode() {
		// Agrees with equals: all instances share one hash.
		return getClass().hashCode();
	}
}
