package com.ibm.bpm.config.model.bean;

/**
 * Where a data source of the deployment points: its JNDI name, the database type, and the
 * database and schema names.
 */
public class DatabaseInfo {

    private final String jndiName;

    private final String databaseType;

    private final String databaseName;

    private final String schema;

    public DatabaseInfo(String jndiName, String databaseType, String databaseName, String schema) {
        this.jndiName = jndiName;
        this.databaseType = databaseType;
        this.databaseName = databaseName;
        this.schema = schema;
    }

    public String getJndiName() {
        return jndiName;
    }

    public String getDatabaseType() {
        return databaseType;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getSchema() {
        return schema;
    }
}
