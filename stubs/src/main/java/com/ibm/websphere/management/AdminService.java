// Stand-in for the application server's administration service of the running process.
package com.ibm.websphere.management;

/**
 * Present when code runs inside a server process; the callers only test that there is one.
 */
public interface AdminService {
}
