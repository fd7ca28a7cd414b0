/*
 * Holds one shared flag saying whether a sync is running. It is stored in an AtomicBoolean so
 * reads and writes from different threads see each other, and every read and write is logged.
 */
package net.landevan.libpersonal.monitorservice.model

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

@Singleton
class SyncStateModel @Inject constructor() {
    private val syncFlag = AtomicBoolean(false)
    val isSyncing: Boolean
        get() {
            val isSync = syncFlag.get()
            Timber.d("Syncing cache %s", isSync)
            return isSync
        }

    fun setSyncing(sync: Boolean) {
        Timber.d("Updating sync state %s", sync)
        syncFlag.set(sync)
    }
}
