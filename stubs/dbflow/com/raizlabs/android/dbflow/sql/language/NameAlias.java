// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryPart;
import com.raizlabs.android.dbflow.sql.QueryWriter;

/** A column or table name, optionally prefixed by a table name and given an alias ("AS"). */
public final class NameAlias implements QueryPart {
    private final String name;
    private final String tableName;
    private final String aliasName;

    private NameAlias(String name, String tableName, String aliasName) {
        this.name = name;
        this.tableName = tableName;
        this.aliasName = aliasName;
    }

    public static NameAlias of(String name) {
        return new NameAlias(name, null, null);
    }

    public String name() {
        return name;
    }

    public String getAliasName() {
        return aliasName;
    }

    /** This name prefixed by the name of {@code table}. */
    public NameAlias withTableOf(NameAlias table) {
        return new NameAlias(name, table.name, aliasName);
    }

    public NameAlias asAlias(String alias) {
        return new NameAlias(name, tableName, alias);
    }

    /** Writes the (table-qualified) name without its alias. */
    @Override
    public void writeTo(QueryWriter writer) {
        if (tableName != null) writer.name(tableName).append(".");
        writer.append("*".equals(name) ? name : QueryWriter.quote(name));
    }

    @Override
    public String toString() {
        return QueryWriter.inline(this);
    }
}
