/*
 * Holds a non-empty array of constraint objects for a query; the constructor rejects an empty
 * array and keeps the array it is given without copying it, and getConstraints returns that same
 * array.
 */
package com.alvilin.server.ejb.persistence;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Class to encapsulate multiple constraints.  
 */ 
public class MultipleConstraints implements Serializable
{
    public static final String COPYRIGHT = "\n\n(C) Copyright Sample Vendor 2019.\n\n";

    private static final long serialVersionUID = 1462741910752690246L;
    private final Object[] constraints;

    /**
     * A null array fails with NullPointerException at the length check. Changes the caller later
     * makes to the array show through getConstraints.
     */
    public MultipleConstraints(Object[] constraints)
    {
        if (constraints.length == 0)
        {
            throw new IllegalArgumentException("0 constraints given"); //$NON-NLS-1$
        }
        this.constraints = constraints;
    }

    public Object[] getConstraints()
    {
        return constraints;
    }

    /**
     * Get a string representation of the MultipleConstraints object
     */
    @SuppressWarnings("nls")
    @Override
    public String toString()
    {
        return "MultipleConstraints" + Arrays.asList(constraints);
    }
}
