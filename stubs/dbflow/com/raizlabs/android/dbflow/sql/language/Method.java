// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryWriter;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

/** An SQL function call such as SUM(`size`), usable wherever a property is. */
public class Method extends Property<Object> {

    public Method(String methodName, IProperty<?>... arguments) {
        super(null, NameAlias.of(methodName), writer -> {
            writer.append(methodName).append("(");
            if (arguments.length == 0) writer.append("*");
            for (int i = 0; i < arguments.length; i++) {
                if (i > 0) writer.append(", ");
                writer.part(arguments[i]);
            }
            writer.append(")");
        });
    }

    public static Method sum(IProperty<?>... properties) {
        return new Method("SUM", properties);
    }

    public static Method count(IProperty<?>... properties) {
        return new Method("COUNT", properties);
    }

    public static Method max(IProperty<?>... properties) {
        return new Method("MAX", properties);
    }

    public static Method group_concat(IProperty<?>... properties) {
        return new Method("GROUP_CONCAT", properties);
    }

    @Override
    public String toString() {
        return QueryWriter.inline(this);
    }
}
