/*
 * Localizes an XSLT template by parsing it into a W3C DOM and walking the tree for xsl:value-of
 * elements whose select attribute starts with java:getString(. The quoted key inside that call is
 * looked up in the resource bundle, and the localized text replaces the content of the value-of's
 * parent. If the value-of has a parameters child, the message is split at {n} placeholders and the
 * indexed parameter nodes are placed between the text pieces. The edited DOM is converted to JDOM
 * and serialized to a string.
 */
package com.alvilin.core;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.jdom.input.DOMBuilder;
import org.jdom.output.XMLOutputter;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * This utility class is used to localize XSLT templates. The template is
 * parsed and the localized messages are placed at the corresponding
 * xsl:value-of tags.
 * 
 */
public class XsltI18NEnablement {

	private static Logger logger =
		Logger.getLogger(XsltI18NEnablement.class.getName(), "WLEPIIMessages");
	static {
		LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
	}

	/**
	 * Each key lookup calls containsKey on this bundle.
	 */
	ResourceBundle bundle = null;

	/**
	 * Converts the edited W3C DOM into a JDOM document so the XMLOutputter can serialize it.
	 */
	private DOMBuilder builder = new DOMBuilder();

	private XMLOutputter xml = new XMLOutputter();

	public XsltI18NEnablement(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * This method is to globalize XSLT file using the localized resource
	 * bundle.
	 * 
	 * @param is
	 * @return the localized XSLT as a String
	 */
	public String globalizeXslt(InputStream is) {
		Document doc = getXMLDocument(is);
		// A null document means parsing failed and has already been logged.
		if (doc == null) {
			return null;
		}
		globalizeDocument(doc.getDocumentElement());
		return xml.outputString(builder.build(doc));
	}

	/**
	 * This method is to load and parse the template.
	 * 
	 * @param is
	 * @return Document
	 */
	private Document getXMLDocument(InputStream is) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// do not resolve external entities
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			return db.parse(is);
		} catch (ParserConfigurationException e) {
			Object[] params = new Object[] { e.getMessage() };
			WLELoggerUtils.logError(logger, "exception.no.data", params, e);
		} catch (SAXException e) {
			Object[] params = new Object[] { e.getMessage() };
			WLELoggerUtils.logError(logger, "exception.no.data", params, e);
		} catch (IOException e) {
			Object[] params = new Object[] { e.getMessage() };
			WLELoggerUtils.logError(logger, "exception.no.data", params, e);
		}
		// This line is reached only after one of the exceptions above was caught and logged.
		return null;
	}

	/**
	 * This method is for getting the value for the key from the resource bundle
	 * and putting it in the corresponding xsl:value-of tag.
	 * 
	 * @param start
	 */
	private void globalizeDocument(Node start) {
		Node child = start.getFirstChild();
		while (child != null) {
			if (child instanceof Element && child.getNodeName() != null) {
				if (child.getNodeName().equals("xsl:value-of")) {
					// For select="java:getString($res, 'title.key')" the code finds the first $
					// after the prefix, then the first quote after it. The key is the text up to
					// the next quote, here title.key.
					String javaEmbeded = ((Element) child).getAttribute("select");
					if (javaEmbeded.startsWith("java:getString(")) {
						int resourceRefIndex = javaEmbeded.indexOf("$", "java:getString(".length());
						int keyIndex = javaEmbeded.indexOf("'", resourceRefIndex);
						String key = javaEmbeded.substring(keyIndex + 1);
						int keyEndIndex = key.indexOf("'");
						key = key.substring(0, keyEndIndex);

						// A key that is missing from the bundle is treated as a null message.
						String message = bundle.containsKey(key) ? bundle.getString(key) : null;
						if (null != message) {
							Node parameters = null;
							NodeList tempList = child.getChildNodes();
							for (int n = 0; n < tempList.getLength(); n++) {
								if (tempList.item(n).getNodeName().equals("parameters")) {
									parameters = tempList.item(n);
									break;
								}
							}

							if (null != parameters) {
								// With parameters, every child of the parent, including this
								// value-of, is removed, and formatMessage rebuilds the content.
								Node root = child.getParentNode();

								Node removeNode = root.getFirstChild();

								while (removeNode != null) {
									root.removeChild(removeNode);
									removeNode = root.getFirstChild();
								}

								formatMessage(root, message, parameters);
							} else {
								// Without parameters, setTextContent replaces all children of the
								// parent, the value-of included, with one text node.
								child.getParentNode().setTextContent(message);
							}
						} else {
							// A key the bundle lacks leaves the parent element empty.
							child.getParentNode().setTextContent("");
						}
					}
				}
			}
			if (child != null) {
				// The walk is depth-first: each child's subtree is visited before its next
				// sibling.
				globalizeDocument(child);
			}
			child = child.getNextSibling();
		}
	}

	/**
	 * For "Hello {0}, you have {1}" the result is the text "Hello ", argument 0, the text ", you
	 * have ", argument 1, and then a final empty text node. Nothing is appended when parameters
	 * has no child nodes.
	 */
	private void formatMessage(Node root, String message, Node parameters) {
		if (parameters.hasChildNodes()) {
			NodeList paramList = parameters.getChildNodes();
			ArrayList<Element> elementList = new ArrayList<Element>();
			// here use the filtered array/list to get the Elements.
			for (int n = 0; n < paramList.getLength(); n++) {
				Node tempNode = paramList.item(n);
				if (tempNode instanceof Element) {
					elementList.add((Element) tempNode);
				}
			}

			// The array is sized by the number of element parameters, and each parameter's index
			// attribute picks its slot. When a parameter has several element children, the last
			// one fills the slot.
			Node[] arguments = new Node[elementList.size()];

			for (int n = 0; n < elementList.size(); n++) {
				Element param = elementList.get(n);
				int index = Integer.parseInt(param.getAttribute("index"));
				NodeList tempList = param.getChildNodes();
				for (int m = 0; m < tempList.getLength(); m++) {
					if (tempList.item(m) instanceof Element) {
						arguments[index] = tempList.item(m);
					}
				}
			}
			int endIndex = message.indexOf("{");
			// A message with no { is appended whole as a single text node.
			if (endIndex == -1) {
				root.appendChild(root.getOwnerDocument().createTextNode(message));
			}
			while (endIndex != -1) {
				String candidateString = message.substring(0, endIndex);

				message = message.substring(endIndex, message.length());

				int numEndIndex = message.indexOf("}");

				String sIndex = message.substring(1, numEndIndex);
				int index = -1;
				try {
					index = Integer.parseInt(sIndex);
					root.appendChild(root.getOwnerDocument().createTextNode(candidateString));
					// appendChild moves the argument node out of the parameters element and into
					// root.
					root.appendChild(arguments[index]);
				} catch (NumberFormatException e) {
					// ignore the exception quietly as we don't want to print too
					// much message
					root.appendChild(root.getOwnerDocument().createTextNode(candidateString + "{" + sIndex + "}"));
				}
				message = message.substring(numEndIndex + 1, message.length());

				endIndex = message.indexOf("{");
				if (endIndex == -1) {
					root.appendChild(root.getOwnerDocument().createTextNode(message));
				}
			}
		}
	}
}
