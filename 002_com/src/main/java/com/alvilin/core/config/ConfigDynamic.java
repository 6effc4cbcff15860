package com.alvilin.core.config;

/**
 * A configuration section that can put itself back into the running configuration after its
 * settings were changed.
 */
public interface ConfigDynamic {

    public void reload();
}
