package standin.host.cores;

import com.alvilin.client.delegate.PerfPKGeneratorDelegate;
import com.alvilin.core.AlraNoException;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in host's key generator core (registered as ejbCore.PKGeneratorCore and
 * ejbCore.PerfPKGeneratorCore): the hi/lo table kept in memory. Each table's high value starts at
 * 0 and grows by the block size on every call.
 */
public class InMemoryPKGeneratorCore implements PerfPKGeneratorDelegate {

	private final Map<String, BigDecimal> highs = new HashMap<String, BigDecimal>();

	/**
	 * Reserves the keys (old high, new high] for the table and returns the new high.
	 */
	public synchronized BigDecimal getNextHigh(String tableId, int blockSize) throws AlraNoException {
		if (tableId == null) {
			throw new AlraNoException("No table given");
		}
		if (blockSize < 1) {
			throw new AlraNoException("The block size must be at least 1, not " + blockSize);
		}
		BigDecimal high = highs.get(tableId);
		high = (high == null ? BigDecimal.ZERO : high).add(BigDecimal.valueOf(blockSize));
		highs.put(tableId, high);
		return high;
	}
}
