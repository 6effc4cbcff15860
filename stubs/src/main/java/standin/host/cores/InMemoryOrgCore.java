/*
 * Builds the whole organisation once, in the constructor, in a fixed order: login users, settings
 * users, groups, then participant groups with scoreboard favorites, then saved searches, so that
 * later steps can look up users by name (userId throws for an unknown name). Group membership is
 * not stored per user; memberships recomputes it on each query by climbing each direct group's
 * parent chain, stopping at a group already reached. Attributes are never cached, so every
 * UserInfo, attribute or locale call reads USER_ATTRIBUTES again. The public methods except
 * listParticipantGroups are synchronized on the core.
 */
package standin.host.cores;

import com.alvilin.client.delegate.ClientServicesDelegate;
import com.alvilin.client.delegate.ParticipantGroupsDelegate;
import com.alvilin.client.delegate.PersistenceServicesDelegate;
import com.alvilin.client.delegate.RuntimeServicesDelegate;
import com.alvilin.client.delegate.SecurityDelegate;
import com.alvilin.client.persistence.Favorite;
import com.alvilin.client.persistence.Participant;
import com.alvilin.client.persistence.SavedSearch;
import com.alvilin.client.persistence.Scoreboard;
import com.alvilin.client.persistence.UserGroup;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.UserInfo;
import com.alvilin.core.UserLocalePreferences;
import com.alvilin.data.ParticipantGroup;
import com.gartaro.langutil.collections.Pair;
import com.gartaro.langutil.templates.UnaryPredicate;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowCallbackHandler;

import standin.host.HostSettings;

/**
 * The stand-in host's organisation (registered as ejbCore.SecurityCore, ejbCore.ParticipantGroupsCore,
 * ejbCore.RuntimeServicesCore and ejbCore.ClientServicesCore): users, groups, participant groups and
 * favorites, in memory, from a settings file (standin-org.properties, which describes its keys). The
 * users' attributes, and their locale as the attribute Locale, are kept in the host's table
 * USER_ATTRIBUTES (the one LocaleUtils reads), through the Registry's jdbcTemplate; the settings'
 * attributes are written there when the core starts.
 * <p>
 * Users are the host's login users (standin.host.users, ids 1, 2, ... as HostUsers gives them)
 * followed by org.users; groups are numbered 1, 2, ... in the order of org.groups, followed by one
 * group per participant group. The participant groups and scoreboards are library items of the
 * snapshot org.snapshot and the saved searches unversioned objects: they are saved to the host's
 * persistence core when the core starts.
 */
public class InMemoryOrgCore implements SecurityDelegate, ParticipantGroupsDelegate, RuntimeServicesDelegate, ClientServicesDelegate {

	private static class User {
		BigDecimal id;
		String name;
		String fullName;
	}

	private static class Group {
		BigDecimal id;
		String name;
		UserGroup.UserGroupType type;
		String parent;
		final Set<String> members = new LinkedHashSet<String>();
	}

	private static final String LOCALE = "Locale";

	private final PersistenceServicesDelegate repository;
	private final JdbcTemplate jdbc;
	private final String defaultLocale;
	private final Map<String, User> usersByName = new LinkedHashMap<String, User>();
	private final Map<BigDecimal, User> usersById = new HashMap<BigDecimal, User>();
	private final Map<String, Group> groupsByName = new LinkedHashMap<String, Group>();
	private final Map<BigDecimal, Group> groupsById = new HashMap<BigDecimal, Group>();
	private final List<Favorite> favorites = new ArrayList<Favorite>();
	private final Map<ID<POType.Favorite>, String> exposedUrls = new HashMap<ID<POType.Favorite>, String>();

	/**
	 * @param repository the host's persistence core, which gets the library items and saved searches
	 * @param jdbc the Registry's jdbcTemplate, on the database that holds USER_ATTRIBUTES
	 * @param settingsResource the class path resource of the settings
	 */
	public InMemoryOrgCore(PersistenceServicesDelegate repository, JdbcTemplate jdbc, String settingsResource) throws IOException, AlraNoException {
		this.repository = repository;
		this.jdbc = jdbc;
		Properties settings = load(settingsResource);
		defaultLocale = settings.getProperty("org.defaultLocale", "en");

		String hostUsers = HostSettings.get(HostSettings.USERS);
		if (hostUsers != null) {
			for (String entry : hostUsers.split(",")) {
				int colon = entry.trim().indexOf(':');
				if (colon > 0) {
					addUser(entry.trim().substring(0, colon).trim(), settings);
				}
			}
		}
		for (String name : list(settings, "org.users")) {
			addUser(name, settings);
		}

		for (String name : list(settings, "org.groups")) {
			Group group = addGroup(name, UserGroup.UserGroupType.valueOf(settings.getProperty("org.group." + name + ".type", "SECURITY").trim()),
					list(settings, "org.group." + name + ".members"));
			group.parent = trimmed(settings.getProperty("org.group." + name + ".parent"));
		}

		String snapshot = trimmed(settings.getProperty("org.snapshot"));
		if (snapshot != null) {
			VersioningContext context = VersioningContext.fromExternalString(snapshot);
			for (String name : list(settings, "org.participantGroups")) {
				Participant participant = new Participant(name);
				participant.setId(ID.get(POType.Participant, nameUUID("participant", name)));
				repository.save(context, participant);
				addGroup(UserGroup.getParticipantGroupName(context, participant.getId()), UserGroup.UserGroupType.PARTICIPANT,
						list(settings, "org.participantGroup." + name + ".members"));
			}
			for (String name : list(settings, "org.scoreboards")) {
				Scoreboard scoreboard = new Scoreboard(name);
				scoreboard.setId(ID.get(POType.Scoreboard, nameUUID("scoreboard", name)));
				repository.save(context, scoreboard);
				for (String userName : list(settings, "org.scoreboard." + name + ".users")) {
					ID<POType.Favorite> favoriteId = ID.get(POType.Favorite, BigDecimal.valueOf(favorites.size() + 1));
					favorites.add(new Favorite(favoriteId, userId(userName), context.getSnapshotId(), Reference.getLocalReference(scoreboard.getId())));
					exposedUrls.put(favoriteId, trimmed(settings.getProperty("org.scoreboard." + name + ".url")));
				}
			}
		}

		for (String name : list(settings, "org.savedSearches")) {
			String owner = trimmed(settings.getProperty("org.savedSearch." + name + ".owner"));
			repository.save(VersioningContext.NONE, new SavedSearch(name, owner == null ? null : userId(owner)));
		}
	}

	private static Properties load(String resource) throws IOException {
		Properties settings = new Properties();
		InputStream in = InMemoryOrgCore.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) {
			throw new IOException("No settings " + resource + " on the class path");
		}
		try {
			settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} finally {
			in.close();
		}
		return settings;
	}

	private static List<String> list(Properties settings, String key) {
		List<String> result = new ArrayList<String>();
		String value = settings.getProperty(key);
		if (value != null) {
			for (String item : value.split(",")) {
				if (item.trim().length() > 0) {
					result.add(item.trim());
				}
			}
		}
		return result;
	}

	private static String trimmed(String value) {
		return value == null || value.trim().length() == 0 ? null : value.trim();
	}

	private static String nameUUID(String kind, String name) {
		return UUID.nameUUIDFromBytes((kind + ":" + name).getBytes(StandardCharsets.UTF_8)).toString();
	}

	private void addUser(String name, Properties settings) {
		if (usersByName.containsKey(name)) {
			return;
		}
		User user = new User();
		user.id = BigDecimal.valueOf(usersByName.size() + 1);
		user.name = name;
		String prefix = "org.user." + name + ".";
		user.fullName = settings.getProperty(prefix + "fullName", name).trim();
		for (String key : settings.stringPropertyNames()) {
			if (key.startsWith(prefix + "attr.")) {
				setAttribute(user.id, key.substring((prefix + "attr.").length()), settings.getProperty(key).trim());
			}
		}
		usersByName.put(name, user);
		usersById.put(user.id, user);
	}

	/** Writes the attribute to USER_ATTRIBUTES; a null value removes it. */
	private void setAttribute(BigDecimal userId, String name, String value) {
		jdbc.update("DELETE FROM USER_ATTRIBUTES WHERE USER_ID = ? AND ATTR_NAME = ?", userId.longValue(), name);
		if (value != null) {
			jdbc.update("INSERT INTO USER_ATTRIBUTES (USER_ID, ATTR_NAME, ATTR_VALUE) VALUES (?, ?, ?)", userId.longValue(), name, value);
		}
	}

	private Map<String, String> attributes(BigDecimal userId) {
		final Map<String, String> result = new HashMap<String, String>();
		jdbc.query("SELECT ATTR_NAME, ATTR_VALUE FROM USER_ATTRIBUTES WHERE USER_ID = ?", new RowCallbackHandler() {
			public void processRow(ResultSet row) throws SQLException {
				result.put(row.getString(1), row.getString(2));
			}
		}, userId.longValue());
		return result;
	}

	private Group addGroup(String name, UserGroup.UserGroupType type, List<String> members) {
		Group group = new Group();
		group.id = BigDecimal.valueOf(groupsByName.size() + 1);
		group.name = name;
		group.type = type;
		group.members.addAll(members);
		groupsByName.put(name, group);
		groupsById.put(group.id, group);
		return group;
	}

	private ID<POType.User> userId(String userName) throws AlraNoException {
		User user = usersByName.get(userName);
		if (user == null) {
			throw new AlraNoException("No user " + userName);
		}
		return ID.get(POType.User, user.id);
	}

	private User user(ID<POType.User> userId) throws AlraNoException {
		User user = userId == null ? null : usersById.get(ID.getBigDecimal(userId));
		if (user == null) {
			throw new AlraNoException("No user with id " + userId);
		}
		return user;
	}

	private UserInfo toUserInfo(User user) {
		return user == null ? null : new UserInfo(ID.get(POType.User, user.id), user.name, user.fullName, attributes(user.id));
	}

	private UserGroup toUserGroup(Group group) {
		if (group == null) {
			return null;
		}
		Group parent = group.parent == null ? null : groupsByName.get(group.parent);
		return new UserGroup(ID.get(POType.UserGroup, group.id), group.name, group.type, parent == null ? null : ID.get(POType.UserGroup, parent.id));
	}

	/** The groups the user is in: directly (true), then through the groups containing those (false). */
	private Map<String, Boolean> memberships(String userName) {
		Map<String, Boolean> result = new LinkedHashMap<String, Boolean>();
		for (Group group : groupsByName.values()) {
			if (group.members.contains(userName)) {
				result.put(group.name, Boolean.TRUE);
			}
		}
		for (String direct : new ArrayList<String>(result.keySet())) {
			Group group = groupsByName.get(direct);
			while (group.parent != null && groupsByName.containsKey(group.parent)) {
				group = groupsByName.get(group.parent);
				if (result.containsKey(group.name)) {
					break;
				}
				result.put(group.name, Boolean.FALSE);
			}
		}
		return result;
	}

	public synchronized UserInfo findUserById(BigDecimal userId) throws AlraNoException {
		return userId == null ? null : toUserInfo(usersById.get(userId));
	}

	public synchronized UserInfo findUserByName(String userName) throws AlraNoException {
		return userName == null ? null : toUserInfo(usersByName.get(userName));
	}

	public synchronized Collection<UserInfo> listAllUsers() throws AlraNoException {
		List<UserInfo> result = new ArrayList<UserInfo>();
		for (User user : usersByName.values()) {
			result.add(toUserInfo(user));
		}
		return result;
	}

	public synchronized UserGroup findGroupById(BigDecimal groupId) throws AlraNoException {
		return groupId == null ? null : toUserGroup(groupsById.get(groupId));
	}

	public synchronized UserGroup findGroupByName(String groupName) throws AlraNoException {
		return groupName == null ? null : toUserGroup(groupsByName.get(groupName));
	}

	public synchronized Collection<UserGroup> listGroups(UnaryPredicate<UserGroup> filter) throws AlraNoException {
		List<UserGroup> result = new ArrayList<UserGroup>();
		for (Group group : groupsByName.values()) {
			UserGroup userGroup = toUserGroup(group);
			if (filter == null || filter.execute(userGroup)) {
				result.add(userGroup);
			}
		}
		return result;
	}

	public synchronized Collection<BigDecimal> getGroupMemberIds(ID<POType.UserGroup> groupId) throws AlraNoException {
		Group group = groupId == null ? null : groupsById.get(ID.getBigDecimal(groupId));
		List<BigDecimal> result = new ArrayList<BigDecimal>();
		if (group != null) {
			for (User user : usersByName.values()) {
				if (memberships(user.name).containsKey(group.name)) {
					result.add(user.id);
				}
			}
		}
		return result;
	}

	public synchronized List<Pair<String, Boolean>> getUserMemberOf(String userName) throws AlraNoException {
		List<Pair<String, Boolean>> result = new ArrayList<Pair<String, Boolean>>();
		if (usersByName.containsKey(userName)) {
			for (Map.Entry<String, Boolean> membership : memberships(userName).entrySet()) {
				result.add(Pair.create(membership.getKey(), membership.getValue()));
			}
		}
		return result;
	}

	public synchronized boolean isMemberOf(ID<POType.User> userId, ID<POType.UserGroup> groupId) throws AlraNoException {
		Group group = groupId == null ? null : groupsById.get(ID.getBigDecimal(groupId));
		return group != null && memberships(user(userId).name).containsKey(group.name);
	}

	public synchronized Map<String, String> getUserAttributes(ID<POType.User> userId) throws AlraNoException {
		return attributes(user(userId).id);
	}

	public synchronized void setUserAttributes(ID<POType.User> userId, Map<String, String> attributes) throws AlraNoException {
		User user = user(userId);
		for (Map.Entry<String, String> attribute : attributes.entrySet()) {
			setAttribute(user.id, attribute.getKey(), attribute.getValue());
		}
	}

	/** The user's attribute Locale; a user without one gets the default locale, marked as a fallback. */
	public synchronized UserLocalePreferences getUserLocalePreferences(ID<POType.User> userId) throws AlraNoException {
		String locale = trimmed(attributes(user(userId).id).get(LOCALE));
		UserLocalePreferences preferences = new UserLocalePreferences();
		preferences.setLocale(locale != null ? locale : defaultLocale);
		preferences.setFallback(locale == null);
		return preferences;
	}

	public synchronized void setUserLocalePreferences(ID<POType.User> userId, UserLocalePreferences preferences) throws AlraNoException {
		setAttribute(user(userId).id, LOCALE, preferences == null ? null : trimmed(preferences.getLocale()));
	}

	/** The participants the repository holds in the context. */
	public List<ParticipantGroup> listParticipantGroups(VersioningContext context) throws AlraNoException {
		List<ParticipantGroup> result = new ArrayList<ParticipantGroup>();
		for (Object o : repository.findAll(context, POType.Participant)) {
			Participant participant = (Participant) o;
			result.add(new ParticipantGroup(participant.getId(), participant.getVersionId(), participant.getName()));
		}
		return result;
	}

	public synchronized List<Favorite> getFavoritesWithFilter(UnaryPredicate<Favorite> filter, ID<POType.User> userId) throws AlraNoException {
		List<Favorite> result = new ArrayList<Favorite>();
		for (Favorite favorite : favorites) {
			if (favorite.getUserId().equals(userId) && (filter == null || filter.execute(favorite))) {
				result.add(favorite);
			}
		}
		return result;
	}

	public synchronized String getExposedURL(ID<POType.Favorite> favoriteId) throws AlraNoException {
		return exposedUrls.get(favoriteId);
	}
}
