/*
 * Forwards getServerEnvironment to the server's environment services core, fetched from the
 * Registry as an EnvironmentServicesDelegate, inside an anonymous executor that EjbCallHandler
 * runs with the logger and the method's label.
 */
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.EnvironmentType;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.Registry;
import com.alvilin.server.ejb.EjbCallHandler;

import java.util.logging.Logger;

/**
 * Calls the server's environment services core (Registry bean ejbCore.EnvironmentServicesCore)
 * through EjbCallHandler.
 */
public class EnvironmentServicesDelegateDefault implements EnvironmentServicesDelegate {

	private static final Logger logger = Logger.getLogger(EnvironmentServicesDelegateDefault.class.getName());

	public EnvironmentType getServerEnvironment() throws AlraNoException {
		// The executor is typed by its result, EnvironmentType, so the handler's answer is
		// returned without a cast, and the core is looked up anew each time execute runs.
		return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<EnvironmentType>() {
			public EnvironmentType execute() throws Exception {
				return Registry.getInstance().getEjbCore("EnvironmentServicesCore", EnvironmentServicesDelegate.class).getServerEnvironment();
			}
		}, logger, "EnvironmentServicesCore.getServerEnvironment", false);
	}
}
