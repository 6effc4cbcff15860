package com.alvilin.server.platform;

import com.ibm.bpm.config.wrapper.ConfigurationSpi;

/**
 * Platform handler of the full application server, whose security API (WSSubject) is on the class
 * path. The server's own subject is the deployment's primary administrative identity.
 */
public class WSPlatformHandler implements PlatformHandler
{
    public boolean initAndCheckAvailable()
    {
        try
        {
            Class.forName("com.ibm.websphere.security.auth.WSSubject");
            return true;
        }
        catch (ClassNotFoundException e)
        {
            return false;
        }
    }

    public boolean isServerSubject(String user)
    {
        return user != null && user.equals(ConfigurationSpi.getPrimaryAdminId());
    }

    /**
     * The deployment has one security realm (security.realm), shared by its applications.
     */
    public boolean isMultipleSecurityDomainEnvironment() throws Exception
    {
        return false;
    }
}
