package com.ibm.bpm.ejbproxy.rest;

import com.alvilin.core.AlraNoException;

import java.io.Serializable;

/**
 * The serving side's answer to one tunnelled call: a status code and either the delegate's return
 * value or the exception it failed with. EJBProxyRestHelper throws the exception on the client.
 */
public class EJBResponseWrapper implements Serializable {

	private static final long serialVersionUID = 1L;

	private int statusCode;
	private Object returnValue;
	private AlraNoException exception;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public Object getReturnValue() {
		return returnValue;
	}

	public void setReturnValue(Object returnValue) {
		this.returnValue = returnValue;
	}

	public AlraNoException getException() {
		return exception;
	}

	public void setException(AlraNoException exception) {
		this.exception = exception;
	}
}
