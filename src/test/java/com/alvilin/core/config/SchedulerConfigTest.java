/*
 * Checks SchedulerConfig.checkAndReplace, which fills %NAME% placeholders in a query from name and
 * value pairs, and the unique name a scheduler gets in place of a placeholder name. The integer
 * argument is how many placeholders may stay unfilled, and the query name argument appears in
 * error messages.
 */
package com.alvilin.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.core.AlraNoException;
import com.alvilin.core.config.eventmanager.SchedulerConfig;

import org.junit.jupiter.api.Test;

class SchedulerConfigTest {

	/**
	 * %TABLE% appears twice, so each occurrence must be replaced and not only the first.
	 */
	private static final String RAW = "SELECT T FROM %TABLE% WHERE %COND% AND X IN (SELECT T FROM %TABLE%)";

	@Test
	void checkAndReplaceFillsEveryPlaceholderAndMayLeaveTheAllowedOnes() throws Exception {
		// Both %TABLE% occurrences and the single %COND% are filled, and no placeholder is left.
		assertEquals("SELECT T FROM TASKS WHERE A = 1 AND X IN (SELECT T FROM TASKS)",
				SchedulerConfig.checkAndReplace(RAW, "q", 0, "%TABLE%", "TASKS", "%COND%", "A = 1"));
		// one placeholder may stay for a later pass
		assertEquals("SELECT T FROM TASKS WHERE %COND% AND X IN (SELECT T FROM TASKS)",
				SchedulerConfig.checkAndReplace(RAW, "q", 1, "%TABLE%", "TASKS"));
		// nothing to replace and nothing left
		assertEquals("SELECT 1", SchedulerConfig.checkAndReplace("SELECT 1", "q", 0));
		// a schema name with a dollar sign is put in as it is
		assertEquals("SELECT T FROM BPM$DB.TASKS WHERE A = 1 AND X IN (SELECT T FROM BPM$DB.TASKS)",
				SchedulerConfig.checkAndReplace(RAW, "q", 0, "%TABLE%", "BPM$DB.TASKS", "%COND%", "A = 1"));
	}

	@Test
	void checkAndReplaceRejectsAnAbsentPlaceholderANullValueAndLeftovers() {
		// A placeholder not present in the text is an error naming both the placeholder and the
		// query, even when one leftover is allowed.
		AlraNoException absent = assertThrows(AlraNoException.class,
				() -> SchedulerConfig.checkAndReplace(RAW, "loaderQuery", 1, "%MISSING%", "X"));
		assertTrue(absent.getMessage().contains("%MISSING%") && absent.getMessage().contains("loaderQuery"), absent.getMessage());

		// A null value is refused, and the message names the placeholder.
		AlraNoException nullValue = assertThrows(AlraNoException.class,
				() -> SchedulerConfig.checkAndReplace(RAW, "loaderQuery", 1, "%TABLE%", null));
		assertTrue(nullValue.getMessage().contains("%TABLE%"), nullValue.getMessage());

		// With no leftovers allowed, the unfilled %COND% raises the message key
		// SCHEDULER_CONFIG_REPLACEMENT_PARAMETER_MISSING.
		AlraNoException leftover = assertThrows(AlraNoException.class,
				() -> SchedulerConfig.checkAndReplace(RAW, "loaderQuery", 0, "%TABLE%", "TASKS"));
		assertEquals("SCHEDULER_CONFIG_REPLACEMENT_PARAMETER_MISSING", leftover.getMessageKey());
		assertTrue(leftover.getMessage().contains("%COND%"), leftover.getMessage());
	}

	@Test
	void thePlaceholderNameIsReplacedOnceByAUniqueOne() {
		// The placeholder name is swapped on first get for a name starting with "EM_", and later
		// gets return that same value.
		SchedulerConfig first = new SchedulerConfig();
		first.setName("~EM_NAME_LIBERTY~");
		String name = first.getName();
		assertTrue(name.startsWith("EM_") && name.length() > 3, name);
		assertEquals(name, first.getName());

		// A second bean gets a different name, while an ordinary name is kept unchanged.
		SchedulerConfig second = new SchedulerConfig();
		second.setName("~EM_NAME_LIBERTY~");
		assertNotEquals(name, second.getName());

		SchedulerConfig named = new SchedulerConfig();
		named.setName("EM_server1");
		assertEquals("EM_server1", named.getName());
	}
}
