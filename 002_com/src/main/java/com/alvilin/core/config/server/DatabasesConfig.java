/*
 * Holds database entries plus a default database name, links each entry back to this holder when
 * set, and finds entries by comparing their type with a name. The default lookup is cached on
 * first success, so both setters should run before the first getDefaultDatabase call.
 */
package com.alvilin.core.config.server;

public class DatabasesConfig
{
    
    private String defaultDatabaseName;

    private DatabaseConfig defaultDatabase;
    
    private DatabaseConfig[] database;

    public String getDefaultDatabaseName()
    {
        return defaultDatabaseName;
    }

    public void setDefaultDatabaseName(String defaultDatabaseName)
    {
        this.defaultDatabaseName = defaultDatabaseName;
    }
    
    public DatabaseConfig[] getDatabase()
    {
        return database;
    }

    public void setDatabase(DatabaseConfig[] database)
    {
        // Each entry is linked before the field is assigned, so every stored entry already points
        // back to this holder; a null array is stored as is.
        if (database != null)
        {
            for (int i = 0; i <database.length; i++)
            {
                database[i].setParent(this);
            }
        }
        this.database = database;
    }
    
    /**
     * 
     * @return default database specified by defaultDatabaseName
     * @throws RuntimeException of type NO_DEFAULT_DATABASE_FOUND if no match
     */
    public DatabaseConfig getDefaultDatabase()
    {
        // The first match in array order wins: with types db2 then oracle and defaultDatabaseName
        // oracle, the second entry is cached and returned on every later call.
        if (defaultDatabase == null)
        {
            for (int i = 0; i < database.length; i++)
            {
                if (database[i].getType().equals(defaultDatabaseName))
                {
                    defaultDatabase = database[i];
                    break;
                }
            }
            if (defaultDatabase == null)
            {
                throw new RuntimeException("NO_DEFAULT_DATABASE_FOUND");
            }
        }
        
        return defaultDatabase;
    }
    
    /**
     * 
     * @param name the database type to look for
     * @return database with given name, if any, or null
     */
    public DatabaseConfig getDatabaseByName(String name)
    {
        for (int i = 0; i < database.length; i++)
        {
            if (database[i].getType().equals(name))
            {
                return database[i];
            }
        }
        return null;
    }

}
