// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.ModelViewAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.RetrievalAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

/**
 * Holds the configuration and the databases. {@link #init} loads the application's
 * GeneratedDatabaseHolder (which registers every database, table and migration) and applies the
 * configuration of each database; a later init replaces the earlier one and closes its files.
 */
public final class FlowManager {
    private static final String HOLDER_CLASS = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";
    private static FlowConfig config;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        if (holder != null) {
            for (DatabaseDefinition database : holder.getDatabaseDefinitions()) database.close();
        }
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER_CLASS).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load " + HOLDER_CLASS, e);
        }
        config = flowConfig;
        for (DatabaseDefinition database : holder.getDatabaseDefinitions()) {
            database.applyConfig(flowConfig.databaseConfigMap().get(database.getAssociatedDatabaseClassFile()));
        }
        if (flowConfig.openDatabasesOnInit()) {
            for (DatabaseDefinition database : holder.getDatabaseDefinitions()) database.getWritableDatabase();
        }
    }

    public static synchronized FlowConfig getConfig() {
        if (config == null) throw new IllegalStateException("FlowManager.init has not been called");
        return config;
    }

    public static Context getContext() {
        return getConfig().getContext();
    }

    private static synchronized DatabaseHolder holder() {
        getConfig();
        return holder;
    }

    public static DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = holder().getDatabase(databaseClass);
        if (database == null) throw new IllegalArgumentException("no database " + databaseClass.getName());
        return database;
    }

    public static DatabaseDefinition getDatabase(String databaseName) {
        DatabaseDefinition database = holder().getDatabase(databaseName);
        if (database == null) throw new IllegalArgumentException("no database named " + databaseName);
        return database;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition database = holder().getDatabaseForTable(table);
        if (database == null) throw new IllegalArgumentException("no database holds " + table.getName());
        return database;
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = getDatabaseForTable(table).getModelAdapterForTable(table);
        if (adapter == null) throw new IllegalArgumentException(table.getName() + " is not a table");
        return adapter;
    }

    public static <T> QueryModelAdapter<T> getQueryModelAdapter(Class<T> queryModel) {
        // No null check in this stub, whereas DBFlow throws when a class has no query model
        // adapter.
        return getDatabaseForTable(queryModel).getQueryModelAdapterForQueryClass(queryModel);
    }

    public static <T> ModelViewAdapter<T> getModelViewAdapter(Class<T> view) {
        return getDatabaseForTable(view).getModelViewAdapterForTable(view);
    }

    /** The adapter that loads rows of a table, a view or a query model. */
    public static <T> RetrievalAdapter<T> getRetrievalAdapter(Class<T> modelClass) {
        DatabaseDefinition database = getDatabaseForTable(modelClass);
        RetrievalAdapter<T> adapter = database.getModelAdapterForTable(modelClass);
        if (adapter == null) adapter = database.getModelViewAdapterForTable(modelClass);
        if (adapter == null) adapter = database.getQueryModelAdapterForQueryClass(modelClass);
        // Gives null when none of the three adapters exists; DBFlow throws for a class without any
        // adapter.
        return adapter;
    }

    /** The quoted name of the table or view of a model class. */
    public static String getTableName(Class<?> table) {
        DatabaseDefinition database = getDatabaseForTable(table);
        ModelAdapter<?> adapter = database.getModelAdapterForTable(table);
        if (adapter != null) return adapter.getTableName();
        ModelViewAdapter<?> view = database.getModelViewAdapterForTable(table);
        if (view != null) return "`" + view.getViewName() + "`";
        throw new IllegalArgumentException(table.getName() + " is neither a table nor a view");
    }
}
