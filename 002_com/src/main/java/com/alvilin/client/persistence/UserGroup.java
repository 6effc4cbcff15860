package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.io.Serializable;

/**
 * A group of users. Security groups and internal groups are roles; a participant group's members
 * are kept in a group of type PARTICIPANT whose name tells the participant and the context (the
 * project snapshot or branch) it is defined in: "PG:&lt;context&gt;:&lt;participant id&gt;", both
 * in their external form.
 */
public class UserGroup implements Serializable {
	private static final long serialVersionUID = 1L;

	private static final String PARTICIPANT_GROUP_PREFIX = "PG:";

	public enum UserGroupType {
		SECURITY(0), PARTICIPANT(1), INTERNAL(2);

		private final Integer dbValue;

		private UserGroupType(int dbValue) {
			this.dbValue = Integer.valueOf(dbValue);
		}

		public Integer getDBValue() {
			return dbValue;
		}
	}

	private final ID<POType.UserGroup> groupId;
	private final String groupName;
	private final Integer groupType;
	private final ID<POType.UserGroup> parentGroupId;

	/**
	 * @param parentGroupId the group that contains this one, or null
	 */
	public UserGroup(ID<POType.UserGroup> groupId, String groupName, UserGroupType groupType, ID<POType.UserGroup> parentGroupId) {
		this.groupId = groupId;
		this.groupName = groupName;
		this.groupType = groupType.getDBValue();
		this.parentGroupId = parentGroupId;
	}

	public ID<POType.UserGroup> getId() {
		return groupId;
	}

	public ID<POType.UserGroup> getGroupId() {
		return groupId;
	}

	public String getName() {
		return groupName;
	}

	public String getGroupName() {
		return groupName;
	}

	/** One of the UserGroupType DB values. */
	public Integer getGroupType() {
		return groupType;
	}

	public ID<POType.UserGroup> getParentGroupId() {
		return parentGroupId;
	}

	/** The name of the group that holds the members of the participant defined in the context. */
	public static String getParticipantGroupName(VersioningContext context, ID<POType.Participant> participantId) {
		return PARTICIPANT_GROUP_PREFIX + VersioningContext.toExternalString(context) + ":" + ID.toExternalString(participantId);
	}

	/** The context named in a participant group's name; null for any other name. */
	public static VersioningContext getRootContextFromGroupName(String groupName) {
		String[] parts = participantGroupNameParts(groupName);
		return parts == null ? null : VersioningContext.fromExternalString(parts[0]);
	}

	/** The participant named in a participant group's name; null for any other name. */
	public static ID<POType.Participant> getParticipantIdFromGroupName(String groupName) {
		String[] parts = participantGroupNameParts(groupName);
		return parts == null ? null : POType.Participant.cast(ID.fromExternalString(parts[1]));
	}

	/**
	 * True for a participant group defined in a branch (the tip of a project) rather than in a
	 * snapshot: such groups only matter on a development server.
	 */
	public static boolean isTipContextFromGroupName(String groupName) {
		VersioningContext context = getRootContextFromGroupName(groupName);
		return context != null && context.getType() == VersioningContext.Type.Branch;
	}

	private static String[] participantGroupNameParts(String groupName) {
		if (groupName == null || !groupName.startsWith(PARTICIPANT_GROUP_PREFIX)) {
			return null;
		}
		String rest = groupName.substring(PARTICIPANT_GROUP_PREFIX.length());
		int colon = rest.indexOf(':');
		return colon < 0 ? null : new String[] { rest.substring(0, colon), rest.substring(colon + 1) };
	}

	@Override
	public String toString() {
		return groupName;
	}
}
