package com.alvilin.instrumentation.log.input;

import java.io.IOException;

/**
 * Receives the events of an instrumentation log in the order they were written. Objects (threads,
 * instrumentations) and records are filled through the target returned by startObject/startRecord,
 * which is completed before the next event.
 */
public interface InstrumentationLogHandler {

    /** Names a property id; records and objects refer to properties by id. */
    void defineProperty(int id, String name) throws IOException;

    /** Starts defining the object with this id. */
    InstrumentationLogTargetObject startObject(int objectId) throws IOException;

    /** Makes a defined object (a thread or an instrumentation) current for the records that follow. */
    void setContext(int objectId) throws IOException;

    /** Sets the time, in milliseconds since the epoch, of the records that follow. */
    void setTime(long time) throws IOException;

    /** Starts a record in the current contexts and time. */
    InstrumentationLogTargetObject startRecord() throws IOException;

    /** Forgets every object defined so far; their ids may be defined again. */
    void flushObjectDictionary() throws IOException;

    /** Forgets every property defined so far; their ids may be defined again. */
    void flushPropertyDictionary() throws IOException;
}
