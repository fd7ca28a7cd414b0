/*
 * Holds a nested annotation, Algorithm, with source retention, so it is dropped at compile time.
 */
package net.landevan.ccm.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Hash {
    @Retention(RetentionPolicy.SOURCE)
    @interface Algorithm {
    }
}
