package com.alvilin.core.config.author;

import java.io.Serializable;

public class MimeTypesConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The accessors expose this field under the property name mimeType. The setter stores the
	 * caller's array reference as given.
	 */
	private MimeTypeConfig[] mimeTypes;

	/**
	 * @return the mimeType
	 */
	public MimeTypeConfig[] getMimeType() {
		return this.mimeTypes;
	}

	/**
	 * @param mimeTypes
	 *            the mimeTypes to set
	 */
	public void setMimeType(MimeTypeConfig[] mimeTypes) {
		this.mimeTypes = mimeTypes;
	}

}
