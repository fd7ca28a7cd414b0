// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryPart;
import com.raizlabs.android.dbflow.sql.QueryWriter;

/** A LEFT OUTER JOIN of a table or of a sub-query, with its alias and ON conditions. */
public class Join<J, F> implements QueryPart {
    private final From<F> from;
    private final Class<J> table;
    private final QueryPart subQuery;
    private String alias;
    private final OperatorGroup on = OperatorGroup.clause();

    Join(From<F> from, Class<J> table, QueryPart subQuery) {
        this.from = from;
        this.table = table;
        this.subQuery = subQuery;
    }

    public Join<J, F> as(String alias) {
        this.alias = alias;
        return this;
    }

    public From<F> on(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) on.and(condition);
        return from;
    }

    @Override
    public void writeTo(QueryWriter writer) {
        writer.append(" LEFT OUTER JOIN ");
        if (subQuery != null) writer.append("(").part(subQuery).append(")");
        else writer.append(FlowManager.getTableName(table));
        if (alias != null) writer.append(" AS ").name(alias);
        if (!on.isEmpty()) {
            writer.append(" ON ");
            on.writeConditions(writer);
        }
    }
}
