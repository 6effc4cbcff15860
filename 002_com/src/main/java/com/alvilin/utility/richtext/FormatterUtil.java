package com.alvilin.utility.richtext;

/**
 * This utility class contains utility methods to parse the content with tags.
 * 
 */
public abstract class FormatterUtil {

	/**
	 * This method finds the index of the input tags in input string parameter
	 * in. If the tags are not found in the string, -1 is returned.
	 * 
	 * @param in
	 *            - The string to search for the tags
	 * @param tags
	 *            - The tags to search for in string in
	 * @return the index of the tag found in string in or -1 when none of the
	 *         input tags are found in the string in
	 */
	public static int getTagsIndex(String in, String tags[]) {
		return getTagsIndex(in, tags, 0);
	}

	/**
	 * This method finds the index of the input tags in input string parameter
	 * in. If the tags are not found in the string, -1 is returned. The search
	 * starts at start index. If start index is greater than the in length -1 is
	 * returned
	 * 
	 * @param in
	 *            - The string to search for the tags
	 * @param tags
	 *            - The tags to search for in string in
	 * @param startIndex
	 * @return the index of the first occurrence of the tag from string in
	 *         starting at startIndex
	 */
	public static int getTagsIndex(String in, String tags[], int startIndex) {

		// Tags are matched ignoring case, at indexes of the input itself. Example:
		// indexes 12 and -1 give 12, and all -1 gives -1. An empty tags array or a start past the
		// end also gives -1.
		int indexes[] = new int[tags.length];
		for (int i = 0; i < tags.length; i++) {
			indexes[i] = -1;
			for (int j = startIndex; indexes[i] < 0 && j <= in.length() - tags[i].length(); j++) {
				if (in.regionMatches(true, j, tags[i], 0, tags[i].length())) {
					indexes[i] = j;
				}
			}
		}

		int result = Integer.MAX_VALUE;
		for (int i = 0; i < indexes.length; i++) {
			if (indexes[i] < 0) {
				indexes[i] = Integer.MAX_VALUE;
			}
			result = Math.min(result, indexes[i]);
		}
		if (result == Integer.MAX_VALUE) {
			return -1;
		} else {
			return result;
		}
	}

	/* This method is used to check if the input is in HTML format.
	 * 
	 */
	public static boolean isHTML(String text) {
		boolean isHTML = false;
		if (text != null) {
			String textInUpperCase = text.toUpperCase();
			if (textInUpperCase.startsWith("<HTML")
					&& textInUpperCase.endsWith("</HTML>")) {
				isHTML = true;
			}
		}
		return isHTML;
	}

	/* This method is used to filter out the html tags.
	 * 
	 */
	public static String filter(String in, String[] tokens) {
		// Each token is a regular expression, matched ignoring case, and its matches are removed.
		// Tokens apply in array order, so each one sees the output of the previous ones.
		if (null==in || in.isEmpty() || tokens == null || tokens.length == 0){
			return in;
		}
		
		for (String token : tokens) {
			in = in.replaceAll("(?i)" + token, "");
		}
		return in;
	}
}
