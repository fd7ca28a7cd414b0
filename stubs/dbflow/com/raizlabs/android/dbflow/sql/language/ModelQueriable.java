// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.List;

/** A query whose rows load as models of its table. */
public interface ModelQueriable<T> {
    Class<T> getTable();

    FlowCursor query(DatabaseWrapper database);

    List<T> queryList(DatabaseWrapper database);
}
