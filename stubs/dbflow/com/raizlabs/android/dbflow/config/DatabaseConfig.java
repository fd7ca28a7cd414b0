// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.database.transaction.BaseTransactionManager;

/** Settings of one database: its file name and how its async transactions are run. */
public final class DatabaseConfig {

    /** Creates the transaction manager of a database. */
    public interface TransactionManagerCreator {
        BaseTransactionManager createManager(DatabaseDefinition databaseDefinition);
    }

    private final Class<?> databaseClass;
    private final String databaseName;
    private final TransactionManagerCreator transactionManagerCreator;

    private DatabaseConfig(Builder builder) {
        databaseClass = builder.databaseClass;
        databaseName = builder.databaseName;
        transactionManagerCreator = builder.transactionManagerCreator;
    }

    public static Builder builder(Class<?> databaseClass) {
        return new Builder(databaseClass);
    }

    public Class<?> getDatabaseClass() {
        return databaseClass;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public TransactionManagerCreator getTransactionManagerCreator() {
        return transactionManagerCreator;
    }

    public static final class Builder {
        private final Class<?> databaseClass;
        private String databaseName;
        private TransactionManagerCreator transactionManagerCreator;

        public Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        /** The file name without ".db". */
        public Builder databaseName(String name) {
            // No extension can be set here, unlike DBFlow's builder; DatabaseDefinition always
            // appends ".db".
            databaseName = name;
            return this;
        }

        /**
         * No open helper can be chosen here: DatabaseDefinition always builds a
         * FlowSQLiteOpenHelper, while DBFlow's builder also takes an OpenHelperCreator.
         */
        public Builder transactionManagerCreator(TransactionManagerCreator creator) {
            transactionManagerCreator = creator;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
