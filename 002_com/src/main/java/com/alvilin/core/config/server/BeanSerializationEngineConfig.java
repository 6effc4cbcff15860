package com.alvilin.core.config.server;

/**
 * A class that models the serialization engine configuration.
 */
public class BeanSerializationEngineConfig {
    private BeanSerializationEngineHandlerConfig[] handler;

    /**
     * @return An array of {@link BeanSerializationEngineHandlerConfig} objects representing the currently configured serialization engine handlers.
     */
    public BeanSerializationEngineHandlerConfig[] getHandler() {
        // Returns the stored array itself, not a copy. It is null until setHandler is called.
        return handler;
    }

    /**
     * Set the serialization handler data.
     * @param handler The serialization handler data.
     */
    public void setHandler(final BeanSerializationEngineHandlerConfig[] handler) {
        this.handler = handler;
    }
}
