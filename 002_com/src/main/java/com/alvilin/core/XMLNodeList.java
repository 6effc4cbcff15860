package com.alvilin.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of XML nodes (JDOM elements, texts, attributes) handled as one value, as an XPath
 * selection gives them.
 */
public class XMLNodeList {

	private final List nodeList;

	public XMLNodeList(List nodeList) {
		this.nodeList = nodeList == null ? new ArrayList() : nodeList;
	}

	public List getNodeList() {
		return nodeList;
	}
}
