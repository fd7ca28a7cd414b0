package net.landevan.libcommon.data

import org.threeten.bp.Instant

/**
 * Stores sync state: per-key revision numbers, the last sync time and log-entry progress markers.
 */
interface SyncInfoRepository {

    fun getRevision(key: String): Long
    fun setRevision(revision: Long, key: String)
    val lastSyncEpoch: Long
    fun clear()
    fun setLastSync(lastSync: Instant?)

    var lastLogEntryProcessed: Long
    var lastLogEntryRevision: Long

}
