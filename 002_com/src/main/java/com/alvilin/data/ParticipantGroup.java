package com.alvilin.data;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.TWUUID;

import java.io.Serializable;

/**
 * What a listing of participant groups gives for one participant: its id, the version of it that
 * the listed context holds, and its name.
 */
public class ParticipantGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	private final ID<POType.Participant> participantId;
	private final TWUUID versionId;
	private final String name;

	public ParticipantGroup(ID<POType.Participant> participantId, TWUUID versionId, String name) {
		this.participantId = participantId;
		this.versionId = versionId;
		this.name = name;
	}

	public ID<POType.Participant> getId() {
		return participantId;
	}

	public ID<POType.Participant> getParticipantId() {
		return participantId;
	}

	public TWUUID getVersionId() {
		return versionId;
	}

	public String getName() {
		return name;
	}
}
