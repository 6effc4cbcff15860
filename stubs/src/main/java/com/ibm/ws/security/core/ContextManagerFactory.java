// Stand-in for the application server's security context manager (factory and manager in one).
package com.ibm.ws.security.core;

import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

/**
 * Runs work under the server's own identity. The stand-in host has no separate system identity,
 * so the action runs privileged on the current thread.
 */
public class ContextManagerFactory {

    private static final ContextManagerFactory INSTANCE = new ContextManagerFactory();

    public static ContextManagerFactory getInstance() {
        return INSTANCE;
    }

    /**
     * @throws PrivilegedActionException wrapping a checked exception of the action
     */
    public Object runAsSystem(PrivilegedExceptionAction<?> action) throws PrivilegedActionException {
        return AccessController.doPrivileged(action);
    }
}
