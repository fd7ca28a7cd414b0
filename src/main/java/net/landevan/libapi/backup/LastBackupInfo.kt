/*
 * Holds the label of the last backup with its files' path and MD5 entries, empty by default.
 */
package net.landevan.libapi.backup

data class LastBackupInfo(
    val label: String = "",
    val files: List<BackedUpFileInfo> = listOf()
)
