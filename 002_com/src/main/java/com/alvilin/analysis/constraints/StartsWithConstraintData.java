/*
 * A subclass of LikeConstraintData that adds no behaviour; its own class keeps it unequal to a
 * Like or Contains constraint.
 */
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.expressions.ExpressionData;

public class StartsWithConstraintData extends LikeConstraintData {
    private static final long serialVersionUID = 1L;

    public StartsWithConstraintData() {
    }

    public StartsWithConstraintData(ExpressionData leftExpression, ExpressionData rightExpression) {
        super(leftExpression, rightExpression);
    }
}
