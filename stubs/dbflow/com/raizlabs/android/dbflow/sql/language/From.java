// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryPart;
import com.raizlabs.android.dbflow.sql.QueryWriter;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.List;

/** The FROM part of a SELECT or DELETE, with its joins. */
public class From<T> extends BaseModelQueriable<T> {
    private final QueryPart head;
    private String alias;
    private final List<Join<?, T>> joins = new ArrayList<>();

    From(QueryPart head, Class<T> table) {
        super(table);
        this.head = head;
    }

    @Override
    protected boolean isSelect() {
        return head instanceof Select;
    }

    @Override
    protected boolean selectsAll() {
        return isSelect() && ((Select) head).selectsAll();
    }

    public From<T> as(String alias) {
        this.alias = alias;
        return this;
    }

    public <J> Join<J, T> leftOuterJoin(Class<J> table) {
        Join<J, T> join = new Join<>(this, table, null);
        joins.add(join);
        return join;
    }

    public <J> Join<J, T> leftOuterJoin(ModelQueriable<J> query) {
        Join<J, T> join = new Join<>(this, query.getTable(), (QueryPart) query);
        joins.add(join);
        return join;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) where.and(condition);
        return where;
    }

    public Where<T> where() {
        return new Where<>(this);
    }

    public Where<T> groupBy(IProperty<?>... properties) {
        return where().groupBy(properties);
    }

    public Where<T> orderBy(IProperty<?> property, boolean ascending) {
        return where().orderBy(property, ascending);
    }

    public Where<T> limit(int count) {
        return where().limit(count);
    }

    @Override
    public void writeTo(QueryWriter writer) {
        writer.part(head).append(" FROM ").append(FlowManager.getTableName(getTable()));
        if (alias != null) writer.append(" AS ").name(alias);
        for (Join<?, T> join : joins) writer.part(join);
    }
}
