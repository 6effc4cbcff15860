/*
 * Holds one expression and two bound expressions as a three-part search constraint. The constraint
 * can be written to and rebuilt from a JDOM element, and has value-based equality and hashing over
 * all three parts. The no-argument constructor leaves every part null until fromXmlElement fills
 * them.
 */
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.XmlSerializable;
import com.alvilin.analysis.expressions.ExpressionData;

import org.jdom.Element;

public class BetweenConstraintData implements SearchConstraintData {
    private static final long serialVersionUID = 1L;
    /**
     * Each of the three parts may be null; equals and hashCode treat null as a distinct value
     * rather than failing.
     */
    protected ExpressionData expr;
    protected ExpressionData lowerBound;
    protected ExpressionData upperBound;

    public BetweenConstraintData() {
    }

    public BetweenConstraintData(ExpressionData expr, ExpressionData lowerBound, ExpressionData upperBound) {
        this.expr = expr;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    /**
     * Each part goes into a child element under its own name, and fromXmlElement reads those same
     * three names back.
     */
    public Element toXmlElement() {
        Element me = new Element("constraint");
        XmlSerializable.Helper.addChildElement(me, this.expr, "expr");
        XmlSerializable.Helper.addChildElement(me, this.lowerBound, "lowerBound");
        XmlSerializable.Helper.addChildElement(me, this.upperBound, "upperBound");
        return me;
    }

    /**
     * Must be called on an instance made with the no-argument constructor, or it overwrites
     * whatever parts were set before.
     */
    public void fromXmlElement(Element elt) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
        this.expr = (ExpressionData) XmlSerializable.Helper.restoreChildElement(elt, "expr");
        this.lowerBound = (ExpressionData) XmlSerializable.Helper.restoreChildElement(elt, "lowerBound");
        this.upperBound = (ExpressionData) XmlSerializable.Helper.restoreChildElement(elt, "upperBound");
    }

    /**
     * Comparing getClass() rather than using instanceof means a subclass instance is never equal
     * to a plain BetweenConstraintData, even with the same parts.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BetweenConstraintData that = (BetweenConstraintData) o;

        if (expr != null ? !expr.equals(that.expr) : that.expr != null) return false;
        if (lowerBound != null ? !lowerBound.equals(that.lowerBound) : that.lowerBound != null) return false;
        if (upperBound != null ? !upperBound.equals(that.upperBound) : that.upperBound != null) return false;

        return true;
    }

    /**
     * Each part's hash is folded in with a factor of 29, and null counts as 0. For example, hashes
     * 1, 2 and 3 give 1, then 29*1+2=31, then 29*31+3=902.
     */
    @Override
    public int hashCode() {
        int result;
        result = (expr != null ? expr.hashCode() : 0);
        result = 29 * result + (lowerBound != null ? lowerBound.hashCode() : 0);
        result = 29 * result + (upperBound != null ? upperBound.hashCode() : 0);
        return result;
    }
}
