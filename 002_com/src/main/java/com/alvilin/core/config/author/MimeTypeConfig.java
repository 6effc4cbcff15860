/*
 * Holds one extension-to-MIME-type pair in a Serializable bean; the setters store each value
 * unchecked, so a field stays null until it is set.
 */
package com.alvilin.core.config.author;

import java.io.Serializable;

/**
 * Maps a file extension to its MIME type.
 */
public class MimeTypeConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String extension;
	private String type;

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
