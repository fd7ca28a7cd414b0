/*
 * Contract for downloading a URL into a target file from a given offset and size, returning a
 * DownloaderStatus code and reporting progress to the listener.
 */
package net.landevan.libapi.restore

import java.io.File
import java.io.IOException

import net.landevan.libcommon.functions.TransferProgressListener

interface Downloader {


    @DownloaderStatus
    @Throws(IOException::class, DownloadSizeExceedsFileSizeException::class)
    fun download(url: String, offset: Long, size: Long, target: File, downloadStartCallback: () -> Unit): Int

    fun setProgressListener(listener: TransferProgressListener)

}
