package com.alvilin.client.delegate;

import com.alvilin.client.persistence.UserGroup;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.UserInfo;
import com.alvilin.core.UserLocalePreferences;
import com.gartaro.langutil.collections.Pair;
import com.gartaro.langutil.templates.UnaryPredicate;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The users and groups of the organisation, as the server keeps them.
 */
public interface SecurityDelegate {

	/** The user with the id, or null. */
	UserInfo findUserById(BigDecimal userId) throws AlraNoException;

	/** The user with the login name, or null. */
	UserInfo findUserByName(String userName) throws AlraNoException;

	Collection<UserInfo> listAllUsers() throws AlraNoException;

	/** The group with the id, or null. */
	UserGroup findGroupById(BigDecimal groupId) throws AlraNoException;

	/** The group with the name, or null. */
	UserGroup findGroupByName(String groupName) throws AlraNoException;

	/** The groups the filter (sent to the server, so Serializable) accepts. */
	Collection<UserGroup> listGroups(UnaryPredicate<UserGroup> filter) throws AlraNoException;

	/** The ids of the users in the group, directly or through the groups it contains. */
	Collection<BigDecimal> getGroupMemberIds(ID<POType.UserGroup> groupId) throws AlraNoException;

	/**
	 * The names of the groups the user is in, each with true for a direct membership and false for
	 * one through a contained group.
	 */
	List<Pair<String, Boolean>> getUserMemberOf(String userName) throws AlraNoException;

	boolean isMemberOf(ID<POType.User> userId, ID<POType.UserGroup> groupId) throws AlraNoException;

	Map<String, String> getUserAttributes(ID<POType.User> userId) throws AlraNoException;

	/** Sets the given attributes; a null value removes the attribute. Others stay as they are. */
	void setUserAttributes(ID<POType.User> userId, Map<String, String> attributes) throws AlraNoException;

	UserLocalePreferences getUserLocalePreferences(ID<POType.User> userId) throws AlraNoException;

	void setUserLocalePreferences(ID<POType.User> userId, UserLocalePreferences preferences) throws AlraNoException;
}
