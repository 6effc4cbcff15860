package com.ibm.bpm.common.rest.data;

import java.util.Map;

import org.apache.commons.httpclient.Header;

/**
 * A REST request to send or the answer received: URL, headers, form parameters and body.
 */
public interface IHttpData {
	String getUrl();

	Header[] getHeaders();

	/** Form parameters, sent by a POST; the map may be changed. */
	Map<String, String> getParameters();

	/** The Accept header, "application/json" when none is set. */
	String getAccept();

	boolean doAuthentication();

	boolean followRedirects();

	boolean hasBody();

	/** The body as bytes: raw bytes as they are, a JSONObject serialized, other values as UTF-8 text. */
	byte[] getBodyAsBinary();
}
