/*
 * Defines the contract for sending a serializable event, with an optional time-to-live, and three
 * implementations: one discards events, one forwards them to the server topic publisher, and one
 * routes client events between the client JMS topic and the cometd messaging topic.
 * JMSEventAdapter builds one Properties set holding the branch id, the event type name and the
 * target cometd channel. It then picks publishers based on whether the authoring environment is
 * HTTP-only and whether the event is a ClientActivitySummaryEvent. Both JMS adapters return
 * without publishing while the liberty.bootstrap system property is set. Per-channel WebPD-only
 * messages go to the cometd publisher alone.
 */
package com.alvilin.client.event;

import com.ibm.bpm.logging.LoggerHelper;
import com.ibm.json.java.JSONObject;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.RollingUpdateHelper;
import com.alvilin.core.TWEnvironment;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;

import java.io.Serializable;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public interface EventAdapter {
    /**
     * Keys of the JMS message properties that JMSEventAdapter sets on every publish.
     */
    public static final String BRANCH_ID_PROPERTY = "BranchId";    
    public static final String EVENT_TYPE_PROPERTY = "EventType";    
    public static final String TARGET_CHANNEL_PROPERTY_NAME = "TargetChannel";
    /**
     * A cometd target channel is CHANNEL_PREFIX plus the event type name plus an optional branch
     * section, for example /bpm/pd/notification/SnapshotModifiedEvent/containerRef/ followed by
     * the external branch id when that type is filtered.
     */
    public static final String CHANNEL_PREFIX = "/bpm/pd/notification/";
    public static final String WEBPD_CHANNEL_PREFIX = "/bpm/pd/web/notification/";
    public static final String CHANNEL_PREFIX_BRANCH = "/containerRef/";
    public static final String CHANNEL_PREFIX_USER = "user/";
    public static final String WEBPD_SNAPSHOT_CHANNEL = "SnapshotEvent";

    void sendEvent(Serializable event) throws AlraNoException;
    /**
     * timeToLive may be null; JMSEventAdapter's one-argument form passes null.
     */
    void sendEvent(Serializable event, Long timeToLive) throws AlraNoException;
    
    /**
     * No-op adapter that discards all events.
     */
    public static class NoOpEventAdapter implements EventAdapter {
        public NoOpEventAdapter() {}
        @Override
        public void sendEvent(Serializable event) throws AlraNoException {}
        @Override
        public void sendEvent(Serializable event, Long timeToLive) throws AlraNoException {}        
    }
    
    /**
     * ServerEventAdapter publishes data events into JMS with dest = Topic(jms/TWServerTopic).
     */
    public static class JMSEventAdapterForServer implements EventAdapter {
        @Override
        public void sendEvent(Serializable event) throws AlraNoException {
            // Any non-null value of liberty.bootstrap, even an empty one, drops the event silently
            // with no exception.
            if (System.getProperty("liberty.bootstrap") != null) {
                return;
            }
            JMSEventPublisherForServer.getInstance().send(event);
        }
        
        @Override
        public void sendEvent(Serializable event, Long timeToLive) throws AlraNoException {
            if (System.getProperty("liberty.bootstrap") != null) {
                return;
            }
            JMSEventPublisherForServer.getInstance().send(event, timeToLive);
        }
    }    
    
    
    /**
     * ClientEventAdapter publishes data events into JMS. 
     * For AlraNo, both data and page notification messages are published into one topic(jms/TWClientTopic).
     * But for PC, 
     *       data events are published into jms/TWClientTopic;
     *       page notifications are delivered via cometd and published into jms/PortalWebMessagingTopic.
     */
    public static class JMSEventAdapter implements EventAdapter {
        public JMSEventAdapter() {
            // Runs on every construction, registering the shared static logger with the WLE logger
            // group each time.
            LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.WLE_LOGGER);
        }
        
        private static final String CLASS_NAME = JMSEventAdapter.class.getName();
        private static final Logger logger = Logger.getLogger(JMSEventAdapter.class.getName());
        
        @Override
        public void sendEvent(Serializable event) throws AlraNoException {
            // Delegates with a null timeToLive, so any expiry handling is left to the publishers.
            sendEvent(event, null);
        }
        
        @Override
        public void sendEvent(Serializable event, Long timeToLive) throws AlraNoException {
            final String METHOD_NAME = "sendEvent";
            
            if (logger.isLoggable(Level.FINE)) {
                logger.entering(CLASS_NAME, METHOD_NAME, "event: " + event + " timeToLive: " + timeToLive);
            }

            // skip sending event if in liberty bootstrap
            if (System.getProperty("liberty.bootstrap") != null) {
                return;
            }

            // True when the authoring environment is HTTP-only; this selects the cometd-first
            // branch further down.
            boolean isPC = TWConfiguration.getInstance().getAuthoringEnvironment().isHttpProtocolOnly();
            Properties properties = new Properties();
            String branchId = null;
            // Stays empty for unfiltered event types and for non-DistributedEvent payloads, so
            // their channel has no branch section.
            String channel_branch_section = "";
            String eventName = null;
            JSONObject msgForWebPDOnly = null;
            boolean sendOverCometd = false;
            // A null event skips classification, so no BranchId or EventType property is set, but
            // it still reaches the publishers below.
            if (event != null) {
                if (event instanceof DistributedEvent) {
                    DistributedEvent opEvent = (DistributedEvent)event;
                    
                    msgForWebPDOnly = opEvent.getMessageForWebPDOnly();

                    DistributedEvent.EventType eventType = opEvent.getEventType();
                    // Only ClientActivitySummaryEvent goes to cometd in addition to the normal JMS
                    // topic when not HTTP-only.
                    sendOverCometd = eventType.equals(DistributedEvent.EventType.ClientActivitySummaryEvent);
                    boolean isDebugEvent = eventType.equals(DistributedEvent.EventType.DebugEvent);

                    if (!TWEnvironment.isRepository() && !isDebugEvent) {
                        // Outside the repository (PS), only debug events are sent.
                        if (logger.isLoggable(Level.FINE)) {
                            logger.exiting(CLASS_NAME, METHOD_NAME, "PS and not DebugEvent, do nothing.");
                        }
                        return;
                    }
                    
                    // For filtered types, a null branch id yields the literal section
                    // /containerRef/NULL and no BranchId property.
                    if (eventType.isFiltered()) {
                        ID<POType.Branch> branchIdToSend = opEvent.getBranchId();
                        if (branchIdToSend != null) {
                            // The property uses toString() while the channel uses
                            // ID.toExternalString, so the two carry different renderings of the
                            // same id.
                            branchId = branchIdToSend.toString();
                            channel_branch_section = CHANNEL_PREFIX_BRANCH + ID.toExternalString(branchIdToSend);
                        } else {
                            channel_branch_section = CHANNEL_PREFIX_BRANCH + "NULL";
                        }
                    }

                    //Note: it is important that WebPD only messages have proper EventType.
                    eventName = eventType.toString();
                } else {
                    // Payloads that are not DistributedEvents are labelled StatusObject and never
                    // get a branch section or a WebPD-only message.
                    eventName = DistributedEvent.EventType.StatusObject.toString();
                }
            }
            
            // Add branchId
            if (branchId != null && !branchId.isEmpty()) {
                properties.setProperty(BRANCH_ID_PROPERTY, branchId);
            }
            
            // For PC or ClientActivitySummaryEvent, both normal data and page notification messages are handled via cometd. 
            // But for TW, cometd is only used for page notifications while both data and page notifications are handled via jms.
            if (isPC || sendOverCometd) {
                // TargetChannel is set only on the cometd paths; a non-summary event outside
                // HTTP-only mode carries no TargetChannel property.
                properties.setProperty(TARGET_CHANNEL_PROPERTY_NAME, CHANNEL_PREFIX + eventName + channel_branch_section);
            }
            
            // Add event type
            if (eventName != null && !eventName.isEmpty()) {
                properties.setProperty(EVENT_TYPE_PROPERTY, eventName);
            }
                    
            // Send event
            if (isPC) {
                JMSEventPublisherForCometd.getInstance().send(event, properties, timeToLive);

                // ROLLING UPDATE: after rushmore; no need to send out events to old topics
                if (RollingUpdateHelper.getInstance().mightNeedSpecialActionOnPS() && !RollingUpdateHelper.getInstance().isPCRushmoreOrAfter()) {
                    // While the rolling-update helper reports that special action may be needed
                    // and the PC side is not yet at the rushmore level, the same event and
                    // properties are also sent to the client topic.
                    JMSEventPublisher.getInstance().send(event, properties, timeToLive);
                }
                
                if (logger.isLoggable(Level.FINE)) {
                    logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                                "Publish event to cometd channel: " + properties.getProperty(TARGET_CHANNEL_PROPERTY_NAME) + " \n message: " + event);
                }
            } else {
                // Outside HTTP-only mode, the client topic always receives the event; summary
                // events then also go to cometd with the same Properties, including the
                // TargetChannel computed above.
                JMSEventPublisher.getInstance().send(event, properties, timeToLive);
                
                // For ClientActivitySummaryEvent, also send it via cometd.
                if (sendOverCometd) {
                    JMSEventPublisherForCometd.getInstance().send(event, properties, timeToLive);
                    
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                                    "Publish ClientActivitySummaryEvent to cometd channel: " + properties.getProperty(TARGET_CHANNEL_PROPERTY_NAME) + " \n message: " + event);
                    }
                }
            }
            
            /*
             * Send WebPD only message over cometd; do not send over the regular JMS.
             * The JMS properties built above are reused, each message with its own target channel.
             */
            if (msgForWebPDOnly != null) {
                // Each key is a target channel and each value the message for it; a value that is
                // not a JSONObject fails the cast below with ClassCastException.
                Set<String> channelToMessageMappings = msgForWebPDOnly.keySet();
                for (String channelToMessage : channelToMessageMappings) {
                    // Overwrites TargetChannel on the shared Properties for each message, while
                    // BranchId and EventType from above carry over to every WebPD-only message
                    // unchanged.
                    properties.setProperty(TARGET_CHANNEL_PROPERTY_NAME, channelToMessage);
                    JMSEventPublisherForCometd.getInstance().send((JSONObject)msgForWebPDOnly.get(channelToMessage), properties, timeToLive);
                    
                    if (logger.isLoggable(Level.FINE)) {
                        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
                                    "Publish event to webpd, channel: " + properties.getProperty(TARGET_CHANNEL_PROPERTY_NAME) + " \n message: " + msgForWebPDOnly.get(channelToMessage));
                    }
                }
            }
            
            if (logger.isLoggable(Level.FINE)) {
                logger.exiting(CLASS_NAME, METHOD_NAME);
            }
        }
    }
}
