// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.structure.database;

/** An open database: SQL, transactions, statements and queries with bound values. */
public interface DatabaseWrapper {
    void execSQL(String query);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    int getVersion();

    DatabaseStatement compileStatement(String query);

    /** Runs a SELECT; each argument is bound by its type (see QueryWriter.toSqlValue). */
    FlowCursor rawQuery(String query, Object[] args);
}
