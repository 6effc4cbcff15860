package com.alvilin.client.persistence.common;

import com.alvilin.core.AlraNoRuntimeException;
import com.alvilin.utility.logging.LoggingLevelReduceable;

/**
 * A special runtime exception that signals that an attempt to find a
 * database object (PO, POProperty, etc. )
 * failed.
 * <p/>
 */
public class ObjectNotFoundException extends AlraNoRuntimeException implements LoggingLevelReduceable {

    private static final long serialVersionUID = 1L;

    /**
     * Only a message is kept; no cause can be attached, so any underlying failure is not chained.
     */
    public ObjectNotFoundException(String message) {
        super(message);
    }
}
