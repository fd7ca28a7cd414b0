/*
 * Declares the lookups that turn kinds, counts, sizes and file names into user-facing strings.
 * Every method returns text and takes no action of its own. The download notifier uses these
 * strings for notification titles, subtitles and on-screen message events.
 */
package net.landevan.libpersonal.messaging

interface AppResourceProvider {
    fun getDownloadMessage(kind: Int, progress: Int, total: Int): String

    fun getDownloadProgressMessage(kind: Int, progress: Long, total: Long): String

    fun getDownloadSizeMessage(kind: Int, progress: Long, total: Long, speed: Long): String

    fun getSkippedFileMessage(file: String): String

    fun getPausedMessage(kind: Int, progress: Int, total: Int): String

    fun getFileErrorMessage(file: String): String

    fun getFileStatusMessage(file: String): String

    fun getSkippedFilesMessage(kind: Int, skipped: Int, total: Int): String

    fun getErrorMessage(kind: Int, progress: Int, total: Int): String

    fun getCancelledMessage(kind: Int, progress: Int, total: Int): String

    fun getAccountSuspended(): String

    fun getNotEnoughSpace(): String

    fun getPreparing(): String

    /**
     * DownloadNotifierImpl passes its stored type here to build the notification title on every
     * start or progress update.
     */
    fun getRestoringForType(type: Int): String

    fun getSpaceAvailable(): String

    fun getSpaceAvailableSubtitle(): String

    fun getUploadJobConnectionShutdown(): String

    fun getUploadingForType(type: Int): String

    fun getWillTryAgainSoon(): String
}
