// Stand-in for the runtime's JSON object: a map with parse and serialize, handing on to
// wink-json4j's parser and writer.
package com.ibm.json.java;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.wink.json4j.JSON;
import org.apache.wink.json4j.JSONArtifact;
import org.apache.wink.json4j.JSONException;

/**
 * Nested objects and arrays parse to JSONObject and JSONArray; numbers to Integer, Long or Double.
 * Raw like the runtime's own, so any key can be put (serialize writes it as its text).
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class JSONObject extends HashMap {
	private static final long serialVersionUID = 1L;

	/** @throws IOException when the text is not one JSON object */
	public static JSONObject parse(String str) throws IOException {
		JSONArtifact parsed;
		try {
			parsed = JSON.parse(str);
		} catch (JSONException e) {
			throw new IOException(e.getMessage(), e);
		}
		if (!(parsed instanceof Map)) {
			throw new IOException("JSON text is not an object");
		}
		return (JSONObject) convert(parsed);
	}

	/** Values are written as they are: maps as objects, collections as arrays. */
	public String serialize() {
		return new org.apache.wink.json4j.JSONObject(this).toString();
	}

	private static Object convert(Object value) {
		if (value instanceof Map) {
			JSONObject object = new JSONObject();
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				object.put((String) entry.getKey(), convert(entry.getValue()));
			}
			return object;
		} else if (value instanceof List) {
			JSONArray array = new JSONArray();
			for (Object item : (List<?>) value) {
				array.add(convert(item));
			}
			return array;
		}
		return value;
	}
}
