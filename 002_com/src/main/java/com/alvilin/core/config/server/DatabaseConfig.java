package com.alvilin.core.config.server;

/**
 * One configured database, known by its type. DatabasesConfig sets itself as the parent when the
 * entry is added to it.
 */
public class DatabaseConfig {
    private String type;
    private DatabasesConfig parent;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DatabasesConfig getParent() {
        return parent;
    }

    public void setParent(DatabasesConfig parent) {
        this.parent = parent;
    }
}
