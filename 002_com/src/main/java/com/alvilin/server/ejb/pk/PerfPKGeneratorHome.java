package com.alvilin.server.ejb.pk;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the performance key generator session bean, found under "ejb/PerfPKGenerator".
 */
public interface PerfPKGeneratorHome extends EJBHome {

	PerfPKGeneratorInterface create() throws CreateException, RemoteException;
}
