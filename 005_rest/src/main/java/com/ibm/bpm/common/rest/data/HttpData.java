/*
 * Holds one REST request's URL, headers, form parameters and body. Headers sit in an
 * insertion-ordered map whose names match case-insensitively through findHeaderName. setHeader
 * drops any entry whose name differs only in case before adding, so the last value wins and keeps
 * the caller's spelling. The body is stored as given and turned into bytes only by
 * getBodyAsBinary, and toString masks the Authorization value.
 */
package com.ibm.bpm.common.rest.data;

import com.ibm.json.java.JSONObject;

import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.httpclient.Header;

/**
 * Plain IHttpData. Authentication is on and redirects are not followed (an entity-enclosing
 * request cannot follow them).
 */
public class HttpData implements IHttpData {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String DEFAULT_ACCEPT = "application/json";

	private final String url;
	// header names are kept as given; a second value under a name replaces the first
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	/**
	 * Returned as is by getParameters, so callers add form parameters straight into this map.
	 */
	private final Map<String, String> parameters = new LinkedHashMap<String, String>();
	private Object body;

	public HttpData(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setHeader(String name, String value) {
		// Example: with "accept" already set, setHeader("Accept", "text/xml") removes "accept" and
		// adds "Accept", which also moves the header to the end of the order.
		String existing = findHeaderName(name);
		if (existing != null) {
			headers.remove(existing);
		}
		headers.put(name, value);
	}

	public Header[] getHeaders() {
		// One Header per entry, in the order names were first added or last replaced.
		Header[] result = new Header[headers.size()];
		int i = 0;
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			result[i++] = new Header(entry.getKey(), entry.getValue());
		}
		return result;
	}

	public Map<String, String> getParameters() {
		return parameters;
	}

	public String getAccept() {
		String name = findHeaderName("Accept");
		// Falls back to application/json only when no Accept header of any case is set; an Accept
		// header set to null returns null.
		return name == null ? DEFAULT_ACCEPT : headers.get(name);
	}

	public boolean doAuthentication() {
		return true;
	}

	public boolean followRedirects() {
		return false;
	}

	/** @param body raw bytes, a JSONObject, or text */
	public void setBody(Object body) {
		this.body = body;
	}

	public boolean hasBody() {
		return body != null;
	}

	public byte[] getBodyAsBinary() {
		if (body == null) {
			return null;
		} else if (body instanceof byte[]) {
			// The stored array itself is returned, so changes to it change the body.
			return (byte[]) body;
		} else if (body instanceof JSONObject) {
			return ((JSONObject) body).serialize().getBytes(UTF8);
		} else {
			// Any other value, such as a String, is sent as its toString text in UTF-8; for
			// example "hé" gives three bytes.
			return body.toString().getBytes(UTF8);
		}
	}

	private String findHeaderName(String name) {
		// Linear scan that returns the stored spelling of the first name equal ignoring case, or
		// null.
		for (String key : headers.keySet()) {
			if (key.equalsIgnoreCase(name)) {
				return key;
			}
		}
		return null;
	}

	/** The Authorization header's value is not shown. */
	public String toString() {
		StringBuilder sb = new StringBuilder("HttpData[").append(url);
		for (Map.Entry<String, String> entry : headers.entrySet()) {
			sb.append(", ").append(entry.getKey()).append('=');
			sb.append("Authorization".equalsIgnoreCase(entry.getKey()) ? "***" : entry.getValue());
		}
		if (body instanceof byte[]) {
			// Binary bodies are shown only by their length, for example "body=12 bytes".
			sb.append(", body=").append(((byte[]) body).length).append(" bytes");
		} else if (body != null) {
			sb.append(", body=").append(body instanceof JSONObject ? ((JSONObject) body).serialize() : body);
		}
		return sb.append(']').toString();
	}
}
