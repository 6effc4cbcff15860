package com.alvilin.core;

import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A value of the script data model: either a record (named property values, in the order set) or
 * an array (values by index). The versioning context is the one its types are resolved in.
 */
public class TWObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private final VersioningContext versioningContext;
	private final Map<String, Object> properties;
	private final List<Object> arrayData;

	private TWObject(VersioningContext versioningContext, boolean array) {
		this.versioningContext = versioningContext;
		this.properties = array ? null : new LinkedHashMap<String, Object>();
		this.arrayData = array ? new ArrayList<Object>() : null;
	}

	/** A new, empty record. */
	public static TWObject newRecord(VersioningContext context) {
		return new TWObject(context, false);
	}

	/** A new, empty array whose elements may be of any type. */
	public static TWObject newUntypedArray(VersioningContext context) {
		return new TWObject(context, true);
	}

	public boolean isArray() {
		return arrayData != null;
	}

	/** Sets (or, with a null value, removes) a property of a record. */
	public void setPropertyValue(String name, Object value) {
		checkRecord();
		if (value == null) {
			properties.remove(name);
		} else {
			properties.put(name, value);
		}
	}

	/** The property's value, or null when the record has no such property. */
	public Object getPropertyValue(String name) {
		checkRecord();
		return properties.get(name);
	}

	public Set<String> getPropertyNames() {
		checkRecord();
		return Collections.unmodifiableSet(properties.keySet());
	}

	/** Appends a value to an array. */
	public void addArrayData(Object value) {
		checkArray();
		arrayData.add(value);
	}

	/** Sets the value at the index, growing the array with nulls as needed. */
	public void setArrayData(int index, Object value) {
		checkArray();
		while (arrayData.size() <= index) {
			arrayData.add(null);
		}
		arrayData.set(index, value);
	}

	public Object getArrayData(int index) {
		checkArray();
		return arrayData.get(index);
	}

	public int getArraySize() {
		checkArray();
		return arrayData.size();
	}

	private void checkRecord() {
		if (properties == null) {
			throw new IllegalStateException("Not a record");
		}
	}

	private void checkArray() {
		if (arrayData == null) {
			throw new IllegalStateException("Not an array");
		}
	}
}
