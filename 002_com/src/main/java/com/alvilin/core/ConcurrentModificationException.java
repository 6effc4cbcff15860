package com.alvilin.core;

/**
 * Exception to be thrown when there causes a concurrent modification in the data set.
 */
public class ConcurrentModificationException extends AlraNoException
{
    public static final String COPYRIGHT = "\n\n(C) Copyright Acme Ltd 2019.\n\n";

    /**
     * Fixed so serialized instances stay compatible across changes to the class.
     */
    private static final long serialVersionUID = 3539547593785645096L;

    public ConcurrentModificationException(String msg)
    {
        super(msg);
    }

}
