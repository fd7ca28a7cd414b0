// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import android.database.sqlite.SQLiteDoneException;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.list.FlowQueryList;
import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryPart;
import com.raizlabs.android.dbflow.sql.QueryWriter;
import com.raizlabs.android.dbflow.structure.RetrievalAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A statement on one table and the ways to run it. Without a database argument it runs on the
 * database that holds the table. Values are always bound as parameters.
 */
public abstract class BaseModelQueriable<T> implements ModelQueriable<T>, Query, QueryPart {
    private final Class<T> table;

    protected BaseModelQueriable(Class<T> table) {
        this.table = table;
    }

    @Override
    public Class<T> getTable() {
        return table;
    }

    /** Whether this is a SELECT (read with a cursor) rather than an UPDATE or DELETE. */
    protected abstract boolean isSelect();

    /** Whether this SELECT lists no columns ("SELECT *"). */
    protected abstract boolean selectsAll();

    @Override
    public String getQuery() {
        return QueryWriter.inline(this);
    }

    @Override
    public String toString() {
        return getQuery();
    }

    private DatabaseWrapper database() {
        return FlowManager.getWritableDatabaseForTable(table);
    }

    public FlowCursor query() {
        return query(database());
    }

    @Override
    public FlowCursor query(DatabaseWrapper database) {
        // Values go to the database as bound arguments here; DBFlow writes them into the SQL text
        // as escaped literals and runs that text with no arguments.
        QueryWriter writer = QueryWriter.bound(this);
        return database.rawQuery(writer.getSql(), writer.getArgs());
    }

    public List<T> queryList() {
        return queryList(database());
    }

    @Override
    public List<T> queryList(DatabaseWrapper database) {
        return load(FlowManager.getRetrievalAdapter(table), database);
    }

    public T querySingle() {
        return querySingle(database());
    }

    public T querySingle(DatabaseWrapper database) {
        // Loads every row and keeps the first; DBFlow converts only the first row of the cursor.
        List<T> list = queryList(database);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Loads the rows as models of another (query model) class. */
    public <Q> List<Q> queryCustomList(Class<Q> modelClass) {
        return load(FlowManager.getRetrievalAdapter(modelClass), database());
    }

    public <Q> Q queryCustomSingle(Class<Q> modelClass) {
        List<Q> list = queryCustomList(modelClass);
        return list.isEmpty() ? null : list.get(0);
    }

    private <Q> List<Q> load(RetrievalAdapter<Q> adapter, DatabaseWrapper database) {
        List<Q> list = new ArrayList<>();
        try (FlowCursor cursor = query(database)) {
            while (cursor.moveToNext()) list.add(adapter.loadFromCursor(cursor));
        }
        return list;
    }

    public FlowQueryList<T> flowQueryList() {
        return new FlowQueryList.Builder<>(table).modelQueriable(this).build();
    }

    public long count() {
        return count(database());
    }

    /**
     * A SELECT of all columns counts its rows; another SELECT gives its first value (such as
     * COUNT(*) or SUM(..)); an UPDATE or DELETE runs and gives the number of rows it changed.
     */
    public long count(DatabaseWrapper database) {
        if (!isSelect()) return executeUpdateDelete(database);
        if (selectsAll()) {
            QueryWriter writer = QueryWriter.bound(this);
            return simpleLong(database, "SELECT COUNT(*) FROM (" + writer.getSql() + ")", writer.getArgs());
        }
        return longValue(database);
    }

    public long longValue() {
        return longValue(database());
    }

    public long longValue(DatabaseWrapper database) {
        if (!isSelect()) return executeUpdateDelete(database);
        QueryWriter writer = QueryWriter.bound(this);
        return simpleLong(database, writer.getSql(), writer.getArgs());
    }

    private static long simpleLong(DatabaseWrapper database, String sql, Object[] args) {
        DatabaseStatement statement = database.compileStatement(sql);
        try {
            statement.bindAll(args);
            return statement.simpleQueryForLong();
        } catch (SQLiteDoneException noRow) {
            return 0;
        } finally {
            statement.close();
        }
    }

    public boolean hasData() {
        return hasData(database());
    }

    public boolean hasData(DatabaseWrapper database) {
        return count(database) > 0;
    }

    public void execute() {
        execute(database());
    }

    public void execute(DatabaseWrapper database) {
        if (isSelect()) {
            query(database).close();
        } else {
            executeUpdateDelete(database);
        }
    }

    public long executeUpdateDelete() {
        return executeUpdateDelete(database());
    }

    public long executeUpdateDelete(DatabaseWrapper database) {
        QueryWriter writer = QueryWriter.bound(this);
        DatabaseStatement statement = database.compileStatement(writer.getSql());
        try {
            statement.bindAll(writer.getArgs());
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }
}
