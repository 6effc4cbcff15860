package com.alvilin.core.script;

import com.alvilin.core.AlraNoRuntimeException;

/**
 * Thrown when a loop is detected in JavaScript and loop detection is configured to raise an error.
 */
public class LoopDetectionException extends AlraNoRuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * The factory passes an already resolved message here, not a key.
     */
    public LoopDetectionException(final String message) {
        super(message);
    }

    public LoopDetectionException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Passes the key and parameters through unchanged; nothing is resolved in this class.
     */
    public LoopDetectionException(String messageKey, String[] params) {
        super(messageKey, params);
    }

}
