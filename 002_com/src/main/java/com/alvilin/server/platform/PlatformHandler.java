package com.alvilin.server.platform;

/**
 * PlatformUtils uses the first implementation whose class loads and whose initAndCheckAvailable
 * returns true.
 */
public interface PlatformHandler 
{
    /**
     * @return true if this platform handler is applicable in the current runtime environment
     */
    public boolean initAndCheckAvailable();

    /**
     * Checks whether the provided user is the special server subject of the platform.
     * @param user 'caller'
     * @return true if 'caller' is the server subject credentials
     */
    public boolean isServerSubject(String user);

    /**
     * Called through PlatformUtils only on a handler that has already reported itself available.
     */
    public boolean isMultipleSecurityDomainEnvironment() throws Exception;
}
