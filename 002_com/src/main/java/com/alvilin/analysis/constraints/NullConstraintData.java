/*
 * A single-expression constraint whose storage, XML handling and equality all come from
 * UnaryConstraintData.
 */
package com.alvilin.analysis.constraints;

import com.alvilin.analysis.expressions.ExpressionData;

public class NullConstraintData extends UnaryConstraintData {
    private static final long serialVersionUID = 1L;

    public NullConstraintData() {
    }

    public NullConstraintData(ExpressionData expr) {
        super(expr);
    }
}
