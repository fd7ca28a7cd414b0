package net.landevan.libpersonal.messaging

/**
 * Exposes methods to notify the user about SMS Uploads
 */
interface SmsUploadNotifier {

    /**
     * Called when starting processing the upload queue
     */
    fun onUploadQueued()

    /**
     * Called upon queue emptied
     */
    fun onUploadComplete()

    /**
     * Called when an upload fails
     */
    fun onUploadError()
}
