// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

/** Runs queued transactions one after the other. */
public interface ITransactionQueue {
    void add(Transaction transaction);

    void startIfNotAlive();

    void quit();
}
