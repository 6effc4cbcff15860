/*
 * Checks that DatabasesConfig looks up its DatabaseConfig entries by type and picks its default
 * database by name, using entries that have only a type set.
 */
package com.alvilin.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.alvilin.core.config.server.DatabaseConfig;
import com.alvilin.core.config.server.DatabasesConfig;

import org.junit.jupiter.api.Test;

class DatabasesConfigTest {

	private static DatabaseConfig database(String type) {
		DatabaseConfig db = new DatabaseConfig();
		db.setType(type);
		return db;
	}

	@Test
	void databasesAreFoundByTypeAndKnowTheirParent() {
		DatabaseConfig db2 = database("DB2");
		DatabaseConfig oracle = database("Oracle");
		DatabaseConfig secondDb2 = database("DB2");
		DatabasesConfig databases = new DatabasesConfig();
		// Setting the array makes the container the parent of each entry, duplicates included.
		databases.setDatabase(new DatabaseConfig[] { db2, oracle, secondDb2 });

		assertSame(databases, oracle.getParent());
		assertSame(databases, secondDb2.getParent());
		assertSame(oracle, databases.getDatabaseByName("Oracle"));
		// Two entries share "DB2", and the first in array order is returned; the match is
		// case-sensitive, so "db2" and an absent type both give null.
		assertSame(db2, databases.getDatabaseByName("DB2"));
		assertNull(databases.getDatabaseByName("SQLServer"));
		assertNull(databases.getDatabaseByName("db2"));
	}

	@Test
	void theDefaultDatabaseIsTheOneNamedAndMustExist() {
		DatabasesConfig databases = new DatabasesConfig();
		databases.setDatabase(new DatabaseConfig[] { database("DB2"), database("Oracle") });
		databases.setDefaultDatabaseName("SQLServer");
		// A default name matching no entry throws a RuntimeException whose message is the key
		// NO_DEFAULT_DATABASE_FOUND, instead of returning null.
		RuntimeException none = assertThrows(RuntimeException.class, databases::getDefaultDatabase);
		assertEquals("NO_DEFAULT_DATABASE_FOUND", none.getMessage());

		databases.setDefaultDatabaseName("Oracle");
		assertEquals("Oracle", databases.getDefaultDatabase().getType());
	}
}
