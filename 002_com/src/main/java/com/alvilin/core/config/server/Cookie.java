/*
 * Serializable bean holding only a cookie name, null until set.
 */
package com.alvilin.core.config.server;

import java.io.Serializable;

public class Cookie implements Serializable
{
    private String name;

    public String getName()
    {
        return this.name;
    }

    public void setName(String value)
    {
        this.name = value;
    }
}
