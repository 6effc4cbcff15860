package com.alvilin.core.config.author;

import java.io.Serializable;

/**
 * One default action policy entry: the action type and the roles allowed to take it.
 */
public class ActionConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type;
	private String[] role;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String[] getRole() {
		return role;
	}

	public void setRole(String[] role) {
		this.role = role;
	}
}
