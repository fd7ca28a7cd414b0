// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryPart;
import com.raizlabs.android.dbflow.sql.QueryWriter;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.IConditional;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.Operator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** A column of a table (or an expression standing for one) and the conditions built on it. */
public class Property<T> implements IProperty<Property<T>>, IConditional {
    private final Class<?> table;
    private final NameAlias nameAlias;
    /** Written instead of the name when set: a function call, a value or a concatenation. */
    private final QueryPart expression;

    public Property(Class<?> table, String columnName) {
        this(table, NameAlias.of(columnName), null);
    }

    public Property(Class<?> table, NameAlias nameAlias) {
        this(table, nameAlias, null);
    }

    protected Property(Class<?> table, NameAlias nameAlias, QueryPart expression) {
        this.table = table;
        this.nameAlias = nameAlias;
        this.expression = expression;
    }

    public Class<?> getTable() {
        return table;
    }

    @Override
    public NameAlias getNameAlias() {
        return nameAlias;
    }

    @Override
    public void writeTo(QueryWriter writer) {
        if (expression != null) writer.part(expression);
        else writer.part(nameAlias);
    }

    @Override
    public String toString() {
        return QueryWriter.inline(this);
    }

    public Property<T> withTable(NameAlias tableAlias) {
        return new Property<>(table, nameAlias.withTableOf(tableAlias), expression);
    }

    public Property<T> as(String aliasName) {
        return new Property<>(table, nameAlias.asAlias(aliasName), expression);
    }

    /** `this` || `other`: the two values joined as text. */
    public Property<T> concatenate(IProperty<?> other) {
        QueryPart left = this;
        return new Property<>(table, NameAlias.of(nameAlias.name()),
                writer -> writer.part(left).append(" || ").part(other));
    }

    private Operator<T> op(String operation, Object value) {
        return Operator.<T>op(this).value(operation, value);
    }

    public Operator<T> eq(T value) { return op("=", value); }
    public Operator<T> is(T value) { return op("=", value); }
    public Operator<T> notEq(T value) { return op("!=", value); }
    public Operator<T> isNot(T value) { return op("!=", value); }
    public Operator<T> greaterThan(T value) { return op(">", value); }
    public Operator<T> lessThan(T value) { return op("<", value); }
    public Operator<T> lessThanOrEq(T value) { return op("<=", value); }
    public Operator<T> like(String value) { return op(" LIKE ", value); }

    public Operator<T> eq(IConditional value) { return op("=", value); }
    public Operator<T> is(IConditional value) { return op("=", value); }
    public Operator<T> greaterThan(IConditional value) { return op(">", value); }

    public Operator<T> isNull() { return Operator.<T>op(this).operation(" IS NULL"); }
    public Operator<T> isNotNull() { return Operator.<T>op(this).operation(" IS NOT NULL"); }

    @SafeVarargs
    public final Operator<T> in(T first, T... rest) {
        List<Object> values = new ArrayList<>();
        values.add(first);
        values.addAll(Arrays.asList(rest));
        return Operator.<T>op(this).in(" IN ", values);
    }

    public Operator<T> in(Collection<T> values) {
        return Operator.<T>op(this).in(" IN ", new ArrayList<Object>(values));
    }

    public Operator<T> notIn(Collection<T> values) {
        return Operator.<T>op(this).in(" NOT IN ", new ArrayList<Object>(values));
    }

    public Operator<T> in(BaseModelQueriable<?> first, BaseModelQueriable<?>... rest) {
        return Operator.<T>op(this).in(" IN ", queries(first, rest));
    }

    public Operator<T> notIn(BaseModelQueriable<?> first, BaseModelQueriable<?>... rest) {
        return Operator.<T>op(this).in(" NOT IN ", queries(first, rest));
    }

    private static List<Object> queries(BaseModelQueriable<?> first, BaseModelQueriable<?>[] rest) {
        List<Object> values = new ArrayList<>();
        values.add(first);
        values.addAll(Arrays.asList(rest));
        return values;
    }
}
