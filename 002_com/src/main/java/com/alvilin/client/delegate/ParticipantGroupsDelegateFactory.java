/*
 * Eagerly built singleton that hands out ParticipantGroupsDelegateDefault objects.
 */
package com.alvilin.client.delegate;

/**
 * Gives participant groups delegates.
 */
public class ParticipantGroupsDelegateFactory {

	private static final ParticipantGroupsDelegateFactory instance = new ParticipantGroupsDelegateFactory();

	private ParticipantGroupsDelegateFactory() {
	}

	public static ParticipantGroupsDelegateFactory getInstance() {
		return instance;
	}

	/**
	 * A new delegate each call; it keeps no instance state, so creating one is cheap.
	 */
	public ParticipantGroupsDelegate newInstance() {
		return new ParticipantGroupsDelegateDefault();
	}
}
