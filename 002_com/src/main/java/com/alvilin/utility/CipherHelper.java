// Stand-in for the server's password cipher, which is not in this code: reads the plain reversible {b64} form.
package com.alvilin.utility;

import java.nio.charset.Charset;
import java.util.Base64;

/**
 * Turns stored passwords back into clear text. A stored password is either clear text or the
 * marker {b64} followed by the Base64 form of its UTF-8 bytes. This is a reversible encoding that
 * keeps passwords from being read at a glance, not encryption.
 */
public class CipherHelper {
	public static final String MARKER = "{b64}";

	private static final CipherHelper ALRANO_INSTANCE = new CipherHelper();

	public static CipherHelper getAlranoInstance() {
		return ALRANO_INSTANCE;
	}

	/**
	 * @return the clear text of value; a value without the marker (or null) is returned as is
	 * @throws IllegalArgumentException when the text after the marker is not Base64
	 */
	public String decrypt(String value) {
		if (value == null || !value.startsWith(MARKER)) {
			return value;
		}
		byte[] bytes = Base64.getDecoder().decode(value.substring(MARKER.length()));
		return new String(bytes, Charset.forName("UTF-8"));
	}
}
