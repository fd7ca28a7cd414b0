// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/** Saves a model on its database's transaction queue, off the calling thread. */
public class AsyncModel<T> {
    private final T model;

    public AsyncModel(T model) {
        this.model = model;
    }

    @SuppressWarnings("unchecked")
    public void save() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter((Class<T>) model.getClass());
        adapter.getDatabaseDefinition()
                .beginTransactionAsync(database -> adapter.save(model, database))
                .build()
                .execute();
    }
}
