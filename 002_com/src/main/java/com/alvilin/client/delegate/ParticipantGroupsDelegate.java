package com.alvilin.client.delegate;

import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.data.ParticipantGroup;

import java.util.List;

/**
 * The participant groups (team definitions) of the projects on the server.
 */
public interface ParticipantGroupsDelegate {

	/** The participant groups defined in the context. */
	List<ParticipantGroup> listParticipantGroups(VersioningContext context) throws AlraNoException;
}
