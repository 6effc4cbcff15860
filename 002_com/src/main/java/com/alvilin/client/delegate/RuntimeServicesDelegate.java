package com.alvilin.client.delegate;

import com.alvilin.client.persistence.Favorite;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;
import com.gartaro.langutil.templates.UnaryPredicate;

import java.util.List;

/**
 * Runtime services of the server: the users' favorites.
 */
public interface RuntimeServicesDelegate {

	/** The user's favorites that the filter (sent to the server, so Serializable) accepts. */
	List<Favorite> getFavoritesWithFilter(UnaryPredicate<Favorite> filter, ID<POType.User> userId) throws AlraNoException;
}
