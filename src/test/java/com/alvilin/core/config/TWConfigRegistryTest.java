/*
 * Checks lookups in two registries. The TWConfigRegistry singleton is ready after getInstance and
 * serves itself under "twconfigregistry" but not "twConfiguration", which the general Registry
 * holds. Lookup by name plus class and lookup by Key return the same instance, and asking for the
 * wrong class throws ClassCastException.
 */
package com.alvilin.core.config;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.core.Registry;
import com.alvilin.core.config.registry.TWConfigRegistry;

import org.junit.jupiter.api.Test;

class TWConfigRegistryTest {

	@Test
	void twConfigRegistryLoadsRegistryTwXmlAndServesItsBean() {
		TWConfigRegistry registry = TWConfigRegistry.getInstance();
		assertTrue(TWConfigRegistry.isReady());
		assertSame(registry, TWConfigRegistry.getInstance());
		assertTrue(registry.containsObject("twconfigregistry"));
		assertFalse(registry.containsObject("twConfiguration"));
		assertSame(registry, registry.getObject("twconfigregistry", TWConfigRegistry.class));
		assertSame(registry, registry.getObject(TWConfigRegistry.Key.create("twconfigregistry", TWConfigRegistry.class)));
		assertThrows(ClassCastException.class, () -> registry.getObject("twconfigregistry", String.class));
	}

	@Test
	void registryChecksTheTypeOfAKey() {
		Registry registry = Registry.getInstance();
		assertTrue(registry.containsObject("twConfiguration"));
		Registry.Key<String> wrongType = Registry.Key.create("twConfiguration", String.class);
		assertThrows(ClassCastException.class, () -> registry.getObject(wrongType));
		// getUntypedObject skips the class check that getObject applies to the same key, so it
		// returns the configuration singleton despite the String key.
		assertSame(TWConfiguration.getInstance(), registry.getUntypedObject(wrongType));
	}
}
