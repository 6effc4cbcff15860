package com.alvilin.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

/**
 * The configuration goes to clients over Java serialization (the HTTP tunnel): the client
 * sections travel, the server section stays on the server.
 */
class TWConfigurationSerializationTest {

	@Test
	void aSerializedCopyCarriesTheClientSectionsButNotTheServerSection() throws Exception {
		TWConfiguration config = TWConfiguration.getInstance();
		assertNotNull(config.getServer());
		String adminGroup = config.getCommon().getBpmAdminsSecurityGroup();
		String schedulerQuery = config.getEventManager().getScheduler().getLoaderFindTasksQuery();

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(config);
		out.close();
		TWConfiguration copy = (TWConfiguration) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();

		assertNull(copy.getServer());
		assertEquals(adminGroup, copy.getCommon().getBpmAdminsSecurityGroup());
		assertNotNull(copy.getAuthoringEnvironment());
		assertEquals(schedulerQuery, copy.getEventManager().getScheduler().getLoaderFindTasksQuery());
		// the original keeps its server section
		assertNotNull(config.getServer());
	}
}
