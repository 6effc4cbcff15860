/*
 * Eagerly created singleton publishing to jms/TWServerTopic through
 * tw.jms.eventMgrMessageConnectionFactory; JMSEventAdapterForServer calls it in this package.
 */
package com.alvilin.client.event;

public class JMSEventPublisherForServer extends BaseJMSEventPublisher {

    private static final JMSEventPublisherForServer instance = new JMSEventPublisherForServer();
    
    public static JMSEventPublisherForServer getInstance() {
        return instance;
    }

    private JMSEventPublisherForServer() {
        super("jms/TWServerTopic", "tw.jms.eventMgrMessageConnectionFactory");
    }
}
