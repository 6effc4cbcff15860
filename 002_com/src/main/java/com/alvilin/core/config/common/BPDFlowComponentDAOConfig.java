/*
 * Serializable bean holding the single factory class name for a flow component's DAO, with plain
 * accessors.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class BPDFlowComponentDAOConfig  implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String	factoryClass;

	public String getFactoryClass()
	{
		return this.factoryClass;
	}

	public void setFactoryClass(String factoryClass)
	{
		this.factoryClass = factoryClass;
	}
}
