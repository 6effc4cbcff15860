/*
 * Encodes byte arrays as Base64 text through the JDK encoder.
 */
package com.alvilin.utility;

import java.util.Base64;

/**
 * Base-64 text of bytes.
 */
public class Base64Encoder {
	public static String byteArrayToBase64(byte[] bytes) {
		// Uses the standard alphabet with '=' padding and no line breaks.
		return Base64.getEncoder().encodeToString(bytes);
	}
}
