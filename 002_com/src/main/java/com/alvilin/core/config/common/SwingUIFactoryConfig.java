package com.alvilin.core.config.common;

/**
 * Class name plus named parameters for a component's Swing UI factory.
 */
public class SwingUIFactoryConfig extends POFactoryConfig
{
   private static final long serialVersionUID = 1L;
}
