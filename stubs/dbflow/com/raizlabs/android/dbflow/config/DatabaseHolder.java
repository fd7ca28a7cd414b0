// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The databases of the application and which database holds each table. */
public abstract class DatabaseHolder {
    private final List<DatabaseDefinition> databases = new ArrayList<>();
    private final Map<Class<?>, DatabaseDefinition> databaseForTable = new HashMap<>();

    public void putDatabase(DatabaseDefinition database) {
        // The databases are kept in a list, so a class added twice stays twice and lookups return
        // the first; DBFlow's maps keep the last.
        databases.add(database);
    }

    public void putDatabaseForTable(Class<?> table, DatabaseDefinition database) {
        databaseForTable.put(table, database);
    }

    public List<DatabaseDefinition> getDatabaseDefinitions() {
        return databases;
    }

    public DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return databaseForTable.get(table);
    }

    public DatabaseDefinition getDatabase(Class<?> databaseClass) {
        for (DatabaseDefinition database : databases) {
            if (database.getAssociatedDatabaseClassFile() == databaseClass) return database;
        }
        return null;
    }

    public DatabaseDefinition getDatabase(String databaseName) {
        for (DatabaseDefinition database : databases) {
            if (database.getDatabaseName().equals(databaseName)) return database;
        }
        return null;
    }
}
