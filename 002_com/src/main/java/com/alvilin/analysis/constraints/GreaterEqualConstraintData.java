/*
 * A binary comparison constraint with no members of its own; because equality checks getClass(),
 * it stays distinct from GreaterConstraintData.
 */
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.expressions.ExpressionData;

public class GreaterEqualConstraintData extends BinaryConstraintData {
    private static final long serialVersionUID = 1L;

    public GreaterEqualConstraintData() {
    }

    public GreaterEqualConstraintData(ExpressionData leftExpression, ExpressionData rightExpression) {
        super(leftExpression, rightExpression);
    }
}
