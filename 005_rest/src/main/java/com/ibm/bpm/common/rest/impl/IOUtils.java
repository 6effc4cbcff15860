package com.ibm.bpm.common.rest.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an answer's body to its end. A null stream (an answer without a body) reads as empty.
 */
class IOUtils {
	private IOUtils() {
	}

	static byte[] readFullyAsByteArray(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		}
		return out.toByteArray();
	}

	/** The bytes read as UTF-8 text. */
	static String readFully(InputStream in) throws IOException {
		return new String(readFullyAsByteArray(in), "UTF-8");
	}
}
