package com.alvilin.client.delegate;

import com.alvilin.core.Registry;
import com.alvilin.core.TWEnvironment;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The server side in this JVM: the Registry from registry.xml plus the stand-in host's cores
 * (standin-host.xml), in the server environment. stop() puts back the Registry and environment
 * that were there before.
 */
public final class InProcessServer {

	private static ClassPathXmlApplicationContext context;
	private static Registry previousRegistry;
	private static String previousEnvironment;

	private InProcessServer() {
	}

	public static synchronized void start() {
		if (context == null) {
			previousRegistry = Registry.getInstance();
			previousEnvironment = TWEnvironment.getEnvironmentName();
			context = new ClassPathXmlApplicationContext("registry.xml", "standin-host.xml");
		}
		TWEnvironment.setEnvironmentName(TWEnvironment.ENVIRONMENT_SERVER);
		TWEnvironment.setInsideCore(false);
		Registry.initializeFromAppContext(context);
	}

	public static synchronized void stop() {
		if (context != null) {
			Registry.setInstance(previousRegistry);
			TWEnvironment.setEnvironmentName(previousEnvironment);
			context.close();
			context = null;
		}
	}
}
