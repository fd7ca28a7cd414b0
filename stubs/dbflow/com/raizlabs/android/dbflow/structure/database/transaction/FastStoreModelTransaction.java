// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Saves or inserts a list of models of one table inside one transaction. */
public final class FastStoreModelTransaction<T> implements ITransaction {

    private interface Store<T> {
        void store(ModelAdapter<T> adapter, T model, DatabaseWrapper database);
    }

    private final ModelAdapter<T> adapter;
    private final Store<T> store;
    private final List<T> models;

    private FastStoreModelTransaction(Builder<T> builder) {
        adapter = builder.adapter;
        store = builder.store;
        models = builder.models;
    }

    public static <T> Builder<T> saveBuilder(ModelAdapter<T> adapter) {
        return new Builder<>(adapter, ModelAdapter::save);
    }

    public static <T> Builder<T> insertBuilder(ModelAdapter<T> adapter) {
        return new Builder<>(adapter, ModelAdapter::insert);
    }

    @Override
    public void execute(DatabaseWrapper databaseWrapper) {
        for (T model : models) store.store(adapter, model, databaseWrapper);
    }

    public static final class Builder<T> {
        private final ModelAdapter<T> adapter;
        private final Store<T> store;
        private final List<T> models = new ArrayList<>();

        private Builder(ModelAdapter<T> adapter, Store<T> store) {
            this.adapter = adapter;
            this.store = store;
        }

        public Builder<T> add(T model) {
            models.add(model);
            return this;
        }

        public Builder<T> addAll(Collection<? extends T> models) {
            this.models.addAll(models);
            return this;
        }

        public FastStoreModelTransaction<T> build() {
            return new FastStoreModelTransaction<>(this);
        }
    }
}
