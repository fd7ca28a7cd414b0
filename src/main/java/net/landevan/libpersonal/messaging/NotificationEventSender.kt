/*
 * Sink for notification progress, events and status codes. The two annotations are source-only
 * markers, and Kind tags the progress kind argument.
 */
package net.landevan.libpersonal.messaging

interface NotificationEventSender {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Kind

    @Retention(AnnotationRetention.SOURCE)
    annotation class ErrorKind

    fun sendProgress(@Kind kind: Int, progress: Int, total: Int)

    fun sendEvent(event: Int)

    fun sendStatus(status: Int)

    companion object
}
