/*
 * Callbacks that a contact upload job reports through. They cover per-item progress, failure and
 * completion, job completion, pause, storage and account problems, and queue activity.
 */
package net.landevan.libpersonal.messaging

interface ContactUploadNotifier {

    fun onUploadItemProgress(progress: Long, total: Long, type: String)

    fun onUploadItemFailed(progress: Long, total: Long, type: String)

    fun onUploadItemCompleted(progress: Long, total: Long, type: String)

    fun onUploadJobCompleted()

    fun onUploadPaused()

    fun onUploadNotEnoughSpace()

    fun onUploadAccountError()

    fun notifyQueueStatus(active: Boolean)
}
