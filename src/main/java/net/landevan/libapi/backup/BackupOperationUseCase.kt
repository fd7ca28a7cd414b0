package net.landevan.libapi.backup

/**
 * Marker contract with no members.
 */
interface BackupOperationUseCase {
}
