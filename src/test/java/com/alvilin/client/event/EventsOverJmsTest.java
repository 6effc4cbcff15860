/*
 * Starts an embedded broker for the class, binds its names into a JNDI InitialContext so that
 * adapters taken from the Registry find their topics, and unbinds and stops it at the end. Each
 * test subscribes before it sends, because a non-durable topic subscriber receives only messages
 * published after it exists. Each test then waits up to ten seconds for one ObjectMessage. The
 * client test reads the configuration to choose both the topic to listen on and whether a target
 * channel property is expected.
 */
package com.alvilin.client.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alvilin.client.RegistryConstants;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.Registry;
import com.alvilin.core.config.TWConfiguration;

import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.InitialContext;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.host.jms.HostJmsBroker;

/**
 * An event sent through the Registry's event adapters arrives, with the properties the
 * publisher sets, for a subscriber of the topic that the adapter's publisher looks up by JNDI name.
 * The broker is the stand-in host's, embedded here (vm://), admitting only the JMS user of the
 * configuration.
 */
class EventsOverJmsTest {

	private static HostJmsBroker broker;
	private static InitialContext naming;

	@BeforeAll
	static void startBroker() throws Exception {
		broker = HostJmsBroker.startWithJmsAuth("eventsOverJmsTest", null, -1);
		naming = new InitialContext();
		// Names must be bound before any test or adapter looks up a topic.
		broker.bindNames(naming);
	}

	@AfterAll
	static void stopBroker() throws Exception {
		// Teardown runs in reverse order of setup, removing the names before the broker stops.
		broker.unbindNames(naming);
		broker.stop();
	}

	@Test
	void aServerEventArrivesOnTheServerTopic() throws Exception {
		TopicConnection connection = broker.newConnectionFactory().createTopicConnection();
		try {
			TopicSubscriber subscriber = subscribe(connection, "jms/TWServerTopic");
			EventAdapter adapter = Registry.getInstance().getObject(RegistryConstants.EVENT_ADAPTER_FOR_SERVER);
			ID<POType.Branch> branch = ID.get(POType.Branch, "2d3a1c2e-0b7d-4c51-9a51-7f2f5d8b1a01");
			ID<POType.Snapshot> snapshot = ID.get(POType.Snapshot, "9b0e4f6a-5c2d-4e8b-8f3e-1d2c3b4a5f60");
			adapter.sendEvent(new SnapshotModifiedEvent(branch, snapshot));

			// receive with a timeout returns null if nothing arrives, and the assertion then
			// reports the missing event.
			ObjectMessage message = (ObjectMessage) subscriber.receive(10000);
			assertNotNull(message, "no event arrived");
			SnapshotModifiedEvent received = (SnapshotModifiedEvent) message.getObject();
			assertEquals(branch, received.getBranchId());
			assertEquals(snapshot, received.getSnapshotId());
		} finally {
			connection.close();
		}
	}

	@Test
	void aClientEventCarriesThePublishersProperties() throws Exception {
		// an HTTP-only server sends client events over the cometd topic, with their target channel
		boolean httpOnly = TWConfiguration.getInstance().getAuthoringEnvironment().isHttpProtocolOnly();
		TopicConnection connection = broker.newConnectionFactory().createTopicConnection();
		try {
			TopicSubscriber subscriber = subscribe(connection, httpOnly ? "jms/PortalWebMessagingTopic" : "jms/TWClientTopic");
			EventAdapter adapter = Registry.getInstance().getObject(RegistryConstants.EVENT_ADAPTER);
			long before = System.currentTimeMillis();
			// The second argument is the time-to-live in milliseconds, here 60000.
			adapter.sendEvent(new DebugEvent("tw_author"), Long.valueOf(60000));

			ObjectMessage message = (ObjectMessage) subscriber.receive(10000);
			assertNotNull(message, "no event arrived");
			assertEquals("tw_author", ((DebugEvent) message.getObject()).getUserName());
			assertEquals("DebugEvent", message.getStringProperty(EventAdapter.EVENT_TYPE_PROPERTY));
			// DebugEvent returns a null branch id, so no branch property is expected on the
			// message.
			assertNull(message.getStringProperty(EventAdapter.BRANCH_ID_PROPERTY));
			if (httpOnly) {
				assertEquals("/bpm/pd/notification/DebugEvent", message.getStringProperty(EventAdapter.TARGET_CHANNEL_PROPERTY_NAME));
			} else {
				assertNull(message.getStringProperty(EventAdapter.TARGET_CHANNEL_PROPERTY_NAME));
			}
			// the time-to-live given to the adapter
			assertTrue(message.getJMSExpiration() >= before + 60000, "expiration " + message.getJMSExpiration());
		} finally {
			connection.close();
		}
	}

	private static TopicSubscriber subscribe(TopicConnection connection, String topicName) throws Exception {
		TopicSession session = connection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
		TopicSubscriber subscriber = session.createSubscriber((Topic) naming.lookup(topicName));
		// The connection delivers nothing until it is started, and it is started only after the
		// subscriber exists.
		connection.start();
		return subscriber;
	}

	/** A debug event: sent by the client adapter on any server. */
	static class DebugEvent extends DistributedEvent {
		private static final long serialVersionUID = 1L;

		DebugEvent(String user) {
			super(user);
		}

		@Override
		public ID<POType.Branch> getBranchId() {
			// With no branch, the publisher has no branch property to set.
			return null;
		}

		@Override
		public EventType getEventType() {
			return EventType.DebugEvent;
		}
	}
}
