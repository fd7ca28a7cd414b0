/*
 * Holds a Type annotation with source retention, so it is dropped when compiled.
 */
package net.landevan.libcommon.annotations

import kotlin.annotation.AnnotationRetention.SOURCE

object Table {
    @Retention(SOURCE)
    annotation class Type
}
