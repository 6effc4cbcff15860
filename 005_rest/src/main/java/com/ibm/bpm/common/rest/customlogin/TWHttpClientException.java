package com.ibm.bpm.common.rest.customlogin;

import com.alvilin.core.AlraNoException;

public class TWHttpClientException extends AlraNoException {

	private String originalStackTrace;

	public TWHttpClientException(String message) {
		super(message);
	}

	public TWHttpClientException(Throwable cause) {
		super(cause);
	}

	/**
	 * Only this constructor sets originalStackTrace; the others leave it null.
	 */
	public TWHttpClientException(String message, String originalStackTrace) {
		super(message);
		this.originalStackTrace = originalStackTrace;
	}

	/**
	 * @return the original stack trace if passed in as part of the constructor, <code>null</code> otherwise
	 */
	public String getOriginalStackTrace() {
		return originalStackTrace;
	}
}
