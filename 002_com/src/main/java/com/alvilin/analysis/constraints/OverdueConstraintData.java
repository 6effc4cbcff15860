/*
 * Holds a single minute count as a constraint, stored as an XML attribute and compared by value.
 * The value is a plain int, so the no-argument constructor leaves it at zero.
 */
package com.alvilin.analysis.constraints;

import org.jdom.Element;

public class OverdueConstraintData implements ProcessServerResolvedConstraintData {
    private static final long serialVersionUID = 1L;
    private int overdueByMinutes;

    public OverdueConstraintData() {
    }

    public OverdueConstraintData(final int overdueByMinutes) {
        this.overdueByMinutes = overdueByMinutes;
    }

    public int getOverdueByMinutes() {
        return overdueByMinutes;
    }

    public Element toXmlElement() {
        final Element me = new Element("constraint");
        // Written as decimal text, so 90 becomes "90" and fromXmlElement parses it back to 90.
        me.setAttribute("overdueByMinutes", String.valueOf(this.overdueByMinutes));
        return me;
    }

    public void fromXmlElement(final Element elt) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
        // Integer.parseInt throws NumberFormatException if the attribute is missing or is not an
        // integer.
        this.overdueByMinutes = Integer.parseInt(elt.getAttributeValue("overdueByMinutes"));
    }

    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final OverdueConstraintData that = (OverdueConstraintData) o;

        if (overdueByMinutes != that.overdueByMinutes) return false;

        return true;
    }

    /**
     * Returns the minute count itself, so equal objects always share a hash.
     */
    public int hashCode() {
        return overdueByMinutes;
    }
}
