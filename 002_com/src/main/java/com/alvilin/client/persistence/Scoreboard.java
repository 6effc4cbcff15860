package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.AbstractPO;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.mixin.NamedPO;
import com.alvilin.client.persistence.common.mixin.VersionedPO;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.TWUUID;

/**
 * A scoreboard of a project: a versioned library item that users can keep as a favorite.
 */
public class Scoreboard extends AbstractPO<POType.Scoreboard> implements VersionedPO, NamedPO, Cloneable {
	private static final long serialVersionUID = 1L;

	// no initializers: the AbstractPO constructor sets the id before they would run
	private ID<POType.Scoreboard> id;
	private String name;
	private TWUUID versionId;
	private TWUUID versionSummaryId;

	public Scoreboard(String name) {
		this.name = name;
	}

	public ID<POType.Scoreboard> getId() {
		return id;
	}

	public void setId(ID<POType.Scoreboard> newID) {
		id = newID;
	}

	public POType getPOType() {
		return POType.Scoreboard;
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

	public AbstractPO<POType.Scoreboard> clonePO() throws AlraNoException {
		try {
			return (Scoreboard) clone();
		} catch (CloneNotSupportedException e) {
			throw new AlraNoException(e.getMessage());
		}
	}
}
