package com.alvilin.utility.richtext;

/**
 * Converts a description between its rich-text forms. The tag arrays are matched against
 * lowercased text (see FormatterUtil.getTagsIndex), so they are lowercase.
 */
public interface RichTextFormatter {

	/**
	 * Start of a link with attributes; the space, CR, LF or tab after the name keeps tags such as
	 * abbr from matching.
	 */
	public static final String[] LINK_START_TAGS = { "<a ", "<a\r", "<a\n", "<a\t" };

	/**
	 * Start of a span that has attributes, such as the warning and link spans.
	 */
	public static final String[] SPAN_START_TAGS_WITH_ATTS = { "<span ", "<span\r", "<span\n", "<span\t" };

	/**
	 * Start of any span, with or without attributes; used to find nested spans.
	 */
	public static final String[] SPAN_START_TAGS = { "<span>", "<span ", "<span\r", "<span\n", "<span\t" };

	/**
	 * Patterns (regular expressions, matched ignoring case) removed from a link before it is
	 * parsed as XML: HTML line breaks, which need not be closed in HTML.
	 */
	public static final String[] LINK_FILTER_SET = { "<br\\s*/?>", "</br>" };

	/**
	 * Returns the converted form of the given text.
	 */
	public String format(String s);
}
