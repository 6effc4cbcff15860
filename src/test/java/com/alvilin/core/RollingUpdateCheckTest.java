package com.alvilin.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.utility.ServerUtils;

import org.junit.jupiter.api.Test;

/**
 * The version rules of the rolling-update check (its calls to the Process Center are tested
 * against the stand-in host in StandInHostServicesTest).
 */
class RollingUpdateCheckTest {

	@Test
	void dottedVersionsCompareNumerically() {
		assertEquals(0, ServerUtils.compareVersionsXXXX("8.5.5.0", "8.5.5.0"));
		assertEquals(0, ServerUtils.compareVersionsXXXX("8.5", "8.5.0.0"));
		assertTrue(ServerUtils.compareVersionsXXXX("8.5.10.0", "8.5.9.0") > 0);
		assertTrue(ServerUtils.compareVersionsXXXX("8.5.0.1", "8.5.5.0") < 0);
		assertTrue(ServerUtils.compareVersionsXXXX("8.6", "8.5.5.0") > 0);
		// Fuji: from 8.5.0.1 up to (not including) 8.5.5.0
		String fuji = "8.5.0.2";
		assertTrue(ServerUtils.compareVersionsXXXX(fuji, "8.5.0.1") >= 0 && ServerUtils.compareVersionsXXXX(fuji, "8.5.5.0") < 0);
	}
}
