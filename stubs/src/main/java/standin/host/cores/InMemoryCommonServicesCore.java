package standin.host.cores;

import com.alvilin.client.delegate.PKGeneratorDelegate;
import com.alvilin.client.delegate.PerfCommonServicesDelegate;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.TWUUID;
import com.alvilin.core.config.TWConfiguration;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import standin.host.HostUsers;

/**
 * The stand-in host's common services core (registered as ejbCore.CommonServicesCore and
 * ejbCore.PerfCommonServicesCore). System properties are kept in memory; primary keys are handed
 * out one by one from blocks reserved through the key generator core (hi/lo); the configuration is
 * the Registry's TWConfiguration until a runtime configuration is written.
 */
public class InMemoryCommonServicesCore implements PerfCommonServicesDelegate {

	private final PKGeneratorDelegate pkGenerator;
	private final HostUsers users;
	private final int blockSize;
	private final TWUUID systemGuid = TWUUID.newUUID();
	private final Map<String, String> systemProperties = new HashMap<String, String>();
	/** table -> { next key, last key of the reserved block } */
	private final Map<String, BigDecimal[]> keyBlocks = new HashMap<String, BigDecimal[]>();
	private volatile TWConfiguration runtimeConfiguration;

	public InMemoryCommonServicesCore(PKGeneratorDelegate pkGenerator, HostUsers users, int blockSize) {
		this.pkGenerator = pkGenerator;
		this.users = users;
		this.blockSize = blockSize;
	}

	/** System properties the host starts with. */
	public void setSystemProperties(Map<String, String> initial) {
		synchronized (systemProperties) {
			systemProperties.putAll(initial);
		}
	}

	/**
	 * The whole configuration, whatever the category: its server section is transient and stays
	 * here.
	 */
	public TWConfiguration getConfiguration(String category) throws AlraNoException {
		TWConfiguration runtime = runtimeConfiguration;
		return runtime != null ? runtime : TWConfiguration.getInstance();
	}

	/** Later getConfiguration calls answer this configuration. */
	public void updateRuntimeConfiguration(TWConfiguration config) throws AlraNoException {
		if (config == null) {
			throw new AlraNoException("No configuration given");
		}
		runtimeConfiguration = config;
	}

	public synchronized BigDecimal getNextPK(String tableName) throws AlraNoException {
		BigDecimal[] block = keyBlocks.get(tableName);
		if (block == null || block[0].compareTo(block[1]) > 0) {
			BigDecimal high = pkGenerator.getNextHigh(tableName, blockSize);
			block = new BigDecimal[] { high.subtract(BigDecimal.valueOf(blockSize - 1)), high };
			keyBlocks.put(tableName, block);
		}
		BigDecimal next = block[0];
		block[0] = next.add(BigDecimal.ONE);
		return next;
	}

	/** Made once when the host starts. */
	public TWUUID getSystemGuid() throws AlraNoException {
		return systemGuid;
	}

	public void setSystemProperty(String key, String value) throws AlraNoException {
		synchronized (systemProperties) {
			if (value == null) {
				systemProperties.remove(key);
			} else {
				systemProperties.put(key, value);
			}
		}
	}

	public String getSystemProperty(String key) throws AlraNoException {
		synchronized (systemProperties) {
			return systemProperties.get(key);
		}
	}

	/** The user the call runs as (see HostUsers.currentUserName); null when none is known. */
	public ID<POType.User> getCurrentUserId() throws AlraNoException {
		BigDecimal id = users.getId(HostUsers.currentUserName());
		return id == null ? null : ID.get(POType.User, id);
	}

	/**
	 * One operation is installed on the stand-in host: "getSystemProperties" answers the values of
	 * the system properties named by the parameters, in order. Any other identifier is refused.
	 */
	public Serializable[] doForAPAR(String aparIdentifier, Serializable[] parameters) throws AlraNoException {
		if ("getSystemProperties".equals(aparIdentifier)) {
			Serializable[] values = new Serializable[parameters == null ? 0 : parameters.length];
			for (int i = 0; i < values.length; i++) {
				values[i] = getSystemProperty((String) parameters[i]);
			}
			return values;
		}
		throw new AlraNoException("Unknown APAR operation: " + aparIdentifier);
	}
}
