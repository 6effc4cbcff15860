/*
 * Routes script property access to the wrapped TWObject. For an array, only length and the indexes
 * in range come from the data. For a record, named properties read from and write to the data.
 * With no data set, every call falls back to ordinary ScriptableObject behaviour.
 */
package com.alvilin.core.script.js;

import com.alvilin.core.TWConstants;
import com.alvilin.core.TWObject;

import org.mozilla.javascript.Scriptable;

/**
 * Shows a TWObject to scripts: a record's properties as properties, an array's elements by index
 * with its size as length.
 */
public class TWObjectScriptable extends TWScriptableObject {
    private static final long serialVersionUID = 1L;

    private static final String LENGTH = "length";

    private TWObject data;

    @Override
    public String getClassName() {
        return TWConstants.JS_TWOBJECT_CLASS_NAME;
    }

    public void setTWObject(TWObject data) {
        this.data = data;
    }

    @Override
    public Object get(String name, Scriptable start) {
        if (data != null) {
            if (data.isArray()) {
                // For arrays, names other than length fall through to the scriptable's own
                // properties.
                if (LENGTH.equals(name)) {
                    return Integer.valueOf(data.getArraySize());
                }
            } else {
                Object value = data.getPropertyValue(name);
                // A property whose value is null counts as absent and falls through to super, the
                // same rule has applies.
                if (value != null) {
                    return value;
                }
            }
        }
        return super.get(name, start);
    }

    @Override
    public boolean has(String name, Scriptable start) {
        if (data != null && (data.isArray() ? LENGTH.equals(name) : data.getPropertyValue(name) != null)) {
            return true;
        }
        return super.has(name, start);
    }

    @Override
    public void put(String name, Scriptable start, Object value) {
        // On an array, a named put lands on the scriptable itself, not in the data.
        if (data != null && !data.isArray()) {
            data.setPropertyValue(name, value);
        } else {
            super.put(name, start, value);
        }
    }

    @Override
    public void delete(String name) {
        if (data != null && !data.isArray()) {
            // Deleting a record property stores null, which get and has then treat as missing.
            data.setPropertyValue(name, null);
        } else {
            super.delete(name);
        }
    }

    @Override
    public Object get(int index, Scriptable start) {
        if (data != null && data.isArray() && index >= 0 && index < data.getArraySize()) {
            return data.getArrayData(index);
        }
        return super.get(index, start);
    }

    @Override
    public boolean has(int index, Scriptable start) {
        if (data != null && data.isArray()) {
            // Array membership is decided by the range alone. With a size of 3, indexes 0 to 2 are
            // present, and 3 or -1 are not, without consulting super.
            return index >= 0 && index < data.getArraySize();
        }
        return super.has(index, start);
    }

    @Override
    public void put(int index, Scriptable start, Object value) {
        if (data != null && data.isArray()) {
            // Unlike get and has, put passes any index to the data without a range check.
            data.setArrayData(index, value);
        } else {
            super.put(index, start, value);
        }
    }

    @Override
    public Object[] getIds() {
        if (data == null) {
            return super.getIds();
        }
        if (data.isArray()) {
            // A size of 3 gives the ids 0, 1 and 2 as Integers. A record instead lists its
            // property names, and its own scriptable properties are not included.
            Object[] ids = new Object[data.getArraySize()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = Integer.valueOf(i);
            }
            return ids;
        }
        return data.getPropertyNames().toArray();
    }
}
