// Stand-in for the application server's configuration session.
package com.ibm.websphere.management;

/**
 * A unit of work with the configuration service.
 */
public class Session {
}
