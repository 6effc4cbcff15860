package standin.host;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The stand-in host's settings: standin-host.properties from the class path, each key overridable
 * by a system property of the same name.
 * <ul>
 * <li>standin.host.address: address the host listens on (127.0.0.1)</li>
 * <li>standin.host.port: HTTP port of the tunnel and the login pages</li>
 * <li>standin.host.rmi.port: port of the naming registry that holds the ejb/* homes</li>
 * <li>standin.host.users: users and passwords, "user:password" separated by ','</li>
 * <li>standin.host.spring: the Spring files (class path resources, separated by ',') the host
 * loads after registry.xml</li>
 * <li>standin.host.jms.port: TCP port of the embedded JMS broker (0: any free port)</li>
 * <li>standin.host.webApps: the web applications endpointUrl knows, "file.war:name" separated by
 * ',', where name is the application's BPM_WARNAME_ value (its context root comes from the
 * configuration service)</li>
 * <li>standin.host.userAttributes: the users' attributes in the host's database,
 * "user:attribute=value" separated by ','</li>
 * </ul>
 */
public final class HostSettings {

	public static final String ADDRESS = "standin.host.address";
	public static final String PORT = "standin.host.port";
	public static final String RMI_PORT = "standin.host.rmi.port";
	public static final String USERS = "standin.host.users";
	public static final String SPRING_FILES = "standin.host.spring";
	public static final String JMS_PORT = "standin.host.jms.port";
	public static final String WEB_APPS = "standin.host.webApps";
	public static final String USER_ATTRIBUTES = "standin.host.userAttributes";

	private static final Properties fileSettings = load();

	private HostSettings() {
	}

	private static Properties load() {
		Properties props = new Properties();
		InputStream in = HostSettings.class.getClassLoader().getResourceAsStream("standin-host.properties");
		if (in != null) {
			try {
				props.load(in);
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read standin-host.properties", e);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					// nothing to do
				}
			}
		}
		return props;
	}

	public static String get(String key) {
		String value = System.getProperty(key);
		return value != null ? value : fileSettings.getProperty(key);
	}

	public static String getAddress() {
		String address = get(ADDRESS);
		return address != null ? address.trim() : "127.0.0.1";
	}

	public static int getInt(String key) {
		String value = get(key);
		if (value == null) {
			throw new IllegalStateException("Setting " + key + " is missing");
		}
		return Integer.parseInt(value.trim());
	}
}
