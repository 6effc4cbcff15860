package com.alvilin.data.query.constraints;

import com.alvilin.data.query.Constraint;

/**
 * Represents an EXISTS sub-query.  Example:
 *
 * EXISTS (result of "select e, c from e in class com.alvilin.model.impl.IntegerEdgeImpl, c in class com.alvilin.model.impl.CounterImpl where e.counter = c.id and e.value = 999")
 */
public class ExistsConstraint implements Constraint
{
    private static final long serialVersionUID = 1L;

    private String subQuery;

    /**
     * Stored as given; a null sub-query is allowed and equals only another null sub-query.
     */
    public ExistsConstraint(String subQuery)
    {
        this.subQuery = subQuery;
    } 

    public String getSubQuery()
    {
        return subQuery;
    }

    public boolean equals(Object o)
    {
        if (this == o) { return true;  }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        ExistsConstraint that = (ExistsConstraint) o;

        // Compared as exact text, so differences in whitespace or case alone make two sub-queries
        // unequal.
        if (subQuery != null ? !subQuery.equals(that.subQuery) : that.subQuery != null)
        {
            return false;
        }

        return true;
    }

    public int hashCode()
    {
        return (subQuery != null ? subQuery.hashCode() : 0);
    }
}
