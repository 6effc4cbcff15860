// Stand-in for the application server's signer retrieval: there is no server trust store to
// fill here, so the JVM's own trust store settings apply as they are.
package com.ibm.wsspi.ssl;

public class RetrieveSignersHelper {
	private static final RetrieveSignersHelper instance = new RetrieveSignersHelper();

	public static RetrieveSignersHelper getInstance() {
		return instance;
	}

	/**
	 * The server would fetch the remote signer and add it to its trust store; outside a server
	 * there is no managed trust store, so nothing is added.
	 */
	public void autoAcceptSignerAndStoreInTrustStore() {
	}
}
