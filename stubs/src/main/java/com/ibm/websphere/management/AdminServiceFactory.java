// Stand-in for the application server's factory of the process administration service.
package com.ibm.websphere.management;

/**
 * Gives the administration service of this process. The stand-in host is the server process, so
 * there always is one.
 */
public class AdminServiceFactory {

    private static final AdminService ADMIN_SERVICE = new AdminService() {
    };

    public static AdminService getAdminService() {
        return ADMIN_SERVICE;
    }
}
