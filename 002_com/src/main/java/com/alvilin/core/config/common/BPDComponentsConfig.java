/*
 * Holds the registered connection and flow-component configurations as arrays and finds one of
 * each by name. Both finders scan in order and throw a RuntimeException instead of returning null.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class BPDComponentsConfig implements Serializable
{
	private static final long serialVersionUID = 1L;

	private BPDConnectionConfig[] connection;
	private BPDFlowComponentConfig[] flowComponent;

	public BPDConnectionConfig[] getConnection()
	{
		return connection;
	}

	public void setConnection(BPDConnectionConfig[] connection)
	{
		this.connection = connection;
	}

	public BPDFlowComponentConfig[] getFlowComponent()
	{
		return flowComponent;
	}

	public void setFlowComponent(BPDFlowComponentConfig[] flowComponent)
	{
		this.flowComponent = flowComponent;
	}

	/**
	 * Returns the first entry whose name equals the argument, so with duplicate names the earlier
	 * entry wins. An empty array skips the loop and throws the not-registered exception.
	 */
	public BPDConnectionConfig findConnectionByName(String name)
	{
		if (connection == null)
			throw new RuntimeException("There are no Connections registered.");
		for (int i = 0; i < connection.length; i++)
		{
			if (name.equals(connection[i].getName()))
				return connection[i];
		}
		throw new RuntimeException("No such connection type registered: " + name);
	}

	/**
	 * Uses the same search as findConnectionByName over flowComponent: the first match is
	 * returned, and no match throws.
	 */
	public BPDFlowComponentConfig findFlowComponentByName(String name)
	{
		if (flowComponent == null)
			throw new RuntimeException("There are no Flow Components registered.");
		for (int i = 0; i < flowComponent.length; i++)
		{
			if (name.equals(flowComponent[i].getName()))
				return flowComponent[i];
		}
		throw new RuntimeException("No such Flow Component type registered: " + name);
	}
}
