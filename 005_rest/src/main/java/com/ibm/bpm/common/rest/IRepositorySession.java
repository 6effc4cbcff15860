package com.ibm.bpm.common.rest;

import com.ibm.bpm.common.rest.data.IHttpData;

/**
 * REST calls against one repository server. Each returns the answer's headers and body.
 */
public interface IRepositorySession {
	/** A GET traced at the finest level, for repeated polling. */
	IHttpData executeGETPoll(IHttpData data) throws RESTBadRCException;

	IHttpData executeGETMethod(IHttpData data) throws RESTBadRCException;

	IHttpData executePOSTMethod(IHttpData data) throws RESTBadRCException;

	IHttpData executePUTMethod(IHttpData data) throws RESTBadRCException;

	IHttpData executeDELETEMethod(IHttpData data) throws RESTBadRCException;
}
