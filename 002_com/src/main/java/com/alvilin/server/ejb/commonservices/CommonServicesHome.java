package com.alvilin.server.ejb.commonservices;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the common services session bean, found under "ejb/CommonServices".
 */
public interface CommonServicesHome extends EJBHome {

	CommonServices create() throws CreateException, RemoteException;
}
