/*
 * Groups the settings for one loader: nested factory, validation and store objects, a maximum
 * attempt count and a schema-management switch. Fields are returned as stored, except the switch,
 * which falls back to true when unset.
 */
package com.alvilin.core.config.performanceserver;

import java.io.Serializable;

public class LoaderConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	private LoaderFactoryConfig loaderFactory;
	private ValidateConfig validate;
	private StoreConfig store;
	/**
	 * Primitive, so it reads 0 until setMaxAttempts runs.
	 */
	private int maxAttempts;
	private Boolean automaticSchemaManagement;
	
	public LoaderFactoryConfig getLoaderFactory() {
		return loaderFactory;
	}
	public void setLoaderFactory(LoaderFactoryConfig loaderFactory) {
		this.loaderFactory = loaderFactory;
	}
	public StoreConfig getStore() {
		return store;
	}
	public void setStore(StoreConfig store) {
		this.store = store;
	}
	public ValidateConfig getValidate() {
		return validate;
	}
	public void setValidate(ValidateConfig validate) {
		this.validate = validate;
	}
	public int getMaxAttempts() {
		return maxAttempts;
	}
	public void setMaxAttempts(int maxAttempts) {
		this.maxAttempts = maxAttempts;
	}
    /**
     * A null field means unset and is reported as TRUE, so after
     * setAutomaticSchemaManagement(null) this still returns TRUE; only an explicit FALSE turns it
     * off.
     */
    public Boolean isAutomaticSchemaManagement() {
        if (automaticSchemaManagement == null) {
            return Boolean.TRUE;
        }
        return automaticSchemaManagement;
    }
    public void setAutomaticSchemaManagement(Boolean automaticSchemaManagement) {
        this.automaticSchemaManagement = automaticSchemaManagement;
    }
}
