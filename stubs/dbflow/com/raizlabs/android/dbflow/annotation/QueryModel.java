// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow), which is not served here: a small working
// replacement over android.database.sqlite with only the members this project calls.
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a model filled from a custom query on {@link #database()}. */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface QueryModel {
    /**
     * DBFlow's allFields and other options are absent here.
     */
    Class<?> database();
}
