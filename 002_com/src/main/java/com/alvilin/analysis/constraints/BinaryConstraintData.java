/*
 * Base class for constraints that compare a left expression with a right expression. Subclasses
 * add only constructors, so the XML form and equality defined here serve every such constraint.
 * The only difference between subclasses is their runtime class.
 */
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.XmlSerializable;
import com.alvilin.analysis.expressions.ExpressionData;

import org.jdom.Element;

/**
 * Subclasses are told apart only by class, because both the XML element and the stored fields are
 * identical across them.
 */
abstract public class BinaryConstraintData implements SearchConstraintData {
    private static final long serialVersionUID = 1L;
    protected ExpressionData leftExpression;
    protected ExpressionData rightExpression;

    protected BinaryConstraintData() {
    }

    protected BinaryConstraintData(ExpressionData leftExpression, ExpressionData rightExpression) {
        this.leftExpression = leftExpression;
        this.rightExpression = rightExpression;
    }

    public ExpressionData getLeftExpression() {
        return leftExpression;
    }

    public ExpressionData getRightExpression() {
        return rightExpression;
    }

    /**
     * The expressions are stored as child elements named "left" and "right", and fromXmlElement
     * restores them by those names.
     */
    public Element toXmlElement() {
        Element me = new Element("constraint");
        XmlSerializable.Helper.addChildElement(me, this.leftExpression, "left");
        XmlSerializable.Helper.addChildElement(me, this.rightExpression, "right");
        return me;
    }

    /**
     * Replaces both expressions with the ones restored from the element, so the rebuilt object
     * matches what toXmlElement wrote.
     */
    public void fromXmlElement(Element elt) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
        this.leftExpression = (ExpressionData) XmlSerializable.Helper.restoreChildElement(elt, "left");
        this.rightExpression = (ExpressionData) XmlSerializable.Helper.restoreChildElement(elt, "right");
    }

    /**
     * The getClass() check makes a GreaterConstraintData and a LessConstraintData with identical
     * expressions unequal, even though both are stored in this base class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BinaryConstraintData that = (BinaryConstraintData) o;

        if (leftExpression != null ? !leftExpression.equals(that.leftExpression) : that.leftExpression != null)
            return false;
        if (rightExpression != null ? !rightExpression.equals(that.rightExpression) : that.rightExpression != null)
            return false;

        return true;
    }

    /**
     * With a left hash of 5 and a right hash of 7 the result is 29*5+7=152; a null side adds 0.
     * Subclasses with equal expressions share a hash, which is allowed because equals separates
     * them.
     */
    @Override
    public int hashCode() {
        int result;
        result = (leftExpression != null ? leftExpression.hashCode() : 0);
        result = 29 * result + (rightExpression != null ? rightExpression.hashCode() : 0);
        return result;
    }
}
