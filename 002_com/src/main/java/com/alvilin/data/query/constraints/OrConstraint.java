/*
 * Compound constraint whose clause delimiter is "OR"; the superclass copies the member list and
 * defines equality.
 */
package com.alvilin.data.query.constraints;

import java.util.List;

public class OrConstraint extends CompoundConstraint
{
    private static final long serialVersionUID = 1L;

    public OrConstraint(List constraints)
    {
        super(constraints);
    }

    public String getClauseDelimiter()
    {
        return "OR";
    }

}
