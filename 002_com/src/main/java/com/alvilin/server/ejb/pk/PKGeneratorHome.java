package com.alvilin.server.ejb.pk;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home of the key generator session bean, found under "ejb/PKGenerator".
 */
public interface PKGeneratorHome extends EJBHome {

	PKGeneratorInterface create() throws CreateException, RemoteException;
}
