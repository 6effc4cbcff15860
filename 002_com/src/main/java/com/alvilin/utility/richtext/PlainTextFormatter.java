package com.alvilin.utility.richtext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Turns an HTML description into plain text. Each link, or the link container span (type
 * linkcontainer, as LinkBuilder writes it) that holds it, is handed to processContainer; a
 * subclass overrides that to rewrite links instead.
 */
public class PlainTextFormatter implements RichTextFormatter {

    private static final String LINK_END_TAG = "</a>";
    private static final String SPAN_END_TAG = "</span>";
    private static final String LINK_CONTAINER_TYPE = "linkcontainer";

    /**
     * Input that isHTML rejects comes back unchanged. Otherwise links become their text, line
     * breaks and ends of paragraphs become new lines, the other tags are dropped and the common
     * entities are decoded.
     */
    public String format(String s) {
        if (s == null || s.trim().length() == 0 || !FormatterUtil.isHTML(s)) {
            return s;
        }
        String result = processLinks(s);
        result = result.replaceAll("(?i)<br\\s*/?>|</p>|</div>|</li>", "\n");
        result = result.replaceAll("<[^>]*>", "");
        result = replaceAll(result, "&nbsp;", " ", true);
        result = replaceAll(result, "&lt;", "<", true);
        result = replaceAll(result, "&gt;", ">", true);
        result = replaceAll(result, "&quot;", "\"", true);
        result = replaceAll(result, "&#39;", "'", false);
        result = replaceAll(result, "&amp;", "&", true);
        return result.trim();
    }

    /**
     * Replaces each link, or the link container around it, with processContainer's result. A link
     * without a closing </a>, or a container without its closing </span>, returns the input
     * unchanged.
     */
    protected String processLinks(String in) {
        if (in == null || in.trim().length() == 0) {
            return in;
        }
        int index = FormatterUtil.getTagsIndex(in, LINK_START_TAGS);
        if (index < 0) {
            return in;
        }
        StringBuilder sb = new StringBuilder();
        String current = in;
        while (index >= 0) {
            int start = findContainerStart(current, index);
            int end;
            if (start >= 0) {
                end = findSpanEnd(current, start);
            } else {
                start = index;
                int close = FormatterUtil.getTagsIndex(current, new String[] { LINK_END_TAG }, index);
                end = close < 0 ? -1 : close + LINK_END_TAG.length();
            }
            if (end < 0) {
                return in;
            }
            sb.append(current.substring(0, start));
            sb.append(processContainer(current.substring(start, end)));
            current = current.substring(end);
            index = FormatterUtil.getTagsIndex(current, LINK_START_TAGS);
        }
        sb.append(current);
        return sb.toString();
    }

    /**
     * Gives the text of the link (and of its decoration span, if in a container), or the input
     * unchanged if it does not parse.
     */
    protected String processContainer(String in) {
        if (in == null || in.trim().length() == 0) {
            return in;
        }
        String xml = replaceAll(in, "&nbsp;", " ", false);
        xml = xml.replaceAll("target=_blank", "target=\"_blank\"");
        xml = FormatterUtil.filter(xml, LINK_FILTER_SET);
        SAXBuilder builder = new SAXBuilder();
        builder.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        try {
            Document doc = builder.build(new ByteArrayInputStream(xml.getBytes("UTF-8")));
            return doc.getRootElement().getValue();
        } catch (JDOMException e) {
            return in;
        } catch (IOException e) {
            return in;
        }
    }

    /**
     * Depth-first search, parent before children, comparing the name ignoring case. Returns null
     * when nothing matches.
     */
    protected Element findElementByName(Element parent, String name) {
        if (name.equalsIgnoreCase(parent.getName())) {
            return parent;
        }
        List children = parent.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Element found = findElementByName((Element) children.get(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Replaces every occurrence of the literal text target (not a regular expression), optionally
     * ignoring case.
     */
    protected static String replaceAll(String in, String target, String replacement, boolean ignoreCase) {
        if (in == null || target == null || target.length() == 0) {
            return in;
        }
        int flags = ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE : 0;
        return Pattern.compile(Pattern.quote(target), flags).matcher(in)
                .replaceAll(Matcher.quoteReplacement(replacement));
    }

    /**
     * If the link at linkIndex directly follows (blanks aside) a span start tag of type
     * linkcontainer, returns where that tag starts, else -1.
     */
    private static int findContainerStart(String text, int linkIndex) {
        String before = text.substring(0, linkIndex);
        int tagEnd = before.length();
        while (tagEnd > 0 && Character.isWhitespace(before.charAt(tagEnd - 1))) {
            tagEnd--;
        }
        if (tagEnd == 0 || before.charAt(tagEnd - 1) != '>') {
            return -1;
        }
        int tagStart = before.lastIndexOf('<', tagEnd - 1);
        if (tagStart < 0) {
            return -1;
        }
        String tag = before.substring(tagStart, tagEnd).toLowerCase(Locale.ENGLISH);
        if (FormatterUtil.getTagsIndex(tag, SPAN_START_TAGS_WITH_ATTS) == 0 && tag.indexOf(LINK_CONTAINER_TYPE) >= 0) {
            return tagStart;
        }
        return -1;
    }

    /**
     * Returns the index just after the </span> that closes the span starting at spanStart,
     * counting nested spans, or -1 if it is not closed.
     */
    private static int findSpanEnd(String text, int spanStart) {
        int depth = 1;
        int pos = spanStart + "<span".length();
        while (depth > 0) {
            int close = FormatterUtil.getTagsIndex(text, new String[] { SPAN_END_TAG }, pos);
            if (close < 0) {
                return -1;
            }
            int open = FormatterUtil.getTagsIndex(text, SPAN_START_TAGS, pos);
            if (open >= 0 && open < close) {
                depth++;
                pos = open + "<span".length();
            } else {
                depth--;
                pos = close + SPAN_END_TAG.length();
            }
        }
        return pos;
    }
}
