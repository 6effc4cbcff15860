package com.alvilin.server.core;

import com.alvilin.client.delegate.SecurityDelegateFactory;
import com.alvilin.client.persistence.UserGroup;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * Looks up the groups of the organisation.
 */
public class GroupCore {

	private GroupCore() {
	}

	/** The group with the id, or null. */
	public static UserGroup getGroup(BigDecimal groupId) throws AlraNoException {
		return SecurityDelegateFactory.getInstance().newInstance().findGroupById(groupId);
	}

	/**
	 * The group with the name. Every group of the user registry has an id from its first use on,
	 * so only a name the registry does not know gives null.
	 */
	public static UserGroup getOrCreateGroup(String groupName) throws AlraNoException {
		return SecurityDelegateFactory.getInstance().newInstance().findGroupByName(groupName);
	}

	/** The ids (BigDecimal) of the users in the group, directly or through contained groups. */
	public static Collection<BigDecimal> getGroupMemberIds(ID<POType.UserGroup> groupId) throws AlraNoException {
		return SecurityDelegateFactory.getInstance().newInstance().getGroupMemberIds(groupId);
	}
}
