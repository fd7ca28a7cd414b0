/*
 * Holds a nested annotation, Type, with source retention, so it is dropped at compile time.
 */
package net.landevan.ccm.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Encryption {
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {

    }
}
