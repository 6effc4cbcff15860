/*
 * Serializable bean holding an array of asset type strings; the setter stores the array reference
 * as given and the getter returns that same array.
 */
package com.alvilin.core.config.author;

import java.io.Serializable;

public class AssetTypesConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String[] assetType;

	public String[] getAssetType() {
		return this.assetType;
	}

	public void setAssetType(String[] assetType) {
		this.assetType = assetType;
	}

}
