/*
 * Captures what BuildIdentifier.main writes to standard output and checks that it is exactly the
 * identity line expected from the properties shipped with the build.
 */
package com.alvilin.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class BuildIdentifierTest {

	@Test
	void mainPrintsTheBuildIdentityOfTheShippedProperties() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Autoflush is on, so everything main prints reaches the buffer before it is read.
		System.setOut(new PrintStream(printed, true));
		try {
			BuildIdentifier.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("Acme Business Process Manager V1.0.0.0 - 2026-12-17 - Development Build",
				printed.toString().trim());
	}
}
