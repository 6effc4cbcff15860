package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.mixin.NamedPO;
import com.alvilin.client.persistence.common.mixin.UnversionedPO;
import com.alvilin.core.AlraNoException;

/**
 * A task search saved under a name, by a user or (no user) for everybody.
 */
public class SavedSearch extends AbstractPO<POType.SavedSearch> implements UnversionedPO, NamedPO, Cloneable {
	private static final long serialVersionUID = 1L;

	private ID<POType.SavedSearch> id;
	private String name;
	private ID<POType.User> userId;

	/**
	 * @param userId the owner, or null for a search shared with everybody
	 */
	public SavedSearch(String name, ID<POType.User> userId) {
		this.name = name;
		this.userId = userId;
	}

	public ID<POType.SavedSearch> getId() {
		return id;
	}

	public void setId(ID<POType.SavedSearch> newID) {
		id = newID;
	}

	public POType getPOType() {
		return POType.SavedSearch;
	}

	public String getName() {
		return name;
	}

	/** The owner, or null for a shared search. */
	public ID<POType.User> getUserId() {
		return userId;
	}

	public AbstractPO<POType.SavedSearch> clonePO() throws AlraNoException {
		try {
			return (SavedSearch) clone();
		} catch (CloneNotSupportedException e) {
			throw new AlraNoException(e.getMessage());
		}
	}
}
