// Stand-in for the application server's messaging engine: an embedded JMS broker whose connection factories and topics are bound under the JNDI names the event publishers look up.
package standin.host.jms;

import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.common.JmsAuthConfig;
import com.alvilin.utility.CipherHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingException;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerPluginSupport;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.ConnectionContext;
import org.apache.activemq.broker.TransportConnector;
import org.apache.activemq.command.ActiveMQTopic;
import org.apache.activemq.command.ConnectionInfo;

/**
 * A non-persistent broker reached in this JVM by vm://NAME and, when a TCP port is given, from
 * other processes by tcp://ADDRESS:PORT. {@link #bindNames(Context)} binds, in the host's naming
 * (the JVM-local bindings of WsnInitialContextFactory), the topics jms/TWClientTopic,
 * jms/PortalWebMessagingTopic and jms/TWServerTopic (topics named without "jms/") and the
 * connection factories jms/TWClientConnectionFactory, jms/PortalWebMessagingTopicConnectionFactory
 * and tw.jms.eventMgrMessageConnectionFactory (vm:// to this broker). With a user set, the broker
 * admits only that user and password, and the bound factories carry them for connections made
 * without credentials.
 */
public class HostJmsBroker {

	/** JNDI name and topic name of each topic. */
	public static final String[][] TOPICS = {
			{ "jms/TWClientTopic", "TWClientTopic" },
			{ "jms/PortalWebMessagingTopic", "PortalWebMessagingTopic" },
			{ "jms/TWServerTopic", "TWServerTopic" } };

	/** JNDI names of the connection factories. */
	public static final String[] CONNECTION_FACTORIES = {
			"jms/TWClientConnectionFactory",
			"jms/PortalWebMessagingTopicConnectionFactory",
			"tw.jms.eventMgrMessageConnectionFactory" };

	/** Packages whose classes a consumer may read out of an ObjectMessage. */
	private static final List<String> TRUSTED_PACKAGES = Arrays.asList("com.alvilin", "com.gartaro", "com.ibm", "java.lang",
			"java.util", "java.math");

	private final BrokerService broker;
	private final String vmUrl;
	private final String tcpUrl;
	private final String user;
	private final String password;

	private HostJmsBroker(BrokerService broker, String vmUrl, String tcpUrl, String user, String password) {
		this.broker = broker;
		this.vmUrl = vmUrl;
		this.tcpUrl = tcpUrl;
		this.user = user;
		this.password = password;
	}

	/**
	 * Starts a broker.
	 *
	 * @param brokerName name of the broker, also its vm:// address
	 * @param tcpAddress address of the TCP connector
	 * @param tcpPort port of the TCP connector: negative for none, 0 for any free port
	 * @param user the one user admitted, or null to admit everyone
	 * @param password that user's password
	 */
	public static HostJmsBroker start(String brokerName, String tcpAddress, int tcpPort, String user, String password)
			throws Exception {
		BrokerService broker = new BrokerService();
		broker.setBrokerName(brokerName);
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.setUseShutdownHook(false);
		broker.setDataDirectoryFile(new File(System.getProperty("java.io.tmpdir"), "standin-jms-" + brokerName));
		if (user != null) {
			broker.setPlugins(new BrokerPlugin[] { new PasswordCheck(user, password) });
		}
		TransportConnector tcp = null;
		if (tcpPort >= 0) {
			tcp = broker.addConnector("tcp://" + tcpAddress + ":" + tcpPort);
		}
		broker.start();
		broker.waitUntilStarted();
		String tcpUrl = tcp == null ? null : "tcp://" + tcpAddress + ":" + tcp.getServer().getSocketAddress().getPort();
		return new HostJmsBroker(broker, "vm://" + brokerName + "?create=false", tcpUrl, user, password);
	}

	/**
	 * Starts a broker that admits the user the publishers authenticate as: the one of
	 * CommonConfig.getJmsAuth() (its authentication alias, or its user and encrypted password);
	 * everyone when there is no JMS authentication.
	 */
	public static HostJmsBroker startWithJmsAuth(String brokerName, String tcpAddress, int tcpPort) throws Exception {
		JmsAuthConfig jmsAuth = TWConfiguration.getInstance().getCommon().getJmsAuth();
		if (jmsAuth == null) {
			return start(brokerName, tcpAddress, tcpPort, null, null);
		} else if (jmsAuth.getJmsUserAuthAlias() != null) {
			return start(brokerName, tcpAddress, tcpPort, jmsAuth.getUser(true), jmsAuth.getPassword(true));
		} else {
			return start(brokerName, tcpAddress, tcpPort, jmsAuth.getUser(),
					CipherHelper.getAlranoInstance().decrypt(jmsAuth.getPassword()));
		}
	}

	/**
	 * A connection factory to this broker over vm://, carrying the admitted user if there is one.
	 */
	public ActiveMQConnectionFactory newConnectionFactory() {
		ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(vmUrl);
		factory.setTrustedPackages(TRUSTED_PACKAGES);
		if (user != null) {
			factory.setUserName(user);
			factory.setPassword(password);
		}
		return factory;
	}

	/**
	 * Binds the topics and connection factories under their JNDI names (replacing older bindings).
	 */
	public void bindNames(Context context) throws NamingException {
		for (String[] topic : TOPICS) {
			context.rebind(topic[0], new ActiveMQTopic(topic[1]));
		}
		for (String name : CONNECTION_FACTORIES) {
			context.rebind(name, newConnectionFactory());
		}
	}

	public void unbindNames(Context context) throws NamingException {
		for (String[] topic : TOPICS) {
			context.unbind(topic[0]);
		}
		for (String name : CONNECTION_FACTORIES) {
			context.unbind(name);
		}
	}

	/** @return the vm:// URL of this broker */
	public String getVmUrl() {
		return vmUrl;
	}

	/** @return the tcp:// URL other processes connect to, or null without a TCP connector */
	public String getTcpUrl() {
		return tcpUrl;
	}

	public void stop() throws Exception {
		broker.stop();
		broker.waitUntilStopped();
	}

	/** Refuses every connection that does not give the one user name and password. */
	private static class PasswordCheck extends BrokerPluginSupport {
		private final String user;
		private final String password;

		PasswordCheck(String user, String password) {
			this.user = user;
			this.password = password;
		}

		@Override
		public void addConnection(ConnectionContext context, ConnectionInfo info) throws Exception {
			if (!user.equals(info.getUserName()) || password == null || !password.equals(info.getPassword())) {
				throw new SecurityException("User name [" + info.getUserName() + "] or password is invalid.");
			}
			super.addConnection(context, info);
		}
	}
}
