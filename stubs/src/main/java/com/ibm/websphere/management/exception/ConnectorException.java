// Stand-in for the application server's exception for a failed connection to the admin service.
package com.ibm.websphere.management.exception;

public class ConnectorException extends AdminException {

    private static final long serialVersionUID = 1L;

    public ConnectorException(String message) {
        super(message);
    }
}
