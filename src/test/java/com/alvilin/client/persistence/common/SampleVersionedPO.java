package com.alvilin.client.persistence.common;

import com.alvilin.client.persistence.common.mixin.NamedPO;
import com.alvilin.client.persistence.common.mixin.VersionedPO;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.TWUUID;

/**
 * A versioned, named PO (a BPD); its version summary id starts equal to its version id.
 */
public class SampleVersionedPO extends AbstractPO<POType.BPD> implements VersionedPO, NamedPO, Cloneable {
	private static final long serialVersionUID = 1L;

	// no initializers: the AbstractPO constructor sets the id before they would run
	private ID<POType.BPD> id;
	private String name;
	private TWUUID versionId;
	private TWUUID versionSummaryId;

	public SampleVersionedPO(String name) {
		this.name = name;
		this.versionId = TWUUID.newUUID();
		this.versionSummaryId = versionId;
	}

	public ID<POType.BPD> getId() {
		return id;
	}

	public void setId(ID<POType.BPD> newID) {
		id = newID;
	}

	public POType getPOType() {
		return POType.BPD;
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

	public AbstractPO<POType.BPD> clonePO() throws AlraNoException {
		try {
			return (SampleVersionedPO) clone();
		} catch (CloneNotSupportedException e) {
			throw new AlraNoException(e.getMessage());
		}
	}
}
