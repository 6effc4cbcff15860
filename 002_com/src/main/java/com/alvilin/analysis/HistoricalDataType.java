/*
 * A type-safe enumeration of history kinds identified by a string label. The protected constructor
 * registers each instance in a static map, fromString looks instances up by label, and the XML
 * form stores only the label. Equality is by label, so an instance rebuilt with the public
 * constructor and fromXmlElement equals the constant with the same label without being the same
 * object.
 */
package com.alvilin.analysis;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

import org.jdom.Element;

public class HistoricalDataType implements Serializable, XmlSerializable {
    private static final long serialVersionUID = 1;
    /**
     * Declared before the constants because static initializers run in textual order; if it came
     * after them, the constructor's put would run while the map was still null.
     */
    private static final Map objectsByLabel = new TreeMap();

    private String label;

    public static final HistoricalDataType COMPLETED = new HistoricalDataType("COMPLETED");
    public static final HistoricalDataType INFLIGHT = new HistoricalDataType("INFLIGHT");

    /**
     * Leaves label null and registers nothing in the map; fromXmlElement then fills in the label.
     */
    public HistoricalDataType() {

    }

    protected HistoricalDataType(String label) {
        this.label = label;
        objectsByLabel.put(label, this);
    }

    public String toString() {
        return label;
    }

    public static HistoricalDataType fromString(String label) {
        // Returns null for an unknown label; a null label throws NullPointerException because
        // TreeMap uses natural ordering.
        return (HistoricalDataType) objectsByLabel.get(label);
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistoricalDataType type = (HistoricalDataType) o;

        if (label != null ? !label.equals(type.label) : type.label != null) return false;

        return true;
    }

    public int hashCode() {
        return (label != null ? label.hashCode() : 0);
    }

    public Element toXmlElement() {
        Element me = new Element("historicalDataType");
        me.setAttribute("label", label);
        return me;
    }

    public void fromXmlElement(Element elt) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
        // Only sets the label, so the restored object is not added to objectsByLabel.
        label = elt.getAttributeValue("label");
    }
}
