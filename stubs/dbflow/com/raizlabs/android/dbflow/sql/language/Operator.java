// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryPart;
import com.raizlabs.android.dbflow.sql.QueryWriter;

import java.util.List;

/** One condition on a column: the column, the operation and its value (bound unless SQL). */
public class Operator<T> implements SQLOperator, Query {
    private final QueryPart column;
    private String operation = "";
    private Object value;
    private boolean hasValue;
    private List<Object> values;

    private Operator(QueryPart column) {
        this.column = column;
    }

    public static <T> Operator<T> op(NameAlias column) {
        return new Operator<>(column);
    }

    public static <T> Operator<T> op(QueryPart column) {
        return new Operator<>(column);
    }

    /** Sets the SQL written after the column, taken as it is, with no value after it. */
    public Operator<T> operation(String operation) {
        this.operation = operation;
        this.hasValue = false;
        return this;
    }

    public Operator<T> value(String operation, Object value) {
        this.operation = operation;
        this.value = value;
        this.hasValue = true;
        return this;
    }

    public Operator<T> in(String operation, List<Object> values) {
        this.operation = operation;
        this.values = values;
        return this;
    }

    @Override
    public void writeTo(QueryWriter writer) {
        writer.part(column);
        if (values != null) {
            writer.append(operation).append("(");
            for (int i = 0; i < values.size(); i++) {
                if (i > 0) writer.append(",");
                writer.value(values.get(i));
            }
            writer.append(")");
        } else if (!hasValue) {
            writer.append(operation);
        } else if (value == null && "=".equals(operation)) {
            writer.append(" IS NULL");
        } else if (value == null && "!=".equals(operation)) {
            writer.append(" IS NOT NULL");
        } else {
            writer.append(operation).value(value);
        }
    }

    /** Writes "column=value" as an assignment of an UPDATE's SET, where a null is bound as is. */
    void writeAssignment(QueryWriter writer) {
        writer.part(column).append("=").value(value);
    }

    @Override
    public String getQuery() {
        return QueryWriter.inline(this);
    }
}
