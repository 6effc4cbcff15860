package com.alvilin.servlet.filter;

/**
 * Holds only name constants and is abstract, so it is never instantiated directly.
 */
public abstract class CrossSiteRequestForgeryFilterConstants {

    /**
     * name of the token
     */
    public static final String CSRF_TOKEN = "CSRFToken";
    
    /**
     * name of the internal client token
     */
    public static final String CSRF_TOKEN_INTERNAL_CLIENT = "CSRFToken.InternalClient";

}
