// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryWriter;

/** UPDATE `table` SET column=value, ...; each assignment is written by an {@link Operator}. */
public class Set<T> extends BaseModelQueriable<T> {
    private final SQLOperator[] assignments;

    Set(Class<T> table, SQLOperator[] assignments) {
        super(table);
        this.assignments = assignments;
    }

    @Override
    protected boolean isSelect() {
        return false;
    }

    @Override
    protected boolean selectsAll() {
        return false;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) where.and(condition);
        return where;
    }

    @Override
    public void writeTo(QueryWriter writer) {
        writer.append("UPDATE ").append(FlowManager.getTableName(getTable())).append(" SET ");
        for (int i = 0; i < assignments.length; i++) {
            if (i > 0) writer.append(", ");
            if (assignments[i] instanceof Operator) ((Operator<?>) assignments[i]).writeAssignment(writer);
            else writer.part(assignments[i]);
        }
    }
}
