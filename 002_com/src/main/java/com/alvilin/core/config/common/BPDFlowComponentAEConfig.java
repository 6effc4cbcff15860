/*
 * Serializable bean for a flow component's modeling UI settings: a factory class name, a palette
 * tooltip, and small and large icon values. All four are plain strings set and read with no
 * checks.
 */
package com.alvilin.core.config.common;

import java.io.Serializable;

public class BPDFlowComponentAEConfig implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Stored as given. Nothing here loads the named class or checks that it exists.
	 */
	private String	factoryClass;
	private String	paletteTooltip;
	private String	smallIcon;
	private String	largeIcon;

	public java.lang.String getFactoryClass()
	{
		return this.factoryClass;
	}

	public void setFactoryClass(java.lang.String factoryClass)
	{
		this.factoryClass = factoryClass;
	}

	public java.lang.String getLargeIcon()
	{
		return this.largeIcon;
	}

	public void setLargeIcon(java.lang.String largeIcon)
	{
		this.largeIcon = largeIcon;
	}

	public java.lang.String getPaletteTooltip()
	{
		return this.paletteTooltip;
	}

	public void setPaletteTooltip(java.lang.String paletteTooltip)
	{
		this.paletteTooltip = paletteTooltip;
	}

	public java.lang.String getSmallIcon()
	{
		return this.smallIcon;
	}

	public void setSmallIcon(java.lang.String smallIcon)
	{
		this.smallIcon = smallIcon;
	}
}
