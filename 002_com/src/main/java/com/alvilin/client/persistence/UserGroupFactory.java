package com.alvilin.client.persistence;

import com.alvilin.client.delegate.SecurityDelegateFactory;
import com.alvilin.core.AlraNoException;

/**
 * Finds user groups on the server.
 */
public class UserGroupFactory {

	private static final UserGroupFactory instance = new UserGroupFactory();

	private UserGroupFactory() {
	}

	public static UserGroupFactory getInstance() {
		return instance;
	}

	/** The group with the name, or null. */
	public UserGroup findByName(String name) throws AlraNoException {
		return SecurityDelegateFactory.getInstance().newInstance().findGroupByName(name);
	}
}
