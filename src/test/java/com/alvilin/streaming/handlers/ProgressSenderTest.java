/*
 * Sends three progress events to a ProgressSender, then drains the packets it queues with timed
 * polls. Each packet's data is deserialized as an event type followed by the event. The test
 * checks the packets carry the sender's channel id, are numbered 1 to 3 in the order the events
 * were sent, and hold the matching type and event fields.
 */
package com.alvilin.streaming.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.concurrent.TimeUnit;

import com.alvilin.streaming.StreamingPacket;
import com.alvilin.utility.progress.ProgressEvent;

import org.junit.jupiter.api.Test;

class ProgressSenderTest {

	private static Object[] read(StreamingPacket packet) throws Exception {
		// Only the first getLength bytes of the data array are read.
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(packet.getData(), 0, packet.getLength()));
		// Each packet holds two serialized objects: the event type first, then the ProgressEvent.
		return new Object[] { in.readObject(), in.readObject() };
	}

	@Test
	void progressEventsArriveAsPacketsInOrder() throws Exception {
		ProgressSender sender = new ProgressSender();
		sender.progressStarted(new ProgressEvent("import", 0, 10, "starting"));
		sender.progressUpdated(new ProgressEvent("import", 4, 10, "step 4"));
		sender.progressFinished(new ProgressEvent("import", 10, 10, "done"));

		StreamingPacket first = sender.poll(1, TimeUnit.SECONDS);
		StreamingPacket second = sender.poll(1, TimeUnit.SECONDS);
		StreamingPacket third = sender.poll(1, TimeUnit.SECONDS);
		// A short poll that finds nothing returns null, so three events give exactly three
		// packets.
		assertNull(sender.poll(10, TimeUnit.MILLISECONDS));

		assertEquals(sender.getChannel().getId(), first.getChannelId());
		// Message numbers start at 1 and go up by one per event.
		assertEquals(1, first.getMessageNumber());
		assertEquals(2, second.getMessageNumber());
		assertEquals(3, third.getMessageNumber());

		Object[] started = read(first);
		assertEquals(ProgressSender.EventType.PROGRESS_STARTED, started[0]);
		assertEquals("starting", ((ProgressEvent) started[1]).getMessage());
		Object[] updated = read(second);
		assertEquals(ProgressSender.EventType.PROGRESS_UPDATED, updated[0]);
		assertEquals(4, ((ProgressEvent) updated[1]).getWorked());
		assertEquals(ProgressSender.EventType.PROGRESS_FINISHED, read(third)[0]);
	}
}
