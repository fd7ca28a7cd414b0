/*
 * Marker interface with no members, implemented by the remote backup data source.
 */
package net.landevan.libapi.backup

interface RemoteBackupDataSource {
}
