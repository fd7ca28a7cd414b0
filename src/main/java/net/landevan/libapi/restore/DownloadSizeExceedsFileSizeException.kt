package net.landevan.libapi.restore

import java.io.File

/**
 * Raised when the size of the file on fs differs from what was transmitted by the download
 */
class DownloadSizeExceedsFileSizeException(expected: Long, file: File) : Exception("File ${file.absolutePath} should be $expected bytes but it was ${file.length()} bytes instead")
