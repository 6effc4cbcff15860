/*
 * A binary comparison constraint with no members of its own; because equality checks getClass(),
 * it stays distinct from LessConstraintData.
 */
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.expressions.ExpressionData;

public class LessEqualConstraintData extends BinaryConstraintData {
    private static final long serialVersionUID = 1L;

    public LessEqualConstraintData() {
    }

    public LessEqualConstraintData(ExpressionData leftExpression, ExpressionData rightExpression) {
        super(leftExpression, rightExpression);
    }
}
