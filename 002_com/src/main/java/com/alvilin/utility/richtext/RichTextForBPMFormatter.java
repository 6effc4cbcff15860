/*
 * Rewrites an HTML rich-text string in two passes. Each anchor element is re-emitted with a
 * new-window target and a noopener relationship, and spans that carry attachment markers are
 * either dropped or have their image swapped for a fixed attachment icon. format checks for empty
 * and oversized input, runs processLinks and then processWarningSpans, and falls back to the
 * unmodified input on any exception. Both passes cut the text into before, element and after
 * pieces by tag position and rebuild it in a StringBuffer. An unclosed element makes a pass return
 * its input untouched.
 */
package com.alvilin.utility.richtext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Formatter that opens links in a new window and removes or replaces
 * attachment warning spans.
 */

@SuppressWarnings("nls")
public class RichTextForBPMFormatter implements RichTextFormatter
{
    private static final String CLASS_NAME = RichTextForBPMFormatter.class.getName();
    private static Logger logger = Logger.getLogger(BPMToRichTextFormatter.class.getName(), "WLEPIIMessages");

    private static final String ATTRIBUTE_TARGET = "target";
    private static final String BLANK_TARGET = "_blank";
    private static final String ATTRIBUTE_RELATIONSHIP = "rel";
    private static final String NOOPENER_RELATIONSHIP = "noopener";
    private static final String ATTRIBUTE_ONCLICK = "onclick";
    private static final String ID_ATTACHMENT_AVAILABILITY = "attachmentavailability";
    private static final String ID_LINK_ATTACHMENT = "linkattachment";
    private static final String[] ATTACHMENT_STRING = { ID_ATTACHMENT_AVAILABILITY, ID_LINK_ATTACHMENT };

    // only looking for <img tag for attachment
    private static final String[] IMG_START_TAGS_WITH_ATTS = { "<img ", "<img\r", "<img\n" };
    /**
     * This fixed tag replaces the first image inside a linkattachment span.
     */
    private static final String HTML_ATTACHMENT_IMG_BLOCK = "<img src=\"images/attachment.png\">";

    @Override
    public String format(String s)
    {
        final String METHOD_NAME = "format";

        // Input string should not be null or empty
        String result = s;
        // Null, empty or whitespace-only input is returned unchanged.
        if (result == null || result.trim().length() <= 0)
        {
            return result;
        }

        // If the size of the string is more than 200, 000, it will not be processed
        if (result.length() > 200000)
        {
            // Text longer than 200000 characters yields an empty string rather than the input, and
            // the warning is logged only when that level is enabled.
            if (logger.isLoggable(Level.WARNING))
                logger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME, "Description exceeds the length limit of 200000 characters. It will not be processed.");
            return "";
        }

        try
        {

            // Links are handled before spans. A failure in either step drops both changes, because
            // the catch returns the original s.
            result = processLinks(result);

            // Process warning spans
            result = processWarningSpans(result);

        }
        catch (Exception e)
        {
            // Ignore any unexpected errors and return original string
            return s;
        }

        return result;
    }

    public static String processLinks(String in)
    {
        if (in == null || in.trim().length() == 0)
            return in;
        // Get the position of the first link
        int index = FormatterUtil.getTagsIndex(in, LINK_START_TAGS);

        if (index < 0)
        {
            return in;
        }

        StringBuffer sb = new StringBuffer();
        String current = in;
        // Each loop takes the next link start, cuts through its "</a>", rewrites that slice and
        // carries on in the remaining text. For "x<a ..>y</a>z", before is "x", the slice is the
        // whole anchor, and "z" is appended once no further link start is found.
        while (index >= 0)
        {
            int index1 = FormatterUtil.getTagsIndex(current, new String[] { "</a>" }, index);
            // An unclosed anchor abandons all work so far and returns the input unchanged.
            if (index1 < 0)
            {
                return in;
            }

            String before = current.substring(0, index);
            String linkString = current.substring(index, index1 + "</a>".length());
            String after = current.substring(index1 + "</a>".length());

            sb.append(before);
            sb.append(addLinkTarget(linkString));	
            current = after;
            index = FormatterUtil.getTagsIndex(current, LINK_START_TAGS);
            if (index < 0)
            {
                sb.append(after);
            }
        }
        return sb.toString();
    }

    private static String addLinkTarget(String in)
    {
        String result = in;
        if (result == null || result.trim().length() <= 0)
        {
            return result;
        }
        SAXBuilder builder = new SAXBuilder();
        // do not resolve external entities or DTDs
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        Document doc = null;

        // replace text code of white space to normal.
        result = result.replaceAll("&nbsp;", " ");
        // add double quote to "target='_blank' to avoid xml parsing error
        result = result.replaceAll("target=_blank", "target=\"_blank\"");
        // filter the link markup
        result = FormatterUtil.filter(result, RichTextFormatter.LINK_FILTER_SET);
        // Parse or read errors return the original unfiltered slice, so a malformed link is kept
        // exactly as it was.
        try
        {
            ByteArrayInputStream content = new ByteArrayInputStream(result.getBytes("UTF-8"));

            doc = builder.build(content);

        }
        catch (JDOMException e)
        {
            return in;
        }
        catch (IOException e)
        {
            return in;
        }

        if (doc != null)
        {
            Element root = doc.getRootElement();

            // setAttribute overwrites any existing target or rel value on the anchor.
            root.setAttribute(ATTRIBUTE_TARGET, BLANK_TARGET);
            root.setAttribute(ATTRIBUTE_RELATIONSHIP, NOOPENER_RELATIONSHIP);
            String linkkind = root.getAttributeValue("data-linkkind");
            // For file links the onclick handler is removed, and the href is cut to a
            // root-relative path that starts at attachmentasset and drops its query string. For
            // example, "a/b/attachmentasset/7?x=1" becomes "/attachmentasset/7". An href without
            // that marker is left alone.
            if ("file".equals(linkkind))
            {
                root.removeAttribute(ATTRIBUTE_ONCLICK);
                String hrefValue = root.getAttributeValue("href");
                if (hrefValue!=null && !hrefValue.isEmpty())
                {
                    int index = hrefValue.indexOf("attachmentasset");
                    if (index >= 0)
                    {
                        hrefValue = "/"+hrefValue.substring(index);
                        index = hrefValue.indexOf("?");
                        if (index >= 0)
                        {
                            hrefValue = hrefValue.substring(0, index);
                        }
                        root.setAttribute("href", hrefValue);
                    }
                }
            }
            XMLOutputter outputer = new XMLOutputter();
            // Only the root element is written back, so the output is the rewritten anchor in
            // XMLOutputter's default format.
            result = outputer.outputString(root);
        }
        return result;
    }

    /**
     * Process warning messages
     */
    public static String processWarningSpans(String in)
    {
        if (in == null || in.trim().length() == 0)
            return in;
        // Get the position of the first span
        int index = FormatterUtil.getTagsIndex(in, SPAN_START_TAGS_WITH_ATTS);

        if (index < 0)
        {
            return in;
        }

        // If neither marker id occurs anywhere in the text, no span can need a change, and the
        // text is returned as is.
        int attachIndex = FormatterUtil.getTagsIndex(in, ATTACHMENT_STRING);

        if (attachIndex < 0)
        {
            return in;
        }

        StringBuffer sb = new StringBuffer();
        String current = in;
        while (index >= 0)
        {
            // Finds the first closing span after the current start. Without one, the whole pass
            // returns the input unchanged.
            int index1 = FormatterUtil.getTagsIndex(current, new String[] { "</span>" }, index);
            if (index1 < 0)
            {
                return in;
            }

            // Test if we bumped into a new span tag before we found a matching span tag

            int detect = FormatterUtil.getTagsIndex(current, SPAN_START_TAGS, index + 5);
            // Starting 5 characters in skips the current "<span" itself. If another span opens
            // before this close, the search restarts from that inner span. The innermost span is
            // then the one cut, and everything before it, including the outer opening tag, goes
            // into before.
            if (detect >= 0 && detect < index1)
            {
                index = detect;
                continue;

            }

            String before = current.substring(0, index);
            String spanString = current.substring(index, index1 + "</span>".length());
            String after = current.substring(index1 + "</span>".length());

            sb.append(before);
            sb.append(removeWarningSpan(spanString));
            current = after;
            // The next span start is searched for only in the remaining text. When none is left,
            // that text is appended as is.
            index = FormatterUtil.getTagsIndex(current, SPAN_START_TAGS_WITH_ATTS);
            if (index < 0)
            {
                sb.append(after);
            }
        }
        return sb.toString();
    }

    private static String removeWarningSpan(String in)
    {
        // if there's attachmentavailability, remove the whole text
        // if there's linkattachment, looking for <img replace from < to > with "<img src="images/attachment.png">"

        if (in.toLowerCase().indexOf(ID_ATTACHMENT_AVAILABILITY) >= 0)
        {
            // A span that mentions attachmentavailability, in any letter case, is removed along
            // with all its content.
            return "";
        }

        if (in.toLowerCase().indexOf(ID_LINK_ATTACHMENT) >= 0)
        {
            // Only the first image start in the span is replaced, from "<img" through the first
            // ">" after it.
            int index = FormatterUtil.getTagsIndex(in, IMG_START_TAGS_WITH_ATTS);

            // When no image start was found, index is negative, which indexOf treats as 0. The
            // index >= 0 test below then leaves the span unchanged.
            int index1 = in.indexOf(">", index);

            if (index >= 0 && index1 >= 0 && index1 >= index)
            {
                StringBuffer sb = new StringBuffer();

                sb.append(in.substring(0, index));
                sb.append(HTML_ATTACHMENT_IMG_BLOCK);
                sb.append(in.substring(index1 + ">".length()));
                return sb.toString();
            }
        }
        // return original block
        return in;
    }
}
