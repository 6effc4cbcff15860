/*
 * Names a DAO factory class and holds its name/value parameters, with a lookup that finds one
 * parameter's value by name.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class DAOFactoryConfig implements Serializable
{
	private static final long serialVersionUID = 1L;

	private java.lang.String	className;
	private ProcessItemComponentParamConfig[] 	param;

	public java.lang.String getClassName()
	{
		return className;
	}

	public void setClassName(java.lang.String className)
	{
		this.className = className;
	}

	public ProcessItemComponentParamConfig[] getParam()
	{
		return param;
	}

	public void setParam(ProcessItemComponentParamConfig[] param)
	{
		this.param = param;
	}

	/**
	 * Returns the value of the first parameter whose name matches, or null when none matches.
	 */
	public String getParameterValue(String name)
	{
		for (int i = 0; i < param.length; i++)
		{
			if (name.equals(param[i].getName()))
				return param[i].getValue();
		}
		return null;
	}
}
