package com.alvilin.client.delegate;

import com.alvilin.client.delegate.common.AbstractDelegate;
import com.alvilin.core.AlraNoException;

import java.math.BigDecimal;

/**
 * Hands out blocks of primary keys per table.
 */
@DelegateBean(jndiConstant = "EJB_PK", remoteInterfaceName = "com.alvilin.server.ejb.pk.PKGeneratorInterface")
public interface PKGeneratorDelegate extends AbstractDelegate {

	/**
	 * Reserves the next block of blockSize keys for the table and returns its high value.
	 */
	BigDecimal getNextHigh(String tableId, int blockSize) throws AlraNoException;
}
