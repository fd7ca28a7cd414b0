// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.annotation;

/** What SQLite does when an insert or update breaks a constraint. */
public enum ConflictAction {
    /**
     * These are only two of DBFlow's actions.
     */
    REPLACE, FAIL
}
