/*
 * Callbacks an SMS download job reports failure, progress and completion through.
 */
package net.landevan.libpersonal.messaging

interface SmsDownloadNotifier {
    fun onSmsDownloadFailed()

    fun onSmsDownloadProgress(progress: Long, total: Long, type: String)

    fun onSmsDownloadComplete()
}
