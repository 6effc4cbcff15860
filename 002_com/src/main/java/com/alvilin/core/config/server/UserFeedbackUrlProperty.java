package com.alvilin.core.config.server;

/**
 * One name/value property added to the user feedback URL.
 */
public class UserFeedbackUrlProperty {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
