// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql;

/** Anything that writes itself into a {@link QueryWriter}. */
public interface QueryPart {
    void writeTo(QueryWriter writer);
}
