package com.alvilin.client.delegate;

import com.alvilin.core.AlraNoException;

/**
 * The one exception type a delegate method lets out, whatever route the call took.
 */
public class BusinessDelegateException extends AlraNoException {

	private static final long serialVersionUID = 1L;

	public BusinessDelegateException(String message) {
		super(message);
	}

	public BusinessDelegateException(Throwable nestedException) {
		super(nestedException);
	}

	/**
	 * Returns t itself when it already is a BusinessDelegateException, so it is never wrapped
	 * twice; anything else is wrapped and keeps its message through the cause.
	 */
	public static BusinessDelegateException asBusinessDelegateException(Throwable t) {
		if (t instanceof BusinessDelegateException) {
			return (BusinessDelegateException) t;
		}
		return new BusinessDelegateException(t);
	}
}
