package com.alvilin.core.script.js.objects;

import com.alvilin.core.script.js.TWScriptableObject;

import java.util.Collections;
import java.util.Map;

/**
 * A map of strings (a user's attributes, for example), exposed to JavaScript as TWMap with get,
 * containsKey and size.
 */
public class MapScriptable extends TWScriptableObject {
    private static final long serialVersionUID = 1L;

    private Map<String, String> map = Collections.emptyMap();

    @Override
    public String getClassName() {
        return "TWMap";
    }

    public void setHashMap(Map<String, String> map) {
        this.map = map;
    }

    /** The key's value, or null. */
    public Object jsFunction_get(String key) {
        return map.get(key);
    }

    public boolean jsFunction_containsKey(String key) {
        return map.containsKey(key);
    }

    public int jsFunction_size() {
        return map.size();
    }
}
