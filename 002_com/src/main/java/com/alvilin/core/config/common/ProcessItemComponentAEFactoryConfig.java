package com.alvilin.core.config.common;

/**
 * Class name plus named parameters for a component's authoring UI factory.
 */
public class ProcessItemComponentAEFactoryConfig extends POFactoryConfig
{
   private static final long serialVersionUID = 1L;
}
