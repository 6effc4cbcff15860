package com.gartaro.langutil;

/**
 * String helpers.
 */
public class StringUtilities {
	/**
	 * Replaces every occurrence of search in source by replacement; the search ignores case when
	 * ignoreCase is set. A null source or an empty search leaves the source as it is.
	 */
	public static String replaceString(String source, String search, String replacement, boolean ignoreCase) {
		if (source == null || search == null || search.length() == 0) {
			return source;
		}
		String haystack = ignoreCase ? source.toLowerCase() : source;
		String needle = ignoreCase ? search.toLowerCase() : search;
		StringBuilder result = new StringBuilder(source.length());
		int from = 0;
		int at;
		while ((at = haystack.indexOf(needle, from)) >= 0) {
			result.append(source, from, at).append(replacement);
			from = at + search.length();
		}
		return result.append(source.substring(from)).toString();
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
