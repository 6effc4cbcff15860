package com.alvilin.core.config.common;

/**
 * Class name plus named parameters for a component's worker factory.
 */
public class WorkerFactoryConfig extends POFactoryConfig
{
   private static final long serialVersionUID = 1L;
}
