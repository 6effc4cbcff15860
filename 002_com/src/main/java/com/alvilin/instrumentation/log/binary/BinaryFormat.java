package com.alvilin.instrumentation.log.binary;

/**
 * The binary instrumentation log: a header (MAGIC, VERSION, both ints) and then events, each a tag
 * byte and its operands, big-endian as DataOutput writes them. Strings are an int byte count (-1 for
 * null) and UTF-8 bytes; a BigDecimal is its int scale, an int byte count and the two's-complement
 * bytes of its unscaled value. The members of an object or record (CLASSIFICATION .. OBJECT_ID) come
 * between START_OBJECT/START_RECORD and COMPLETE. The last event is END, so a log cut short at an
 * event boundary (still being written, or its writer died) is told from a whole one.
 */
final class BinaryFormat {

    /** "ILOG" */
    static final int MAGIC = 0x494C4F47;
    static final int VERSION = 1;

    // events
    static final int DEFINE_PROPERTY = 1; // int id, string name
    static final int START_OBJECT = 2; // int object id
    static final int SET_CONTEXT = 3; // int object id
    static final int SET_TIME = 4; // long milliseconds
    static final int START_RECORD = 5;
    static final int FLUSH_OBJECTS = 6;
    static final int FLUSH_PROPERTIES = 7;
    static final int END = 8;

    // members of an object or record
    static final int CLASSIFICATION = 16; // int
    static final int DOUBLE = 17; // int property id, double
    static final int INT = 18; // int property id, int
    static final int STRING = 19; // int property id, string
    static final int BIG_DECIMAL = 20; // int property id, big decimal
    static final int OBJECT_ID = 21; // int property id, int object id
    static final int COMPLETE = 31;

    /** Longest string or number accepted when reading, so a damaged length fails at once. */
    static final int MAX_LENGTH = 16 * 1024 * 1024;

    private BinaryFormat() {
    }
}
