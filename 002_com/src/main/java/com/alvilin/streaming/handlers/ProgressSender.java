/*
 * Turns progress callbacks into streaming packets queued through the inherited QueuedSender. Each
 * started, updated or finished callback writes the event type and then the event with Java object
 * serialization, so a reader must deserialize them in that same order. Any failure is logged and
 * that event is dropped instead of being thrown back to the progress source.
 */
package com.alvilin.streaming.handlers;

import com.ibm.bpm.logging.LoggerHelper;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.streaming.StreamingPacket;
import com.alvilin.utility.WLELoggerUtils;
import com.alvilin.utility.progress.ProgressEvent;
import com.alvilin.utility.progress.ProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.logging.Logger;

public class ProgressSender extends QueuedSender implements ProgressListener
{
    public enum EventType
    {
        PROGRESS_STARTED, PROGRESS_UPDATED, PROGRESS_FINISHED
    }
    private static Logger logger = Logger.getLogger(ProgressSender.class.getName(), "WLEPIIMessages");

    static
    {
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
    }

    @Override
    public void progressStarted(ProgressEvent event)
    {
        addProgressEvent(ProgressSender.EventType.PROGRESS_STARTED, event);
    }

    @Override
    public void progressUpdated(ProgressEvent event)
    {
        addProgressEvent(ProgressSender.EventType.PROGRESS_UPDATED, event);
    }

    @Override
    public void progressFinished(ProgressEvent event)
    {
        addProgressEvent(ProgressSender.EventType.PROGRESS_FINISHED, event);
    }

    private void addProgressEvent(EventType eventType, ProgressEvent event)
    {
        try
        {
            // The channel's nextMessage is called once per event, before that event's bytes are
            // built and queued.
            getChannel().nextMessage();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            ObjectOutputStream objectOutput = new ObjectOutputStream(output);
            objectOutput.writeObject(eventType);
            objectOutput.writeObject(event);
            // The packet carries the serialized byte count together with the bytes.
            add(new StreamingPacket(getChannel(), output.size(), output.toByteArray()));
        }
        catch(Exception ex)
        {
            // The event type, event and exception are passed as message parameters so the log
            // entry shows which event was lost.
            WLELoggerUtils.logError(logger, "streaming.handlers.addProgressEvent", new Object[]{eventType, event, ex}, ex);
        }
    }
}
