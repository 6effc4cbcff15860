/*
 * Turns instrumentation log events into a binary stream. Each handler or target call writes a
 * one-byte BinaryFormat tag, then its fields as big-endian ints, longs and doubles. Strings go
 * through writeString as a length-prefixed run of UTF-8 bytes. A value call after startObject or
 * startRecord lands between that start tag and the COMPLETE tag, because both return this writer.
 * The magic and version header opens the stream and close appends the END tag.
 */
package com.alvilin.instrumentation.log.binary;

import com.alvilin.instrumentation.log.input.InstrumentationLogHandler;
import com.alvilin.instrumentation.log.input.InstrumentationLogTargetObject;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;

/**
 * Writes the binary instrumentation log that BinaryInput reads (see BinaryFormat). It takes the
 * same calls a handler receives, so the target returned by startObject/startRecord is this writer
 * itself and must be completed before the next event. Not thread-safe: callers serialize.
 */
public class BinaryOutput implements InstrumentationLogHandler, InstrumentationLogTargetObject {

    private final DataOutputStream out;

    /** Writes the header at once. */
    public BinaryOutput(OutputStream stream) throws IOException {
        // The 64 KiB buffer spares the underlying stream many tiny writes, so bytes reach it only
        // when the buffer fills, on flush, or on close.
        out = new DataOutputStream(new BufferedOutputStream(stream, 64 * 1024));
        // The header goes out before any event can be written, so a failing stream already throws
        // from the constructor.
        out.writeInt(BinaryFormat.MAGIC);
        out.writeInt(BinaryFormat.VERSION);
    }

    public void defineProperty(int id, String name) throws IOException {
        out.writeByte(BinaryFormat.DEFINE_PROPERTY);
        out.writeInt(id);
        writeString(name);
    }

    public InstrumentationLogTargetObject startObject(int objectId) throws IOException {
        out.writeByte(BinaryFormat.START_OBJECT);
        out.writeInt(objectId);
        // Returning this lets the following calls append straight after the START_OBJECT tag and
        // id.
        return this;
    }

    public void setContext(int objectId) throws IOException {
        out.writeByte(BinaryFormat.SET_CONTEXT);
        out.writeInt(objectId);
    }

    public void setTime(long time) throws IOException {
        out.writeByte(BinaryFormat.SET_TIME);
        // The time takes eight bytes.
        out.writeLong(time);
    }

    public InstrumentationLogTargetObject startRecord() throws IOException {
        out.writeByte(BinaryFormat.START_RECORD);
        return this;
    }

    public void flushObjectDictionary() throws IOException {
        out.writeByte(BinaryFormat.FLUSH_OBJECTS);
    }

    public void flushPropertyDictionary() throws IOException {
        out.writeByte(BinaryFormat.FLUSH_PROPERTIES);
    }

    public void addClassification(int classification) throws IOException {
        out.writeByte(BinaryFormat.CLASSIFICATION);
        out.writeInt(classification);
    }

    public void setDouble(int propertyId, double value) throws IOException {
        out.writeByte(BinaryFormat.DOUBLE);
        out.writeInt(propertyId);
        // The double goes out as its eight IEEE 754 bytes.
        out.writeDouble(value);
    }

    public void setInt(int propertyId, int value) throws IOException {
        out.writeByte(BinaryFormat.INT);
        out.writeInt(propertyId);
        out.writeInt(value);
    }

    public void setString(int propertyId, String value) throws IOException {
        out.writeByte(BinaryFormat.STRING);
        out.writeInt(propertyId);
        writeString(value);
    }

    public void setBigDecimal(int propertyId, BigDecimal value) throws IOException {
        out.writeByte(BinaryFormat.BIG_DECIMAL);
        out.writeInt(propertyId);
        // A BigDecimal is its scale, then the length and two's-complement bytes of its unscaled
        // value: 12.34 has unscaled 1234 (0x04D2) and scale 2, giving scale 2, length 2, then
        // bytes 0x04 0xD2.
        byte[] unscaled = value.unscaledValue().toByteArray();
        out.writeInt(value.scale());
        out.writeInt(unscaled.length);
        out.write(unscaled);
    }

    public void setObjectId(int propertyId, int objectId) throws IOException {
        out.writeByte(BinaryFormat.OBJECT_ID);
        out.writeInt(propertyId);
        out.writeInt(objectId);
    }

    public void complete() throws IOException {
        out.writeByte(BinaryFormat.COMPLETE);
    }

    /** Pushes buffered events to the stream. */
    public void flush() throws IOException {
        out.flush();
    }

    /** Ends the log, then flushes and closes the stream. */
    public void close() throws IOException {
        try {
            out.writeByte(BinaryFormat.END);
        } finally {
            // The finally closes the stream even when writing END throws.
            out.close();
        }
    }

    private void writeString(String value) throws IOException {
        if (value == null) {
            // A length of -1 marks null, so it stays apart from an empty string of length 0.
            out.writeInt(-1);
        } else {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            // The length counts UTF-8 bytes, not chars: "é" is one char but writes length 2.
            out.writeInt(bytes.length);
            out.write(bytes);
        }
    }
}
