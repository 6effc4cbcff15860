package com.alvilin.core;

import java.util.List;
import java.util.ResourceBundle;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Text;
import org.jdom.output.XMLOutputter;

/**
 * This utility class is used to localize XML API Doc. The text of the
 * documentation and parameter tags is used as a key into the resource bundle
 * and replaced with the localized value.
 * 
 */
public class XmlI18NEnablement {

	private ResourceBundle bundle = null;

	private XMLOutputter xml = new XMLOutputter();

	public XmlI18NEnablement(ResourceBundle bundle) {
		this.bundle = bundle;
	}

	public void globalizeAPIDocXml(Document doc) {
		Element start = doc.getRootElement();
		goThroughDomTree(start);
	}

	/**
	 * parse XML Document to String, 
	 * @param doc jdom based Document.
	 * @return String.
	 */
	public String parseXML(Document doc) {
		return xml.outputString(doc);
	}

	/**
	 * This method is for getting the value for the key from the resource bundle and putting it in the corresponding
	 * documentation tag.
	 * @param start Element whose children are processed.
	 */
	private void goThroughDomTree(Element start) {
		// This walks the tree recursively and rewrites documentation and parameter elements
		// wherever they occur.
		List<Element> eleList = start.getChildren();
		for (int n = 0; n < eleList.size(); n++) {
			Element child = eleList.get(n);

			// Documentation and parameter elements are treated as leaves and are not descended
			// into; every other element is recursed.
			if (child.getName() != null
					&& (child.getName().equals("documentation") || child.getName().equals("parameter"))) {
				String key = child.getText().trim();
				// The trimmed text is the bundle key; when the bundle has no such key, the element
				// is left unchanged.
				if (bundle.containsKey(key)) {
					String value = bundle.getString(key);

					List removedList = child.getContent();
					for (int i = removedList.size() - 1; i >= 0; i--) {
						if (removedList.get(i) instanceof Text) {
							child.removeContent(i);
						}
					}

					child.addContent(value);
				}
			} else {
				goThroughDomTree(child);
			}
		}
	}
}
