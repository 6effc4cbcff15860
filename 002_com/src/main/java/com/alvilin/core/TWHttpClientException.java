/*
 * Signals a failed HTTP exchange as an AlraNoException, optionally carrying stack trace text
 * reported by the remote side.
 */
package com.alvilin.core;

/**
 * An exception to signal a http communication error.
 */
public class TWHttpClientException extends AlraNoException
{
    /**
     * Set only by the two-string constructor; null otherwise, so callers must check it.
     */
    private String originalStackTrace;
    
    public TWHttpClientException(String message)
    {
        super(message);
    }

    public TWHttpClientException(Throwable nestedException)
    {
        super(nestedException);
    }

    public TWHttpClientException(String errorMsg, String originalStackTrace)
    {
        super(errorMsg);
        this.originalStackTrace = originalStackTrace;
    }

    
    public String getOriginalStackTrace()
    {
        return originalStackTrace;
    }
}
