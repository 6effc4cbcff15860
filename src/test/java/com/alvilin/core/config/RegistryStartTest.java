package com.alvilin.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.RegistryConstants;
import com.alvilin.core.Registry;
import com.alvilin.core.config.common.OauthOptionsConfig;
import com.alvilin.core.config.eventmanager.SchedulerConfig;
import com.alvilin.core.config.server.RepositoryConfig;

import org.junit.jupiter.api.Test;

/**
 * The Registry start as a new user runs it: the Registry starts from the shipped registry.xml and the sections of
 * TWConfiguration answer from the shipped deployment.properties.
 */
class RegistryStartTest {

	@Test
	void registryStartsAndTheConfigurationSectionsRunTheirLogic() throws Exception {
		Registry registry = Registry.getInstance();
		TWConfiguration config = TWConfiguration.getInstance();
		assertSame(registry.getObject(RegistryConstants.ALRANO_CONFIG), config);

		// a security group and a console URL from the configuration service
		assertEquals("tw_admins", config.getCommon().getBpmAdminsSecurityGroup());
		assertEquals("http://127.0.0.1:9080/processadmin", config.getCommon().getProcessAdminPrefix());

		// the event manager's password through its authentication alias, decoded from {b64}
		assertEquals("deadmin", config.getEventManager().getLoginName());
		assertEquals("deadmin-pass", config.getEventManager().getPassword());

		// a SQL text whose placeholder was substituted by the tip sequence number (twelve nines)
		String updatePoVersions = config.getServer().getRepository().getUpdatePoVersions();
		assertTrue(updatePoVersions.endsWith("END_SEQ_NUM = 999999999999"), updatePoVersions);
		assertFalse(updatePoVersions.contains(RepositoryConfig.SUBSTITUTION_VAR_TIP_END_SEQ_NUM));

		// the scheduler's query with its constraint filled in
		SchedulerConfig scheduler = config.getEventManager().getScheduler();
		String query = SchedulerConfig.checkAndReplace(scheduler.getLoaderFindTasksQuery(), "loaderFindTasksQuery", 0,
				"%LOADER_CONSTRAINT%", scheduler.getLoaderSimpleQueueConstraint());
		assertTrue(query.endsWith("AND QUEUE_NAME IS NULL"), query);
	}

	@Test
	void theDefaultAuthorizationUrlAsksForTheIdentityScope() {
		OauthOptionsConfig oauth = new OauthOptionsConfig();
		oauth.setOauthServerAuthorizeEndpointUrl("https://127.0.0.1/oauth2/authorize");
		oauth.setClientId("client");
		oauth.setTokenReceiverUrl("https://127.0.0.1/token");
		String url = oauth.getDefaultAuthorizationUrl();
		assertTrue(url.contains("&scope=openid+profile&"), url);
	}
}
