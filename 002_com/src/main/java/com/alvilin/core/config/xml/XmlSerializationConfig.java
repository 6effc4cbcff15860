package com.alvilin.core.config.xml;

import com.ibm.bpm.config.wrapper.ConfigurationSpi;

import java.io.Serializable;

/**
 * This class is used by xml configuration sub component.<br>
 * It is a DTO for holding the 'defaultNamespaceUri' property configuration. <br>
 */
public class XmlSerializationConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    // component property
    private String defaultNamespaceUri = null;
    
    /**
     * A null result from the configuration is not cached, so the lookup repeats on every call
     * until it returns a value. There is no synchronization, so concurrent first callers may each
     * do the lookup.
     */
    public String getDefaultNamespaceUri() {
    	// loaded lazily from the configuration and cached afterwards
    	if(defaultNamespaceUri != null)
    		return defaultNamespaceUri;
    	else
    		defaultNamespaceUri = ConfigurationSpi.getDefaultNamespaceUri();
    	return defaultNamespaceUri;
	}

	/**
	 * Calls the getter only for its side effect of filling the cache.
	 */
	public void preloadWCCMProperties() {
		getDefaultNamespaceUri();
	}

}
