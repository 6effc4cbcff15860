package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.POType;

/**
 * A scoreboard of a project: a versioned library item that users can keep as a favorite.
 */
public class Scoreboard extends NamedVersionedPO<POType.Scoreboard> {
	private static final long serialVersionUID = 1L;

	public Scoreboard(String name) {
		super(name);
	}

	public POType getPOType() {
		return POType.Scoreboard;
	}
}
