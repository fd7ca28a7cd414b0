package net.landevan.libapi.backup

/**
 * Labelled backups of this device: begin and end one, hard-link files that did not change, and
 * read the last one.
 */
interface BackupOperationUseCase {
    suspend fun begin(label: String)
    suspend fun end(label: String)
    suspend fun hardlink(sourcePaths: List<String>, destinationPaths: List<String>, batchSize: Int)
    suspend fun lastBackupLabel(): BackupLabel
    suspend fun lastBackup(): LastBackupInfo
}
