/*
 * Unchecked counterpart of AlraNoException that can carry a message key with String arguments. The
 * wrapping constructor copies the key and arguments from a nested AlraNoException so callers can
 * still localize, and getMessage falls back to the cause's text.
 */
package com.alvilin.core;

import java.util.Arrays;

public class AlraNoRuntimeException extends RuntimeException
{
   private static final long serialVersionUID = 1L;

	protected AlraNoRuntimeException() {
	}
	
	public AlraNoRuntimeException(String message) {
		super(message);
	}

	
	protected AlraNoRuntimeException(Throwable nestedException) {
		super(nestedException);
		if ( nestedException instanceof AlraNoException )
		{
			messageKey = ((AlraNoException) nestedException).getMessageKey();
			Object[] nestedArgs = ((AlraNoException) nestedException).getArgs();
			if ( nestedArgs != null )
			{
				// Arguments are copied only when every element is a String, because args is
				// String[]. Arrays.copyOf with String[].class builds a new array of that type. For
				// example, {"a", 5} leaves args null while the key is still copied, and an empty
				// array gives an empty String[].
				boolean argumentsAreStringType = true;
				for (int i=0; i<nestedArgs.length; i++)
				{
					if ( !( nestedArgs[i] instanceof String ) )
						argumentsAreStringType = false;
				}
			
				if ( argumentsAreStringType )
					args = Arrays.copyOf(nestedArgs, nestedArgs.length, String[].class);
			}
		}
	}

	public AlraNoRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public AlraNoRuntimeException(String messageKey, String[] args) {
		this(UtilityAllCore.formatMessage(messageKey, args));
		this.messageKey = messageKey;
		this.args = args;
	}
	
	public AlraNoRuntimeException(String messageKey, String[] args, Throwable nestedException) {
		this(UtilityAllCore.formatMessage(messageKey, args), nestedException);
		this.messageKey = messageKey;
		this.args = args;
	}
	
	/** 
	 * Returns the message, or the cause's message when no message was given.
	 */
	public String getMessage()
	{
		// This is null only after the no-argument constructor or an explicit null message.
		// Throwable(cause) already sets the detail to the cause's toString().
		String message = super.getMessage();
		if (message == null)
		{
		    Throwable cause = getCause();
		    if (cause != null && cause.getMessage() != null)
		    {
		        return cause.getMessage();
		    }
		    else
		    {
		        return null;
		    }
		}
		else
		{
			return message;
		}
	}
	

	public String getMessageKey() {
		return messageKey;
	}

	protected void setMessageKey(String messageKey) {
		this.messageKey = messageKey;
	}


	public String[] getArgs() {
		return args;
	}
	
	
	protected void setArgs(String[] args) {
		this.args = args;
	}

	/**
	 * Always creates a new wrapper, even when the argument already is a AlraNoRuntimeException.
	 */
	public static AlraNoRuntimeException asAlraNoRuntimeException (Throwable nestedException)
	{
		return new AlraNoRuntimeException (nestedException);
	}
	
    /**
     * Both fields stay null unless a key constructor, the wrapping constructor or a setter fills
     * them.
     */
    protected String messageKey = null;
    protected String[] args = null;
}
