/*
 * Serializable bean holding the single factory class name for a connection's modeling environment
 * UI, kept as a plain string.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class BPDConnectionAEConfig implements Serializable
{
	private static final long serialVersionUID = 1L;

	private java.lang.String	factoryClass;

	public java.lang.String getFactoryClass()
	{
		return this.factoryClass;
	}

	public void setFactoryClass(java.lang.String factoryClass)
	{
		this.factoryClass = factoryClass;
	}
}
