/*
 * Forwards listParticipantGroups to the server's participant groups core, fetched from the
 * Registry as a ParticipantGroupsDelegate, inside an anonymous executor that EjbCallHandler runs;
 * the context is passed through untouched.
 */
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.Registry;
import com.alvilin.data.ParticipantGroup;
import com.alvilin.server.ejb.EjbCallHandler;

import java.util.List;
import java.util.logging.Logger;

/**
 * Calls the server's participant groups core (Registry bean ejbCore.ParticipantGroupsCore) through
 * EjbCallHandler.
 */
public class ParticipantGroupsDelegateDefault implements ParticipantGroupsDelegate {

	private static final Logger logger = Logger.getLogger(ParticipantGroupsDelegateDefault.class.getName());

	/**
	 * context is final so the anonymous executor can capture it, the list is returned as the
	 * handler gives it back, and the core lookup happens inside execute, so each run fetches the
	 * core anew.
	 */
	public List<ParticipantGroup> listParticipantGroups(final VersioningContext context) throws AlraNoException {
		return EjbCallHandler.handleEjbCallInDelegateDefault(new EjbCallHandler.EjbCallExecutor<List<ParticipantGroup>>() {
			public List<ParticipantGroup> execute() throws Exception {
				return Registry.getInstance().getEjbCore("ParticipantGroupsCore", ParticipantGroupsDelegate.class).listParticipantGroups(context);
			}
		}, logger, "ParticipantGroupsCore.listParticipantGroups", false);
	}
}
