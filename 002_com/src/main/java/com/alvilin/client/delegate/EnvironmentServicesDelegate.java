package com.alvilin.client.delegate;

import com.alvilin.client.persistence.EnvironmentType;
import com.alvilin.core.AlraNoException;

/**
 * Tells what kind of environment (development, test, staging, production) the server is.
 */
public interface EnvironmentServicesDelegate {

	EnvironmentType getServerEnvironment() throws AlraNoException;
}
