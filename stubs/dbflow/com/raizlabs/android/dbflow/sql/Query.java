// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql;

/** A piece of SQL; {@link #getQuery()} gives it with its values written out, for logs and views. */
public interface Query {
    String getQuery();
}
