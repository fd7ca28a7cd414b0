/*
 * Holds a source-retained Mode annotation that declares no IntDef values and no members.
 */
package net.landevan.libpersonal.features.content

import kotlin.annotation.AnnotationRetention

object Sorting {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Mode
}
