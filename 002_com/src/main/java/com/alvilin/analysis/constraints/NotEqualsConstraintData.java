/*
 * A binary comparison constraint with no members of its own; its runtime class alone separates it
 * from the other comparisons.
 */
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.expressions.ExpressionData;

public class NotEqualsConstraintData extends BinaryConstraintData {
    private static final long serialVersionUID = 1L;

    public NotEqualsConstraintData() {
    }

    public NotEqualsConstraintData(ExpressionData leftExpression, ExpressionData rightExpression) {
        super(leftExpression, rightExpression);
    }
}
