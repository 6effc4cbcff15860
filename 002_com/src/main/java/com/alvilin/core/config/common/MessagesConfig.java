/*
 * Serializable bean holding a single properties base string for messages, stored and returned
 * exactly as set.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class MessagesConfig implements Serializable
{
	private static final long serialVersionUID = 1L;

	private java.lang.String	propertiesBase;

	public java.lang.String getPropertiesBase()
	{
		return this.propertiesBase;
	}

	public void setPropertiesBase(java.lang.String propertiesBase)
	{
		this.propertiesBase = propertiesBase;
	}
}
