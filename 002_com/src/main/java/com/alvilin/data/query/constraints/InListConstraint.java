/*
 * Pairs an expression with a fixed list of values for an IN test and exposes the values only
 * through a read-only view of a private copy. Equality and hashing use both the expression and the
 * list.
 */
package com.alvilin.data.query.constraints;

import com.alvilin.data.query.Constraint;
import com.alvilin.data.query.Expression;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents an IN operator where the argument to be in the list is a property,
 * and the list itself is a constant value.  Example:  database_column in (1, 2, 3)
 */
public class InListConstraint implements Constraint
{
    private static final long serialVersionUID = 1L;

    private Expression expression;
    private List inList = new ArrayList();
    /**
     * A view over inList taken before the values are copied in; because it is a view, it still
     * shows the elements added afterwards.
     */
    private List inListUnmod;

    public InListConstraint(Expression expression, List optionEnumeration)
    {
        this.expression = expression;
        this.inListUnmod = Collections.unmodifiableList(this.inList);
        // Copies the caller's elements, so later changes to optionEnumeration do not reach this
        // constraint; a null list fails here.
        inList.addAll(optionEnumeration);
    }

    public Expression getExpression()
    {
        return expression;
    }

    public List getInList()
    {
        return inListUnmod;
    }

    public boolean equals(Object o)
    {
        if(this == o) { return true;       }
        if(o == null || getClass() != o.getClass())
        {
            return false;
        }

        InListConstraint that = (InListConstraint) o;

        if (expression != null ? !expression.equals(that.expression) : that.expression != null)
        {
            return false;
        }
        // List equality depends on order and duplicates, so (1, 2) and (2, 1) are different
        // constraints.
        if (inList != null ? !inList.equals(that.inList) : that.inList != null)
        {
            return false;
        }

        return true;
    }

    public int hashCode()
    {
        int result;
        result = (expression != null ? expression.hashCode() : 0);
        // Example: an expression hash of 3 and a list hash of 5 give 29*3+5 = 92.
        result = 29 * result + (inList != null ? inList.hashCode() : 0);
        return result;
    }
}
