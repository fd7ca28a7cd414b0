// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/** Loads the rows of a view, created from {@link #getCreationQuery()}. */
public abstract class ModelViewAdapter<T> extends RetrievalAdapter<T> {

    public ModelViewAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract String getViewName();

    /** The SELECT the view is made of. */
    public abstract String getCreationQuery();
}
