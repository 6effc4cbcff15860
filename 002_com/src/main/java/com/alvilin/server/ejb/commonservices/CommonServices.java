package com.alvilin.server.ejb.commonservices;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.TWUUID;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.config.TWConfiguration;

import java.io.Serializable;
import java.math.BigDecimal;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/** Interface describing a session bean. This Bean contains methods that are not specific exclusively to 
 * managers, or the database but are internally accessed. The following services are provided.
 * Obtaining the SystemGUID. This is a globally unique id that is generated on first usage of alrano.
 * The GUID may be needed by admin like services, like licensing etc, to ensure that multiple alrano systems
 * do not use the same GUID.
 */
public interface CommonServices extends EJBObject {
	/**
	 * Obtain the Team Works Configuration for the category passed in.
	 * @param category The category for which the configuration is needed. If null the entire configuration is returned.
	 * @return TWConfiguration
	 * @throws RemoteException
	 */
	public TWConfiguration getConfiguration( String category )
		throws RemoteException, AlraNoException, AlraNoException;

	/**
	 * Write a runtime (custom) config to the database.
	 * This should not be used to persist the entire runtime config; it should be used to write back to the database
	 * any custom config properties. This is cluster-aware. All other nodes in the cluster will be notified of the change.
	 *
	 * @param twc
	 * @throws RemoteException
	 * @throws AlraNoException
	 */
	public void updateRuntimeConfiguration(TWConfiguration twc) throws RemoteException, AlraNoException, AlraNoException;

	/**
	 * Obtain the next value of primary key from the pk hilo table.
	 * @param tableName The table name for which a primary key is needed.
	 * @return BigDecimal The next primary key.
	 * @throws RemoteException
	 */
	public BigDecimal getNextPK( final String tableName )
		throws RemoteException, AlraNoException, AlraNoException;

	/**
	 * Every method of this remote interface declares RemoteException, as an EJBObject requires, so
	 * callers handle transport failure as well as AlraNoException.
	 */
	public TWUUID getSystemGuid() throws RemoteException, AlraNoException, AlraNoException;
	/**
	 * Stores a single system-wide property under key. getSystemProperty reads it back by the same
	 * key.
	 */
	public void setSystemProperty(String key, String value) throws RemoteException, AlraNoException, AlraNoException;
	/**
	 * Returns the stored value for key.
	 */
	public String getSystemProperty(String key) throws RemoteException, AlraNoException, AlraNoException;

	/**
	 * Returns the ID of the user the call runs as. It takes no argument, so the server side
	 * determines the user.
	 */
	public ID<POType.User> getCurrentUserId( ) throws RemoteException, AlraNoException, AlraNoException;

    /**
     * The perfType string selects the operation, and the arguments and results travel as arrays of
     * Serializable values over the remote call.
     */
    public Serializable[] doForAPAR(String perfType, Serializable [] params) 
    		throws RemoteException, AlraNoException, AlraNoException;

}
