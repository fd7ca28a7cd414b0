/*
 * The outcome of a download: whether it succeeded, plus a path.
 */
package net.landevan.libpersonal.data.model

data class DownloadResult(
    val success: Boolean,
    val path: String
)
