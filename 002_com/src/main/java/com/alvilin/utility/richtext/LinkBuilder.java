/*
 * Builds a link fragment as JDOM elements. A container span of type linkcontainer holds an a
 * element opening in a new window (target _blank) and a decoration span of type
 * linktypedecoration. The fluent setters change the a element or the decoration, and getHtmlString
 * serializes the container. BPMToRichTextFormatter reads back this same structure: data-assettype,
 * data-linkkind, href and the decoration span.
 */
package com.alvilin.utility.richtext;

import org.jdom.Element;
import org.jdom.Text;
import org.jdom.output.XMLOutputter;

public class LinkBuilder {

    private Element container;
    private Element link;
    private Element decoration;

    public LinkBuilder() {
        this.link = new Element("a");
        link.setAttribute("target", "_blank");
        decoration = new Element("span");
        decoration.setAttribute("type", "linktypedecoration");
        this.container = new Element("span");
        container.setAttribute("type", "linkcontainer");
        container.addContent(link);
        container.addContent(decoration);
    }

    /**
     * Null or empty removes the attribute, so each setter can also clear a value set earlier; each
     * returns this for chaining.
     */
    public LinkBuilder setKind(String kind) {
        if (kind == null || kind .isEmpty()) {
            link.removeAttribute("data-linkkind");
        } else {
            link.setAttribute("data-linkkind", kind);
        }
        return this;
    }

    public LinkBuilder setAssetType(String type) {
        if (type == null || type .isEmpty()) {
            link.removeAttribute("data-assettype");
        } else {
            link.setAttribute("data-assettype", type);
        }
        return this;
    }

    public LinkBuilder setRelationshipType(String type) {
        if (type == null || type .isEmpty()) {
            link.removeAttribute("linktype");
        } else {
            link.setAttribute("linktype", type);
        }
        return this;
    }

    public LinkBuilder setTarget(String target) {
        if (target == null || target .isEmpty()) {
            link.removeAttribute("href");
        } else {
            link.setAttribute("href", target);
        }
        return this;
    }

    /**
     * This replaces all content of the a element with one text node; null becomes an empty text.
     */
    public LinkBuilder setText(String text) {
        if (text == null) {
            text = "";
        }
        link.setContent(new Text(text));
        return this;
    }

    public LinkBuilder setDecorationText(String text) {
        // For example "Process" gives " (Process)", the same form BPMToRichTextFormatter writes;
        // null gives " (null)".
        decoration.setContent(new Text(" (" + text + ')'));
        return this;
    }

    /**
     * Returns a string representation of this link.
     * @return a string representation of this link.
     */
    public String getHtmlString() {
        XMLOutputter outputter = new XMLOutputter();
        return outputter.outputString(container);
    }

    /**
     * Returns the root element to which a link has been added.
     *
     * @return the containing element.
     */
    public Element getElement() {
        return container;
    }

    @Override
    public String toString() {
        // Unlike getHtmlString, this uses JDOM's Element.toString rather than XMLOutputter markup.
        return container.toString();
    }
}
