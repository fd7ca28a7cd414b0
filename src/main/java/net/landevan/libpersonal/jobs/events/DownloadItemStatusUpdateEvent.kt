/*
 * Progress event holding current and total counts, the current file, and a status that defaults to
 * 1.
 */
package net.landevan.libpersonal.jobs.events

data class DownloadItemStatusUpdateEvent(
    val current: Long,
    val total: Long,
    val currentFile: String,
    val status: Int = 1
)
