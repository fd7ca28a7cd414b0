// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the SQL of a query. When bound, every value becomes a "?" and goes to the argument
 * list; otherwise values are written out as SQL literals (for getQuery(): logs and view bodies).
 */
public final class QueryWriter {
    private final StringBuilder sql = new StringBuilder();
    private final List<Object> args;

    private QueryWriter(boolean bound) {
        args = bound ? new ArrayList<>() : null;
    }

    public static QueryWriter bound(QueryPart part) {
        QueryWriter writer = new QueryWriter(true);
        part.writeTo(writer);
        return writer;
    }

    public static String inline(QueryPart part) {
        QueryWriter writer = new QueryWriter(false);
        part.writeTo(writer);
        return writer.sql.toString();
    }

    public QueryWriter append(String text) {
        sql.append(text);
        return this;
    }

    public QueryWriter part(QueryPart part) {
        part.writeTo(this);
        return this;
    }

    /** Writes a name in backquotes unless it is quoted already. */
    public QueryWriter name(String name) {
        sql.append(quote(name));
        return this;
    }

    public QueryWriter value(Object value) {
        if (value instanceof QueryPart) {
            ((QueryPart) value).writeTo(this);
        } else if (args != null) {
            sql.append('?');
            args.add(toSqlValue(value));
        } else {
            sql.append(literal(toSqlValue(value)));
        }
        return this;
    }

    public String getSql() {
        return sql.toString();
    }

    public Object[] getArgs() {
        return args == null ? new Object[0] : args.toArray();
    }

    public static String quote(String name) {
        return name.startsWith("`") ? name : "`" + name + "`";
    }

    /** Values as SQLite stores them: integers as Long, booleans as 0/1, reals as Double. */
    public static Object toSqlValue(Object value) {
        if (value == null || value instanceof String || value instanceof byte[]) return value;
        if (value instanceof Boolean) return ((Boolean) value) ? 1L : 0L;
        if (value instanceof Float || value instanceof Double) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof Enum) return ((Enum<?>) value).name();
        return value.toString();
    }

    private static String literal(Object value) {
        if (value == null) return "NULL";
        if (value instanceof Number) return value.toString();
        if (value instanceof byte[]) {
            StringBuilder hex = new StringBuilder("X'");
            for (byte b : (byte[]) value) hex.append(String.format("%02X", b));
            return hex.append('\'').toString();
        }
        return "'" + value.toString().replace("'", "''") + "'";
    }
}
