package net.landevan.libcommon.data

import j.b.a.e_2

interface SyncInfoRepository {

    fun getRevision(key: String): Long
    fun setRevision(revision: Long, key: String)
    val lastSyncEpoch: Long
    fun clear()
    fun setLastSync(lastSync: e_2?)

    var lastLogEntryProcessed: Long
    var lastLogEntryRevision: Long

}
