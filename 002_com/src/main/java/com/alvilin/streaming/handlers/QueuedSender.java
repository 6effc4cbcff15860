package com.alvilin.streaming.handlers;

import com.alvilin.streaming.StreamingChannel;
import com.alvilin.streaming.StreamingPacket;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Sends on its own channel by queueing packets; the side that writes the stream takes them off
 * the queue in order.
 */
public class QueuedSender {

	private final StreamingChannel channel = new StreamingChannel();
	private final BlockingQueue<StreamingPacket> queue = new LinkedBlockingQueue<StreamingPacket>();

	public StreamingChannel getChannel() {
		return channel;
	}

	protected void add(StreamingPacket packet) {
		queue.add(packet);
	}

	/**
	 * Takes the oldest queued packet, waiting up to the timeout; null when none arrived.
	 */
	public StreamingPacket poll(long timeout, TimeUnit unit) throws InterruptedException {
		return queue.poll(timeout, unit);
	}
}
