package com.ibm.bpm.client.ae.security.authentication;

/**
 * A custom login for the authoring environment's REST calls. An implementation is registered as a
 * service (META-INF/services/com.ibm.bpm.client.ae.security.authentication.Authenticator); when
 * one is found, repository REST calls go through the pooled clients and their login plug-in.
 */
public interface Authenticator {
}
