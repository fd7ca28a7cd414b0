// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryPart;
import com.raizlabs.android.dbflow.sql.QueryWriter;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** SELECT [DISTINCT] of some columns, or of all when none are given. */
public class Select implements QueryPart {
    private final IProperty<?>[] properties;
    private boolean distinct;

    public Select(IProperty<?>... properties) {
        this.properties = properties;
    }

    public Select distinct() {
        distinct = true;
        return this;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    boolean selectsAll() {
        return properties.length == 0;
    }

    @Override
    public void writeTo(QueryWriter writer) {
        writer.append(distinct ? "SELECT DISTINCT " : "SELECT ");
        if (properties.length == 0) writer.append("*");
        for (int i = 0; i < properties.length; i++) {
            if (i > 0) writer.append(", ");
            properties[i].writeSelection(writer);
        }
    }
}
