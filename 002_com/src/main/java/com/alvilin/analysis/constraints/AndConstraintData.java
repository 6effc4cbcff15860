/*
 * A concrete compound constraint with no members of its own; its child list, XML form and equality
 * all come from CompoundConstraintData.
 */
package com.alvilin.analysis.constraints;

import java.util.List;

public class AndConstraintData extends CompoundConstraintData {
    private static final long serialVersionUID = 1L;

    public AndConstraintData() {
    }

    public AndConstraintData(List constraints) {
        super(constraints);
    }
}
