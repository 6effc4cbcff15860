package com.alvilin.core.config.server;

/**
 * Maps one XSD type, given by namespace and local part, to the name of the Java class it is read
 * into.
 */
public class WebServicesXSDToJavaClass {
    private String xsdNamespace;
    private String xsdLocalPart;
    private String javaClass;

    public String getXsdNamespace() {
        return xsdNamespace;
    }

    public void setXsdNamespace(String xsdNamespace) {
        this.xsdNamespace = xsdNamespace;
    }

    public String getXsdLocalPart() {
        return xsdLocalPart;
    }

    public void setXsdLocalPart(String xsdLocalPart) {
        this.xsdLocalPart = xsdLocalPart;
    }

    public String getJavaClass() {
        return javaClass;
    }

    public void setJavaClass(String javaClass) {
        this.javaClass = javaClass;
    }
}
