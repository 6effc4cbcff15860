package com.alvilin.server.ejb.commonservices;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the performance common services session bean, found under "ejb/PerfCommonServices".
 */
public interface PerfCommonServicesHome extends EJBHome {

	PerfCommonServices create() throws CreateException, RemoteException;
}
