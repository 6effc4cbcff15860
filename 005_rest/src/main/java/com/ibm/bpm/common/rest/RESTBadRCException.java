package com.ibm.bpm.common.rest;

import java.io.IOException;

/**
 * A REST call that failed: the server answered with an unexpected status, or the transport failed
 * (then the return code is -1).
 */
public class RESTBadRCException extends Exception {
	private static final long serialVersionUID = 1L;

	private final String body;
	private final int returnCode;

	/**
	 * @param statusLine the answer's status line, e.g. "HTTP/1.1 404 Not Found"
	 * @param body the answer's body, or a description of the failure
	 * @param returnCode the HTTP status code, or -1 when none was received
	 */
	public RESTBadRCException(String statusLine, String body, int returnCode) {
		super(statusLine + (body == null || body.length() == 0 ? "" : ": " + body));
		this.body = body;
		this.returnCode = returnCode;
	}

	public RESTBadRCException(String message, IOException cause) {
		super(message, cause);
		this.body = null;
		this.returnCode = -1;
	}

	/** The body the server sent with the failing status. */
	public String getBody() {
		return body;
	}

	/** The HTTP status code, -1 when no answer was received. */
	public int getReturnCode() {
		return returnCode;
	}
}
