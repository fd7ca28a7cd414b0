/*
 * Namespaces the source-only Entry annotation that marks option-code parameters.
 */
package net.landevan.libpersonal.features.restore

object Selection {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Entry
}
