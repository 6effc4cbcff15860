package com.alvilin.server.ejb.persistence;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the performance persistence services session bean, found under "ejb/PerfPersistenceServices".
 */
public interface PerfPersistenceServicesHome extends EJBHome {

	PerfPersistenceServices create() throws CreateException, RemoteException;
}
