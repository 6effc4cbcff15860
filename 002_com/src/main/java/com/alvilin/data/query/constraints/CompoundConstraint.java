/*
 * Holds an ordered list of member constraints that subclasses join with their own delimiter word.
 * It copies the list on construction and hands out only a read-only view.
 */
package com.alvilin.data.query.constraints;

import com.alvilin.data.query.Constraint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This is a base class for query constraints that contain a list of member
 * constraints, such as AND and OR.
 */
public abstract class CompoundConstraint implements Constraint
{
    private static final long serialVersionUID = 1L;

    private List<Constraint> constraints;
    private List<Constraint> constraintsUnmod;

    /**
     * Copies the given members, so later edits to the caller's list have no effect here; a null
     * list throws on size().
     */
    protected CompoundConstraint(List<Constraint> initialConstraints)
    {
        this.constraints = new ArrayList<Constraint>(initialConstraints.size());
        constraints.addAll(initialConstraints);
        this.constraintsUnmod = Collections.unmodifiableList(this.constraints);
    }

    public List<Constraint> getConstraints()
    {
        return constraintsUnmod;
    }
    
    public abstract String getClauseDelimiter();

    /**
     * The getClass() test keeps an AND and an OR with the same members unequal, even though
     * hashCode gives them the same value.
     */
    public boolean equals(Object o)
    {
        if (this == o) { return true;    }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        CompoundConstraint that = (CompoundConstraint) o;

        if (constraints != null ? !constraints.equals(that.constraints) : that.constraints != null)
        {
            return false;
        }

        return true;
    }

    public int hashCode()
    {
        return (constraints != null ? constraints.hashCode() : 0);
    }
}
