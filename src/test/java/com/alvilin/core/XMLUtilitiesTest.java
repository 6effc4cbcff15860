/*
 * Exercises the XML helper's parsing, XPath queries, serialization, structure comparison and
 * pooling on JDOM trees built from inline strings. Each test parses text with the plain or the
 * Secure parsing methods, then queries or prints the tree and checks the exact text or node
 * identity it gets back. The XPath tests also inspect the tree afterwards, because evaluating from
 * a child must leave its parent link and the order of its siblings unchanged. The last test
 * depends on each pool handing back the very instance just returned, so nothing else may borrow
 * between those calls.
 */
package com.alvilin.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.junit.jupiter.api.Test;
import org.xml.sax.XMLReader;

class XMLUtilitiesTest {

	/**
	 * The internal DTD subset declares an entity, so this text tells a parser that accepts DOCTYPE
	 * declarations from one that refuses them.
	 */
	private static final String WITH_DOCTYPE = "<!DOCTYPE a [<!ENTITY e \"x\">]><a>&e;</a>";

	@Test
	void secureParsingRefusesDoctypeWhilePlainParsingAcceptsIt() throws Exception {
		// The secure parser must fail with JDOMException on the DOCTYPE, while the plain one
		// parses the same text to a root named "a".
		assertThrows(JDOMException.class, () -> XMLUtilities.stringToDocumentSecure(WITH_DOCTYPE));
		assertEquals("a", XMLUtilities.stringToDocument(WITH_DOCTYPE).getRootElement().getName());
		// Text without a DOCTYPE still parses on the secure path, so that path refuses only the
		// declaration and not ordinary markup.
		Element secure = XMLUtilities.stringToElementSecure("<a><b/></a>");
		assertEquals("b", ((Element) secure.getChildren().get(0)).getName());
	}

	@Test
	void xpathSelectsValuesAndElements() throws Exception {
		Document doc = XMLUtilities.stringToDocument("<r><i n=\"1\">one</i><i n=\"2\">two</i></r>");
		assertEquals("two", XMLUtilities.getXPATHValue(doc, "/r/i[@n='2']"));
		assertEquals("1", XMLUtilities.getXPATHValue(doc, "/r/i[1]/@n"));
		// count() gives a number whose text form may end in ".0", so that suffix is stripped
		// before comparing with "2".
		assertEquals("2", XMLUtilities.getXPATHValue(doc, "count(/r/i)").replace(".0", ""));
		// "//i" matches both i elements at any depth, so the raw list holds 2 nodes.
		List nodes = XMLUtilities.getXPATHElements(doc, "//i");
		assertEquals(2, nodes.size());
	}

	@Test
	void xpathFromAChildElementLeavesTheTreeAsItWas() throws Exception {
		Element root = XMLUtilities.stringToElement("<r><a><x/></a><b/></r>");
		Element a = (Element) root.getChildren().get(0);
		// The path starts at "/a", not "/r", so the query treats the child as the root of the
		// evaluation.
		assertEquals(1, XMLUtilities.getXPATHElements(a, "/a/x").size());
		// After the query, a must still hang under the same parent and keep its place, which the
		// next check confirms as the order a, b.
		assertSame(root, a.getParentElement());
		assertEquals(Arrays.asList("a", "b"), Arrays.asList(((Element) root.getChildren().get(0)).getName(),
				((Element) root.getChildren().get(1)).getName()));
	}

	@Test
	void xpathFromAChildElementKeepsTheParentsMixedContentInOrder() throws Exception {
		// Text nodes "x" and "y" sit between the elements, so the printed form below changes if
		// evaluating from a moves it or drops the text around it.
		Element root = XMLUtilities.stringToElement("<r>x<a/>y<b/></r>");
		assertEquals(1, XMLUtilities.getXPATHElements((Element) root.getChildren().get(0), "/a").size());
		// The second flag false keeps the output on one line, as the next test shows, and JDOM
		// writes empty elements as "<a />".
		assertEquals("<r>x<a />y<b /></r>", XMLUtilities.getXMLAsString(root, true, false, false, "\n"));
	}

	@Test
	void prettyPrintingIndentsAndCanStayOnOneLine() throws Exception {
		Element e = XMLUtilities.stringToElement("<a><b>t</b></a>");
		// With the second flag true, each child is indented two spaces and lines end with the
		// given "\n".
		assertEquals("<a>\n  <b>t</b>\n</a>", XMLUtilities.getXMLAsString(e, true, true, false, "\n"));
		assertEquals("<a><b>t</b></a>", XMLUtilities.getXMLAsString(e, true, false, false, "\n"));
		// An XMLNodeList of sibling elements is printed back to back, with no enclosing root.
		assertEquals("<b>t</b><c />", XMLUtilities.getXMLAsString(new XMLNodeList(Arrays.asList(
				XMLUtilities.createElementWithText("b", "t"), new Element("c"))), false, false, false, "\n"));
	}

	@Test
	void assertStructureComparesNamesAttributesChildrenAndText() throws Exception {
		// The master has an extra attribute, the text " t " and a c element with text, yet the
		// candidate matches: extra master attributes are allowed, text differing only in outer
		// spaces matches, and c marked twIgnore="TRUE" is skipped.
		Element master = XMLUtilities.stringToElement("<a k=\"v\" extra=\"1\"><b> t </b><c>free</c></a>");
		XMLUtilities.assertStructure(master, XMLUtilities.stringToElement("<a k=\"v\"><b>t</b><c twIgnore=\"TRUE\"/></a>"), true);
		// A different value for an attribute the candidate names fails with AlraNoException.
		assertThrows(AlraNoException.class,
				() -> XMLUtilities.assertStructure(master, XMLUtilities.stringToElement("<a k=\"w\"/>"), true));
		// A different root element name also fails.
		assertThrows(AlraNoException.class,
				() -> XMLUtilities.assertStructure(master, XMLUtilities.stringToElement("<z/>"), true));
		// b's text "u" differs from the master's "t", so the comparison fails whatever is decided
		// for c.
		assertThrows(AlraNoException.class, () -> XMLUtilities.assertStructure(master,
				XMLUtilities.stringToElement("<a k=\"v\"><b>u</b><c twIgnore=\"true\"/></a>"), true));
	}

	@Test
	void buildersAndReadersAreReused() throws Exception {
		// After recycling, asking again returns the same builder, so the pool hands back the
		// instance last returned when nothing borrowed in between.
		DocumentBuilder builder = XMLUtilities.getSecureDocumentBuilder();
		XMLUtilities.recycleSecure(builder);
		assertSame(builder, XMLUtilities.getSecureDocumentBuilder());

		// The SAX reader cache follows the same borrow and return cycle, and the second borrow
		// gets the returned reader.
		XMLReader reader = SAXParserCache.borrowReader();
		assertNotNull(reader);
		SAXParserCache.returnReader(reader);
		assertSame(reader, SAXParserCache.borrowReader());
	}
}
