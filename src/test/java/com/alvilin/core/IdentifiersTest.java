/*
 * Checks the identifier generators. The tracking UUID combines a key-generator number with the
 * current time, and it is checked against an in-process server that supplies the
 * EXTERNAL_UNIQUE_ID sequence. Further tests cover TWUUID parsing, printing, special codes and
 * ordering, the GUID prefix and uniqueness, and how the environment name maps to the authoring,
 * client and server kinds.
 */
package com.alvilin.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;

import com.alvilin.client.delegate.CommonServicesDelegateFactory;
import com.alvilin.client.delegate.InProcessServer;

import org.junit.jupiter.api.Test;

class IdentifiersTest {

	@Test
	void trackingUuidTakesItsNumberFromTheKeyGenerator() throws Exception {
		// The key generator is reached through the delegate, so the in-process server must run for
		// the whole check; it is stopped in finally.
		InProcessServer.start();
		try {
			trackingUuid();
		} finally {
			InProcessServer.stop();
		}
	}

	private void trackingUuid() throws Exception {
		// Drawing one key first gives a lower bound for the key the UUID will use.
		BigDecimal before = CommonServicesDelegateFactory.getInstance().newInstance().getNextPK("EXTERNAL_UNIQUE_ID");
		long startMillis = System.currentTimeMillis();
		String uuid = TrackingUUID.getNextTrackingUUID();
		long endMillis = System.currentTimeMillis();

		assertTrue(Character.isLetter(uuid.charAt(0)));
		assertTrue(uuid.length() <= 64);
		// The time part has as many hex digits as the end time and is read from the end of the
		// UUID with its digits reversed; for example, a tail of "cba" is read as 0xabc.
		int timeDigits = Long.toHexString(endMillis).length();
		String time = new StringBuilder(uuid.substring(uuid.length() - timeDigits)).reverse().toString();
		long millis = Long.parseLong(time, 16);
		// The decoded time must fall between the two clock readings taken around the call.
		assertTrue(millis >= startMillis && millis <= endMillis);

		// the key's hex digits come first, after a letter added when they start with a digit
		String key = uuid.substring(0, uuid.length() - timeDigits);
		// The key part is accepted either as it stands or after dropping a leading letter that is
		// followed by a digit. In both cases it must be a key issued after the one drawn first.
		boolean fromKeyGenerator = isNextKey(key, before.longValue())
				|| (!Character.isDigit(key.charAt(0)) && key.length() > 1 && Character.isDigit(key.charAt(1))
						&& isNextKey(key.substring(1), before.longValue()));
		assertTrue(fromKeyGenerator, uuid + " after key " + before);
		assertNotEquals(uuid, TrackingUUID.getNextTrackingUUID());
	}

	private static boolean isNextKey(String hex, long before) {
		try {
			long key = Long.parseLong(hex, 16);
			// Accepts a key strictly greater than the earlier one and at most 1000 beyond it; text
			// that is not hex gives false.
			return key > before && key <= before + 1000;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Test
	void twuuidRoundTripsAndOrders() {
		TWUUID id = TWUUID.newUUID();
		assertEquals(id, TWUUID.fromString(id.toString()));
		assertEquals(36, id.toString().length());
		assertFalse(id.hasSpecialMeaning());
		// Parsing accepts upper-case hex, and printing gives lower case.
		assertEquals("0b1d5c2a-00ff-4000-8000-000000000001",
				TWUUID.fromString("0B1D5C2A-00FF-4000-8000-000000000001").toString());
		assertThrows(IllegalArgumentException.class, () -> TWUUID.fromString("not-a-uuid"));

		TWUUID special = TWUUID.makeSpecial(5, 42L);
		// The special code appears in the third group, and the sub-code appears in the last group,
		// where 42 is written as hex 2a.
		assertEquals("00000000-0000-0005-0000-00000000002a", special.toString());
		assertEquals(5, special.getSpecialCode());
		assertEquals(42L, special.getSpecialSubCode());
		// Special UUIDs compare by their code, so code 1 sorts before code 2.
		assertTrue(TWUUID.fromString("00000000-0000-0001-0000-000000000000")
				.compareTo(TWUUID.fromString("00000000-0000-0002-0000-000000000000")) < 0);
	}

	@Test
	void guidsAreUniqueAndPrefixed() {
		String a = GUID.generateGUID();
		assertTrue(a.startsWith("guid:"));
		assertNotEquals(a, GUID.generateGUID());
	}

	@Test
	void environmentNameDecidesTheKind() {
		String saved = TWEnvironment.getEnvironmentName();
		try {
			// The authoring environment counts as a client, not as a server or repository.
			TWEnvironment.setEnvironmentName(TWEnvironment.AUTHORING_ENVIRONMENT);
			assertTrue(TWEnvironment.isAuthoringEnvironment());
			assertTrue(TWEnvironment.isClient());
			assertFalse(TWEnvironment.isServer());
			assertFalse(TWEnvironment.isRepository());
			TWEnvironment.setEnvironmentName(TWEnvironment.ENVIRONMENT_SERVER);
			assertTrue(TWEnvironment.isServer());
			assertFalse(TWEnvironment.isClient());
		} finally {
			TWEnvironment.setEnvironmentName(saved);
		}
	}
}
