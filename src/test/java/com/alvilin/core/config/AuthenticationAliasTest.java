/*
 * Checks where config beans get credentials: from the authentication alias the configuration
 * service maps to a role, or, with no alias, from the password stored on the bean. The first test
 * reads the shipped settings, where the alias overrides values set on a bean. The second swaps
 * ConfigurationSpi's static configService for one built from empty settings and restores it in
 * finally, because other tests depend on the shipped one. The third writes a settings file into a
 * temporary directory and reads the aliases back through LocalConfigHelper.
 */
package com.alvilin.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.core.config.eventmanager.EventManagerConfig;
import com.alvilin.core.config.server.ServerConfig;
import com.ibm.bpm.config.DeploymentConfigurationService;
import com.ibm.bpm.config.model.simpleType.RoleType;
import com.ibm.bpm.config.spi.IConfigurationSpi;
import com.ibm.bpm.config.util.ConfigException;
import com.ibm.bpm.config.wrapper.ConfigurationSpi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Credentials: a role names an authentication alias, the alias holds user and password, and a
 * stored password is clear text or encoded.
 */
class AuthenticationAliasTest {

	@Test
	void configSectionsTakeUserAndPasswordFromTheRolesAlias() {
		// shipped settings: EventManagerUser and ProcessCenterUser use DeAdminAlias
		assertEquals("DeAdminAlias", ConfigurationSpi.getAuthenticationAliasName(RoleType.EventManagerUser));
		// The password and encrypted flag set here are ignored: the alias supplies the password in
		// clear text, so the flag reads false.
		EventManagerConfig eventManager = new EventManagerConfig();
		eventManager.setPassword("stale");
		eventManager.setPasswordEncrypted(true);
		assertEquals("deadmin-pass", eventManager.getPassword());
		assertFalse(eventManager.isPasswordEncrypted());
		assertEquals("deadmin-pass", eventManager.getPasswordAsClearText());

		ServerConfig server = new ServerConfig();
		// The repository user likewise comes from the alias and overrides the value set.
		server.setRepositoryServerUser("someoneElse");
		assertEquals("deadmin", server.getRepositoryServerUser());
		assertEquals("deadmin-pass", server.getRepositoryServerPassword());

		// An unknown alias name is an argument error, not a null result.
		assertThrows(IllegalArgumentException.class, () -> ConfigurationSpi.getAuthAliasPassword("NoSuchAlias"));
	}

	@Test
	void withoutAnAliasTheStoredPasswordIsUsedAndDecodedWhenMarkedEncrypted() {
		IConfigurationSpi shipped = ConfigurationSpi.configService;
		// Empty settings define no alias, so the bean falls back to what was set on it.
		ConfigurationSpi.configService = new DeploymentConfigurationService(new Properties());
		try {
			EventManagerConfig eventManager = new EventManagerConfig();
			// With the flag true, getPassword returns the stored "{b64}" form unchanged and only
			// getPasswordAsClearText decodes it.
			eventManager.setPassword("{b64}c2VjcmV0");
			eventManager.setPasswordEncrypted(true);
			assertEquals("{b64}c2VjcmV0", eventManager.getPassword());
			assertTrue(eventManager.isPasswordEncrypted());
			assertEquals("secret", eventManager.getPasswordAsClearText());
		} finally {
			ConfigurationSpi.configService = shipped;
		}
	}

	@Test
	void localConfigHelperReadsTheAliasesOfAConfigurationDirectory(@TempDir Path dir) throws Exception {
		Properties settings = new Properties();
		// Keys follow authAlias.<name>.user and authAlias.<name>.password, and a password with the
		// "{b64}" prefix is decoded on read while one without it comes back as is.
		settings.setProperty("authAlias.JmsAlias.user", "jmsuser");
		settings.setProperty("authAlias.JmsAlias.password", "{b64}am1zLXNlY3JldA==");
		settings.setProperty("authAlias.PlainAlias.user", "plainuser");
		settings.setProperty("authAlias.PlainAlias.password", "clear");
		// Written under the file name the service looks for in a configuration directory.
		OutputStream out = new FileOutputStream(new File(dir.toFile(), DeploymentConfigurationService.SETTINGS_FILE));
		try {
			settings.store(out, null);
		} finally {
			out.close();
		}

		LocalConfigHelper helper = LocalConfigHelper.getLocalConfigHelper(dir.toString());
		assertEquals("jmsuser", helper.getAuthAliasUserId("JmsAlias"));
		assertEquals("jms-secret", helper.getAuthAliasPassword("JmsAlias"));
		assertEquals("clear", helper.getAuthAliasPassword("PlainAlias"));
		// An alias missing from the file is an IllegalArgumentException, while a directory with no
		// settings file yields a helper that fails with ConfigException only when asked.
		assertThrows(IllegalArgumentException.class, () -> helper.getAuthAliasUserId("Missing"));

		LocalConfigHelper empty = LocalConfigHelper.getLocalConfigHelper(dir.resolve("none").toString());
		assertThrows(ConfigException.class, () -> empty.getAuthAliasPassword("JmsAlias"));
	}
}
