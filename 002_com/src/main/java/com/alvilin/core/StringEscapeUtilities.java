package com.alvilin.core;

/**
 * Escapes text for safe output into HTML.
 */
public class StringEscapeUtilities {

	private StringEscapeUtilities() {
	}

	/**
	 * HTML-escapes the characters that open markup, entities or attribute values: &amp; &lt; &gt;
	 * " and '. Other characters are kept; a value without any of them is returned as is.
	 */
	public static String xssEscapeString(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder buf = null;
		int len = value.length();
		for (int i = 0; i < len; i++) {
			char ch = value.charAt(i);
			String replacement;
			switch (ch) {
				case '&':
					replacement = "&amp;";
					break;
				case '<':
					replacement = "&lt;";
					break;
				case '>':
					replacement = "&gt;";
					break;
				case '"':
					replacement = "&quot;";
					break;
				case '\'':
					replacement = "&#39;";
					break;
				default:
					replacement = null;
			}
			if (replacement != null) {
				if (buf == null) {
					buf = new StringBuilder(len + 16);
					buf.append(value, 0, i);
				}
				buf.append(replacement);
			} else if (buf != null) {
				buf.append(ch);
			}
		}
		return buf == null ? value : buf.toString();
	}
}
