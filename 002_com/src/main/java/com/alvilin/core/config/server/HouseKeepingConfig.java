/*
 * Bean holding two strings that are read back exactly as set. Both start null and are stored
 * without any check, so an unset one reaches its reader as null.
 */
package com.alvilin.core.config.server;

public class HouseKeepingConfig {
    private String fileCountQuery;
    private String taskCountQuery;

    public String getFileCountQuery() {
        return fileCountQuery;
    }

    public void setFileCountQuery(String fileCountQuery) {
        this.fileCountQuery = fileCountQuery;
    }

    public String getTaskCountQuery() {
        return taskCountQuery;
    }

    public void setTaskCountQuery(String taskCountQuery) {
        this.taskCountQuery = taskCountQuery;
    }
}
