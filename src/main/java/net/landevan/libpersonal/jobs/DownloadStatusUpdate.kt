/*
 * Describes a file's queue status change; `max` defaults to -1.
 */
package net.landevan.libpersonal.jobs

data class DownloadStatusUpdate(
    val filePath: String,
    val status: Int,
    val progress: Long = 0,
    val max: Long = -1,
)
