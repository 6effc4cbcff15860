package com.alvilin.utility.logging;

import com.alvilin.core.ExceptionHandler;

/**
 * Allows reducing the logging level of exceptions on the current thread.
 *
 */
public class LoggingLevelUtils
{
	private LoggingLevelUtils()
	{	
	}
	
	/**
	 * Per-thread flag, false until set on this thread. Set and unset affect only the calling
	 * thread, so a pooled thread keeps the flag until unset is called.
	 */
	private static ThreadLocal<Boolean> reduceLoggingLevel = new ThreadLocal<Boolean>()
	{
		@Override
		protected Boolean initialValue()
		{
			return false;
		}
	};
	
	public static void setReduceLoggingLevel()
	{
		reduceLoggingLevel.set(true);
	}
	
	public static void unsetReduceLoggingLevel()
	{
		reduceLoggingLevel.set(false);
	}
	
	/**
	 * True only when this thread's flag is set and the root cause, not t itself, implements
	 * LoggingLevelReduceable.
	 */
	public static boolean isReduceLoggingLevel(Throwable t)
	{
		Throwable c = ExceptionHandler.findRootThrowable(t);
		return reduceLoggingLevel.get() && c instanceof LoggingLevelReduceable;
	}

	/**
	 * This  method will return true if the root cause for the Throwable is a SkipLoggingException
	 *
	 * @param t
	 * @return if the root cause for the specified Throwable is a SkipLoggingException
	 */
	public static boolean shouldSkipLogging(Throwable t)
	{
		Throwable c = ExceptionHandler.findRootThrowable(t);
		return c instanceof SkipLoggingException;
	}


}
