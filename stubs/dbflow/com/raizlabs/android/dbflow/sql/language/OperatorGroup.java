// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.Query;
import com.raizlabs.android.dbflow.sql.QueryWriter;

import java.util.ArrayList;
import java.util.List;

/** Conditions joined by AND / OR, written in parentheses when nested in another condition. */
public class OperatorGroup implements SQLOperator, Query {
    private final List<SQLOperator> conditions = new ArrayList<>();
    private final List<String> separators = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public static OperatorGroup clause(SQLOperator... conditions) {
        OperatorGroup group = new OperatorGroup();
        for (SQLOperator condition : conditions) group.and(condition);
        return group;
    }

    public OperatorGroup and(SQLOperator condition) {
        return add(" AND ", condition);
    }

    public OperatorGroup or(SQLOperator condition) {
        return add(" OR ", condition);
    }

    private OperatorGroup add(String separator, SQLOperator condition) {
        conditions.add(condition);
        separators.add(separator);
        return this;
    }

    boolean isEmpty() {
        for (SQLOperator condition : conditions) {
            if (!(condition instanceof OperatorGroup) || !((OperatorGroup) condition).isEmpty()) return false;
        }
        return true;
    }

    /** Writes the conditions without the surrounding parentheses. */
    void writeConditions(QueryWriter writer) {
        boolean first = true;
        for (int i = 0; i < conditions.size(); i++) {
            SQLOperator condition = conditions.get(i);
            if (condition instanceof OperatorGroup && ((OperatorGroup) condition).isEmpty()) continue;
            if (!first) writer.append(separators.get(i));
            writer.part(condition);
            first = false;
        }
    }

    @Override
    public void writeTo(QueryWriter writer) {
        writer.append("(");
        writeConditions(writer);
        writer.append(")");
    }

    @Override
    public String getQuery() {
        return QueryWriter.inline(this);
    }
}
