/*
 * Exception type for the export/import package. A static factory turns any throwable into one,
 * reusing the throwable when it already is one.
 */
package com.alvilin.expimp;

import com.alvilin.core.AlraNoException;

/**
 * Base class for exceptions thrown by the export/import package.
 */
public class ExportImportException extends AlraNoException
{
    private static final long serialVersionUID = 1L;

    public ExportImportException()
    {
    }

    public ExportImportException(String msg)
    {
        super(msg);
    }

    public ExportImportException(String msg, Throwable nestedException)
    {
        super(msg, nestedException);
    }

    private ExportImportException(Throwable nestedException)
    {
        super(nestedException);
    }

    /**
     * This is the only way to reach the private wrapping constructor. A null argument fails the
     * instanceof test and is wrapped as well.
     */
    public static ExportImportException asExportImportException(Throwable t)
    {
        if (t instanceof ExportImportException)
            return (ExportImportException)t;
        else
            return new ExportImportException(t);
    }
}
