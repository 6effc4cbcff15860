/*
 * Base class for constraints made of a list of child constraints. The list can be written to and
 * rebuilt from a JDOM element, and is compared by value. Subclasses supply only constructors, so
 * they differ only by runtime class.
 */
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.XmlSerializable;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.jdom.Element;

abstract public class CompoundConstraintData implements SearchConstraintData {
    private static final long serialVersionUID = 1L;
    /**
     * Holds the child constraints in order; it stays null until a constructor with a list or
     * fromXmlElement sets it.
     */
    protected List constraints;

    protected CompoundConstraintData() {
    }

    /**
     * Copies the given list, so the caller's later changes to its own list do not affect this
     * constraint.
     */
    protected CompoundConstraintData(List constraints) {
        this.constraints = new ArrayList(constraints);
    }

    /**
     * The iterator works on the live list, so calling remove or set through it changes this
     * constraint.
     */
    public ListIterator getConstraints() {
        return this.constraints.listIterator();
    }

    public Element toXmlElement() {
        Element me = new Element("constraint");
        XmlSerializable.Helper.addChildList(me, this.constraints, "constraints");
        return me;
    }

    /**
     * Replaces the child list with the one restored from the "constraints" child element.
     */
    public void fromXmlElement(Element elt) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
        this.constraints = XmlSerializable.Helper.restoreList(elt, "constraints");
    }

    /**
     * List equality depends on order, so children [a, b] and [b, a] make unequal constraints.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CompoundConstraintData that = (CompoundConstraintData) o;

        if (constraints != null ? !constraints.equals(that.constraints) : that.constraints != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return (constraints != null ? constraints.hashCode() : 0);
    }
}
