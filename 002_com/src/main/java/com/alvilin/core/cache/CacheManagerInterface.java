/*
 * Cache manager operations: reset caches by name, by name and client id, or all; switch them on or
 * off; register remote cache information.
 */
package com.alvilin.core.cache;

public interface CacheManagerInterface {

    void doReset(String name);

    void doResetById(String name, String clientId);

    void doResetAll();

    void turnOn(String name);

    void turnOff(String name);

    void updateRequest();

    /**
     * For remote differ.
     *
     */
    void addRemoteInfo(RemoteCache remoteInst);
}
