// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryPart;
import com.raizlabs.android.dbflow.sql.QueryWriter;
import com.raizlabs.android.dbflow.sql.language.NameAlias;

/** A column or expression that can be selected, compared, grouped or ordered by. */
public interface IProperty<P> extends QueryPart {
    NameAlias getNameAlias();

    /** Writes the property as a selected column, with its alias if it has one. */
    default void writeSelection(QueryWriter writer) {
        writeTo(writer);
        NameAlias alias = getNameAlias();
        if (alias != null && alias.getAliasName() != null) {
            writer.append(" AS ").name(alias.getAliasName());
        }
    }
}
