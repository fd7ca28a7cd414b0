// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.structure.database;

/** A compiled statement with numbered ("?") parameters, bound from 1. */
public interface DatabaseStatement {
    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindStringOrNull(int index, String value);

    void bindBlob(int index, byte[] value);

    void bindNull(int index);

    /** Binds each value by its type: null, Long, Double, String or byte[]. */
    default void bindAll(Object[] values) {
        for (int i = 0; i < values.length; i++) {
            Object value = values[i];
            if (value == null) bindNull(i + 1);
            else if (value instanceof Long) bindLong(i + 1, (Long) value);
            else if (value instanceof Double) bindDouble(i + 1, (Double) value);
            else if (value instanceof byte[]) bindBlob(i + 1, (byte[]) value);
            else bindString(i + 1, value.toString());
        }
    }

    long executeUpdateDelete();

    long executeInsert();

    void execute();

    long simpleQueryForLong();

    void close();
}
