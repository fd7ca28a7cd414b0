// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.structure.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.ModelViewAdapter;

import java.util.List;
import java.util.Map;

/**
 * Opens a database file: on creation it creates every table and view; on upgrade it creates the
 * tables that are missing, then runs each migration of the versions passed, in order.
 */
public class FlowSQLiteOpenHelper extends SQLiteOpenHelper implements OpenHelper {
    private final DatabaseDefinition definition;
    private AndroidDatabase wrapper;

    public FlowSQLiteOpenHelper(DatabaseDefinition definition, Context context) {
        super(context, definition.getDatabaseFileName(), null, definition.getDatabaseVersion());
        this.definition = definition;
    }

    @Override
    public synchronized DatabaseWrapper getDatabase() {
        SQLiteDatabase database = getWritableDatabase();
        if (wrapper == null || wrapper.getDatabase() != database) wrapper = new AndroidDatabase(database);
        return wrapper;
    }

    @Override
    public void closeDB() {
        close();
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        if (definition.isForeignKeysSupported()) db.setForeignKeyConstraintsEnabled(true);
    }

    /**
     * No migration runs on creation here, unlike DBFlow 4, which after creating the tables also
     * runs the migrations of every version up to the current one.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTablesAndViews(new AndroidDatabase(db));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        AndroidDatabase database = new AndroidDatabase(db);
        for (ModelAdapter<?> adapter : definition.getModelAdapters()) database.execSQL(adapter.getCreationQuery());
        for (Map.Entry<Integer, List<Migration>> entry : definition.getMigrations().entrySet()) {
            if (entry.getKey() <= oldVersion || entry.getKey() > newVersion) continue;
            for (Migration migration : entry.getValue()) {
                migration.onPreMigrate();
                migration.migrate(database);
                migration.onPostMigrate();
            }
        }
        createTablesAndViews(database);
    }

    private void createTablesAndViews(DatabaseWrapper database) {
        for (ModelAdapter<?> adapter : definition.getModelAdapters()) database.execSQL(adapter.getCreationQuery());
        for (ModelViewAdapter<?> view : definition.getModelViewAdapters()) {
            database.execSQL("CREATE VIEW IF NOT EXISTS `" + view.getViewName() + "` AS " + view.getCreationQuery());
        }
    }
}
