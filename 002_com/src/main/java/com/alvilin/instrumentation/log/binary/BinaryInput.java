/*
 * Parses the log as a loop over tag bytes. Tags below CLASSIFICATION are events, accepted only
 * between objects and records, and higher tags are members, accepted only while an object or
 * record is open. Two sets mirror the writer's dictionaries, so every property or object id used
 * must be defined since the matching flush. target and targetKind track the open object or record
 * for these checks and for messages, and every error is built by error, which adds how many bytes
 * had been read.
 */
package com.alvilin.instrumentation.log.binary;

import com.alvilin.instrumentation.log.InstrumentationLogException;
import com.alvilin.instrumentation.log.input.InstrumentationLogHandler;
import com.alvilin.instrumentation.log.input.InstrumentationLogTargetObject;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads a binary instrumentation log (see BinaryFormat) and drives a handler with its events. Data
 * that is not such a log, is damaged, or ends in the middle of an event ends the parse with an
 * InstrumentationLogException telling the byte where it went wrong.
 */
public class BinaryInput {

    private final InstrumentationLogHandler handler;

    /**
     * Replaced on each parse; error reports the count it holds.
     */
    private CountingInputStream counter;
    private DataInputStream in;
    /** Property and object ids defined since the last flush, to reject references to others. */
    private final Set<Integer> properties = new HashSet<Integer>();
    /**
     * Cleared on FLUSH_OBJECTS, as properties is cleared on FLUSH_PROPERTIES.
     */
    private final Set<Integer> objects = new HashSet<Integer>();
    /** The object or record being filled, or null between events. */
    private InstrumentationLogTargetObject target;
    /**
     * Names the open target in messages, e.g. "object 7" or "a record".
     */
    private String targetKind;

    public BinaryInput(InstrumentationLogHandler handler) {
        this.handler = handler;
    }

    /** Reads the whole stream, calling the handler for each event, and closes the stream. */
    public void parse(InputStream stream) throws IOException {
        // All parse state is reset here, so one BinaryInput can parse several streams one after
        // another, but not two at once. The counter sits above the buffer, so it counts bytes
        // handed to the parser, not bytes the buffer reads ahead.
        counter = new CountingInputStream(new BufferedInputStream(stream, 64 * 1024));
        in = new DataInputStream(counter);
        properties.clear();
        objects.clear();
        target = null;
        try {
            readHeader();
            int tag;
            // read returns the next byte as 0 to 255, or -1 at the end of the stream.
            while ((tag = in.read()) != BinaryFormat.END) {
                // End of stream between events means no END was written; an end inside an object
                // or record names that target.
                if (tag == -1) {
                    throw error(target != null
                                ? "Truncated instrumentation log: it ends inside " + targetKind
                                : "Truncated instrumentation log: no end mark, so it was cut short or is still being written");
                }
                readEvent(tag);
            }
            // The loop ends on END before readEvent sees it, so an open target has to be checked
            // here.
            if (target != null) {
                throw error("Bad instrumentation log: it ends inside " + targetKind);
            }
            // END must be the last byte.
            if (in.read() != -1) {
                throw error("Bad instrumentation log: data after its end");
            }
        } catch (EOFException e) {
            throw error("Truncated instrumentation log: it ends inside "
                        + (target != null ? targetKind : "an event"));
        } finally {
            // Closes the DataInputStream and the given stream with it, also after an error.
            in.close();
        }
    }

    /**
     * A stream shorter than four bytes is not a log at all. One with a good magic that ends before
     * the version counts as truncated.
     */
    private void readHeader() throws IOException {
        int magic;
        try {
            magic = in.readInt();
        } catch (EOFException e) {
            throw error("Not an instrumentation log: too short for the header");
        }
        if (magic != BinaryFormat.MAGIC) {
            throw error("Not an instrumentation log: bad header 0x" + Integer.toHexString(magic));
        }
        int version;
        try {
            version = in.readInt();
        } catch (EOFException e) {
            throw error("Truncated instrumentation log: it ends inside the header");
        }
        if (version != BinaryFormat.VERSION) {
            throw error("Unsupported instrumentation log version " + version);
        }
    }

    private void readEvent(int tag) throws IOException {
        // Tags of 16 and up are members. Tags from 9 to 15 fall to the default below and are
        // rejected as unknown.
        if (tag >= BinaryFormat.CLASSIFICATION) {
            readMember(tag);
            return;
        }
        // No event may start before the open object or record is completed.
        if (target != null) {
            throw error("Bad instrumentation log: event " + tag + " inside " + targetKind
                        + ", which was not completed");
        }
        switch (tag) {
            case BinaryFormat.DEFINE_PROPERTY: {
                int id = in.readInt();
                String name = readString();
                // A second definition of one id before a FLUSH_PROPERTIES is an error; after a
                // flush the id may be defined again.
                if (!properties.add(id)) {
                    throw error("Bad instrumentation log: property " + id + " defined twice");
                }
                handler.defineProperty(id, name);
                break;
            }
            case BinaryFormat.START_OBJECT: {
                int id = in.readInt();
                // The id is recorded before the object's members are read, so later events can
                // refer to it.
                objects.add(id);
                target = handler.startObject(id);
                targetKind = "object " + id;
                break;
            }
            case BinaryFormat.SET_CONTEXT:
                // The context must be an object defined since the last object flush.
                handler.setContext(checkObject(in.readInt()));
                break;
            case BinaryFormat.SET_TIME:
                handler.setTime(in.readLong());
                break;
            case BinaryFormat.START_RECORD:
                target = handler.startRecord();
                targetKind = "a record";
                break;
            case BinaryFormat.FLUSH_OBJECTS:
                // After this, references to earlier ids fail in checkObject until the ids are
                // defined again.
                objects.clear();
                handler.flushObjectDictionary();
                break;
            case BinaryFormat.FLUSH_PROPERTIES:
                properties.clear();
                handler.flushPropertyDictionary();
                break;
            default:
                throw error("Bad instrumentation log: unknown event " + tag);
        }
    }

    private void readMember(int tag) throws IOException {
        // Members are valid only between START_OBJECT or START_RECORD and COMPLETE.
        if (target == null) {
            throw error("Bad instrumentation log: member " + tag + " outside an object or record");
        }
        switch (tag) {
            case BinaryFormat.CLASSIFICATION:
                target.addClassification(in.readInt());
                break;
            case BinaryFormat.DOUBLE:
                // Java evaluates the arguments from left to right, so the property id is read and
                // checked before the value.
                target.setDouble(checkProperty(in.readInt()), in.readDouble());
                break;
            case BinaryFormat.INT:
                target.setInt(checkProperty(in.readInt()), in.readInt());
                break;
            case BinaryFormat.STRING:
                target.setString(checkProperty(in.readInt()), readString());
                break;
            case BinaryFormat.BIG_DECIMAL: {
                int id = checkProperty(in.readInt());
                int scale = in.readInt();
                byte[] unscaled = readBytes();
                // new BigInteger rejects an empty array with NumberFormatException, so an empty or
                // null magnitude is reported as a log error instead.
                if (unscaled == null || unscaled.length == 0) {
                    throw error("Bad instrumentation log: empty number");
                }
                // The value is the unscaled number times ten to the minus scale: bytes 0x04 0xD2
                // (1234) with scale 2 give 12.34.
                target.setBigDecimal(id, new BigDecimal(new BigInteger(unscaled), scale));
                break;
            }
            case BinaryFormat.OBJECT_ID: {
                int id = checkProperty(in.readInt());
                target.setObjectId(id, checkObject(in.readInt()));
                break;
            }
            case BinaryFormat.COMPLETE: {
                // target is cleared first, so the parser is back between events when the handler
                // completes the target.
                InstrumentationLogTargetObject completed = target;
                target = null;
                completed.complete();
                break;
            }
            default:
                throw error("Bad instrumentation log: unknown member " + tag);
        }
    }

    private int checkProperty(int id) throws IOException {
        if (!properties.contains(id)) {
            throw error("Bad instrumentation log: undefined property " + id);
        }
        return id;
    }

    private int checkObject(int id) throws IOException {
        if (!objects.contains(id)) {
            throw error("Bad instrumentation log: undefined object " + id);
        }
        return id;
    }

    private String readString() throws IOException {
        byte[] bytes = readBytes();
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    private byte[] readBytes() throws IOException {
        int length = in.readInt();
        if (length == -1) {
            return null;
        }
        // -1 means null. Any other negative length, or one above MAX_LENGTH (16 MiB), fails before
        // allocating; a damaged length of 20000000 is rejected instead of allocating that many
        // bytes.
        if (length < 0 || length > BinaryFormat.MAX_LENGTH) {
            throw error("Bad instrumentation log: bad length " + length);
        }
        byte[] bytes = new byte[length];
        // readFully throws EOFException if fewer bytes remain.
        in.readFully(bytes);
        return bytes;
    }

    private InstrumentationLogException error(String message) {
        // The count is the number of bytes consumed so far, so it points just past the data found
        // wrong.
        return new InstrumentationLogException(message + " (at byte " + counter.count + ")");
    }

    /** Counts the bytes read, for error messages. */
    private static class CountingInputStream extends FilterInputStream {
        long count;

        CountingInputStream(InputStream in) {
            super(in);
        }

        public int read() throws IOException {
            int b = super.read();
            // End of stream adds nothing to the count.
            if (b != -1) {
                count++;
            }
            return b;
        }

        public int read(byte[] b, int off, int len) throws IOException {
            int n = super.read(b, off, len);
            // n is -1 at end of stream, so only positive results are added.
            if (n > 0) {
                count += n;
            }
            return n;
        }

        public long skip(long n) throws IOException {
            long skipped = super.skip(n);
            // Adds the bytes actually skipped, which may be fewer than asked.
            count += skipped;
            return skipped;
        }
    }
}
