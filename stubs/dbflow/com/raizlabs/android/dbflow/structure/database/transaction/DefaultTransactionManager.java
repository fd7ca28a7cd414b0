// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.structure.database.transaction;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/** The transaction manager used unless a database is configured with another. */
public class DefaultTransactionManager extends BaseTransactionManager {

    public DefaultTransactionManager(DatabaseDefinition databaseDefinition) {
        this(new DefaultTransactionQueue("DBFlow Transaction Queue"), databaseDefinition);
    }

    public DefaultTransactionManager(ITransactionQueue queue, DatabaseDefinition databaseDefinition) {
        super(queue, databaseDefinition);
    }
}
