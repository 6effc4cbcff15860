// Stand-in for the runtime's JSON array: a list; JSONObject parses into it and serializes it.
package com.ibm.json.java;

import java.util.ArrayList;

public class JSONArray extends ArrayList<Object> {
	private static final long serialVersionUID = 1L;
}
