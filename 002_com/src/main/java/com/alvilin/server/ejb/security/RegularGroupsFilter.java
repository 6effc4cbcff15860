package com.alvilin.server.ejb.security;

import com.alvilin.client.persistence.UserGroup;
import com.gartaro.langutil.templates.UnaryPredicate;

import java.io.Serializable;

/**
 * Accepts the regular groups: the security groups of the user registry, not the internal groups
 * nor the groups that hold participant group members.
 */
public class RegularGroupsFilter implements UnaryPredicate<UserGroup>, Serializable {
	private static final long serialVersionUID = 1L;

	public boolean execute(UserGroup group) {
		return group != null && UserGroup.UserGroupType.SECURITY.getDBValue().equals(group.getGroupType());
	}
}
