package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.POType;

/**
 * A participant (team) definition of a project: a versioned library item whose members the server
 * keeps in a participant group (see UserGroup).
 */
public class Participant extends NamedVersionedPO<POType.Participant> {
	private static final long serialVersionUID = 1L;

	public Participant(String name) {
		super(name);
	}

	public POType getPOType() {
		return POType.Participant;
	}
}
