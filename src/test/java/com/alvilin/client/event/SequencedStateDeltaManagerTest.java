/*
 * Drives SequencedStateDeltaManagerImpl against RecordingHost, which logs every callback in
 * thread-safe lists and answers missed-event and reset requests itself. The manager delivers
 * asynchronously, so before asserting, each check polls with waitFor for up to ten seconds until
 * the expected count appears. newManager sets short timeouts, 100 ms to slow and 200 ms to
 * fallback, and one-minute link-reset and full-reset times so those later stages do not begin
 * during a test. The host reads state through its manager reference, so newManager sets that
 * reference before returning.
 */
package com.alvilin.client.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

/**
 * A sequenced stream is applied in order, a gap makes the manager ask its host for the missed
 * event, and a broken manager delivers nothing until its host resets it.
 */
class SequencedStateDeltaManagerTest {

	private static final String CONTEXT = "library-1";

	@Test
	void eventsArrivingOutOfOrderAreAppliedInOrder() throws Exception {
		RecordingHost host = new RecordingHost();
		SequencedStateDeltaManagerImpl<String, DeltaEvent> manager = newManager(host);
		// Starting at 0 makes 1 the next expected sequence.
		manager.reset(CONTEXT, new EventSequence(0));
		// Right after a reset the state is expected to be unknown, before any event has been
		// applied.
		assertEquals(SequencedStateDeltaManager.State.unknown, manager.getState());

		// 3 arrives first and must wait; once 1 and 2 fill the gap, the applied order is 1, 2, 3.
		manager.eventReceived(new DeltaEvent(CONTEXT, 3));
		manager.eventReceived(new DeltaEvent(CONTEXT, 1));
		manager.eventReceived(new DeltaEvent(CONTEXT, 2));
		manager.eventReceived(new DeltaEvent(CONTEXT, 2)); // a repeat is dropped

		waitFor(() -> host.applied.size() >= 3);
		assertEquals(Arrays.asList(1L, 2L, 3L), host.applied);
		assertEquals(SequencedStateDeltaManager.State.ok, manager.getState());

		// an event at or below the applied sequence is in the past
		manager.eventReceived(new DeltaEvent(CONTEXT, 2));
		// The stale 2 is ignored and 4 follows 3, so exactly one more entry is expected.
		manager.eventReceived(new DeltaEvent(CONTEXT, 4));
		waitFor(() -> host.applied.size() >= 4);
		assertEquals(Arrays.asList(1L, 2L, 3L, 4L), host.applied);
	}

	@Test
	void aGapMakesTheManagerAskItsHostForTheMissedEvent() throws Exception {
		RecordingHost host = new RecordingHost();
		SequencedStateDeltaManagerImpl<String, DeltaEvent> manager = newManager(host);
		manager.reset(CONTEXT, new EventSequence(0));

		manager.eventReceived(new DeltaEvent(CONTEXT, 1));
		// 2 is missing, so 3 is held rather than applied.
		manager.eventReceived(new DeltaEvent(CONTEXT, 3));

		// after the fallback timeout the manager asks for 2 and applies what the host fetched
		waitFor(() -> host.applied.size() >= 2);
		// Only 2 was requested, and at this point the held 3 has not been applied.
		assertEquals(Arrays.asList(2L), host.missedRequests);
		assertEquals(Arrays.asList(1L, 2L), host.applied);
		waitFor(() -> host.states.contains(SequencedStateDeltaManager.State.fallback));
		// states records every reported state in order, so slow must have been reported on the way
		// to fallback.
		assertTrue(host.states.contains(SequencedStateDeltaManager.State.slow), host.states.toString());
		assertEquals(SequencedStateDeltaManager.State.fallback, manager.getState());

		// the next event lets the waiting 3 through, in order
		manager.eventReceived(new DeltaEvent(CONTEXT, 4));
		waitFor(() -> host.applied.size() >= 4);
		assertEquals(Arrays.asList(1L, 2L, 3L, 4L), host.applied);
		assertEquals(SequencedStateDeltaManager.State.ok, manager.getState());
	}

	@Test
	void aHintOfALaterSequenceAlsoFindsTheGap() throws Exception {
		RecordingHost host = new RecordingHost();
		SequencedStateDeltaManagerImpl<String, DeltaEvent> manager = newManager(host);
		// Resetting at 5 makes 6 the next expected sequence.
		manager.reset(CONTEXT, new EventSequence(5));

		// No event has been received; the hint alone reveals that 6 exists, so the manager fetches
		// it from the host.
		manager.hintLatestEventSeqeuence(CONTEXT, new EventSequence(6));
		waitFor(() -> host.applied.size() >= 1);
		assertEquals(Arrays.asList(6L), host.missedRequests);
		assertEquals(Arrays.asList(6L), host.applied);
	}

	@Test
	void aBrokenManagerDeliversNothingUntilItsHostResetsIt() throws Exception {
		RecordingHost host = new RecordingHost();
		SequencedStateDeltaManagerImpl<String, DeltaEvent> manager = newManager(host);
		manager.reset(CONTEXT, new EventSequence(0));

		// while paused, received events become ready but are not delivered
		manager.pauseAsyncNotification();
		manager.eventReceived(new DeltaEvent(CONTEXT, 1));
		manager.eventReceived(new DeltaEvent(CONTEXT, 2));
		// Both held events are visible to a peek while notification is paused.
		assertEquals(2, manager.peekUnprocessedEventsUpTo(CONTEXT, new EventSequence(3), 5000).size());
		manager.markBroken();
		assertEquals(SequencedStateDeltaManager.State.broken, manager.getState());
		manager.resumeAsyncNotification();

		// resuming tells the host the state, then checks for delivery: the ready events stay put
		waitFor(() -> host.states.contains(SequencedStateDeltaManager.State.broken));
		// A fixed wait after the broken state appears gives any delivery time to happen, so the
		// empty list that follows is meaningful.
		Thread.sleep(300);
		assertEquals(new ArrayList<Long>(), host.applied);

		// an event on a broken stream asks for a full reset
		host.resetTo = new EventSequence(10);
		manager.eventReceived(new DeltaEvent(CONTEXT, 3));
		waitFor(() -> host.resetRequests.size() >= 1);
		// Once the host answers 10, the state returns to unknown, and the held 1 and 2 are still
		// not applied.
		waitFor(() -> manager.getState() == SequencedStateDeltaManager.State.unknown);
		assertEquals(new ArrayList<Long>(), host.applied);

		// after the reset the stream goes on from the host's sequence
		manager.eventReceived(new DeltaEvent(CONTEXT, 11));
		waitFor(() -> host.applied.size() >= 1);
		assertEquals(Arrays.asList(11L), host.applied);
	}

	@Test
	void unprocessedEventsArePeekedAndMarkedInOrderWhilePaused() throws Exception {
		RecordingHost host = new RecordingHost();
		SequencedStateDeltaManagerImpl<String, DeltaEvent> manager = newManager(host);
		manager.reset(CONTEXT, new EventSequence(0));
		// Peeking without pausing first is expected to throw IllegalStateException.
		assertThrows(IllegalStateException.class, () -> manager.peekUnprocessedEventsUpTo(CONTEXT, new EventSequence(2), 10));

		manager.pauseAsyncNotification();
		manager.eventReceived(new DeltaEvent(CONTEXT, 2));
		manager.eventReceived(new DeltaEvent(CONTEXT, 1));
		List<DeltaEvent> peeked = manager.peekUnprocessedEventsUpTo(CONTEXT, new EventSequence(3), 5000);
		assertEquals(2, peeked.size());
		assertEquals(1L, peeked.get(0).getSequence().getCurrent());
		// A context other than the manager's gives null rather than a list.
		assertNull(manager.peekUnprocessedEventsUpTo("other", new EventSequence(3), 10));
		// Events must be marked in order, so marking 2 before 1 is refused.
		assertThrows(IllegalStateException.class, () -> manager.markUnprocessedEventApplied(peeked.get(1)));
		manager.markUnprocessedEventApplied(peeked.get(0));
		manager.markUnprocessedEventApplied(peeked.get(1));
		manager.resumeAsyncNotification();

		// what the caller applied is not applied again
		manager.eventReceived(new DeltaEvent(CONTEXT, 3));
		waitFor(() -> host.applied.size() >= 1);
		assertEquals(Arrays.asList(3L), host.applied);
	}

	@Test
	void eventsOfAnotherContextGoBackToTheHost() throws Exception {
		RecordingHost host = new RecordingHost();
		SequencedStateDeltaManagerImpl<String, DeltaEvent> manager = newManager(host);
		manager.reset(CONTEXT, new EventSequence(0));
		// Its context differs from the one given to reset, so the host must receive the same
		// object back, unapplied.
		DeltaEvent foreign = new DeltaEvent("library-2", 1);
		manager.eventReceived(foreign);
		waitFor(() -> host.wrongContext.size() >= 1);
		assertSame(foreign, host.wrongContext.get(0));
		assertEquals(new ArrayList<Long>(), host.applied);
	}

	private static SequencedStateDeltaManagerImpl<String, DeltaEvent> newManager(RecordingHost host) {
		SequencedStateDeltaManagerConfig config = new SequencedStateDeltaManagerConfig();
		config.setSlowTimeout(100);
		config.setFallbackTimeout(200);
		// Adds 20 ms to each scheduled timeout check.
		config.setScheduledTimeoutPadding(20);
		// Both one-minute times are far beyond waitFor's ten seconds, so neither reset stage can
		// start during a test.
		config.setTimeInFallbackBeforeLinkReset(60000);
		config.setTimeInFallbackAfterLinkResetBeforeFullReset(60000);
		SequencedStateDeltaManagerImpl<String, DeltaEvent> manager = new SequencedStateDeltaManagerImpl<String, DeltaEvent>(host,
				"test", config);
		host.manager = manager;
		return manager;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Deadline of ten seconds, polling every 10 ms; a condition still false after that fails
		// the test.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in time");
			}
			Thread.sleep(10);
		}
	}

	static class DeltaEvent extends SequencedEvent {
		private static final long serialVersionUID = 1L;
		/**
		 * getContext reads this value, and the manager compares it with the context given to
		 * reset.
		 */
		final String context;

		DeltaEvent(String context, long sequence) {
			super(new EventSequence(sequence));
			this.context = context;
		}

		@Override
		public ID<POType.Branch> getBranchId() {
			return null;
		}

		@Override
		public EventType getEventType() {
			return EventType.ServerEvent;
		}
	}

	/** A host whose event source holds every event: a missed event is fetched by its number. */
	static class RecordingHost implements SequencedStateDeltaManager.Host<String, DeltaEvent> {
		/**
		 * Sequence numbers in the order they were applied; copy-on-write lists let the test thread
		 * read while the manager's threads add.
		 */
		final List<Long> applied = new CopyOnWriteArrayList<Long>();
		final List<Long> missedRequests = new CopyOnWriteArrayList<Long>();
		final List<String> resetRequests = new CopyOnWriteArrayList<String>();
		final List<DeltaEvent> wrongContext = new CopyOnWriteArrayList<DeltaEvent>();
		final List<SequencedStateDeltaManager.State> states = new CopyOnWriteArrayList<SequencedStateDeltaManager.State>();
		/**
		 * requestReset returns this value, which is null until a test sets it; volatile because
		 * the test thread writes it and a manager thread reads it.
		 */
		volatile EventSequence resetTo;
		volatile SequencedStateDeltaManager<String, DeltaEvent> manager;

		public String getContext(DeltaEvent event) {
			return event.context;
		}

		public void applyDeltaEvent(DeltaEvent event) {
			applied.add(event.getSequence().getCurrent());
		}

		public void eventFromWrongContext(DeltaEvent event) {
			wrongContext.add(event);
		}

		public DeltaEvent getMissedEvent(String context, long sequenceNumber) {
			missedRequests.add(sequenceNumber);
			// Builds an event for any requested number, so every gap fetch succeeds.
			return new DeltaEvent(context, sequenceNumber);
		}

		public EventSequence requestReset(String context) {
			resetRequests.add(context);
			return resetTo;
		}

		public void requestEventSourceReset() {
		}

		public void stateUpdated() {
			// Reads the state at the moment of the callback, which needs the manager field set by
			// newManager.
			states.add(manager.getState());
		}
	}
}
