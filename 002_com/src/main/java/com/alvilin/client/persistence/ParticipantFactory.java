package com.alvilin.client.persistence;

import com.alvilin.client.delegate.PersistenceServicesDelegateFactory;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.ResolvedID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

/**
 * Finds participants in the repository (the persistence services).
 */
public class ParticipantFactory {

	private static final ParticipantFactory instance = new ParticipantFactory();

	private ParticipantFactory() {
	}

	public static ParticipantFactory getInstance() {
		return instance;
	}

	/**
	 * The participant the reference leads to from the context.
	 *
	 * @throws AlraNoException when the reference is broken or nothing is stored under its id
	 */
	public Participant findByPrimaryKey(VersioningContext context, Reference<POType.Participant> ref) throws AlraNoException {
		ResolvedID<POType.Participant> resolved = Reference.resolve(context, ref);
		return (Participant) PersistenceServicesDelegateFactory.getInstance().newInstance().findByPrimaryKey(resolved.getVersioningContext(), resolved.getId());
	}
}
