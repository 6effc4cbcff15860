/*
 * Eagerly created singleton publishing to jms/PortalWebMessagingTopic, which JMSEventAdapter uses
 * for cometd channel delivery, through its connection factory.
 */
package com.alvilin.client.event;

public class JMSEventPublisherForCometd extends BaseJMSEventPublisher {

    private final static JMSEventPublisherForCometd instance = new JMSEventPublisherForCometd();
    
    public static JMSEventPublisherForCometd getInstance() {
        return instance;
    }

    private JMSEventPublisherForCometd() {
        super("jms/PortalWebMessagingTopic", "jms/PortalWebMessagingTopicConnectionFactory");
    }
}
