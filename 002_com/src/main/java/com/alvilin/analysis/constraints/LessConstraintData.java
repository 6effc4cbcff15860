/*
 * A binary comparison constraint with no members of its own; its runtime class alone separates it
 * from the other comparisons.
 */
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.expressions.ExpressionData;

public class LessConstraintData extends BinaryConstraintData {
    private static final long serialVersionUID = 1L;

    public LessConstraintData() {
    }

    public LessConstraintData(ExpressionData leftExpression, ExpressionData rightExpression) {
        super(leftExpression, rightExpression);
    }
}
