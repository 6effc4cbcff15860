package com.alvilin.client.persistence;

import com.alvilin.client.delegate.PersistenceServicesDelegateFactory;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.ResolvedID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

/**
 * Finds scoreboards in the repository (the persistence services).
 */
public class ScoreboardFactory {

	private static final ScoreboardFactory instance = new ScoreboardFactory();

	private ScoreboardFactory() {
	}

	public static ScoreboardFactory getInstance() {
		return instance;
	}

	/**
	 * The scoreboard the reference leads to from the context.
	 *
	 * @throws AlraNoException when the reference is broken or nothing is stored under its id
	 */
	public Scoreboard findByPrimaryKey(VersioningContext context, Reference<POType.Scoreboard> ref) throws AlraNoException {
		ResolvedID<POType.Scoreboard> resolved = Reference.resolve(context, ref);
		return (Scoreboard) PersistenceServicesDelegateFactory.getInstance().newInstance().findByPrimaryKey(resolved.getVersioningContext(), resolved.getId());
	}
}
