package com.alvilin.utility.db;

/**
 * The databases that SQL text is written for; each gives the delegate that knows its literal
 * syntax.
 */
public enum DatabaseType {
    ORACLE {
        public IDatabaseDelegate getDatabaseDelegate() {
            return OracleDatabaseDelegate.INSTANCE;
        }
    },
    MSSQL {
        public IDatabaseDelegate getDatabaseDelegate() {
            return MSSQLDatabaseDelegate.INSTANCE;
        }
    };

    /**
     * The delegates hold no state, so one shared instance per database is returned.
     */
    public abstract IDatabaseDelegate getDatabaseDelegate();
}
