package com.alvilin.core;

/**
 * String helpers.
 */
public class StringUtils {
	public static boolean hasLength(String s) {
		return s != null && s.length() > 0;
	}

	/**
	 * Replaces every occurrence of oldPattern in s by newPattern.
	 */
	public static String replace(String s, String oldPattern, String newPattern) {
		return StringUtilities.replaceString(s, oldPattern, newPattern, false);
	}
}
