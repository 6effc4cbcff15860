package com.alvilin.server.core;

import com.alvilin.client.delegate.SecurityDelegateFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.core.UserInfo;

import java.math.BigDecimal;

/**
 * Looks up the users of the organisation; a failure to reach them is unchecked.
 */
public class UserCore {

	private UserCore() {
	}

	/** The user with the id, or null. */
	public static UserInfo getUserInfoObject(ID<POType.User> userId) {
		return userId == null ? null : getUserInfoObject(ID.getBigDecimal(userId));
	}

	/** The user with the id, or null. */
	public static UserInfo getUserInfoObject(BigDecimal userId) {
		try {
			return SecurityDelegateFactory.getInstance().newInstance().findUserById(userId);
		} catch (AlraNoException e) {
			throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
		}
	}

	/**
	 * The user with the login name. Every user of the user registry has an id from its first use
	 * on, so only a name the registry does not know gives null.
	 */
	public static UserInfo getOrCreateUserInfoObject(String userName) {
		try {
			return SecurityDelegateFactory.getInstance().newInstance().findUserByName(userName);
		} catch (AlraNoException e) {
			throw AlraNoRuntimeException.asAlraNoRuntimeException(e);
		}
	}
}
