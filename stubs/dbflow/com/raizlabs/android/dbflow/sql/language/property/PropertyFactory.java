// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** Properties that stand for a value (bound as a parameter) or for a bare column name. */
public final class PropertyFactory {
    private PropertyFactory() {
    }

    public static Property<Integer> from(int value) {
        return new ValueProperty<>(value);
    }

    public static Property<Long> from(long value) {
        return new ValueProperty<>(value);
    }

    public static <T> Property<T> from(T value) {
        return new ValueProperty<>(value);
    }

    /** A column known only by its name, e.g. one named by an alias of a sub-query. */
    public static <T> Property<T> from(Class<T> type, String name) {
        return new Property<>(null, NameAlias.of(name));
    }

    private static final class ValueProperty<T> extends Property<T> {
        ValueProperty(Object value) {
            super(null, NameAlias.of(String.valueOf(value)), writer -> writer.value(value));
        }
    }
}
