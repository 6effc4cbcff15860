/*
 * Checks the JSON forms of events from two sides: an event's own toJSON and fromJSON pair, and the
 * reflective helper for events that give no JSON of their own. DescribedEvent gathers one field of
 * each shape the helper must handle, and the assertions read its output key by key, including keys
 * that must be absent. A third test uses DistributedEvent's static per-thread send switch and its
 * cache-message queue. At the end it sets the switch back to true, because later code on the same
 * thread would see it.
 */
package com.alvilin.client.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.event.util.DistributedEventJSONHelper;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

/**
 * The JSON side: events come out as JSON, and a SnapshotModifiedEvent goes through JSON text
 * and back.
 */
class DistributedEventJSONTest {

	/**
	 * IDs are built from fixed external strings so they compare equal after going through text.
	 */
	private static final ID<POType.Branch> BRANCH = ID.get(POType.Branch, "2d3a1c2e-0b7d-4c51-9a51-7f2f5d8b1a01");
	private static final ID<POType.Snapshot> SNAPSHOT = ID.get(POType.Snapshot, "9b0e4f6a-5c2d-4e8b-8f3e-1d2c3b4a5f60");

	@Test
	void snapshotModifiedEventRoundTripsThroughJson() throws Exception {
		SnapshotModifiedEvent event = new SnapshotModifiedEvent(BRANCH, SNAPSHOT);
		JSONObject json = event.toJSON();
		assertEquals(ID.toExternalString(BRANCH), json.get(SnapshotModifiedEvent.BRANCH_ID_PROPERTY));
		assertEquals(ID.toExternalString(SNAPSHOT), json.get(SnapshotModifiedEvent.SNAPSHOT_ID_PROPERTY));
		assertEquals("SnapshotModifiedEvent", json.get(DistributedEvent.EVENT_TYPE_PROPERTY));

		// Writing the object to text and parsing it again checks that the values survive the JSON
		// text form, not just the object.
		SnapshotModifiedEvent back = SnapshotModifiedEvent.fromJSON(JSONObject.parse(json.serialize()));
		assertEquals(BRANCH, back.getBranchId());
		assertEquals(SNAPSHOT, back.getSnapshotId());
		assertEquals(DistributedEvent.EventType.SnapshotModifiedEvent, back.getEventType());

		// a missing id stays missing
		JSONObject branchOnly = new SnapshotModifiedEvent(BRANCH, null).toJSON();
		assertFalse(branchOnly.containsKey(SnapshotModifiedEvent.SNAPSHOT_ID_PROPERTY));
		assertNull(SnapshotModifiedEvent.fromJSON(branchOnly).getSnapshotId());
	}

	@Test
	void theHelperWritesTheFieldsOfTheEventAndItsSuperclasses() throws Exception {
		DescribedEvent event = new DescribedEvent();
		event.setClientId("client-7");
		// an event without its own JSON form gives none; the helper writes its fields
		assertNull(event.toJSON());
		JSONObject json = DistributedEventJSONHelper.getJSON(event);

		assertEquals(ID.toExternalString(BRANCH), json.get("branchId"));
		assertEquals(ID.toExternalString(SNAPSHOT), json.get("snapshotId"));
		assertEquals("client-7", json.get("clientId"));
		assertEquals("DebugEvent", json.get("kind"));
		// an object of the product's own is written as its fields
		assertEquals(42L, ((JSONObject) json.get("sequence")).get("current"));
		// collections become arrays, maps objects (keys as text, null values kept)
		JSONArray tags = (JSONArray) json.get("tags");
		assertEquals(Arrays.asList("a", "b"), new ArrayList<Object>(tags));
		JSONObject counts = (JSONObject) json.get("counts");
		// Map keys are written as text, so the ID key is looked up by its external string.
		assertEquals(3, counts.get(ID.toExternalString(BRANCH)));
		assertTrue(counts.containsKey("none"));
		assertNull(counts.get("none"));
		// null items stay null, and primitive arrays are written item by item
		assertEquals(Arrays.asList("a", null), new ArrayList<Object>((JSONArray) json.get("gaps")));
		assertEquals(Arrays.asList(null, "b"), new ArrayList<Object>((JSONArray) json.get("slots")));
		assertEquals(Arrays.asList(1, 2), new ArrayList<Object>((JSONArray) json.get("ranks")));
		// transient, static and null fields are left out
		assertFalse(json.containsKey("scratch"));
		assertFalse(json.containsKey("serialVersionUID"));
		assertFalse(json.containsKey("absent"));
		// No user is set on this event, and the test expects that null field to be left out.
		assertFalse(json.containsKey("user"));

		// the text form parses back to the same content
		JSONObject parsed = JSONObject.parse(json.serialize());
		assertEquals("client-7", parsed.get("clientId"));
		// After parsing, the number is read through Number because the parsed value need not be a
		// Long.
		assertEquals(42L, ((Number) ((JSONObject) parsed.get("sequence")).get("current")).longValue());
	}

	@Test
	void cacheMessagesAreQueuedPerThread() throws Exception {
		assertTrue(DistributedEvent.shouldSendEvents());
		// Sending is switched off only for the calling thread; the other thread below is expected
		// to still see true.
		DistributedEvent.setShouldSendEvents(false);
		assertFalse(DistributedEvent.shouldSendEvents());
		// "b" is queued twice, yet the read below expects a, b: each message appears once, and not
		// in queueing order.
		DistributedEvent.queueCacheMessage("b");
		DistributedEvent.queueCacheMessage("a");
		DistributedEvent.queueCacheMessage("b");

		final AtomicBoolean otherThreadSends = new AtomicBoolean();
		Thread other = new Thread(new Runnable() {
			public void run() {
				otherThreadSends.set(DistributedEvent.shouldSendEvents());
			}
		});
		other.start();
		// join happens before the flag is read, so the other thread's value is final and visible.
		other.join();
		assertTrue(otherThreadSends.get());

		assertEquals(Arrays.asList("a", "b"), DistributedEvent.getCacheMessages());
		// A second read returns an empty list, so reading the messages also clears this thread's
		// queue.
		assertEquals(new ArrayList<String>(), DistributedEvent.getCacheMessages());
		DistributedEvent.setShouldSendEvents(true);
		assertTrue(DistributedEvent.shouldSendEvents());
	}

	/** An event with fields of each kind the helper handles. */
	static class DescribedEvent extends SnapshotCreatedEvent {
		private static final long serialVersionUID = 1L;
		/**
		 * getEventType returns this field, so the "kind" key carries the DebugEvent name.
		 */
		private final DistributedEvent.EventType kind = DistributedEvent.EventType.DebugEvent;
		private final List<String> tags = Arrays.asList("a", "b");
		private final List<String> gaps = Arrays.asList("a", null);
		private final String[] slots = { null, "b" };
		private final int[] ranks = { 1, 2 };
		/**
		 * A LinkedHashMap accepts the null value stored under "none" and keeps the insertion order
		 * of the keys.
		 */
		private final Map<Object, Integer> counts = new LinkedHashMap<Object, Integer>();
		private final String absent = null;
		/**
		 * Transient, so the helper is expected to skip it even though it holds a value.
		 */
		private transient String scratch = "not written";

		DescribedEvent() {
			super(BRANCH, SNAPSHOT, new EventSequence(42));
			counts.put(BRANCH, 3);
			counts.put("none", null);
		}

		@Override
		public EventType getEventType() {
			return kind;
		}
	}
}
