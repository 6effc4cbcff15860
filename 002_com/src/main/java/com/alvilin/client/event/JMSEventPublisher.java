/*
 * Eagerly created singleton that binds the base publisher to jms/TWClientTopic and its client
 * connection factory.
 */
package com.alvilin.client.event;

public class JMSEventPublisher extends BaseJMSEventPublisher {
    
    private final static JMSEventPublisher instance = new JMSEventPublisher();
    
    public static JMSEventPublisher getInstance() {
        return instance;
    }
    
    private JMSEventPublisher() {
        super("jms/TWClientTopic", "jms/TWClientConnectionFactory");
    } 
}
