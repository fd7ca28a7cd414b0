/*
 * Holds a backup label string; createNotFound gives an empty label flagged notFound.
 */
package net.landevan.libapi.backup

data class BackupLabel(val label: String = "", val notFound: Boolean = false) {
    companion object {
        fun createNotFound(): BackupLabel {
            return BackupLabel("", true)
        }
    }
}
