/*
 * Forwards getFavoritesWithFilter to the server's runtime services core, fetched from the Registry
 * as a RuntimeServicesDelegate, inside an anonymous executor that EjbCallHandler runs with the
 * logger and the method's label.
 */
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.Favorite;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.Registry;
import com.alvilin.server.ejb.EjbCallHandler;
import com.gartaro.langutil.templates.UnaryPredicate;

import java.util.List;
import java.util.logging.Logger;

/**
 * Calls the server's runtime services core (Registry bean ejbCore.RuntimeServicesCore) through
 * EjbCallHandler.
 */
public class RuntimeServicesDelegateDefault implements RuntimeServicesDelegate {

	private static final Logger logger = Logger.getLogger(RuntimeServicesDelegateDefault.class.getName());

	/**
	 * filter and userId are final so the executor can capture them, and both are handed to the
	 * core unchanged; the filtering is done on the core's side, and this class only returns the
	 * list it gets back.
	 */
	public List<Favorite> getFavoritesWithFilter(final UnaryPredicate<Favorite> filter, final ID<POType.User> userId) throws AlraNoException {
		return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<List<Favorite>>() {
			public List<Favorite> execute() throws Exception {
				return Registry.getInstance().getEjbCore("RuntimeServicesCore", RuntimeServicesDelegate.class).getFavoritesWithFilter(filter, userId);
			}
		}, logger, "RuntimeServicesCore.getFavoritesWithFilter", false);
	}
}
