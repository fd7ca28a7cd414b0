/*
 * Holds an OperatingSystem annotation with source retention, so it is dropped when compiled.
 */
package net.landevan.libcommon.annotations

import kotlin.annotation.AnnotationRetention.SOURCE

object Platform {
    /** Operating system. */
    @Retention(SOURCE)
    annotation class OperatingSystem
}
