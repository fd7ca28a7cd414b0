/*
 * Holds the Type annotation, kept only in source and absent from compiled classes.
 */
package net.landevan.libpersonal.features.content.filtering

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object DateFilter {

    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
