package com.alvilin.client.persistence.common;

import java.io.Serializable;

/**
 * Value object that contains information about a result of 'is up to date' check.
 */
public class UpToDateCheckResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean isUpToDate;
    private long serverLoadedTime;

    /**
     * Both values are set only here, since there are no setters.
     */
    public UpToDateCheckResult(boolean isUpToDate, long serverLoadedTime) {
        this.isUpToDate = isUpToDate;
        this.serverLoadedTime = serverLoadedTime;
    }

    public boolean isUpToDate() {
        return isUpToDate;
    }

    /**
     * @return server load time (when server data were loaded - in other words how up-to-date data are)
     */
    public long getServerLoadedTime() {
        // Shows how current the server data were when the check was made, whatever isUpToDate
        // says.
        return serverLoadedTime;
    }

    public String toString(){
        return "UpToDateCheckResult(isUpToDate = " + isUpToDate + ", serverLoadedTime = " + serverLoadedTime + ")";
    }
}
