/*
 * Forwards every SecurityDelegate method to the server's security core. Each public method wraps
 * one core call in an anonymous executor and passes it to call, which hands it to EjbCallHandler
 * with the shared logger and a label made of "SecurityCore." and the method name. The executor
 * reaches the core through core() only when it runs. Arguments and results pass through unchanged,
 * except in isMemberOf, which unboxes its result.
 */
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.UserGroup;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.Registry;
import com.alvilin.core.UserInfo;
import com.alvilin.core.UserLocalePreferences;
import com.alvilin.server.ejb.EjbCallHandler;
import com.gartaro.langutil.collections.Pair;
import com.gartaro.langutil.templates.UnaryPredicate;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Calls the server's security core (Registry bean ejbCore.SecurityCore) through EjbCallHandler.
 */
public class SecurityDelegateDefault implements SecurityDelegate {

	/**
	 * Shared by all instances and passed to the handler on every call.
	 */
	private static final Logger logger = Logger.getLogger(SecurityDelegateDefault.class.getName());

	/**
	 * Looks the core up in the Registry as a SecurityDelegate, so each forwarding method calls the
	 * same-named method on it; it is called inside execute, so each run does a fresh lookup rather
	 * than using a cached one.
	 */
	private static SecurityDelegate core() {
		return Registry.getInstance().getEjbCore("SecurityCore", SecurityDelegate.class);
	}

	/**
	 * Gives every method the same handler options. The method argument becomes part of the label,
	 * so "findUserById" yields "SecurityCore.findUserById", and it must match the wrapped method
	 * for the label to name the right call. T carries the executor's result type back to the
	 * caller.
	 */
	private static <T> T call(String method, EjbCallHandler.EjbCallExecutor<T> executor) throws AlraNoException {
		return EjbCallHandler.handleEjbCallInDelegateDefault(executor, logger, "SecurityCore." + method, false);
	}

	/**
	 * Parameters of every method here are final so the anonymous executor can capture them.
	 */
	public UserInfo findUserById(final BigDecimal userId) throws AlraNoException {
		return call("findUserById", new EjbCallHandler.EjbCallExecutor<UserInfo>() {
			public UserInfo execute() throws Exception {
				return core().findUserById(userId);
			}
		});
	}

	public UserInfo findUserByName(final String userName) throws AlraNoException {
		return call("findUserByName", new EjbCallHandler.EjbCallExecutor<UserInfo>() {
			public UserInfo execute() throws Exception {
				return core().findUserByName(userName);
			}
		});
	}

	public Collection<UserInfo> listAllUsers() throws AlraNoException {
		return call("listAllUsers", new EjbCallHandler.EjbCallExecutor<Collection<UserInfo>>() {
			public Collection<UserInfo> execute() throws Exception {
				return core().listAllUsers();
			}
		});
	}

	public UserGroup findGroupById(final BigDecimal groupId) throws AlraNoException {
		return call("findGroupById", new EjbCallHandler.EjbCallExecutor<UserGroup>() {
			public UserGroup execute() throws Exception {
				return core().findGroupById(groupId);
			}
		});
	}

	public UserGroup findGroupByName(final String groupName) throws AlraNoException {
		return call("findGroupByName", new EjbCallHandler.EjbCallExecutor<UserGroup>() {
			public UserGroup execute() throws Exception {
				return core().findGroupByName(groupName);
			}
		});
	}

	/**
	 * The filter object is handed to the core unchanged; the core applies it, not this class.
	 */
	public Collection<UserGroup> listGroups(final UnaryPredicate<UserGroup> filter) throws AlraNoException {
		return call("listGroups", new EjbCallHandler.EjbCallExecutor<Collection<UserGroup>>() {
			public Collection<UserGroup> execute() throws Exception {
				return core().listGroups(filter);
			}
		});
	}

	public Collection<BigDecimal> getGroupMemberIds(final ID<POType.UserGroup> groupId) throws AlraNoException {
		return call("getGroupMemberIds", new EjbCallHandler.EjbCallExecutor<Collection<BigDecimal>>() {
			public Collection<BigDecimal> execute() throws Exception {
				return core().getGroupMemberIds(groupId);
			}
		});
	}

	public List<Pair<String, Boolean>> getUserMemberOf(final String userName) throws AlraNoException {
		return call("getUserMemberOf", new EjbCallHandler.EjbCallExecutor<List<Pair<String, Boolean>>>() {
			public List<Pair<String, Boolean>> execute() throws Exception {
				return core().getUserMemberOf(userName);
			}
		});
	}

	/**
	 * The executor's type parameter must be a reference type, so it yields a Boolean, and
	 * booleanValue() turns that into the primitive the interface declares.
	 */
	public boolean isMemberOf(final ID<POType.User> userId, final ID<POType.UserGroup> groupId) throws AlraNoException {
		return call("isMemberOf", new EjbCallHandler.EjbCallExecutor<Boolean>() {
			public Boolean execute() throws Exception {
				return core().isMemberOf(userId, groupId);
			}
		}).booleanValue();
	}

	public Map<String, String> getUserAttributes(final ID<POType.User> userId) throws AlraNoException {
		return call("getUserAttributes", new EjbCallHandler.EjbCallExecutor<Map<String, String>>() {
			public Map<String, String> execute() throws Exception {
				return core().getUserAttributes(userId);
			}
		});
	}

	/**
	 * Void executors return null, the only value of Void; the result of call is dropped, so this
	 * method reports a failure only through its exception.
	 */
	public void setUserAttributes(final ID<POType.User> userId, final Map<String, String> attributes) throws AlraNoException {
		call("setUserAttributes", new EjbCallHandler.EjbCallExecutor<Void>() {
			public Void execute() throws Exception {
				core().setUserAttributes(userId, attributes);
				return null;
			}
		});
	}

	public UserLocalePreferences getUserLocalePreferences(final ID<POType.User> userId) throws AlraNoException {
		return call("getUserLocalePreferences", new EjbCallHandler.EjbCallExecutor<UserLocalePreferences>() {
			public UserLocalePreferences execute() throws Exception {
				return core().getUserLocalePreferences(userId);
			}
		});
	}

	/**
	 * Same Void pattern as setUserAttributes: the preferences object goes to the core as given and
	 * nothing is returned.
	 */
	public void setUserLocalePreferences(final ID<POType.User> userId, final UserLocalePreferences preferences) throws AlraNoException {
		call("setUserLocalePreferences", new EjbCallHandler.EjbCallExecutor<Void>() {
			public Void execute() throws Exception {
				core().setUserLocalePreferences(userId, preferences);
				return null;
			}
		});
	}
}
