// Stand-in for the runtime's Base64 encoder (com.ibm.misc.BASE64Encoder); hands on to java.util.Base64.
package com.ibm.misc;

import java.util.Base64;

public class BASE64Encoder {

	public String encode(byte[] bytes) {
		return Base64.getEncoder().encodeToString(bytes);
	}
}
