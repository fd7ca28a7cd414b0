/*
 * Progress event holding current and total counts and the path being processed.
 */
package net.landevan.libpersonal.jobs.events

data class UploadItemStatusUpdateEvent(
    val current: Long,
    val total: Long,
    val currentPath: String
)
