/*
 * Pairs the temporary directory a download uses with its final destination directory.
 */
package net.landevan.libpersonal.features.transfers.downloads

import java.io.File

data class DownloadDirectories(val temporaryDirectory: File, val destinationDirectory: File)
