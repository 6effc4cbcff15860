package com.alvilin.client.event;

import com.ibm.json.java.JSONObject;
import com.gartaro.langutil.collections.CollectionsFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Base class for events that are transmitted to remote listeners.
 * <p/>
 * The {@link #shouldSendEvents()} and {@link #setShouldSendEvents(boolean)} pair provide control
 * over events sent from a particular thread.
 */

public abstract class DistributedEvent implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The state is per thread. While no accumulator exists for a thread, events are allowed.
     */
    private static final ThreadLocal<EventSendAccumulator> eventSendState = new ThreadLocal<EventSendAccumulator>();

    private String user;

    /**
     * Specifies the event property that conveys the user this event was being sent on behalf of.
     */
    public static final String USER_NAME_PROPERTY = "user";

    /**
     * Specifies the event property that conveys the subtype for this event. The value
     * corresponds to the enum value returned by {@link #getEventType()}.
     */
    public static final String EVENT_TYPE_PROPERTY = "eventType";

    /**
     * The filtered flag splits the types between getFilteredEventTypes and
     * getNonFilteredEventTypes.
     */
    public enum EventType {
        POEvent("POEvent", true) ,
        ClientActivitySummaryEvent("ClientActivitySummaryEvent", true) ,
        CacheEvent("CacheEvent", false),
        DebugEvent("DebugEvent", false) ,
        DeploymentInfoUpdateEvent("DeploymentInfoUpdateEvent", false),
        DetailedSnapshotCreatedEvent("DetailedSnapshotCreatedEvent", true),
        PALStateRefreshEvent("PALStateRefreshEvent", false),
        ServerEvent("ServerEvent", false),
        SnapshotModifiedEvent("SnapshotModifiedEvent", false),
        StatusObject("StatusObject", false);

        private String eventType;
        private boolean filtered;

        private EventType(String eventType, boolean filtered) {
            this.eventType = eventType;
            this.filtered = filtered;
        }

        public String toString() {
            return eventType;
        }

        public boolean isFiltered() {
            return filtered;
        }

        /**
         * Matching ignores case. An unknown or null name returns null rather than throwing.
         */
        public static EventType valueByType(String eventType) {
            EventType[] types = EventType.values();
            for (EventType type : types) {
                if (type.eventType.equalsIgnoreCase(eventType)) {
                    return type;
                }
            }
            return null;
        }

        /**
         * Names come out in enum declaration order.
         */
        public static String []getFilteredEventTypes(){
            List<String> filteredEventList = new ArrayList<String>();
            for (EventType type: EventType.values()) {
                 if (type.isFiltered()) {
                    filteredEventList.add(type.toString());
                }
            }
            return filteredEventList.toArray(new String[filteredEventList.size()]);
        }

         public static String []getNonFilteredEventTypes(){
            List<String> nonFilteredEventList = new ArrayList<String>();
            for (EventType type: EventType.values()) {
                if (!type.isFiltered()) {
                    nonFilteredEventList.add(type.toString());
                }
            }
            return nonFilteredEventList.toArray(new String[nonFilteredEventList.size()]);
        }
    }

    public DistributedEvent() {
    }

    /**
     * The branch ID of the related event. Returning <code>null</code> here signifies that this event
     * is to be treated as a "global" event.
     */
    public abstract ID<POType.Branch> getBranchId();

    /**
     * @return what type of event this is
     */
    public abstract EventType getEventType();

    /**
     * Returns a {@link JSONObject} for this event.
     * @return JSON for this event, or null if this event is not available as JSON
     */
    public JSONObject toJSON(){ return null; }

    /**
     * called to determine if events should be sent from the current thread
     * @return whether or not events should be sent
     */
    public static boolean shouldSendEvents()
    {
        EventSendAccumulator eventAccumulator = eventSendState.get();
        return eventAccumulator == null || eventAccumulator.shouldAllowEvents();
    }

    /**
     * sets whether events should be sent from the current thread
     * @param send whether or not to allow sending of events
     */
    public static void setShouldSendEvents(boolean send)
    {
        EventSendAccumulator eventAccumulator = eventSendState.get();
        // The accumulator is created on first use and stays attached to the thread afterwards.
        if (eventAccumulator == null) {
	        eventAccumulator = new EventSendAccumulator();
	        eventSendState.set(eventAccumulator);
        }

        eventAccumulator.setAllowEvents(send);
    }

    /**
     * An accumulator must already exist on this thread, created by setShouldSendEvents. Otherwise
     * the call throws NullPointerException.
     */
    public static void queueCacheMessage(String message)
    {
	    EventSendAccumulator eventAccumulator = eventSendState.get();
	    eventAccumulator.addCacheMessage(message);
    }
    public static List<String> getCacheMessages()
    {
	    EventSendAccumulator eventAccumulator = eventSendState.get();
	    // The messages are copied before clearing, so the returned list survives the clear, and a
	    // second call returns an empty list.
	    List<String> cacheMessages = CollectionsFactory.newArrayList(eventAccumulator.getCacheMessages());
	    eventAccumulator.clearCacheMessages();
	    return cacheMessages;
    }

    /**
     * The no-argument constructor leaves the user null, and toString then prints "user = null".
     */
    public DistributedEvent(String user) {
        this.user = user;
    }

    /**
     * @return the username associated with this event.
     */
    public String getUserName() {
        return this.user;
    }

    public String toString() {
        return this.getClass().getName() + ": user = " + this.user;
    }

	public JSONObject getMessageForWebPDOnly()
	{
		return null;
	}

	/**
     * Simple class that bundles the allow events flag and cache messages together so they can be stored in one ThreadLocal.
     */
    private static class EventSendAccumulator
    {
	    private boolean allowEvents = true;
	    /**
	     * A TreeSet keeps messages in sorted order and stores a repeated message once, so queuing
	     * "b", "a", "b" yields ["a", "b"]. A null message throws.
	     */
	    private Set<String> cacheMessages = CollectionsFactory.newTreeSet();

	    public EventSendAccumulator()
	    {
	    }

	    public boolean shouldAllowEvents()
	    {
		    return allowEvents;
	    }

	    public void setAllowEvents(boolean allowEvents)
	    {
		    this.allowEvents = allowEvents;
	    }

	    void addCacheMessage(String text)
	    {
		    cacheMessages.add(text);
	    }

	    Set<String> getCacheMessages()
	    {
		    return cacheMessages;
	    }

	    void clearCacheMessages()
	    {
		    cacheMessages.clear();
	    }
    }
}
