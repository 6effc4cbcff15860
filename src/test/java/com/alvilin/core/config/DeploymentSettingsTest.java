/*
 * Builds DeploymentConfigurationService instances from in-memory properties and checks what they
 * derive: endpoint URLs, the Process Center address and expanded deployment variables. Answers are
 * read from a service directly or through the static ConfigurationSpi facade; for the facade,
 * withService swaps in the test's service and always restores the shipped one. Calls to the facade
 * outside withService read the shipped settings. Variable expansion must resolve nested
 * references, keep unknown ones as literal text and report cycles.
 */
package com.alvilin.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.core.config.common.ScimOptionsConfig;
import com.alvilin.core.config.server.ServerConfig;
import com.ibm.bpm.config.DeploymentConfigurationService;
import com.ibm.bpm.config.spi.IConfigurationSpi;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;
import com.ibm.bpm.crconfig.BPMContextRootConfigService;
import com.ibm.bpm.endpoint.EndpointService;
import com.ibm.bpm.endpoint.EndpointServiceScenario;

import java.util.Properties;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

/**
 * What the configuration service computes from deployment settings: endpoint URLs and deployment
 * variables, seen through the services and the ConfigurationSpi facade the config beans use.
 */
class DeploymentSettingsTest {

	/**
	 * Arguments must come in key, value pairs, and an odd count throws
	 * ArrayIndexOutOfBoundsException on the last key.
	 */
	private static DeploymentConfigurationService service(String... keyValues) {
		Properties settings = new Properties();
		for (int i = 0; i < keyValues.length; i += 2) {
			settings.setProperty(keyValues[i], keyValues[i + 1]);
		}
		return new DeploymentConfigurationService(settings);
	}

	/** Runs check with the facade answering from service, then puts the shipped service back. */
	private static void withService(IConfigurationSpi service, Runnable check) {
		IConfigurationSpi shipped = ConfigurationSpi.configService;
		ConfigurationSpi.configService = service;
		try {
			check.run();
		} finally {
			ConfigurationSpi.configService = shipped;
		}
	}

	@Test
	void endpointUrlsAreComposedFromAddressPrefixAndContextRoot() {
		// Context roots are given with and without a leading or trailing slash, so
		// "processportal/" must still come out as "/processportal" in the URL.
		EndpointService endpoints = service(
				"server.scheme", "http", "server.host", "node1.internal", "server.port", "9080",
				"endpoint.external.scheme", "https", "endpoint.external.host", "bpm.example.org", "endpoint.external.port", "443",
				"endpoint.PUBLIC_KC.prefix", "https://docs.example.org/",
				"contextRoot.alrano", "/alrano", "contextRoot.processportal", "processportal/", "contextRoot.kcci", "/kc");

		// outside clients: the external address, its default port left out
		assertEquals("https://bpm.example.org/processportal", endpoints.getEndpointUrl(
				EndpointServiceScenario.SERVER_EMAIL_PORTAL_RUN_TASK_LINK, EndpointServiceScenario.EXTERNAL_CLIENT,
				BPMContextRootConfigService.BPM_WARNAME_PROCESSPORTAL));
		// no client type: the server's own address
		assertEquals("http://node1.internal:9080/alrano", endpoints.getEndpointUrl(
				EndpointServiceScenario.COMMON_ALRANO_WEBAPP_PREFIX, null, BPMContextRootConfigService.BPM_WARNAME_ALRANO));
		// relative: the context root alone, with a path below it
		assertEquals("/alrano/images/logo.png", endpoints.getEndpointUrl(EndpointServiceScenario.SERVER_WEBIMAGES_PREFIX,
				EndpointServiceScenario.RELATIVE, BPMContextRootConfigService.BPM_WARNAME_ALRANO, "images/logo.png"));
		// A leading slash on the sub-path does not double the separator: "/alrano" + "/images"
		// gives "/alrano/images".
		assertEquals("/alrano/images", endpoints.getEndpointUrl(EndpointServiceScenario.SERVER_WEBIMAGES_PREFIX,
				EndpointServiceScenario.RELATIVE, BPMContextRootConfigService.BPM_WARNAME_ALRANO, "/images"));
		// a scenario with its own prefix
		assertEquals("https://docs.example.org/kc", endpoints.getEndpointUrl(EndpointServiceScenario.PUBLIC_KC,
				EndpointServiceScenario.EXTERNAL_CLIENT, BPMContextRootConfigService.BPM_WARNAME_KCCI, null));

		// A null scenario is refused, and so is a client type outside the known constants, such as
		// "BROWSER".
		assertThrows(IllegalArgumentException.class, () -> endpoints.getEndpointUrl(null,
				EndpointServiceScenario.EXTERNAL_CLIENT, BPMContextRootConfigService.BPM_WARNAME_WEBAPI));
		assertThrows(IllegalArgumentException.class, () -> endpoints.getEndpointUrl(null, "BROWSER",
				BPMContextRootConfigService.BPM_WARNAME_ALRANO));
	}

	@Test
	void theProcessCenterUrlIsThisServerOnAProcessCenterAndTheSettingElsewhere() {
		// On a Process Center both URLs use this server's scheme and port, the public one with the
		// external host and the internal one with the server host.
		DeploymentConfigurationService center = service("de.environmentType", "ProcessCenter",
				"server.host", "pc.internal", "server.port", "9443", "server.scheme", "https",
				"endpoint.external.host", "pc.example.org");
		assertEquals("https://pc.example.org:9443", center.getProcessCenterUrl());
		assertEquals("https://pc.internal:9443", center.getProcessCenterInternalUrl());

		// a server outside the Process Center (no environment type set)
		DeploymentConfigurationService runtime = service("server.host", "ps.internal",
				"processCenter.url", "https://pc.example.org:9443/");
		// Elsewhere the processCenter.url setting is returned as is, trailing slash included.
		assertEquals("https://pc.example.org:9443/", runtime.getProcessCenterInternalUrl());
		// the server section drops the trailing slash so that paths can be appended
		withService(runtime, () -> assertEquals("https://pc.example.org:9443", new ServerConfig().getProcessCenterUrl()));
	}

	@Test
	void variablesExpandTheirReferences() {
		// shipped settings: ums_hostname=${SERVER_HOST}
		assertEquals("127.0.0.1", ConfigurationSpi.resolveVariable("ums_hostname"));
		assertEquals("127.0.0.1", ConfigurationSpi.resolveVariable("${ums_hostname}"));
		// ScimOptionsConfig takes its host and port from the shipped settings through the facade.
		ScimOptionsConfig scim = new ScimOptionsConfig();
		assertEquals("127.0.0.1", scim.getScimServerHostName());
		assertEquals(9443, scim.getScimServerPort());

		// URL refers to three variables, HOST nests two more, and UNKNOWN has no definition.
		withService(service("variable.URL", "${SCHEME}://${HOST}:${PORT}/${UNKNOWN}", "variable.SCHEME", "https",
				"variable.HOST", "${NODE}.${DOMAIN}", "variable.NODE", "node1", "variable.DOMAIN", "example.org",
				"variable.PORT", "9443"), () -> {
			// Nested references resolve fully, while the undefined ${UNKNOWN} stays as literal
			// text; asking for that name directly gives null.
			assertEquals("https://node1.example.org:9443/${UNKNOWN}", ConfigurationSpi.resolveVariable("URL"));
			assertNull(ConfigurationSpi.resolveVariable("UNKNOWN"));
		});
	}

	@Test
	void aVariableThatRefersToItselfIsAnError() {
		// Shared check: resolving A under the given settings must throw IllegalStateException
		// whose message says "refers to itself".
		Consumer<DeploymentConfigurationService> rejects = svc -> withService(svc, () -> {
			IllegalStateException e = assertThrows(IllegalStateException.class, () -> ConfigurationSpi.resolveVariable("A"));
			assertTrue(e.getMessage().contains("refers to itself"), e.getMessage());
		});
		// First a direct self-reference, then a three-step cycle from A through B and C back to A.
		rejects.accept(service("variable.A", "x${A}"));
		rejects.accept(service("variable.A", "${B}", "variable.B", "${C}", "variable.C", "${A}"));
		// the same variable twice side by side is no cycle
		withService(service("variable.A", "${B}-${B}", "variable.B", "b"),
				() -> assertEquals("b-b", ConfigurationSpi.resolveVariable("A")));
	}
}
