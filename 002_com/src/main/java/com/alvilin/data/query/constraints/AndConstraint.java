/*
 * Compound constraint whose clause delimiter is "AND"; the superclass copies the member list and
 * defines equality.
 */
package com.alvilin.data.query.constraints;

import java.util.List;

public class AndConstraint extends CompoundConstraint
{
    private static final long serialVersionUID = 1L;

    public AndConstraint(List constraints)
    {
        super(constraints);
    }

    public String getClauseDelimiter()
    {
        return "AND";
    }
}
