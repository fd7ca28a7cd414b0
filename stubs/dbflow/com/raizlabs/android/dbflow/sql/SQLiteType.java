// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql;

/** Column types used by migrations. */
public enum SQLiteType {
    INTEGER, REAL, TEXT, BLOB
}
