package com.alvilin.client.delegate;

import com.alvilin.core.Registry;
import com.alvilin.core.TWEnvironment;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The server side in this JVM: the Registry from registry.xml plus the stand-in host's cores
 * (standin-host.xml), in the server environment.
 */
final class InProcessServer {

	private static ClassPathXmlApplicationContext context;

	private InProcessServer() {
	}

	static synchronized void start() {
		TWEnvironment.setEnvironmentName(TWEnvironment.ENVIRONMENT_SERVER);
		TWEnvironment.setInsideCore(false);
		if (context == null) {
			context = new ClassPathXmlApplicationContext("registry.xml", "standin-host.xml");
		}
		Registry.initializeFromAppContext(context);
	}
}
