package com.alvilin.streaming;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One logical stream of packets: a channel id and the number of the message being sent on it.
 */
public class StreamingChannel {

	private static final AtomicInteger nextId = new AtomicInteger();

	private final int id;
	private final AtomicLong messageNumber = new AtomicLong();

	public StreamingChannel() {
		this.id = nextId.incrementAndGet();
	}

	public int getId() {
		return id;
	}

	/**
	 * Starts the next message on this channel and returns its number (the first is 1).
	 */
	public long nextMessage() {
		return messageNumber.incrementAndGet();
	}

	/**
	 * The number of the message being sent; 0 before the first one.
	 */
	public long getMessageNumber() {
		return messageNumber.get();
	}
}
