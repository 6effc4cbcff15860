/*
 * A subclass of LikeConstraintData that adds no behaviour; its own class keeps it unequal to a
 * Like or StartsWith constraint.
 */
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.expressions.ExpressionData;

public class ContainsConstraintData extends LikeConstraintData {
    private static final long serialVersionUID = 1L;

    public ContainsConstraintData() {
    }

    public ContainsConstraintData(ExpressionData leftExpression, ExpressionData rightExpression) {
        super(leftExpression, rightExpression);
    }
}
