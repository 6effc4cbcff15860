package com.alvilin.client.delegate;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;

/**
 * Services the server gives its web clients: where a favorite is exposed.
 */
public interface ClientServicesDelegate {

	/** The URL the favorite's item is exposed at, or null. */
	String getExposedURL(ID<POType.Favorite> favoriteId) throws AlraNoException;
}
