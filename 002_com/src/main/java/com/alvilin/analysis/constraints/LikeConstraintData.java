/*
 * A binary constraint that serves as the base for Contains and StartsWith; it adds nothing beyond
 * BinaryConstraintData.
 */
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.expressions.ExpressionData;

public class LikeConstraintData extends BinaryConstraintData {
    private static final long serialVersionUID = 1L;

    public LikeConstraintData() {
    }

    public LikeConstraintData(ExpressionData leftExpression, ExpressionData rightExpression) {
        super(leftExpression, rightExpression);
    }
}
