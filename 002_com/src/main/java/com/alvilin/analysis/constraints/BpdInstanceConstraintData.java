/*
 * Holds a list of numeric instance identifiers as a search constraint and converts them to and
 * from a string list in a JDOM element. The identifiers are written as text and read back as
 * BigDecimal values.
 */
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.XmlSerializable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public class BpdInstanceConstraintData implements SearchConstraintData {
    private static final long serialVersionUID = 1L;
    /**
     * Elements are expected to be Number instances, since toXmlElement casts each one.
     */
    protected List instanceIds;

    public BpdInstanceConstraintData() {
    }

    public BpdInstanceConstraintData(List instanceIds) {
        this.instanceIds = instanceIds;
    }

    /**
     * Returns a read-only view, not a copy, so later changes to the stored list still show through
     * it.
     */
    public List getInstanceIds() {
        return Collections.unmodifiableList(this.instanceIds);
    }

    /**
     * Each identifier is cast to Number and written with toString(); a non-Number element causes a
     * ClassCastException here.
     */
    public Element toXmlElement() {
        Element me = new Element("constraint");
        List instanceIdStrings = new ArrayList(this.instanceIds.size());
        for (Iterator it = this.instanceIds.iterator(); it.hasNext();) {
            Number n = (Number) it.next();
            instanceIdStrings.add(n.toString());
        }
        XmlSerializable.Helper.addStringList(me, instanceIdStrings, "instances");
        return me;
    }

    /**
     * Each string is parsed with new BigDecimal, so an Integer 42 written as "42" comes back as
     * BigDecimal 42. A non-numeric string causes a NumberFormatException.
     */
    public void fromXmlElement(Element elt) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
        final List instanceIdStrings = XmlSerializable.Helper.restoreStringList(elt, "instances");
        this.instanceIds = new ArrayList(instanceIdStrings.size());
        for (Iterator it = instanceIdStrings.iterator(); it.hasNext();) {
            String s = (String) it.next();
            this.instanceIds.add(new BigDecimal(s));
        }
    }
}
