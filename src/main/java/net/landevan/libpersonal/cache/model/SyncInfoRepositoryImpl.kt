/*
 * Stores the cache's sync points as longs in SharedPreferences, under keys that all begin with one
 * prefix, and keeps no state of its own. Every getter reads 0 when its key is unset, and every
 * setter uses apply(), which updates the in-memory values at once and writes them to disk in the
 * background.
 */
package net.landevan.libpersonal.cache.model

import android.content.SharedPreferences
import javax.inject.Inject
import net.landevan.libcommon.data.SyncInfoRepository
import org.threeten.bp.Instant

/** Sync points of the server cache (last sync, last log entry, revision per table), kept in preferences. */
class SyncInfoRepositoryImpl @Inject constructor(private val preferences: SharedPreferences) : SyncInfoRepository {

    /**
     * The key is the prefix plus the caller's key, so each key string has its own revision; a key
     * never set reads as 0.
     */
    override fun getRevision(key: String): Long = preferences.getLong(KEY_REVISION + key, 0)

    override fun setRevision(revision: Long, key: String) {
        preferences.edit().putLong(KEY_REVISION + key, revision).apply()
    }

    override val lastSyncEpoch: Long
        get() = preferences.getLong(KEY_LAST_SYNC, 0)

    override fun clear() {
        val editor = preferences.edit()
        // Removes only the keys that carry the prefix and leaves the other entries in the same
        // preferences alone; all removals go into one editor and are committed by a single
        // apply().
        preferences.all.keys.filter { it.startsWith(PREFIX) }.forEach { editor.remove(it) }
        editor.apply()
    }

    override fun setLastSync(lastSync: Instant?) {
        // A null Instant is stored as 0, the same value an unset key reads as, so the two cases
        // look the same afterwards; only whole seconds are kept.
        preferences.edit().putLong(KEY_LAST_SYNC, lastSync?.epochSecond ?: 0).apply()
    }

    override var lastLogEntryProcessed: Long
        get() = preferences.getLong(KEY_LOG_ENTRY, 0)
        set(value) = preferences.edit().putLong(KEY_LOG_ENTRY, value).apply()

    override var lastLogEntryRevision: Long
        get() = preferences.getLong(KEY_LOG_REVISION, 0)
        set(value) = preferences.edit().putLong(KEY_LOG_REVISION, value).apply()

    companion object {
        private const val PREFIX = "net.landevan.cloud_lib.cache.sync."
        private const val KEY_REVISION = PREFIX + "REVISION_"
        private const val KEY_LAST_SYNC = PREFIX + "LAST_SYNC"
        private const val KEY_LOG_ENTRY = PREFIX + "LAST_LOG_ENTRY"
        private const val KEY_LOG_REVISION = PREFIX + "LAST_LOG_REVISION"
    }
}
