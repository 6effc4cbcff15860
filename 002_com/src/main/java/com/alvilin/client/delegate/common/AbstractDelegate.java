package com.alvilin.client.delegate.common;

/**
 * Marker for the business delegate interfaces. EJBProxyDelegateFactory serves tunnelled calls only
 * for interfaces that extend it.
 */
public interface AbstractDelegate {
}
