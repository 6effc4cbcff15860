/*
 * A single-expression constraint with no members of its own; getClass-based equality keeps it
 * distinct from NullConstraintData.
 */
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.expressions.ExpressionData;

public class NotNullConstraintData extends UnaryConstraintData {
    private static final long serialVersionUID = 1L;

    public NotNullConstraintData() {
    }

    public NotNullConstraintData(ExpressionData expr) {
        super(expr);
    }
}
