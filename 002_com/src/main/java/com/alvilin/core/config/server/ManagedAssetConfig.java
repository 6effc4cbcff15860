/*
 * Bean holding two strings and two flags. Every getter returns its field as last set, with the
 * strings null and the flags false until their setters run, and no setter validates its argument.
 */
package com.alvilin.core.config.server;

public class ManagedAssetConfig {
	private String insertManagedAssetDataSql;
	private String retrieveManagedAssetDataSql;
	/**
	 * Both flags are plain booleans, so an unset flag cannot be told apart from one explicitly set
	 * to false.
	 */
	private boolean useManagedAssetFullUrl;
	private boolean enableMimeTypesOverride;
	
	public String getInsertManagedAssetDataSql() {
		return insertManagedAssetDataSql;
	}

	public void setInsertManagedAssetDataSql(String insertManagedAssetDataSql) {
		this.insertManagedAssetDataSql = insertManagedAssetDataSql;
	}

	public String getRetrieveManagedAssetDataSql() {
		return retrieveManagedAssetDataSql;
	}

	public void setRetrieveManagedAssetDataSql(String retrieveManagedAssetDataSql) {
		this.retrieveManagedAssetDataSql = retrieveManagedAssetDataSql;
	}
	
	public boolean getUseManagedAssetFullUrl() {
		return useManagedAssetFullUrl;
	}

	public void setUseManagedAssetFullUrl(boolean useManagedAssetFullUrl) {
		this.useManagedAssetFullUrl = useManagedAssetFullUrl;
	}
	
	public boolean getEnableMimeTypesOverride() {
		return enableMimeTypesOverride;
	}

	public void setEnableMimeTypesOverride(boolean enableMimeTypesOverride) {
		this.enableMimeTypesOverride = enableMimeTypesOverride;
	}
}
