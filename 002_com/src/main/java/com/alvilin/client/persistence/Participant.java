package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.mixin.NamedPO;
import com.alvilin.client.persistence.common.mixin.VersionedPO;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.TWUUID;

/**
 * A participant (team) definition of a project: a versioned library item whose members the server
 * keeps in a participant group (see UserGroup).
 */
public class Participant extends AbstractPO<POType.Participant> implements VersionedPO, NamedPO, Cloneable {
	private static final long serialVersionUID = 1L;

	// no initializers: the AbstractPO constructor sets the id before they would run
	private ID<POType.Participant> id;
	private String name;
	private TWUUID versionId;
	private TWUUID versionSummaryId;

	public Participant(String name) {
		this.name = name;
	}

	public ID<POType.Participant> getId() {
		return id;
	}

	public void setId(ID<POType.Participant> newID) {
		id = newID;
	}

	public POType getPOType() {
		return POType.Participant;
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

	public AbstractPO<POType.Participant> clonePO() throws AlraNoException {
		try {
			return (Participant) clone();
		} catch (CloneNotSupportedException e) {
			throw new AlraNoException(e.getMessage());
		}
	}
}
