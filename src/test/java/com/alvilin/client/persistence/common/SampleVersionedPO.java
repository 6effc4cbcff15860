package com.alvilin.client.persistence.common;

import com.alvilin.client.persistence.NamedVersionedPO;
import com.alvilin.core.TWUUID;

/**
 * A versioned, named PO (a BPD); its version summary id starts equal to its version id.
 */
public class SampleVersionedPO extends NamedVersionedPO<POType.BPD> {
	private static final long serialVersionUID = 1L;

	public SampleVersionedPO(String name) {
		super(name);
		setVersionId(TWUUID.newUUID());
		setVersionSummaryId(getVersionId());
	}

	public POType getPOType() {
		return POType.BPD;
	}
}
