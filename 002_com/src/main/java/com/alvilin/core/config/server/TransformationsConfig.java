package com.alvilin.core.config.server;

/**
 * Holds the prefix put before stylesheet names that are looked up as resources.
 */
public class TransformationsConfig {
    private String xslDefaultLocation;

    public String getXslDefaultLocation() {
        return xslDefaultLocation;
    }

    public void setXslDefaultLocation(String xslDefaultLocation) {
        this.xslDefaultLocation = xslDefaultLocation;
    }
}
