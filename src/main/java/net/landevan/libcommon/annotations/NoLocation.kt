/*
 * Holds a Reason annotation with source retention, dropped at compilation and never visible at
 * runtime.
 */
package net.landevan.libcommon.annotations

import kotlin.annotation.AnnotationRetention.SOURCE

object NoLocation {
    @Retention(SOURCE)
    annotation class Reason
}
