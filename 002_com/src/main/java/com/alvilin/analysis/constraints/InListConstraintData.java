/*
 * A binary constraint pairing a left and a right expression; all storage, XML handling and
 * equality come from BinaryConstraintData.
 */
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.expressions.ExpressionData;

public class InListConstraintData extends BinaryConstraintData {
    private static final long serialVersionUID = 1L;

    public InListConstraintData() {
    }

    public InListConstraintData(ExpressionData leftExpression, ExpressionData rightExpression) {
        super(leftExpression, rightExpression);
    }
}
