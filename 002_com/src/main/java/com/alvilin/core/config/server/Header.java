/*
 * Serializable bean carrying a single name string, which stays null until setName stores a value.
 */
package com.alvilin.core.config.server;

import java.io.Serializable;

public class Header implements Serializable
{
    private String name;

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        this.name = value;
    }
}
