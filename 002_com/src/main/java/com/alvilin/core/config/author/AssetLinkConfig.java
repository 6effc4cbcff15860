/*
 * Serializable bean that wraps one AssetTypesConfig; AuthoringEnvironmentConfig reaches the asset
 * type list through its assetLink property.
 */
package com.alvilin.core.config.author;

import java.io.Serializable;

public class AssetLinkConfig implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private AssetTypesConfig assetTypes;

	public AssetTypesConfig getAssetTypes() {
		return this.assetTypes;
	}

	public void setAssetTypes(AssetTypesConfig assetTypes) {
		this.assetTypes = assetTypes;
	}

}
