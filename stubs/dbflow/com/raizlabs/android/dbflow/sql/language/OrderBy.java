// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryPart;
import com.raizlabs.android.dbflow.sql.QueryWriter;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/** One term of ORDER BY; ascending unless told otherwise. */
public class OrderBy implements QueryPart {
    private final IProperty<?> property;
    private boolean ascending = true;

    private OrderBy(IProperty<?> property) {
        this.property = property;
    }

    public static OrderBy fromProperty(IProperty<?> property) {
        return new OrderBy(property);
    }

    public OrderBy ascending() {
        ascending = true;
        return this;
    }

    public OrderBy descending() {
        ascending = false;
        return this;
    }

    @Override
    public void writeTo(QueryWriter writer) {
        writer.part(property).append(ascending ? " ASC" : " DESC");
    }
}
