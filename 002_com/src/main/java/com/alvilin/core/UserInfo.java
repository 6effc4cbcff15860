package com.alvilin.core;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.io.Serializable;
import java.util.Map;

/**
 * A user as the user services give it: id, login name, full name and the user's attribute data.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final ID<POType.User> userId;
	private final String username;
	private final String fullname;
	private final Map userData;

	public UserInfo(ID<POType.User> userId, String username, String fullname, Map userData) {
		this.userId = userId;
		this.username = username;
		this.fullname = fullname;
		this.userData = userData;
	}

	public ID<POType.User> getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public String getFullname() {
		return fullname;
	}

	public Map getUserData() {
		return userData;
	}
}
