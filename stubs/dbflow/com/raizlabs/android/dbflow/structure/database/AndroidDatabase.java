// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

/** {@link DatabaseWrapper} over an android {@link SQLiteDatabase}. */
public class AndroidDatabase implements DatabaseWrapper {
    private final SQLiteDatabase database;

    public AndroidDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void execSQL(String query) {
        database.execSQL(query);
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public int getVersion() {
        return database.getVersion();
    }

    @Override
    public DatabaseStatement compileStatement(String query) {
        return new AndroidDatabaseStatement(database.compileStatement(query));
    }

    @Override
    public FlowCursor rawQuery(String query, Object[] args) {
        // The cursor factory gets the query before it first runs, so the values are bound by type
        // (android's own rawQuery would bind every value as text).
        return FlowCursor.from(database.rawQueryWithFactory((db, driver, editTable, sqliteQuery) -> {
            bind(sqliteQuery, args);
            return new SQLiteCursor(driver, editTable, sqliteQuery);
        }, query, null, null));
    }

    private static void bind(SQLiteQuery query, Object[] args) {
        for (int i = 0; args != null && i < args.length; i++) {
            Object value = args[i];
            if (value == null) query.bindNull(i + 1);
            else if (value instanceof Long) query.bindLong(i + 1, (Long) value);
            else if (value instanceof Double) query.bindDouble(i + 1, (Double) value);
            else if (value instanceof byte[]) query.bindBlob(i + 1, (byte[]) value);
            else query.bindString(i + 1, value.toString());
        }
    }
}
