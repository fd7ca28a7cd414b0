// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryPart;
import com.raizlabs.android.dbflow.sql.QueryWriter;

/** DELETE FROM a table. */
public class Delete implements QueryPart {

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }

    @Override
    public void writeTo(QueryWriter writer) {
        writer.append("DELETE");
    }
}
