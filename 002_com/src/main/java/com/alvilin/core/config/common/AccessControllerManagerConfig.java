/*
 * Serializable bean holding a manager class name and an array of access controller names. The
 * setter stores the array reference and the getter returns that same array, with no copy made.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class AccessControllerManagerConfig  implements Serializable
{
	private static final long serialVersionUID = 1L;

	private java.lang.String	managerClass;
	private java.lang.String[]	accessController;

	public java.lang.String getManagerClass()
	{
		return this.managerClass;
	}

	public void setManagerClass(java.lang.String managerClass)
	{
		this.managerClass = managerClass;
	}

	public java.lang.String[] getAccessController()
	{
		return this.accessController;
	}

	public void setAccessController(java.lang.String[] accessController)
	{
		this.accessController = accessController;
	}
}
