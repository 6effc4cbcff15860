/*
 * Formats rich-text descriptions by parsing their link markup as XML with JDOM and rewriting it.
 * format rejects oversized input, passes only HTML-wrapped text to the inherited processLinks, and
 * returns the input unchanged on any exception. processContainer cleans one fragment and parses
 * it. It then writes a localized asset-type label into the linktypedecoration span and prefixes
 * attachment hrefs. It reserializes the root element only when one of these edits happened. Parse
 * failures return the fragment exactly as given.
 */
package com.alvilin.utility.richtext;

import com.alvilin.client.LocaleUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/*
 * BPMToRichTextFormatter
 * This utility class is used to format descriptions containing links.
 */
public class BPMToRichTextFormatter extends PlainTextFormatter {

    private static final String CLASS_NAME = com.alvilin.utility.richtext.BPMToRichTextFormatter.class.getName();
    private static Logger logger = Logger.getLogger(com.alvilin.utility.richtext.BPMToRichTextFormatter.class.getName(), "WLEPIIMessages");

    /**
     * These three constants identify the decoration span that LinkBuilder creates, so
     * processContainer can find it again.
     */
    private static final String SPAN_TAG = "span";
    private static final String ATTRIBUTE_TYPE = "type";
    private static final String ATTRIBUTE_TYPE_VALUE_LINK_DECORATION = "linktypedecoration";

    @Override
    public String format(String s) {

        final String METHOD_NAME = "format";
        String result = s;
        if (null != result && result.trim().length() > 0) {

            // Input over 200000 characters is never parsed and yields an empty string, not the
            // original text.
            if (result.length() > 200000)
            {
                if (logger.isLoggable(Level.WARNING))
                {
                    logger.logp(Level.WARNING, CLASS_NAME, METHOD_NAME,
                            "Description exceeds the length limit of 200000 characters. It will not be processed.");
                }
                return "";
            }

            try {
                // Only text that starts with <html and ends with </html>, ignoring case, reaches
                // processLinks; other text is returned as is.
                if (FormatterUtil.isHTML(s)) {
                    result = processLinks(result);
                } else {
                    return s;
                }
            } catch (Exception ex) {
                return s;
            }
        }
        return result;
    }

    @Override
    protected String processContainer(String in) {
    	String result = in;
    	if (null != result && result.trim().length() > 0) {
	        SAXBuilder builder = createBuilder();
	        Document doc = null;
	        try {

                // &nbsp; is not a predefined XML entity and an unquoted attribute value is not
                // well-formed XML, so both would make the parse fail.
                result = replaceAll(result, "&nbsp;", " ",false);
                result = result.replaceAll("target=_blank", "target=\"_blank\"");
                // The filter then removes every LINK_FILTER_SET pattern, ignoring case, before the
                // bytes are parsed as UTF-8.
                result = FormatterUtil.filter(result, RichTextFormatter.LINK_FILTER_SET);

                ByteArrayInputStream content = new ByteArrayInputStream(result.getBytes("UTF-8"));
				// On a parse failure the original in is returned, not the partly cleaned result.
				doc = builder.build(content);
			} catch (JDOMException e) {
				return in;
			} catch (IOException e) {
				return in;
			}
			if (null != doc) {
				Element root = doc.getRootElement();

				Element linkElement = findElementByName(root, "a");
				boolean touched = false;
				if (null!=linkElement) {

				    String assetType = linkElement.getAttributeValue("data-assettype");

				    // When the link has a data-assettype, the message for that type in the user's
				    // locale is written as " (label)" into the linktypedecoration span; without
				    // that span nothing is marked as changed.
				    if (null != assetType && !assetType.isEmpty()) {
				        // find out the login user's locale
						Locale locale = Locale.ENGLISH;
						// If the user's locale cannot be found, the error is ignored and English
						// is kept.
						try {
							locale = LocaleUtils.getCurrentUserLocale();
						}
						catch (Exception e) {

						}

						String newValue = " (" + LinkRelationshipMessages.getMessage(assetType, locale) + ")";

				        Element nameEle = findElementByNameAndAttr(root, SPAN_TAG, ATTRIBUTE_TYPE, ATTRIBUTE_TYPE_VALUE_LINK_DECORATION);
				        if (null != nameEle) {
				            nameEle.setText(newValue);
				            touched = true;
				        }
				    }


                    // prefix the href of file attachments that point to an attachment asset
                    String linkkind = linkElement.getAttributeValue("data-linkkind");
                    if ("file" .equals(linkkind)){
                        String hrefValue = linkElement.getAttributeValue("href");

                        if (null != hrefValue && !hrefValue.isEmpty() && hrefValue.indexOf("attachmentasset") >=0){
                            hrefValue = "http:/"+hrefValue;
                            linkElement.setAttribute("href", hrefValue);
                            touched = true;
                        }
                    }

                    // When nothing changed, result still holds the cleaned pre-parse text (spaces
                    // for &nbsp;, quoted target, filtered), not the original in; when serialized,
                    // only the root element is written, without an XML declaration.
                    if (touched) {
                        XMLOutputter outputter = new XMLOutputter();
                        result = outputter.outputString(root);
                    }
    			}
	        }
		}
		return result;
    }

    private static SAXBuilder createBuilder() {
        SAXBuilder builder = new SAXBuilder();
        // Every external entity or DTD reference resolves to empty input, so parsing never loads
        // it.
        builder.setEntityResolver(new EntityResolver() {
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        return builder;
    }

    /**
     * Preorder depth-first search that returns the first match in document order; name and
     * attribute value are compared ignoring case, and an element without the attribute never
     * matches because equalsIgnoreCase(null) is false.
     */
    protected Element findElementByNameAndAttr(Element parent, String tagName, String attribute, String attributeValue) {
    	if (tagName.equalsIgnoreCase(parent.getName()) && attributeValue.equalsIgnoreCase(parent.getAttributeValue(attribute))) {
    		return parent;
    	} else {
	    	List children = parent.getChildren();
	        if (children != null && children.size() > 0) {

	            Element element = null;

	            for (int i = 0; i < children.size(); i++) {
	                element = findElementByNameAndAttr((Element) children.get(i), tagName, attribute, attributeValue);
	                if (element != null) {
	                    break;
	                }
	            }
	            return element;
	        } else {
	            return null;
	        }
    	}
    }
}
