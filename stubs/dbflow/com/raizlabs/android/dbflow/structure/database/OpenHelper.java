// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.structure.database;

/** Opens (creating or migrating) the file of one database. */
public interface OpenHelper {
    DatabaseWrapper getDatabase();

    void closeDB();
}
