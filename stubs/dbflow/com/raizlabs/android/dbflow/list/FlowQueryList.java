// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.list;

import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ModelQueriable;
import com.raizlabs.android.dbflow.structure.RetrievalAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.io.Closeable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * The models a query returns, read when the list is built and again on {@link #refresh()}. The
 * list is read-only, so the transaction and cache settings of its builder change nothing here.
 */
public class FlowQueryList<T> extends AbstractList<T> implements Closeable {
    private final RetrievalAdapter<T> adapter;
    private final ModelQueriable<T> modelQueriable;
    private List<T> models = new ArrayList<>();

    private FlowQueryList(Builder<T> builder) {
        adapter = FlowManager.getRetrievalAdapter(builder.table);
        modelQueriable = builder.modelQueriable;
        // A given cursor is read in full and closed here; DBFlow reads rows from the cursor only
        // as they are asked for.
        if (builder.cursor != null) load(FlowCursor.from(builder.cursor));
        else refresh();
    }

    private void load(FlowCursor cursor) {
        List<T> loaded = new ArrayList<>();
        try (FlowCursor rows = cursor) {
            while (rows.moveToNext()) loaded.add(adapter.loadFromCursor(rows));
        }
        models = loaded;
    }

    /** Runs the query again (a list built from a cursor keeps its rows). */
    public void refresh() {
        if (modelQueriable != null) {
            load(modelQueriable.query(FlowManager.getWritableDatabaseForTable(modelQueriable.getTable())));
        }
    }

    @Override
    public T get(int index) {
        return models.get(index);
    }

    @Override
    public int size() {
        return models.size();
    }

    @Override
    public void close() {
        // Only drops the loaded models, since load closed the cursor already; in DBFlow close
        // shuts the cursor behind the list.
        models = new ArrayList<>();
    }

    public static final class Builder<T> {
        private final Class<T> table;
        private ModelQueriable<T> modelQueriable;
        private Cursor cursor;

        public Builder(Class<T> table) {
            this.table = table;
        }

        public Builder<T> modelQueriable(ModelQueriable<T> modelQueriable) {
            this.modelQueriable = modelQueriable;
            return this;
        }

        public Builder<T> cursor(Cursor cursor) {
            this.cursor = cursor;
            return this;
        }

        public Builder<T> transact(boolean transact) {
            return this;
        }

        public Builder<T> changeInTransaction(boolean changeInTransaction) {
            return this;
        }

        public Builder<T> cacheModels(boolean cacheModels) {
            return this;
        }

        public FlowQueryList<T> build() {
            return new FlowQueryList<>(this);
        }
    }
}
