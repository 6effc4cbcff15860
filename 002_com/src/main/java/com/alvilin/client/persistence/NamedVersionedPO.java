/*
 * Holds the state shared by named, versioned library items such as participants and scoreboards:
 * an id, a name fixed at construction, and two version UUIDs that callers set after creation. The
 * id is set through setId, which the base class constructor can call. clonePO gives a copy through
 * Object.clone.
 */
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.mixin.NamedPO;
import com.alvilin.client.persistence.common.mixin.VersionedPO;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.TWUUID;

/**
 * A named, versioned library item: its id, name, version id and version summary id.
 */
public abstract class NamedVersionedPO<T extends POType<T>> extends AbstractPO<T> implements VersionedPO, NamedPO, Cloneable {
	private static final long serialVersionUID = 1L;

	// no initializers: the AbstractPO constructor sets the id before they would run
	private ID<T> id;
	private String name;
	private TWUUID versionId;
	private TWUUID versionSummaryId;

	/**
	 * The name is set only here; there is no setter, so it stays for the object's life.
	 */
	protected NamedVersionedPO(String name) {
		this.name = name;
	}

	public ID<T> getId() {
		return id;
	}

	public void setId(ID<T> newID) {
		id = newID;
	}

	public String getName() {
		return name;
	}

	public TWUUID getVersionId() {
		return versionId;
	}

	public void setVersionId(TWUUID versionId) {
		this.versionId = versionId;
	}

	public TWUUID getVersionSummaryId() {
		return versionSummaryId;
	}

	public void setVersionSummaryId(TWUUID versionSummaryId) {
		this.versionSummaryId = versionSummaryId;
	}

	@SuppressWarnings("unchecked")
	public AbstractPO<T> clonePO() throws AlraNoException {
		try {
			// Object.clone makes a shallow copy, so the copy shares the ID and TWUUID objects with
			// the original; the cast is unchecked because clone returns Object.
			return (AbstractPO<T>) clone();
		} catch (CloneNotSupportedException e) {
			// The checked CloneNotSupportedException is rethrown as an AlraNoException that keeps
			// only the message.
			throw new AlraNoException(e.getMessage());
		}
	}
}
