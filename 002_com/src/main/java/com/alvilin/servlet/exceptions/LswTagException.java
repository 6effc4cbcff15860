package com.alvilin.servlet.exceptions;

import com.alvilin.core.AlraNoException;
import com.alvilin.core.AlraNoRuntimeException;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.jsp.JspTagException;

/**
 * LswTagException is an Exception that can be thrown by Lsw tags.  It
 * extends JspTagException by taking a nested exception as an
 * argument and by logging in its constructor if the argument exception
 * is not a AlraNoException or AlraNoRuntimeException.
 *
 * @see com.alvilin.core.AlraNoRuntimeException
 **/
public class LswTagException extends JspTagException
{
    private static final long serialVersionUID = 1L;

    /**
     * Version info.
     **/
    @SuppressWarnings("hiding")
    public static final String fileVersion = "#%#"+"Id"+"#%#";

    /**
     * Nested exception - owner of stack trace.
     */
    Throwable nestedException = null;

    /**
     * LswTagException objects must be created with a Logger and a String message
     * Logger is used to log this Exception.
     *
     * @param logger a Logger to be used for logging the exception
     * @param message the message about the exception
     **/
    public LswTagException(Logger logger, String message)
    {
        super(message);
        // Always logged at SEVERE on construction, whether or not the caller also logs it.
        logger.log(Level.SEVERE, message);
    }

    /**
     * LswTagException objects can be created with a Logger and a nested
     * Throwable, which is usually an Exception.  The Logger is
     * used to log this exception as well as for some types of exception
     * the nested exception.
     *
     * @param logger a Logger to be used for logging the exception
     * @param nested the nested Throwable, an exception
     **/
    public LswTagException (Logger logger, Throwable nested)
    {
        super();
        this.nestedException = nested;
        // nested must not be null here: with no message, the fallback calls nested.getMessage().
        maybeLogException(logger, nested);
    }

    /**
     * LswTagException objects can optionally be created with a Logger and a
     * a String message and a nested Throwable, which is usually an Exception.  The
     * Logger is used to log this Exception and a nested exception for some
     * exception types.
     *
     * @param logger a Logger to be used for logging the exception
     * @param message the message about the exception
     * @param nested the nested Throwable, an exception
     **/
    public LswTagException(Logger logger, String message, Throwable nested)
    {
        super(message);
        this.nestedException = nested;
        // With a message given, a null nested is logged twice as the message alone, with no trace.
        maybeLogException(logger, nested, message);
    }

    public Throwable getNestedException()
    {
        return nestedException;
    }

    @Override
    public String getMessage()
    {
        // Prefers the nested message. The Logger and Throwable constructor leaves the own message
        // null, so a nested exception without a message yields null.
        if (nestedException!=null
            && nestedException.getMessage()!=null)
        {
            return nestedException.getMessage();
        }
        return super.getMessage();
    }


    @Override
    public void printStackTrace()
    {
        // Only the nested trace is printed, so the frames where this tag exception was thrown
        // never appear.
        if (nestedException!=null)
        {
            nestedException.printStackTrace();
        } else
        {
            super.printStackTrace();
        }
    }

    @Override
    public void printStackTrace(PrintWriter w)
    {
        if (nestedException!=null)
        {
            nestedException.printStackTrace(w);
        } else
        {
            super.printStackTrace(w);
        }
    }

    @Override
    public void printStackTrace(PrintStream s)
    {
        if (nestedException!=null)
        {
            nestedException.printStackTrace(s);
        } else
        {
            super.printStackTrace(s);
        }
    }

    private void maybeLogException(Logger logger, Throwable nested)
    {
        maybeLogException(logger, nested, null);
    }

    /**
     * Unlike LswServletException, a logged throwable produces two SEVERE records: first the bare
     * message, then the message with the full trace.
     */
    private void maybeLogException(Logger logger, Throwable nested, String message)
    {
        // AlraNoExceptions and AlraNoRuntimeExceptions are not logged here.
        if (!( nested instanceof AlraNoException ) &&
                !( nested instanceof AlraNoRuntimeException ))
        {
            // Log the throwable with the provided message, falling back to the throwable's
            // message or, failing that, its class name.
            if (message == null)
            {
                // Throwable pointing at lower level exception
                message = nested.getMessage();
                // The class name, for example java.lang.IllegalStateException, keeps both records
                // from carrying a null message.
                if (message == null)
                {
                    // Last resort error message
                    message = nested.getClass().getName();
                }
            }
            // roll up some error details at the log top ...
            logger.log(Level.SEVERE, message);
            // emit complete error info
            logger.log(Level.SEVERE, message, nested);
        }
    }
}
