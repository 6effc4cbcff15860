/*
 * A compound constraint built around exactly one delegate, which is placed in a one-element list
 * and copied by the parent constructor.
 */
package com.alvilin.analysis.constraints;

import java.util.Collections;
import java.util.LinkedList;

public class NotConstraintData extends CompoundConstraintData implements SearchConstraintData {
    private static final long serialVersionUID = 1L;

    public NotConstraintData() {
    }

    public NotConstraintData(SearchConstraintData delegate) {
        super(new LinkedList(Collections.singletonList(delegate)));
    }
}
