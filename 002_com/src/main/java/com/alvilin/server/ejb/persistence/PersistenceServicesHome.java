package com.alvilin.server.ejb.persistence;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the persistence services session bean, found under "ejb/PersistenceServices".
 */
public interface PersistenceServicesHome extends EJBHome {

	PersistenceServices create() throws CreateException, RemoteException;
}
