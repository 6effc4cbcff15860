package com.alvilin.client.persistence;

import com.alvilin.client.delegate.PersistenceServicesDelegateFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Finds saved searches, unversioned objects of the persistence services.
 */
public class SavedSearchFactory {

	private static final SavedSearchFactory instance = new SavedSearchFactory();

	private SavedSearchFactory() {
	}

	public static SavedSearchFactory getInstance() {
		return instance;
	}

	/**
	 * The searches the user owns, or with null the shared ones; the collection is the caller's to
	 * change.
	 */
	public Collection<SavedSearch> findByUserId(ID<POType.User> userId) throws AlraNoException {
		List<?> all = PersistenceServicesDelegateFactory.getInstance().newInstance().findAll(VersioningContext.NONE, POType.SavedSearch);
		List<SavedSearch> result = new ArrayList<SavedSearch>();
		if (all != null) {
			for (Object o : all) {
				SavedSearch search = (SavedSearch) o;
				if (userId == null ? search.getUserId() == null : userId.equals(search.getUserId())) {
					result.add(search);
				}
			}
		}
		return result;
	}
}
