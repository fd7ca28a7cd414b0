// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryWriter;

/** An index on columns of a table, created on demand. */
public class IndexProperty<T> {
    private final String indexName;
    private final boolean unique;
    private final Class<T> table;
    private final IProperty<?>[] properties;

    public IndexProperty(String indexName, boolean unique, Class<T> table, IProperty<?>... properties) {
        this.indexName = indexName;
        this.unique = unique;
        this.table = table;
        this.properties = properties;
    }

    public String getIndexName() {
        return indexName;
    }

    public void createIfNotExists() {
        StringBuilder sql = new StringBuilder("CREATE ").append(unique ? "UNIQUE " : "")
                .append("INDEX IF NOT EXISTS ").append(QueryWriter.quote(indexName))
                .append(" ON ").append(FlowManager.getTableName(table)).append("(");
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) sql.append(", ");
            sql.append(QueryWriter.inline(properties[i]));
        }
        FlowManager.getWritableDatabaseForTable(table).execSQL(sql.append(")").toString());
    }
}
