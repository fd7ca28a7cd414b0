/*
 * Holds the source-only Action annotation that marks Int parameters as rating action codes.
 */
package net.landevan.appcommon.ui.rating

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object RatingAction {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Action
}
