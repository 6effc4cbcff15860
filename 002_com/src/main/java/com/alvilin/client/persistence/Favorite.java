package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;

import java.io.Serializable;

/**
 * An item of a project snapshot (a scoreboard, for example) that a user keeps at hand.
 */
public class Favorite implements Serializable {
	private static final long serialVersionUID = 1L;

	private final ID<POType.Favorite> id;
	private final ID<POType.User> userId;
	private final ID<POType.Snapshot> snapshotId;
	private final Reference<?> itemRef;

	public Favorite(ID<POType.Favorite> id, ID<POType.User> userId, ID<POType.Snapshot> snapshotId, Reference<?> itemRef) {
		this.id = id;
		this.userId = userId;
		this.snapshotId = snapshotId;
		this.itemRef = itemRef;
	}

	public ID<POType.Favorite> getId() {
		return id;
	}

	public ID<POType.User> getUserId() {
		return userId;
	}

	/** The snapshot the item is taken from. */
	public ID<POType.Snapshot> getSnapshotId() {
		return snapshotId;
	}

	/** The item, from the snapshot. */
	public Reference<?> getItemRef() {
		return itemRef;
	}
}
