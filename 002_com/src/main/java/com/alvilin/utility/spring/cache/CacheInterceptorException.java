package com.alvilin.utility.spring.cache;

import com.alvilin.core.AlraNoRuntimeException;

/**
 * Thrown for cache failures in a CacheInterceptor subclass; the two-argument form keeps the
 * underlying cause.
 */
public class CacheInterceptorException extends AlraNoRuntimeException
{
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor for CacheInterceptorException.
	 * 
	 * @param message
	 */
	public CacheInterceptorException(String message)
	{
		super(message);
	}

	/**
	 * Constructor for CacheInterceptorException.
	 * 
	 * @param message
	 * @param cause
	 */
	public CacheInterceptorException(String message, Throwable cause)
	{
		super(message, cause);
	}

}
