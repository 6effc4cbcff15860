package com.alvilin.client.event;

import com.ibm.bpm.logging.LoggerHelper;
import com.gartaro.langutil.collections.CollectionsFactory;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.WLELoggerUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The {@link SequencedStateDeltaManagerImpl} class gives clients access to a basic
 * implementation of {@link SequencedStateDeltaManager}, which may be used to manage corrections to a
 * single event stream, applied to a client state model.
 *
 * @param <C>
 *            the type of an object which identifies a single context for delivering events
 * @param <E>
 *            the type of the event to manage
 *
 */
public class SequencedStateDeltaManagerImpl<C, E extends SequencedEvent> implements SequencedStateDeltaManager<C,E> {
    private static Logger logger = Logger.getLogger(SequencedStateDeltaManagerImpl.class.getName(), "WLEPIIMessages");
    static {
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    }
    private static final String CLASS_NAME = SequencedStateDeltaManagerImpl.class.getName();

    /**
     * The interval we need to wait for an out-of-order event
     * before we consider it slow.
     */
    private final int slowTimeout;
    /**
     * All timeouts are milliseconds. With defaults, a gap first known at T is judged slow from
     * T+7500 and fallback from T+12500. Rechecks are padded by 1000 ms so they land just after
     * each threshold.
     */
    private static final int DEFAULT_SLOW_TIMEOUT = 7500;

    /**
     * The interval we will wait before we give up on an out-of-order
     * event and decide to call getMissedEvent
     */
    private final int fallbackTimeout;
    private static final int DEFAULT_FALLBACK_TIMEOUT = 12500;

    /**
     * The amount of time to pad scheduled rechecks by.
     */
    private final int scheduledTimeoutPadding;
    private static final int DEFAULT_SCHEDULED_TIMEOUT_PADDING = 1000;

    /**
     * The amount of time that must elapse after the first consecutive
     * fallback before we request a link reset
     */
    private final int timeInFallbackBeforeLinkReset;
    private static final int DEFAULT_TIME_IN_FALLBACK_BEFORE_LINK_RESET = 10000;

    /**
     * The amount of time that must elapse after a link reset, while still
     * in fallback, before we request a full reset
     */
    private final int timeInFallbackAfterLinkResetBeforeFullReset;
    private static final int DEFAULT_TIME_IN_FALLBACK_AFTER_LINK_RESET_BEFORE_FULL_RESET = 5000;

    /**
     * The executor service for the shared thread on which state checks and host notifications run.
     * <p>
     * To lock the actual data, use dataLock.
     */
    private final ScheduledExecutorService executorService = newExecutorService();

    /**
     * Creates this manager's single-thread executor. Its daemon thread ends when idle, so discarded
     * managers do not leave threads behind.
     */
    private static ScheduledExecutorService newExecutorService() {
        final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                final Thread thread = Executors.defaultThreadFactory().newThread(r);
                thread.setDaemon(true);
                return thread;
            }
        });
        executor.setKeepAliveTime(DEFAULT_FALLBACK_TIMEOUT, TimeUnit.MILLISECONDS);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * Lock for working with any of the data in this class, such
     * as appliedSequence, receivedEvents, readyEvents, and the other pending
     * event maps.
     */
    private final Object dataLock = new Object();

    /** The location where the manager will route notifications */
    private final Host<C, E> host;

    /**
     * The client identified context
     */
    private C context;

    /** The server sequence information through which we have applied events locally */
    private EventSequence appliedSequence;

    /**
     * If set, the sequence number for which a fallback request should be made.
     */
    private Long requiresFallbackSequenceNumber;

    /** The state of this manager */
    private State state = State.unknown;

    /**
     * Once received, events go into receivedEvents.  The map is ordered by sequence number, rather than
     * arrival time.
     */
    private final TreeMap<EventSequence, E> receivedEvents = CollectionsFactory.newTreeMap();

    /**
     * We move received events into ready event when they are ready to apply.
     * <p>
     * The map is ordered by sequence number, rather than arrival time.
     */
    private final TreeMap<EventSequence, E> readyEvents = CollectionsFactory.newTreeMap();

    /**
     * Discovery times for sequences known to exist, either from received events or from hints,
     * ordered by sequence number.
     */
    private TreeMap<EventSequence, PendingEventInfo> pendingEventInfo = CollectionsFactory.newTreeMap();

    /**
     * If positive, indicates that async events shouldn't be delivered to the host.
     */
    private int pauseCount;

    /**
     * The progress of escalation while in fallback.
     */
    private FalloutState falloutState;

    /**
     * Indicates the time the current fallout began
     */
    private long falloutBaseTime;

    /**
     * These represent the ways the fallout state can change.
     * <ul>
     *   <li><code>none</code><br/>
     *       No consecutive fallback has been seen since the last reset or delivery of ready events.</li>
     *   <li><code>awaitingResetLinkTimeout</code><br/>
     *       Fallback has occurred, and we are waiting for timeInFallbackBeforeLinkReset to elapse
     *       before requesting a link reset.</li>
     *   <li><code>resetLinkRequested</code><br/>
     *       A link reset has been requested.  Once it completes, we enter
     *       <code>awaitingFullResetTimeout</code>.</li>
     *   <li><code>awaitingFullResetTimeout</code><br/>
     *       We are waiting for timeInFallbackAfterLinkResetBeforeFullReset to elapse before
     *       requesting a full reset.</li>
     *   <li><code>fullResetRequested</code><br/>
     *       A full reset has been requested.</li>
     * </ul>
     */
    private static enum FalloutState {
        /**
         * Escalation only moves forward through these values. It returns to none only on a hard
         * reset or a delivery of ready events.
         */
        none,
        awaitingResetLinkTimeout,
        resetLinkRequested,
        awaitingFullResetTimeout,
        fullResetRequested
    }

    /**
     * The lock used to serialize the processing of notifications to the host.  Work that is scheduled
     * async and which may result in host notification must acquire this lock and may generally also
     * acquire dataLock to access state.
     * <p>
     * The lock ordering is always asyncLock before dataLock.
     */
    private final Object asyncLock = new Object();

    /**
     * Events that arrived for the wrong context.
     */
    private List<E> eventsFromWrongContext = CollectionsFactory.newArrayList();

    private final String name;

    /**
     * Both flags are set through scheduleLinkReset and scheduleFullReset and consumed by the next
     * unpaused state check. Only a hard reset clears needLinkReset, while every reset clears
     * needFullReset.
     */
    private boolean needLinkReset;

    private boolean needFullReset;

    /**
     * Constructs a new {@link SequencedStateDeltaManagerImpl}
     *
     * @param host the location where reset and delta event handling will occur
     * @param name the name of this manager, for trace purposes
     */
    public SequencedStateDeltaManagerImpl(Host<C, E> host, String name) {
        this(host, name, null);
    }

    /**
     * Constructs a new {@link SequencedStateDeltaManagerImpl}.
     *
     * @param host
     *            the location where reset and delta event handling will occur
     * @param name
     *            the name of this manager, for trace purposes
     * @param config
     *            configuration parameters for the behavior of this class
     */
    public SequencedStateDeltaManagerImpl(Host<C, E> host, String name, SequencedStateDeltaManagerConfig config) {
        final String METHOD_NAME = "SequencedStateDeltaManagerImpl";
        this.host = host;
        this.name = name;
        if (config == null) {
            config = new SequencedStateDeltaManagerConfig();
        }
        this.slowTimeout = getConfigOrDefault(config.getSlowTimeout(), DEFAULT_SLOW_TIMEOUT);
        this.fallbackTimeout = getConfigOrDefault(config.getFallbackTimeout(), DEFAULT_FALLBACK_TIMEOUT);
        this.scheduledTimeoutPadding = getConfigOrDefault(config.getScheduledTimeoutPadding(),
            DEFAULT_SCHEDULED_TIMEOUT_PADDING);
        this.timeInFallbackBeforeLinkReset = getConfigOrDefault(config.getTimeInFallbackBeforeLinkReset(),
            DEFAULT_TIME_IN_FALLBACK_BEFORE_LINK_RESET);
        this.timeInFallbackAfterLinkResetBeforeFullReset = getConfigOrDefault(
            config.getTimeInFallbackAfterLinkResetBeforeFullReset(), DEFAULT_TIME_IN_FALLBACK_AFTER_LINK_RESET_BEFORE_FULL_RESET);
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName()
                + " slowTimeout=" + slowTimeout
                + " fallbackTimeout=" + fallbackTimeout
                + " scheduledTimeoutPadding=" + scheduledTimeoutPadding
                + " timeInFallbackBeforeLinkReset=" + timeInFallbackBeforeLinkReset
                + " timeInFallbackAfterLinkResetBeforeFullReset=" + timeInFallbackAfterLinkResetBeforeFullReset);
        }
    }

    /**
     * Zero means "not configured", so a configured 0 still gets the default. Other values,
     * including negatives, are used as given.
     */
    private int getConfigOrDefault(int configValue, int defaultValue) {
        return configValue == 0 ? defaultValue : configValue;
    }

    /**
     * Gets the name of this manager, used for trace
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    @Override
    public void pauseAsyncNotification() {
        final String METHOD_NAME = "pauseAsyncNotification";
        // asyncLock is taken first, so pausing waits for any state check or host notification
        // already running. Once this returns, no async work reaches the host until the matching
        // resume. The order is asyncLock then dataLock, matching the async tasks.
        synchronized (asyncLock) {
            synchronized (dataLock) {
                pauseCount++;
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " pause async, pauseCount = " + pauseCount);
                }
            }
        }
    }

    @Override
    public void resumeAsyncNotification() {
        final String METHOD_NAME = "resumeAsyncNotification";
        boolean actuallyResumed;
        synchronized (dataLock) {
            // Calls must pair with pauseAsyncNotification. Only the call that brings the count
            // back to exactly 0 triggers the catch-up below.
            pauseCount--;
            actuallyResumed = pauseCount == 0;
            if (logger.isLoggable(Level.FINE)) {
                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " resume async, pauseCount = " + pauseCount);
            }
        }

        if (actuallyResumed) {

            // Catch up on the notifications and checks that were held back while paused
            scheduleStateUpdated();
            // Delay 0 runs the check as soon as the shared thread is free.
            scheduleStateCheck(0);
        }
    }

    /**
     * Performs a hard reset to no context and no sequence.
     */
    @Override
    public void reset() {
        reset(null, null);
    }

    /**
     * Performs a hard reset of this manager to the given context and sequence.
     *
     * @param context the context to reset to
     * @param sequence the initial sequence value.
     */
    @Override
    public void reset(C context, EventSequence sequence) {
        // Pausing first waits for running async work and holds back host notifications during the
        // reset. Resume then sends one catch-up notification and state check.
        pauseAsyncNotification();
        resetInternal(context, sequence, true /*hardReset*/);
        resumeAsyncNotification();
    }

    /**
     * Informs the manager that an event has been received.
     *
     * @param event
     */
    @Override
    public void eventReceived(E event) {
        final String METHOD_NAME = "eventReceived";
        final C eventContext = host.getContext(event);
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " eventReceived " + eventContext + " " + event.getSequence());
        }
        synchronized (dataLock) {
            // Before the first reset, context is null and every event lands here. Parked events
            // are handed to host.eventFromWrongContext on the next unpaused delivery check.
            if (context == null || !context.equals(eventContext)) {
                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " current context " + context
                    + " doesn't match event context - adding to wrong context list");
                eventsFromWrongContext.add(event);
                scheduleStateCheck(0);
                return;
            }

            // A broken stream drops the event and asks for a full reset, which is the only way out
            // of broken.
            if (state == State.broken) {
                scheduleFullReset();
                return;
            }
            final EventSequence eventSequence = event.getSequence();
            // An event equal to appliedSequence has already been applied and is dropped too.
            if (eventSequence.compareTo(appliedSequence) <= 0) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " event is in the past... ignoring");
                }
                return;
            }
            if (receivedEvents.containsKey(eventSequence)) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " event already received... ignoring");
                }
                return;
            }
            receivedEvents.put(eventSequence, event);
            // Use the discovery time of the earliest known sequence at or after this one, if any, so the
            // delay is measured from when the event was first known to exist
            Long discoveryTime = null;
            // Entries are visited in ascending order, so this finds the earliest known sequence at
            // or after this event. For example, with pending 5 at t=100 and 9 at t=300, event 7
            // takes t=300. Event 7 had to exist once 9 was known.
            for (Map.Entry<EventSequence, PendingEventInfo> entry : pendingEventInfo.entrySet()) {
                if (entry.getKey().compareTo(eventSequence) < 0) {
                    continue;
                }
                discoveryTime = entry.getValue().getDiscoveryTime();
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " using disoveryTime = " + discoveryTime + " of known future sequence "
                        + entry.getKey());
                }
                break;
            }
            if (discoveryTime == null) {
                discoveryTime = System.currentTimeMillis();
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " no future events known, so disoveryTime = " + discoveryTime);
                }
            }
            pendingEventInfo.put(eventSequence, new PendingEventInfo(discoveryTime));
            scheduleStateCheck(0);
        }
    }

    @Override
    public void hintLatestEventSeqeuence(C context, EventSequence latestEventSequence) {
        final String METHOD_NAME = "hintLatestEventSeqeuence";
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " hint sequence " + context + " " + latestEventSequence);
        }
        synchronized (dataLock) {
            if (this.context == null || !context.equals(this.context)) {
                // Ignore it. We don't care any more
                return;
            }
            if (state == State.broken) {
                scheduleFullReset();
                return;
            }
            if (latestEventSequence.compareTo(appliedSequence) <= 0) {
                // We're aware of that sequence, so ignore the hint
                return;
            }
            // Only record the hint if it is beyond every sequence already pending
            if (!pendingEventInfo.isEmpty() && latestEventSequence.compareTo(pendingEventInfo.lastKey()) <= 0) {
                // Not in the future
                return;
            }
            final long time = System.currentTimeMillis();
            if (logger.isLoggable(Level.FINE)) {
                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " sequence not yet seen; adding hint time " + time);
            }
            pendingEventInfo.put(latestEventSequence, new PendingEventInfo(time));
            // With defaults, the check runs 7500 + 1000 = 8500 ms later, once the hinted sequence
            // could count as slow.
            scheduleStateCheck(slowTimeout + scheduledTimeoutPadding);
        }
    }

    /**
     * Informs the manager that the event stream has become irretrievably broken.
     */
    @Override
    public void markBroken() {
        synchronized (dataLock) {
            // markBroken only sets the state. Recovery starts when the next event or hint for the
            // current context triggers scheduleFullReset.
            if (context == null) {
                // This state object hasn't been reset yet, so we have no delta state
                return;
            }
            if (state == State.broken) {
                // We're already broken
                return;
            }
            setState(State.broken);
        }
    }

    /**
     * Returns a peek of the ready events that have not yet been applied, up to the given sequence.
     * <p>
     * Returns <code>null</code> if the context doesn't match, or if the events aren't ready within the timeout.
     */
    @Override
    public List<E> peekUnprocessedEventsUpTo(C context, EventSequence upTo, final long timeout) {
        // Callers must keep the manager paused for the whole call. While paused,
        // checkEventDelivery moves events into readyEvents but never delivers them, so they
        // accumulate here. The wanted range is appliedSequence.getNext() up to upTo.getCurrent(),
        // end excluded. For example, with 5 and 8, events 5, 6 and 7 are returned once the last
        // ready key's getNext() is at least 8. Events are only peeked. Each must then be passed in
        // order to markUnprocessedEventApplied.
        final String METHOD_NAME = "peekUnprocessedEventsUpTo";
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " getUnprocessEventsUpTo " + context + " " + upTo + " " + timeout);
        }
        final long startTime = System.currentTimeMillis();
        synchronized (dataLock) {
            // The range of values we seek is from the event after the applied one, up to the endpoint, non-inclusive
            final long nonInclusiveEnd = upTo.getCurrent();
            final long inclusiveStart = appliedSequence.getNext();
            if (logger.isLoggable(Level.FINE)) {
                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " nonInclusiveEnd=" + nonInclusiveEnd + " inclusiveStart=" + inclusiveStart);
            }
            while (true) {
                // Rechecked on every pass because wait() releases dataLock, and a resume could
                // slip in meanwhile.
                if (pauseCount == 0) {
                    throw new IllegalStateException("getUnprocessedEventsUpTo may only be called when manager is paused, "
                        + "and it may not be unpaused while this method is running");
                }
                // A reset during the wait can change the context. Callers get null rather than
                // events from another context.
                if (this.context == null || !this.context.equals(context)) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " getUnprocessEventsUpTo returning null, due to context mismatch");
                    }
                    // Tell the caller that we can be of no help here
                    return null;
                }

                if (inclusiveStart == nonInclusiveEnd) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " no events to return");
                    }
                    return Collections.emptyList();
                } else if (inclusiveStart > nonInclusiveEnd) {
                    // This should not happen; log it and return no events
                    final Object[] params = { getName(), inclusiveStart, nonInclusiveEnd };
                    logger.log(Level.WARNING, "client.event.inclusiveStartProblem", params);
                    return Collections.emptyList();
                }

                // If there are enough ready events, we assemble and return the list

                if (!readyEvents.isEmpty() && nonInclusiveEnd <= readyEvents.lastKey().getNext()) {
                    List<E> rc = CollectionsFactory.newArrayList();
                    EventSequence previous = appliedSequence;
                    for (Map.Entry<EventSequence, E> entry : readyEvents.entrySet()) {
                        final EventSequence next = entry.getKey();
                        // Ready events must run contiguously on from appliedSequence. A gap means
                        // the maps are inconsistent, so this fails loudly rather than returning a
                        // partial list.
                        if (!EventSequence.areSequential(previous, next)) {
                            throw new IllegalStateException(getName() + " ready events are out of sequence next=" + next + " previous=" + previous);
                        }
                        // Ready events at or beyond the end stay in readyEvents for normal
                        // delivery after resume.
                        if (next.getCurrent() >= nonInclusiveEnd) {
                            break;
                        }
                        rc.add(entry.getValue());
                        previous = next;
                    }
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " returning " + rc.size() + " ready event(s)");
                    }
                    return rc;
                }

                // If the timeout has passed, we return null to indicate to our caller that we won't have the answer

                long delay = startTime + timeout - System.currentTimeMillis();
                // Returning on a non-positive delay also guarantees wait() is never called with 0,
                // which would wait with no time limit.
                if (delay <= 0) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " wait timed out; returning null");
                    }
                    return null;
                }

                // Otherwise, give away the lock and wait for something to happen

                try {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " waiting for " + delay + "ms");
                    }
                    // wait() releases dataLock. It is woken by notifyAll in checkEventDelivery
                    // when events become ready and in resetInternal, then loops to re-evaluate.
                    dataLock.wait(delay);
                } catch (InterruptedException e) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " wait interrupted; returning null");
                    }
                    // Interruption is reported like a timeout.
                    return null;
                }
            }
        }
    }

    /**
     * Marks an event that was previously returned by
     * {@link #peekUnprocessedEventsUpTo(Object, EventSequence, long)} as having been applied.
     *
     * @param event
     *            an event that was returned by {@link #peekUnprocessedEventsUpTo(Object, EventSequence, long)}.
     */
    @Override
    public void markUnprocessedEventApplied(E event) {
        final String METHOD_NAME = "markUnprocessedEventApplied";
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " markUnprocessEventApplied " + context + " " + event.getSequence());
        }
        synchronized (dataLock) {
            if (pauseCount == 0) {
                throw new IllegalStateException("markUnprocessedEventApplied may only be called when manager is paused, "
                    + "and it may not be unpaused while this method is running");
            }
            // Identity comparison: the argument must be the very object peek returned, and the
            // first ready one. Events are marked in sequence order only.
            if (readyEvents.isEmpty() || readyEvents.get(readyEvents.firstKey()) != event) {
                throw new IllegalStateException("markUnprocessedEventApplied called for event " + event.getSequence()
                    + " when next ready event was "
                    + (readyEvents.isEmpty() ? null : readyEvents.get(readyEvents.firstKey()).getSequence()));
            }
            if (!EventSequence.areSequential(appliedSequence, event.getSequence())) {
                throw new IllegalStateException("markUnprocessedEventApplied called for event " + event.getSequence()
                    + " which does not follow applied sequence " + appliedSequence);
            }

            // Its pendingEventInfo entry is left for the next state check, which drops entries at
            // or below the tip.
            readyEvents.remove(event.getSequence());
            appliedSequence = event.getSequence();
            if (logger.isLoggable(Level.FINE)) {
                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " markUnprocessEventApplied " + context + " removed ready event " + readyEvents.size()
                    + " remaining");
            }
        }
    }

    /**
     * Returns the current state of this manager
     */
    @Override
    public State getState() {
        synchronized (dataLock) {
            return state;
        }
    }

    /**
     * Resets the state of this manager to a known state.  This includes replacing the reset sequence information,
     * and flushing all pending state.
     *
     * @param context
     *            the context to reset to
     * @param sequence
     *            the a sequence number for the new state.
     * @param hardReset
     *            true to also clear the fallout tracking and enter the unknown state, false to enter fallback
     */
    private void resetInternal(C context, EventSequence sequence, boolean hardReset) {
        // Every reset drops all received, ready, pending and wrong-context events, and any queued
        // fallback or full-reset request. A soft reset (hardReset false) keeps falloutState,
        // falloutBaseTime and needLinkReset. Repeated fallbacks ending in soft resets therefore
        // keep escalating toward link and full resets.
        final String METHOD_NAME = "resetInternal";
        if (logger.isLoggable(Level.FINE)) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " reset " + context + " " + sequence + " " + hardReset);
        }
        synchronized (dataLock) {
            this.context = context;
            this.appliedSequence = sequence;
            this.requiresFallbackSequenceNumber = null;
            receivedEvents.clear();
            readyEvents.clear();
            pendingEventInfo.clear();
            needFullReset = false;
            eventsFromWrongContext.clear();
            if (hardReset) {
                falloutState = FalloutState.none;
                falloutBaseTime = 0;
                needLinkReset = false;
                setState(State.unknown);
            } else {
                setState(State.fallback);
            }
            // Wakes peekUnprocessedEventsUpTo waiters so they see the new context and sequence.
            dataLock.notifyAll();
        }
    }

    /**
     * Sets the state field, and notifies the host, if appropriate.
     * <p>
     * Caller should hold dataLock.
     */
    private void setState(State newState) {
        // The host is notified only on an actual change. Setting the same state twice schedules
        // nothing.
        if (newState != state) {
            state = newState;
            scheduleStateUpdated();
        }
    }

    /**
     * Submit work to the {@link #executorService} to notify the host of a state change.
     */
    private void scheduleStateUpdated() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                final String METHOD_NAME = "run";
                synchronized (asyncLock) {
                    synchronized (dataLock) {
                        // Skipped while paused. resumeAsyncNotification schedules a fresh
                        // notification, so the change is reported then. The host is called outside
                        // dataLock but inside asyncLock. Host callbacks can therefore take
                        // dataLock without inverting the lock order.
                        if (pauseCount > 0) {
                            return;
                        }
                    }
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " informing host stateUpdated " + state);
                    }
                    host.stateUpdated();
                }
            }
        });
    }

    /**
     * Submit work to the {@link #executorService} that will check the current state of the caches, and perform some action,
     * such as a reset, event delivery or fallback, if needed.
     */
    private void scheduleStateCheck(long scheduleDelay) {
        // Each run does pending link reset, then full reset, then delivery, all under asyncLock. A
        // full reset thus clears stale ready events before delivery could hand them to the host.
        // Several checks may be queued at once, and each re-derives what to do from the current
        // data.
        executorService.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (asyncLock) {
                    checkLinkReset();
                    checkFullReset();
                    checkEventDelivery();
                }
            }
        }, scheduleDelay, TimeUnit.MILLISECONDS);
    }

    /**
     * The flag is read and cleared under dataLock, and the host is called outside it. While paused
     * the flag stays set, and the check scheduled on resume performs the reset.
     */
    private void checkLinkReset() {
        final String METHOD_NAME = "checkLinkReset";
        boolean needLinkReset = false;
        synchronized (dataLock) {
            if (this.needLinkReset) {
                if (pauseCount > 0) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " skipping link reset because paused");
                    }
                } else {
                    this.needLinkReset = false;
                    needLinkReset = true;
                }
            }
        }
        if (needLinkReset) {
            if (logger.isLoggable(Level.FINE)) {
                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " request link reset");
            }

            try {
                host.requestEventSourceReset();
                synchronized (dataLock) {
                    // Only a link reset raised by fallout escalation advances to
                    // awaitingFullResetTimeout. One raised after a failed getMissedEvent leaves
                    // falloutState alone. The full-reset wait is timed from when this request
                    // returned.
                    if (falloutState == FalloutState.resetLinkRequested) {
                        falloutBaseTime = System.currentTimeMillis();
                        falloutState = FalloutState.awaitingFullResetTimeout;
                    }
                }
            } catch (Exception e) {
                final Object[] params = { getName(), e };
                WLELoggerUtils.logError(logger, "client.event.exceptionLinkReset", params, e);

                // The link reset failed, so fall back to a full reset
                scheduleFullReset();
            }
        }
    }

    /**
     * Executes the task represented by {@link #needFullReset}.
     */
    private void checkFullReset() {
        final String METHOD_NAME = "checkFullReset";
        boolean needFullReset = false;
        C context;
        synchronized (dataLock) {
            if (this.needFullReset) {
                if (pauseCount > 0) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " skipping full reset because paused");
                    }
                } else {
                    this.needFullReset = false;
                    needFullReset = true;
                }
            }
            // Context is snapshotted under the lock so the host is asked to reset the context
            // current when the decision was made.
            context = this.context;
        }
        if (needFullReset) {
            if (logger.isLoggable(Level.FINE)) {
                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " request full reset");
            }
            try {
                // A null sequence means the host could not reset, and the manager becomes broken.
                // A returned sequence performs a hard reset, which also clears fallout escalation.
                EventSequence sequence = host.requestReset(context);
                if (sequence != null) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " full reset returned sequence " + sequence);
                    }
                    resetInternal(context, sequence, true /*hardReset*/);
                } else {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " full reset return null, entering broken state");
                    }
                    synchronized (dataLock) {
                        setState(State.broken);
                    }
                }
            } catch (Exception e) {
                WLELoggerUtils.logError(logger, "client.event.brokenState", new Object[] { e }, e);
                synchronized (dataLock) {
                    setState(State.broken);
                }
            }
        }
    }

    /**
     * Decisions are made under dataLock into locals. All host calls (apply, wrong-context
     * delivery, missed-event request, reset) happen afterwards, without dataLock. Host code can
     * then re-enter the manager.
     */
    private void checkEventDelivery() {
        final String METHOD_NAME = "checkEventDelivery";
        List<E> eventsToDeliver = null;
        List<E> eventsFromWrongContextToDeliver = null;
        Long attemptFallbackFor = null;
        synchronized (dataLock) {

            if (state == State.broken) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " skipping event delivery check because broken");
                }
                return;
            }

            // The tip is the highest sequence known to be deliverable: the last ready event, or
            // appliedSequence if none. Anything at or below it is stale and is dropped below.
            EventSequence tipSequence = appliedSequence;
            if (!readyEvents.isEmpty()) {
                tipSequence = readyEvents.lastKey();
            }

            // Garbage-collect outdated received events

            while (!receivedEvents.isEmpty() && receivedEvents.firstKey().compareTo(tipSequence) <= 0) {
                final EventSequence sequence = receivedEvents.firstKey();
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " stateCheck skipping out-dated event " + sequence);
                }
                receivedEvents.remove(sequence);
            }

            // Garbage-collect outdated pending event info

            while (!pendingEventInfo.isEmpty() && pendingEventInfo.firstKey().compareTo(tipSequence) <= 0) {
                final EventSequence sequence = pendingEventInfo.firstKey();
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " stateCheck removing out-dated pending event info " + sequence);
                }
                pendingEventInfo.remove(sequence);
            }

            // Transfer any consecutive received events to the ready events map

            if (!receivedEvents.isEmpty() && EventSequence.areSequential(tipSequence, receivedEvents.firstKey())) {
                // Moves the unbroken run that follows the tip. For example, applied 4 and received
                // {5, 6, 8} make 5 and 6 ready, leave the tip at 6, and leave 8 waiting for 7.
                while (!receivedEvents.isEmpty() && EventSequence.areSequential(tipSequence, receivedEvents.firstKey())) {
                    final EventSequence sequence = receivedEvents.firstKey();
                    readyEvents.put(sequence, receivedEvents.remove(sequence));
                    // An entry exists for every received event, because eventReceived always adds
                    // one alongside it.
                    final PendingEventInfo info = pendingEventInfo.remove(sequence);
                    final long delay = System.currentTimeMillis() - info.getDiscoveryTime();
                    tipSequence = sequence;
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " received sequence " + sequence + " delay = " + delay);
                    }
                    // The state follows each moved event in turn, so the last event in the run
                    // decides between ok and slow.
                    if (delay < slowTimeout) {
                        setState(State.ok);
                    } else {
                        setState(State.slow);
                    }
                }

                // If we have added anything to the ready events, we should notify anyone waiting for it
                dataLock.notifyAll();
            }

            // A fallback request is already waiting to be made, so skip the future events check

            else if (requiresFallbackSequenceNumber != null) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " skipping future events check,"
                        + " since we are waiting to make fallback request for " + requiresFallbackSequenceNumber);
                }
            }

            // If there is nothing that we know to be pending, there isn't any work to be done

            else if (pendingEventInfo.isEmpty()) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " No future events known, so nothing to do");

                }
            }

            // Otherwise, check the time of the first pending event info, and make progress on evaluating slowness, and perhaps declaring
            // fallback

            else {
                // Only the earliest pending sequence drives the timing, measured from when it, or
                // a later sequence, was first known.
                final EventSequence infoSequence = pendingEventInfo.firstKey();
                final PendingEventInfo info = pendingEventInfo.get(infoSequence);
                final long delay = System.currentTimeMillis() - info.getDiscoveryTime();
                final long nextSequenceNumber = tipSequence.getNext();
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " first future sequence " + infoSequence + " delay=" + delay
                        + " next seq=" + nextSequenceNumber);
                }

                // The stateChecked flags let only the first check in each band schedule a recheck,
                // preventing a growing chain of timers. With defaults, a delay of 3000 ms
                // schedules a recheck in 7500 - 3000 + 1000 = 5500 ms.
                if (delay < slowTimeout) {

                    // The event isn't slow yet,
                    if (!info.stateCheckedSubSlow()) {
                        if (logger.isLoggable(Level.FINE)) {
                            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " future event is not slow yet," + " scheduling recheck for slow");
                        }
                        scheduleStateCheck(slowTimeout - delay + scheduledTimeoutPadding);
                    } else {
                        if (logger.isLoggable(Level.FINE)) {
                            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " future event is not slow yet," + " no need to schedule recheck");
                        }
                    }
                } else if (delay < fallbackTimeout) {
                    // Fallback is not downgraded to slow here. Only ready events or a reset move
                    // the state out of fallback.
                    if (state != State.fallback && state != State.slow) {
                        setState(State.slow);
                    }
                    if (!info.stateCheckedSlow()) {
                        if (logger.isLoggable(Level.FINE)) {
                            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " future event is slow," + " scheduling recheck for fallback");
                        }
                        // With defaults, a delay of 9000 ms schedules the fallback recheck in
                        // 12500 - 9000 + 1000 = 4500 ms.
                        scheduleStateCheck(fallbackTimeout - delay + scheduledTimeoutPadding);
                    } else {
                        if (logger.isLoggable(Level.FINE)) {
                            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " future event is slow," + " no need to schedule rerecheck");
                        }
                    }
                } else {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " newly detected fallback state");
                    }
                    // The request is for the sequence right after the tip, which may be earlier
                    // than the pending sequence that timed out.
                    requiresFallbackSequenceNumber = nextSequenceNumber;
                    // The entry is dropped only if it is the missing sequence itself. A later
                    // entry keeps its old discovery time, so the next check declares fallback
                    // again at once.
                    if (infoSequence.getCurrent() == nextSequenceNumber) {
                        pendingEventInfo.remove(infoSequence);
                    }
                    setState(State.fallback);
                }
            }

            if (logger.isLoggable(Level.FINE)) {
                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " eventDeliverCheckSummary received = " + receivedEvents.size()
                    + " ready = " + readyEvents.size() + " applied = " + appliedSequence + " tip = " + tipSequence + " firstReceived = "
                    + (receivedEvents.isEmpty() ? null : receivedEvents.firstKey()));
            }

            // Dispatch any events that are ready to be delivered, and an out-of-sequence event request, if needed.
            // While paused, events are not delivered and no fallback request is made.

            if (pauseCount > 0) {
                if (!readyEvents.isEmpty() || !eventsFromWrongContext.isEmpty()) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " skipping event delivery because paused");
                    }
                }
                if (requiresFallbackSequenceNumber != null) {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " skipping fallback because paused");
                    }
                }
            } else {
                // Delivering events counts as progress. It clears any pending fallback request and
                // restarts fallout escalation from none.
                if (!readyEvents.isEmpty()) {
                    eventsToDeliver = CollectionsFactory.newArrayList(readyEvents.values());
                    for (EventSequence sequence : readyEvents.keySet()) {
                        pendingEventInfo.remove(sequence);
                    }
                    readyEvents.clear();
                    requiresFallbackSequenceNumber = null;
                    falloutState = FalloutState.none;
                }

                if (!eventsFromWrongContext.isEmpty()) {
                    // The list is handed over and replaced, so events arriving during delivery go
                    // into the fresh list.
                    eventsFromWrongContextToDeliver = eventsFromWrongContext;
                    eventsFromWrongContext = CollectionsFactory.newArrayList();
                }

                // Escalation moves only when a fallback is seen again, not by its own timer. With
                // defaults, the first fallback at T starts the clock. A fallback after T+10000
                // requests a link reset. A fallback more than 5000 ms after that reset returns
                // requests a full reset.
                if (requiresFallbackSequenceNumber != null) {
                    final long time = System.currentTimeMillis();
                    final long delay = time - falloutBaseTime;
                    switch (falloutState) {

                    case none: {
                        if (logger.isLoggable(Level.FINE)) {
                            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " first consecutive fallback");
                        }
                        // The first consecutive fallback still requests the missed event below.
                        falloutBaseTime = time;
                        falloutState = FalloutState.awaitingResetLinkTimeout;
                        break;
                    }

                    case awaitingResetLinkTimeout: {
                        if (logger.isLoggable(Level.FINE)) {
                            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " new fallback, but awaiting link reset timeout");
                        }
                        if (delay > timeInFallbackBeforeLinkReset) {
                            if (logger.isLoggable(Level.FINE)) {
                                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " teimout exceeded, scheduling link reset");
                            }
                            falloutState = FalloutState.resetLinkRequested;
                            scheduleLinkReset();
                        }
                        break;
                    }

                    case resetLinkRequested: {
                        if (logger.isLoggable(Level.FINE)) {
                            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " new fallback, but link reset already requested");
                        }
                        break;
                    }

                    case awaitingFullResetTimeout: {
                        if (logger.isLoggable(Level.FINE)) {
                            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " new fallback, but awaiting full reset timeout");
                        }
                        if (delay > timeInFallbackAfterLinkResetBeforeFullReset) {
                            if (logger.isLoggable(Level.FINE)) {
                                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " teimout exceeded, scheduling full reset");
                            }
                            falloutState = FalloutState.fullResetRequested;
                            // A full reset supersedes the missed-event request, so no
                            // getMissedEvent call is made this time.
                            requiresFallbackSequenceNumber = null;
                            scheduleFullReset();
                        }
                        break;
                    }

                    // This stays in effect until a hard reset or a delivery of ready events sets
                    // falloutState back to none.
                    case fullResetRequested:
                        if (logger.isLoggable(Level.FINE)) {
                            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " the falloutState 'fullResetRequested' will be ignored.");
                        }
                        break;

                    default: {
                        if (logger.isLoggable(Level.FINE)) {
                            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " unexpected falloutState: " + falloutState);
                        }
                        throw new IllegalArgumentException("Unexpected falloutState: " + falloutState);
                    }
                    }

                    if (requiresFallbackSequenceNumber != null) {
                        if (logger.isLoggable(Level.FINE)) {
                            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " attempting fallback for " + requiresFallbackSequenceNumber);
                        }
                        // The request is moved into a local and cleared, so the host is asked once
                        // per detection.
                        attemptFallbackFor = requiresFallbackSequenceNumber;
                        requiresFallbackSequenceNumber = null;
                    }
                }
            }
        }

        // Advance the applied sequence and push events to the apply method

        boolean failed = false;
        // Events are applied in sequence order, stopping at the first failure. They were already
        // removed from readyEvents, and the failure schedules a full reset.
        if (eventsToDeliver != null) {
            for (E event : eventsToDeliver) {
                if (!applyEventInternal(event)) {
                    failed = true;
                    break;
                }
            }
        }

        // Wrong-context events are handed over even if applying failed. A host exception is logged
        // and the remaining events are still delivered.
        if (eventsFromWrongContextToDeliver != null) {
            for (E event : eventsFromWrongContextToDeliver) {
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " applying event from wrong context" + event);
                }
                try {
                    host.eventFromWrongContext(event);
                } catch (Exception e) {
                    final Object[] params = { getName(), e };
                    WLELoggerUtils.logError(logger, "client.event.exceptionApplyEvent", params, e);
                }
            }
        }

        // Finally, if we have decided on fallback and nothing failed, request the missed event explicitly

        if (!failed && attemptFallbackFor != null) {
            C context;
            synchronized (dataLock) {
                context = this.context;
            }

            E event;
            try {
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Requesting event context=" + context + " sequence=" + attemptFallbackFor);
                }
                event = host.getMissedEvent(context, attemptFallbackFor);
            } catch (Exception e) {
                final Object[] params = { getName(), e };
                WLELoggerUtils.logError(logger, "client.event.exceptionGetMissedEvent", params, e);

                // Request both a link reset and a full reset
                scheduleLinkReset();
                scheduleFullReset();

                return;
            }
            if (event != null) {
                // The fetched event is applied directly, bypassing receivedEvents and readyEvents.
                // appliedSequence advances only if the host accepts it.
                applyEventInternal(event);
            } else {
                try {
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " getMissedEvent failed, requesting full reset");
                    }
                    EventSequence sequence = host.requestReset(context);
                    if (sequence != null) {
                        // This is a soft reset: the state becomes fallback and escalation
                        // continues. On a null sequence nothing is reset, and the next check can
                        // detect the fallback again from pendingEventInfo.
                        resetInternal(context, sequence, false /*hardReset*/);
                    }
                } catch (Exception e) {
                    final Object[] params = { getName(), e };
                    WLELoggerUtils.logError(logger, "client.event.exceptionRequestReset", params, e);
                    scheduleLinkReset();
                    synchronized (dataLock) {
                        setState(State.broken);
                    }
                }
            }
        }
    }

    /**
     * Applies the delta event to the host, and advances the applied sequence if this works.  Assumes we're on the
     * shared thread, but not owning dataLock
     *
     * @return true if we succeeded, or false otherwise
     */
    private boolean applyEventInternal(E event) {
        // appliedSequence is set to this event's sequence only after the host applies it without
        // throwing. Any host exception schedules a full reset and returns false.
        final String METHOD_NAME = "applyEventInternal";
        try {
            if (logger.isLoggable(Level.FINE)) {
                logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " applying event " + event);
            }
            host.applyDeltaEvent(event);
            synchronized (dataLock) {
                appliedSequence = event.getSequence();
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, getName() + " appliedSequence now " + appliedSequence);
                }
            }
            return true;
        } catch (Exception e) {
            final Object[] params = { getName(), e };
            WLELoggerUtils.logError(logger, "client.event.exceptionDuringApplyEvent", params, e);
            scheduleFullReset();
            return false;
        }
    }

    /**
     * Instances are read and mutated only under dataLock.
     */
    private static class PendingEventInfo {
        /** The time when the event or a corresponding notification about the event arrived */
        private final long discoveryTime;

        /** True once a state check has found this event slow */
        private boolean stateCheckedSlow;

        /** True once a state check has found this event not yet slow */
        private boolean stateCheckedSubSlow;

        public PendingEventInfo(long time) {
            this.discoveryTime = time;
        }

        public long getDiscoveryTime() {
            return discoveryTime;
        }

        /**
         * Test-and-set: returns false on the first call only, and true on every later call.
         */
        public boolean stateCheckedSlow() {
            final boolean rc = stateCheckedSlow;
            stateCheckedSlow = true;
            return rc;
        }

        public boolean stateCheckedSubSlow() {
            final boolean rc = stateCheckedSubSlow;
            stateCheckedSubSlow = true;
            return rc;
        }
    }

    /**
     * The flag is set under dataLock, then a check is scheduled right away. If paused, the flag
     * persists until the check that runs after resume.
     */
    private void scheduleLinkReset() {
        synchronized (dataLock) {
            needLinkReset = true;
        }
        scheduleStateCheck(0);
    }

    /**
     * The flag persists while paused, the same as for the link reset. Any later resetInternal
     * clears it, because the reset itself satisfies the request.
     */
    private void scheduleFullReset() {
        synchronized (dataLock) {
            needFullReset = true;
        }
        scheduleStateCheck(0);
    }

}
