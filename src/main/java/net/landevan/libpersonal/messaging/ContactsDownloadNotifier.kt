/*
 * Callbacks a contact download job reports progress, error, completion and cancellation through.
 */
package net.landevan.libpersonal.messaging

interface ContactsDownloadNotifier {
    fun onContactDownloadProgress(progress: Long, total: Long, type: String)

    fun onContactsDownloadError()

    fun onContactsDownloadComplete()

    fun onContactsDownloadCancelled()
}
