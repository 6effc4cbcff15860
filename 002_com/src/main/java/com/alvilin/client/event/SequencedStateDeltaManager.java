package com.alvilin.client.event;

import java.util.List;

/**
 * Keeps a client state model in step with one stream of sequenced delta events: events are handed
 * to the {@link Host} in sequence order, a gap makes the manager ask the host for the missed event,
 * and a stream that cannot be mended is reset through the host.
 *
 * @param <C>
 *            the type of an object which identifies a single context for delivering events
 * @param <E>
 *            the type of the event to manage
 */
public interface SequencedStateDeltaManager<C, E extends SequencedEvent> {

    /**
     * The health of the event stream, as last judged by the manager.
     */
    public static enum State {
        /** Just reset: no event has been applied since. */
        unknown,
        /** Events arrive in order, or their gaps close quickly. */
        ok,
        /** An expected event has been missing longer than the slow timeout. */
        slow,
        /** An expected event has been missing longer than the fallback timeout, so it is asked for. */
        fallback,
        /** The stream cannot be mended; only a full reset leaves this state. */
        broken
    }

    /**
     * The owner of the state model. The manager calls it on its own thread, one call at a time.
     *
     * @param <C>
     *            the type of an object which identifies a single context for delivering events
     * @param <E>
     *            the type of the event to manage
     */
    public interface Host<C, E extends SequencedEvent> {

        /**
         * @return the context the event belongs to
         */
        C getContext(E event);

        /**
         * Applies the event to the state model. An exception makes the manager ask for a full reset.
         */
        void applyDeltaEvent(E event) throws Exception;

        /**
         * Hands over an event that arrived for another context than the current one.
         */
        void eventFromWrongContext(E event) throws Exception;

        /**
         * Fetches the event with the given sequence number from the event source.
         *
         * @return the event, or null if it cannot be had (the manager then asks for a reset)
         */
        E getMissedEvent(C context, long sequenceNumber) throws Exception;

        /**
         * Rebuilds the state model for the context from the source.
         *
         * @return the sequence the rebuilt state corresponds to, or null if the reset failed
         */
        EventSequence requestReset(C context) throws Exception;

        /**
         * Re-establishes the link to the event source.
         */
        void requestEventSourceReset() throws Exception;

        /**
         * Tells the host that {@link SequencedStateDeltaManager#getState()} changed.
         */
        void stateUpdated();
    }

    /**
     * @return the current state of the stream
     */
    State getState();

    /**
     * Hard reset to no context and no sequence.
     */
    void reset();

    /**
     * Hard reset to the given context, with the state model at the given sequence.
     */
    void reset(C context, EventSequence sequence);

    /**
     * Takes an event from the stream, in whatever order it arrives.
     */
    void eventReceived(E event);

    /**
     * Tells the manager that the source has produced events up to the given sequence, so a gap can
     * be noticed before a later event arrives.
     */
    void hintLatestEventSeqeuence(C context, EventSequence latestEventSequence);

    /**
     * Marks the stream as broken; nothing is delivered until a full reset.
     */
    void markBroken();

    /**
     * While paused, returns the ready events after the applied sequence and before upTo, waiting at
     * most timeout milliseconds for them; null on a context mismatch or a timeout.
     */
    List<E> peekUnprocessedEventsUpTo(C context, EventSequence upTo, long timeout);

    /**
     * While paused, records that the caller applied an event that
     * {@link #peekUnprocessedEventsUpTo(Object, EventSequence, long)} returned.
     */
    void markUnprocessedEventApplied(E event);

    /**
     * Holds back host notifications until the matching {@link #resumeAsyncNotification()}.
     */
    void pauseAsyncNotification();

    /**
     * Ends one {@link #pauseAsyncNotification()}; the last one catches up on what was held back.
     */
    void resumeAsyncNotification();
}
