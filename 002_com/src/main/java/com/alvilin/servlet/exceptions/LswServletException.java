package com.alvilin.servlet.exceptions;

import com.alvilin.core.AlraNoException;
import com.alvilin.core.AlraNoRuntimeException;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletException;

/**
 * LswServletException is an Exception that can be thrown by Lsw servlets.
 * It can take a nested exception argument for holding the root cause
 * of the exception.  If the argument is not a AlraNoException or
 * AlraNoRuntimeException, the exception is logged in this
 * exception's constructor.
 *
 * @see   com.alvilin.core.AlraNoRuntimeException
 **/
public class LswServletException extends ServletException
{
    private static final long serialVersionUID = 1L;

    /**
     * Version info.
     **/
    @SuppressWarnings("hiding")
    public static final String fileVersion = "#%#"+"Id"+"#%#";

    /**
     * When set, this supplies getMessage and all stack trace output in place of this exception's
     * own.
     */
    private Throwable nestedException = null;

    /**
     * LswServletException objects must be created with a Logger and a String message
     *
     * @param log a Logger to be used for logging the exception
     * @param message the message about the exception to be printed to
     * the Logger as a SEVERE message
     **/
    public LswServletException (Logger log, String message) {
        super(message);
        // Always logged at SEVERE on construction, whether or not the caller also logs it.
        log.log(Level.SEVERE, message);
    }

    /**
     * LswServletException objects can optionally be created with a Logger and a
     * a String message and a nested Throwable, which is usually an Exception.  The
     * Logger is used to log this Exception and a nested exception for some
     * exception types.
     *
     * @param log a Logger to be used for logging the exception
     * @param message the message about the exception
     * @param nested the nested Throwable, an exception
     **/
    public LswServletException (Logger log, String message, Throwable nested) {
        super(message);
        this.nestedException = nested;
        // With a message given, a null nested is still logged, as the message alone without a
        // trace.
        maybeLogException(log, nested, message);
    }

    /**
     * LswServletException objects can also be created with a Logger and a
     * a nested Throwable, which is usually an Exception.  The
     * Logger is used to log this Exception and a nested exception for some
     * exception types.
     *
     * @param log a Logger to be used for logging the exception
     * @param nested the nested Throwable, an exception
     **/
    public LswServletException (Logger log, Throwable nested) {
        super();
        this.nestedException = nested;
        // nested must not be null here: with no message, the fallback in maybeLogException calls
        // nested.getMessage().
        maybeLogException(log, nested);
    }

    public Throwable getNestedException()
    {
        return nestedException;
    }

    @Override
    public String getMessage()
    {
        // Prefers the nested message. This constructor with only a Logger and a Throwable leaves
        // the own message null, so a nested exception without a message yields null.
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
        // Only the nested trace is printed, so the frames where this wrapper was thrown never
        // appear.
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

    private void maybeLogException( Logger log, Throwable nested )
    {
        maybeLogException( log, nested, null );
    }

    /**
     * Nested exceptions of either AlraNo type are left unlogged here. Anything else, including
     * null, is logged once at SEVERE with its trace.
     */
    private void maybeLogException( Logger log, Throwable nested, String message )
    {
        //AlraNoExceptions and AlraNoRuntimeExceptions are not logged here.
        if( !( nested instanceof AlraNoException ) && !( nested instanceof AlraNoRuntimeException ) )
        {
            //Log the throwable with the provided message, falling back to the throwable's
            //message or, failing that, its class name.
            if (message == null)
            {
                message = nested.getMessage();
                if (message == null)
                {
                    // The class name, for example java.lang.IllegalStateException, keeps the
                    // record from carrying a null message.
                    message = nested.getClass().getName();
                }
            }
            log.log(Level.SEVERE, message, nested);
        }
    }
}
