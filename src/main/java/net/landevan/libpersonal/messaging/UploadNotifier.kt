package net.landevan.libpersonal.messaging

/**
 * Exposes methods to notify the user about uploads
 */
interface UploadNotifier {

    fun flushPending()

    fun publishUploadState()

    fun onUploadFinished()

    fun setUploadType(uploadType: Int)

    fun onPreparingProgress(count: Long, total: Long)

    /**
     * Defaults let a caller report only the path, which shows as zero out of one hundred with an
     * empty bit rate.
     */
    fun itemProgress(count: Long = 0, total: Long = 100, bitRate: String = "", path: String)

    fun showNotEnoughSpace(path: String)

    /**
     * When isSearch is true, later progress notifications cannot be cancelled by the user.
     */
    fun startUpload(file: String, count: Int, total: Int, isSearch: Boolean)

    /**
     * Space is now available
     */
    fun showSpaceAvailable()

    /**
     * Shows the space available notification, using the title as subtitle
     */
    fun showSpaceAvailableTitle()

    fun onUploadAborted()

    fun showConnectionShutdown()

    fun showTryAgainSoon()

    fun showAccountSuspended()

    /**
     * Shows the upload message to the user.
     */
    fun showUploadMessage(total: Long, size: Long, count: Long)
}
