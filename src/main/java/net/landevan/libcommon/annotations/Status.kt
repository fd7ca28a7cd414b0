/*
 * Holds a ContactStatus annotation with source retention, so it is dropped when compiled.
 */
package net.landevan.libcommon.annotations

import kotlin.annotation.AnnotationRetention.SOURCE

object Status {
    /** Contact status. */
    @Retention(SOURCE)
    annotation class ContactStatus
}
