package com.alvilin.server.ejb.pk;

import com.alvilin.core.AlraNoException;

import java.math.BigDecimal;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * Remote interface of the PerfPKGenerator session bean.
 */
public interface PerfPKGeneratorInterface extends EJBObject {

	/**
	 * Reserves the next block of blockSize keys for the table and returns its high value.
	 */
	BigDecimal getNextHigh(String tableId, int blockSize) throws RemoteException, AlraNoException;
}
