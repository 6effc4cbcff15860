/*
 * Wraps one constant value, possibly null or an array, as a query expression. Equality and hashing
 * compare arrays element by element rather than by identity, and both follow the same rules, so
 * equal constants hash alike in sets and maps.
 */
package com.alvilin.data.query.expressions;

import com.alvilin.data.query.Expression;

import java.lang.reflect.Array;

public class ConstantExpression implements Expression
{
    private static final long serialVersionUID = 1L;

    private Object value;

    public ConstantExpression(Object value)
    {
        this.value = value;
    }

    public Object getValue()
    {
        return value;
    }

    public String toString()
    {
        return "ConstantExpression(" + getValue() + ")";
    }

    public boolean equals(Object o)
    {
        if (this == o) { return true;  }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        ConstantExpression that = (ConstantExpression) o;

        if (value == null)
        {
            return (that.value == null);
        }
        if (that.value == null)
        {
            return false;
        }

        // The exact runtime classes must match, so Integer 1 and Long 1 are unequal, and an int[]
        // never equals an Integer[] holding the same numbers.
        if(! value.getClass().equals(that.value.getClass()))
        {
            return false;
        }
        // Array.get boxes primitive elements, so one loop serves every array type. Only the top
        // level is unrolled, so nested arrays compare by their own equals, which is identity.
        if(value.getClass().isArray() && that.value.getClass().isArray())
        {
            final int length = Array.getLength(value);
            if(length != Array.getLength(that.value))
            {
                return false;
            }
            for (int i = 0; i < length; i++)
            {
                final Object item = Array.get(value, i);
                final Object thatItem = Array.get(that.value, i);
                if(item == null ? thatItem != null : ! item.equals(thatItem))
                {
                    return false;
                }
            }
            return true;
        }

        return value.equals(that.value);
    }


    public int hashCode()
    {
        if(value == null)
        {
            return 0;
        }
        if(value.getClass().isArray())
        {
            final int length = Array.getLength(value);
            int result = 0;
            for (int i = 0; i < length; i++)
            {
                final Object item = Array.get(value, i);
                // Example: for {1, 2} the result goes from 0 to 37*0+1 = 1, then to 37*1+2 = 39.
                // An empty array hashes to 0, the same as null.
                result = 37 * result + (item == null ? 0 : item.hashCode());
            }
            return result;
        }

        return value.hashCode();
    }
}
