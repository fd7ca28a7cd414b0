/*
 * Holds just one callback, so an implementer has a single method to fill in.
 */
package net.landevan.libcommon.functions

/**
 * Told how many of the total bytes of a transfer have moved, and whether it is done.
 */
interface TransferProgressListener {
    fun onProgress(bytesTransferred: Long, totalBytes: Long, done: Boolean)
}
