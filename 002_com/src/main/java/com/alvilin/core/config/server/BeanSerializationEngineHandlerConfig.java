package com.alvilin.core.config.server;

/**
 * One serialization handler: the Java class it serializes and the class of the handler that does
 * it. Both are names only; WorkflowServerConfigUtil loads the handler class.
 */
public class BeanSerializationEngineHandlerConfig {
    private String javaClass;
    private String handlerJavaClass;

    public String getJavaClass() {
        return javaClass;
    }

    public void setJavaClass(String javaClass) {
        this.javaClass = javaClass;
    }

    public String getHandlerJavaClass() {
        return handlerJavaClass;
    }

    public void setHandlerJavaClass(String handlerJavaClass) {
        this.handlerJavaClass = handlerJavaClass;
    }
}
