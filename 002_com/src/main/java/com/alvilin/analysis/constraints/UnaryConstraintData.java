/*
 * Base class for constraints over one expression. The expression can be written to and rebuilt
 * from a JDOM element, and is compared by value. Subclasses add only constructors, so their
 * runtime class is the only thing that separates them.
 */
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.XmlSerializable;
import com.alvilin.analysis.expressions.ExpressionData;

import org.jdom.Element;

abstract public class UnaryConstraintData implements SearchConstraintData {
    private static final long serialVersionUID = 1L;
    /**
     * May be null; equals and hashCode handle that case, and the no-argument constructor leaves it
     * unset.
     */
    protected ExpressionData expr;

    protected UnaryConstraintData() {
    }

    protected UnaryConstraintData(ExpressionData expr) {
        this.expr = expr;
    }

    public ExpressionData getExpression() {
        return expr;
    }

    /**
     * The expression goes into a child element named "expr", the same name fromXmlElement reads
     * back.
     */
    public Element toXmlElement() {
        Element me = new Element("constraint");
        XmlSerializable.Helper.addChildElement(me, this.expr, "expr");
        return me;
    }

    public void fromXmlElement(Element elt) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
        this.expr = (ExpressionData) XmlSerializable.Helper.restoreChildElement(elt, "expr");
    }

    /**
     * The getClass() check keeps NullConstraintData and NotNullConstraintData unequal even when
     * they wrap the same expression.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UnaryConstraintData that = (UnaryConstraintData) o;

        if (expr != null ? !expr.equals(that.expr) : that.expr != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A null expression gives 0; otherwise the hash is the expression's own hash.
        return (expr != null ? expr.hashCode() : 0);
    }
}
