package com.alvilin.client.event;

import com.ibm.bpm.logging.LoggerHelper;
import com.ibm.ffdc.Manager;
import com.alvilin.client.delegate.common.ServiceLocator;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.common.JmsAuthConfig;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.CipherHelper;
import com.alvilin.utility.WLELoggerUtils;

import java.io.Serializable;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.NamingException;

/**
 * This class sends messages to a JMS topic using the provided JMS Connection Factory and Topic.
 */
public class BaseJMSEventPublisher
{
	public final static String COPYRIGHT =
            "\n\n(C) Copyright IBM Corporation 2011, 2014.\n\n";

	
	/**
	 * Used both as the logger name and in entering/exiting and FFDC calls, so all of them report
	 * the same class.
	 */
	private static final String CLASS_NAME = BaseJMSEventPublisher.class.getName();
	private static Logger logger = Logger.getLogger(CLASS_NAME, "WLEPIIMessages");
	
	static {
        LoggerHelper.addLoggerToGroup(logger, WLELoggerConstants.EVENT_LOGGER);
	}

    private String m_topic;
    private String m_connectionFactory;

    /**
     * Both names are looked up through ServiceLocator on every send, not here. A wrong name
     * surfaces only when the first message is sent.
     */
    public BaseJMSEventPublisher(String topic, String connectionFactory)
    {
        m_topic = topic;
        m_connectionFactory = connectionFactory;
    }

    /**
     * Send a serializable event to the JMS Topic
     * @param event Object to send to the JMS Topic
     * @throws AlraNoException
     */
    public void send(Serializable event) throws AlraNoException
    {
    	// A null properties value means no message properties are set. A null time-to-live leaves
    	// the publisher's default in place.
    	this.send(event, null, null);
    }

    /**
     * Send a serializable event to the JMS Topic
     * @param event Object to send to the JMS Topic
     * @param timeToLive Time-to-live for this newly published message.
     * @throws AlraNoException
     */
    public void send(Serializable event, Long timeToLive) throws AlraNoException
    {
    	this.send(event, null, timeToLive);
    }

    /**
     * Send a serializable event to the JMS Topic with properties
     * @param event object to send to the JMS Topic
     * @param properties properties to send to the JMS Topic
     * @throws AlraNoException
     */
    public void send(Serializable event, Properties properties)
    throws AlraNoException
    {
    	this.send(event, properties, null);
    }
    
    /**
     * Send a serializable event to the JMS Topic with properties and a time-to-live value.
     * @param event object to send to the JMS Topic
     * @param properties properties to send to the JMS Topic
     * @param timeToLive Time-to-live for this newly published message.
     * @throws AlraNoException
     */
    public void send(Serializable event, Properties properties, Long timeToLive)
    throws AlraNoException
    {
        String METHOD_NAME = "send";

        if (logger.isLoggable(Level.FINER))
        {
            logger.entering(CLASS_NAME, METHOD_NAME, "event = " + event + " properties = " + properties);
        }

        TopicConnection connection = null;
        TopicSession session = null;
        TopicPublisher publisher = null;

        try
        {
            // The lookup runs inside doPrivileged, so checked exceptions thrown by it arrive
            // wrapped in a PrivilegedActionException, which is unwrapped below.
            final TopicConnectionFactory topicConnectionFactory = AccessController.doPrivileged(
                    new PrivilegedExceptionAction<TopicConnectionFactory>()
                    {
                        public TopicConnectionFactory run() throws AlraNoException, NamingException
                        {
                            return ServiceLocator.getDefaultInstance().lookup(m_connectionFactory, TopicConnectionFactory.class);
                        }
                    });

            // The JmsAuth configuration picks one of three ways to supply credentials.
            JmsAuthConfig jmsAuth = TWConfiguration.getInstance().getCommon().getJmsAuth();
            if (jmsAuth == null)
            {
                // 1) take the user and password (if needed) from the connection factory definition
                connection = topicConnectionFactory.createTopicConnection();
            }
            else if (jmsAuth.getJmsUserAuthAlias() != null)
            {
                // 2) the user and password authentication alias set in the twconfig file
                try
                {
                    // If this attempt throws anything, a second attempt uses the no-argument
                    // getters. Only a failure of that second attempt propagates.
                    connection = topicConnectionFactory.createTopicConnection(jmsAuth.getUser(true), jmsAuth.getPassword(true));
                }
                catch (Exception ex)
                {
                    // Fall back to the plain user and password.
                    connection = topicConnectionFactory.createTopicConnection(jmsAuth.getUser(), jmsAuth.getPassword());
                }
            }
            else
            {
                // 3) the user and encrypted password set in twconfig file
                // The password is encrypted so we need to decrypt it first.
                connection = topicConnectionFactory.createTopicConnection(jmsAuth.getUser(), CipherHelper.getAlranoInstance().decrypt(jmsAuth.getPassword()));
            }

            // The session is not transacted and uses auto-acknowledge, so the publish does not
            // wait for a commit.
            session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);

            final Topic topic = AccessController.doPrivileged(
                    new PrivilegedExceptionAction<Topic>()
                    {
                        public Topic run() throws AlraNoException, NamingException
                        {
                            return ServiceLocator.getDefaultInstance().lookup(m_topic, Topic.class);
                        }
                    });

            publisher = session.createPublisher(topic);
            ObjectMessage message = session.createObjectMessage();
            connection.start();

            //Load up the message with the properties
            if (properties != null)
            {
                // Only entrySet is iterated, so defaults attached to the Properties object are not
                // copied. A key or value that is not a String throws ClassCastException, which
                // reaches the caller as a AlraNoException.
                Iterator iterator = properties.entrySet().iterator();
                while(iterator.hasNext())
                {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    message.setStringProperty((String)entry.getKey(), (String)entry.getValue());
                }
            }

            //Send the event object itself
            message.setObject(event);
            // The time-to-live is set on this publisher just before publishing, and the publisher
            // is closed afterwards.
            if(timeToLive != null) {
            	publisher.setTimeToLive(timeToLive.longValue());
            }
            publisher.publish(message);
        }
        catch (PrivilegedActionException e)
        {
            // The cause is reported rather than the wrapper, so callers see the original lookup
            // failure.
            throw AlraNoException.asAlraNoException(e.getCause());
        }
        catch (Exception e)
        {
            throw AlraNoException.asAlraNoException(e);
        }
        finally
        {
            // Resources are closed in reverse order of creation. Each close failure is logged and
            // sent to FFDC without stopping the later closes or replacing an exception already
            // thrown.
            if (publisher != null)
            {
                try
                {
                    publisher.close();
                }
                catch (JMSException jmse)
                {
                    WLELoggerUtils.logError(logger, "client.event.exceptionClosingPublisher", new Object[] { jmse }, jmse);
                    Manager.Ffdc.log(jmse, this, CLASS_NAME, "PublishClose");
                }
            }
            if (session != null)
            {
                try
                {
                    session.close();
                }
                catch (JMSException jmse)
                {
                    WLELoggerUtils.logError(logger, "client.event.exceptionClosingTopicSession", new Object[] { jmse }, jmse);
                    Manager.Ffdc.log(jmse, this, CLASS_NAME, "SessionClose");
                }
            }
            if (connection != null)
            {
                try
                {
                    connection.close();
                }
                catch (JMSException jmse)
                {
                    WLELoggerUtils.logError(logger, "client.event.exceptionClosingConn", new Object[] { jmse }, jmse);
                    Manager.Ffdc.log(jmse, this, CLASS_NAME, "ConnectionClose");
                }
            }
        }

        // This is reached only when sending succeeds. A thrown exception skips the exiting log.
        if (logger.isLoggable(Level.FINER))
        {
            logger.exiting(CLASS_NAME, METHOD_NAME);
        }
    }
}
