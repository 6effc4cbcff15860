package com.alvilin.utility;

/**
 * Server version helpers.
 */
public class ServerUtils {
	private ServerUtils() {
	}

	/**
	 * Compares dotted versions part by part, numerically where both parts are numbers (else as
	 * text); a missing part counts as 0, so "8.5" equals "8.5.0.0" and "8.5.10" is after "8.5.9".
	 *
	 * @return negative, zero or positive as v1 is before, equal to or after v2
	 */
	public static int compareVersionsXXXX(String v1, String v2) {
		String[] p1 = v1.trim().split("\\.");
		String[] p2 = v2.trim().split("\\.");
		for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
			String a = i < p1.length ? p1[i].trim() : "0";
			String b = i < p2.length ? p2[i].trim() : "0";
			int result;
			try {
				result = Long.valueOf(a).compareTo(Long.valueOf(b));
			} catch (NumberFormatException e) {
				result = a.compareTo(b);
			}
			if (result != 0) {
				return result;
			}
		}
		return 0;
	}
}
