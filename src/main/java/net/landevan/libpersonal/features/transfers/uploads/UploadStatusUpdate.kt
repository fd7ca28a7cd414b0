/*
 * Immutable status update carrying path, status code, progress and maximum.
 */
package net.landevan.libpersonal.features.transfers.uploads

data class UploadStatusUpdate(val path: String, val status: Int, val progress: Long = 0L, val max: Long = -1L)
