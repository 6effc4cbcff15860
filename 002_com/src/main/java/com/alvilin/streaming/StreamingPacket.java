package com.alvilin.streaming;

import java.io.Serializable;

/**
 * A block of bytes sent on a channel, stamped with the channel id and the channel's current
 * message number.
 */
public class StreamingPacket implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int channelId;
	private final long messageNumber;
	private final int length;
	private final byte[] data;

	/**
	 * @param length the number of bytes of data that are used
	 */
	public StreamingPacket(StreamingChannel channel, int length, byte[] data) {
		if (length < 0 || length > data.length) {
			throw new IllegalArgumentException("length " + length + " does not fit " + data.length + " bytes");
		}
		this.channelId = channel.getId();
		this.messageNumber = channel.getMessageNumber();
		this.length = length;
		this.data = data;
	}

	public int getChannelId() {
		return channelId;
	}

	public long getMessageNumber() {
		return messageNumber;
	}

	public int getLength() {
		return length;
	}

	public byte[] getData() {
		return data;
	}
}
