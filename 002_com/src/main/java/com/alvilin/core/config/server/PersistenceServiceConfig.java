/*
 * Holds handler entries and finds the first one whose type equals a given name.
 */
package com.alvilin.core.config.server;

public class PersistenceServiceConfig
{
    
    private PersistenceServiceHandlerConfig[] handler;

    public PersistenceServiceHandlerConfig[] getHandler()
    {
        return handler;
    }

    public void setHandler(PersistenceServiceHandlerConfig[] handler)
    {
        this.handler = handler;
    }
    
    public PersistenceServiceHandlerConfig getHandlerConfig(String poTypeName)
    {
        // A null name returns null before the loop, and a name that matches no entry also yields
        // null.
        if (poTypeName == null)
        {
            return null;
        }
        for (PersistenceServiceHandlerConfig config : handler)
        {
            if (poTypeName.equals(config.getType()))
            {
                return config;
            }
        }
        return null;
    }
}
