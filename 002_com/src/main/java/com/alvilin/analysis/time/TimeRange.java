package com.alvilin.analysis.time;

import com.alvilin.analysis.XmlSerializable;
import com.alvilin.analysis.expressions.ExpressionData;

import java.io.Serializable;
import java.util.Date;

/**
 * The period an analysis request covers.
 */
public interface TimeRange extends XmlSerializable, Serializable {

    /**
     * {start, end}; an open bound is null.
     */
    public Date[] getDateBounds();

    public ExpressionData getStartTimeExpression();

    public ExpressionData getEndTimeExpression();
}
