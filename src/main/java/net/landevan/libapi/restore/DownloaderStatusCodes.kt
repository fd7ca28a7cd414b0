/*
 * Integer outcomes that DownloaderImpl.download returns; only COMPLETED means success.
 */
package net.landevan.libapi.restore

object DownloaderStatusCodes {

    const val COMPLETED = 1
    const val FAILED_TO_GET_RESPONSE = 4
    const val FAILED_TO_DOWNLOAD_FILE = 2
    const val INVALID_MEDIA_TYPE = 3

}
