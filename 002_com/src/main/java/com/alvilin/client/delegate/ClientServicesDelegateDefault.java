/*
 * Forwards getExposedURL to the server's client services core, fetched from the Registry as a
 * ClientServicesDelegate, inside an anonymous executor that EjbCallHandler runs with the logger
 * and the label "ClientServicesCore.getExposedURL".
 */
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.Registry;
import com.alvilin.server.ejb.EjbCallHandler;

import java.util.logging.Logger;

/**
 * Calls the server's client services core (Registry bean ejbCore.ClientServicesCore) through
 * EjbCallHandler.
 */
public class ClientServicesDelegateDefault implements ClientServicesDelegate {

	private static final Logger logger = Logger.getLogger(ClientServicesDelegateDefault.class.getName());

	/**
	 * favoriteId is final so the anonymous executor can capture it, and the Registry lookup sits
	 * inside execute, so it is redone each time the handler runs the executor.
	 */
	public String getExposedURL(final ID<POType.Favorite> favoriteId) throws AlraNoException {
		return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<String>() {
			public String execute() throws Exception {
				return Registry.getInstance().getEjbCore("ClientServicesCore", ClientServicesDelegate.class).getExposedURL(favoriteId);
			}
		}, logger, "ClientServicesCore.getExposedURL", false);
	}
}
