package standin.host.cores;

import com.alvilin.client.delegate.EnvironmentServicesDelegate;
import com.alvilin.client.persistence.EnvironmentType;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.server.ServerConfig;

/**
 * The stand-in host's environment services core (registered as ejbCore.EnvironmentServicesCore):
 * the server's environment type is the server configuration's environmentType (Development,
 * Test, Staging or Production, any case); Development when none is set.
 */
public class ConfiguredEnvironmentServicesCore implements EnvironmentServicesDelegate {

	public EnvironmentType getServerEnvironment() throws AlraNoException {
		ServerConfig server = TWConfiguration.getInstance().getServer();
		String configured = server == null ? null : server.getEnvironmentType();
		if (configured != null) {
			for (EnvironmentType.BasicType type : EnvironmentType.BasicType.values()) {
				if (type.name().equalsIgnoreCase(configured.trim())) {
					return new EnvironmentType(type);
				}
			}
			throw new AlraNoException("Unknown environment type " + configured);
		}
		return new EnvironmentType(EnvironmentType.BasicType.Development);
	}
}
