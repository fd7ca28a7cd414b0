/*
 * Holds a marker annotation for notification code values, kept only in source.
 */
package net.landevan.libpersonal.messaging.notifications

object Notifications {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Code
}
