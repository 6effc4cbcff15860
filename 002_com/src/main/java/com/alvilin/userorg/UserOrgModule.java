package com.alvilin.userorg;

import com.alvilin.client.delegate.SecurityDelegate;
import com.alvilin.client.delegate.SecurityDelegateFactory;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.UserInfo;
import com.gartaro.langutil.collections.Pair;

import java.util.List;

/**
 * The user registry as seen by user name: a user's group memberships and attributes.
 */
public class UserOrgModule {

	private static final UserOrgModule instance = new UserOrgModule();

	private UserOrgModule() {
	}

	public static UserOrgModule getInstance() {
		return instance;
	}

	/**
	 * The names of the groups the user is in, each with true for a direct membership and false for
	 * one through a contained group.
	 */
	public List<Pair<String, Boolean>> getUserMemberOf(String userName) throws AlraNoException {
		return SecurityDelegateFactory.getInstance().newInstance().getUserMemberOf(userName);
	}

	/** The attribute's value, or null when the user or the attribute is unknown. */
	public String getUserAttribute(String userName, String attributeName) throws AlraNoException {
		SecurityDelegate security = SecurityDelegateFactory.getInstance().newInstance();
		UserInfo user = security.findUserByName(userName);
		return user == null ? null : security.getUserAttributes(user.getUserId()).get(attributeName);
	}
}
