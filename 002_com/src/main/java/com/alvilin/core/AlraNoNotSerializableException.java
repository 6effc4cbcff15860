package com.alvilin.core;

/**
 * This is a AlraNo Exception which is thrown when an object is not serializable.
 */
public class AlraNoNotSerializableException extends AlraNoException {
	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a plain message; no key or arguments are set.
	 */
	public AlraNoNotSerializableException(String msg) {
		super(msg);
	}
}
