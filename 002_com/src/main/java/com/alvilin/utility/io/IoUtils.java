package com.alvilin.utility.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers.
 */
public class IoUtils {

	private IoUtils() {
	}

	/**
	 * Reads the stream to its end and returns its bytes; null for a null stream. The stream is
	 * left open.
	 */
	public static byte[] streamToBytes(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(4096);
		byte[] buf = new byte[4096];
		int read;
		while ((read = in.read(buf)) >= 0) {
			out.write(buf, 0, read);
		}
		return out.toByteArray();
	}
}
