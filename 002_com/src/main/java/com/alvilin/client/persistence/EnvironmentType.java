package com.alvilin.client.persistence;

import java.io.Serializable;

/**
 * The kind of environment a server is, which decides for example whether development-only groups
 * count.
 */
public class EnvironmentType implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum BasicType {
		Development, Test, Staging, Production
	}

	private final BasicType type;

	public EnvironmentType(BasicType type) {
		this.type = type;
	}

	public BasicType getType() {
		return type;
	}
}
