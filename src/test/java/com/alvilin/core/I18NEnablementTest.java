/*
 * Tests the two localizers with one in-memory bundle. XmlI18NEnablement replaces the text of a
 * documentation element that names a bundle key with that key's value. XsltI18NEnablement replaces
 * xsl:value-of calls of java:getString on $res with the bundle text, filling numbered placeholders
 * from param children. Text split over several nodes, or mixed with a comment, is still read as a
 * single key. Keys missing from the bundle are left as written in XML and come out empty in XSLT.
 */
package com.alvilin.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import org.jdom.CDATA;
import org.jdom.Comment;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;
import org.junit.jupiter.api.Test;

class I18NEnablementTest {

	/**
	 * Three entries: a plain documentation key, a message with two placeholders, and a title.
	 */
	private static final ResourceBundle BUNDLE = new ListResourceBundle() {
		protected Object[][] getContents() {
			return new Object[][] { { "doc.key", "Localized text" }, { "greeting", "Hello {0}, see {1}" },
					{ "title", "Title" } };
		}
	};

	@Test
	void xmlDocumentationTextIsReplacedWhole() {
		Element doc = new Element("documentation");
		// The key is split across two text nodes and a CDATA section, with spaces at both ends, so
		// the pieces must be joined and trimmed before doc.key matches.
		doc.addContent(new Text("  doc"));
		doc.addContent(new CDATA(".ke"));
		doc.addContent(new Text("y  "));
		Element param = new Element("parameter").setText("unknown.key");
		Element method = new Element("method").addContent(doc).addContent(param);
		Document document = new Document(new Element("api").addContent(method));

		XmlI18NEnablement enablement = new XmlI18NEnablement(BUNDLE);
		enablement.globalizeAPIDocXml(document);

		// All three pieces are replaced by a single text node holding the localized value.
		assertEquals(1, doc.getContent().size());
		assertEquals("Localized text", doc.getText());
		// The parameter's text, which is not a key in the bundle, stays as written.
		assertEquals("unknown.key", param.getText());
		assertTrue(enablement.parseXML(document).contains("<documentation>Localized text</documentation>"));
	}

	@Test
	void xmlDocumentationWithACommentIsLocalized() {
		Element doc = new Element("documentation").setText("doc.key").addContent(new Comment("note"));
		new XmlI18NEnablement(BUNDLE).globalizeAPIDocXml(new Document(new Element("api").addContent(doc)));
		assertEquals("Localized text", doc.getText());
	}

	@Test
	void xsltValueOfIsReplacedByTheBundleText() {
		String result = globalizeTemplate("<h1><xsl:value-of select=\"java:getString($res, 'title')\"/></h1>"
				+ "<p><xsl:value-of select=\"java:getString($res, 'greeting')\"><parameters>"
				+ "<param index=\"0\"><b>name</b></param><param index=\"1\"><i>more</i></param>"
				+ "</parameters></xsl:value-of></p>");

		assertTrue(result.contains("<h1>Title</h1>"), result);
		// Placeholders {0} and {1} are replaced by the markup inside the params with index 0 and
		// 1, keeping the b and i elements rather than only their text.
		assertTrue(result.contains("<p>Hello <b>name</b>, see <i>more</i></p>"), result);
	}

	@Test
	void xsltMessageWithoutPlaceholdersAndMissingKeyAreWritten() {
		String result = globalizeTemplate("<h1><xsl:value-of select=\"java:getString($res, 'title')\"><parameters>"
				+ "<param index=\"0\"><b>name</b></param></parameters></xsl:value-of></h1>"
				+ "<h2><xsl:value-of select=\"java:getString($res, 'missing')\"/></h2>");

		// A message with no placeholders ignores its params, and a key missing from the bundle
		// leaves an empty h2.
		assertTrue(result.contains("<h1>Title</h1><h2 />"), result);
	}

	/** Globalizes a stylesheet whose one template, matching "/", has the given content. */
	private static String globalizeTemplate(String content) {
		String xslt = "<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\">"
				+ "<xsl:template match=\"/\">" + content + "</xsl:template></xsl:stylesheet>";
		// globalizeXslt reads a stream, so the assembled stylesheet is passed as UTF-8 bytes.
		return new XsltI18NEnablement(BUNDLE).globalizeXslt(new ByteArrayInputStream(xslt.getBytes(StandardCharsets.UTF_8)));
	}
}
