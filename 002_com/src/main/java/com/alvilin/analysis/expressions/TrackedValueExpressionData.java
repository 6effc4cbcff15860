/*
 * Refers to a tracked field by its euid alone. It round-trips through an expression element with
 * an optional trackedFieldEuid attribute. equals and hashCode depend only on that euid.
 */
package com.alvilin.analysis.expressions;

import org.jdom.Element;

/**
 * An expression that refers to the value of a particular tracked field.
 */
public class TrackedValueExpressionData implements ExpressionData {
    private static final long serialVersionUID = 1L;

    protected String trackedFieldEuid;

    public TrackedValueExpressionData() {
    }

    public TrackedValueExpressionData(String dataFieldEuid) {
        this.trackedFieldEuid = dataFieldEuid;
    }

    public String getTrackedFieldEuid() {
        return trackedFieldEuid;
    }

    public Element toXmlElement() {
        Element me = new Element("expression");
        // A null euid is left out, and reading the element back restores null.
        if (trackedFieldEuid != null)  me.setAttribute("trackedFieldEuid", trackedFieldEuid);
        return me;
    }

    public void fromXmlElement(Element elt) throws IllegalAccessException, ClassNotFoundException, InstantiationException {
        trackedFieldEuid = elt.getAttributeValue("trackedFieldEuid");
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The getClass check means this type never equals a TrackedFieldExpressionData, even one
        // with the same euid.
        if (o == null || getClass() != o.getClass()) return false;

        TrackedValueExpressionData that = (TrackedValueExpressionData) o;

        if (trackedFieldEuid != null ? !trackedFieldEuid.equals(that.trackedFieldEuid) : that.trackedFieldEuid != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // This is the euid's string hash, or 0 when it is null.
        int result = trackedFieldEuid != null ? trackedFieldEuid.hashCode() : 0;
        return result;
    }
}
