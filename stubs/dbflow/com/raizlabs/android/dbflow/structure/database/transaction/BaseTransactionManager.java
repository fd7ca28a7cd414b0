// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/** Hands the asynchronous transactions of a database to its queue. */
public abstract class BaseTransactionManager {
    private final ITransactionQueue queue;

    /**
     * Ignores the definition, which DBFlow 4 uses to build a batch save queue.
     */
    public BaseTransactionManager(ITransactionQueue queue, DatabaseDefinition databaseDefinition) {
        this.queue = queue;
    }

    public ITransactionQueue getQueue() {
        return queue;
    }

    public void addTransaction(Transaction transaction) {
        queue.startIfNotAlive();
        queue.add(transaction);
    }
}
