/*
 * Runs at most one cache synchronisation at a time and reports it on the bus. start returns early
 * while an update is running or, unless manual, when the last processed entry is under six hours
 * old. Otherwise it marks the state model as syncing, posts a started event and subscribes to
 * update.sync. The done callback is called on every exit path, so a caller such as a job can
 * always finish.
 */
package net.landevan.libpersonal.monitorservice

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject
import javax.inject.Singleton
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.data.SyncInfoRepository
import net.landevan.libcommon.reactive.isNotDisposedOrNull
import net.landevan.libpersonal.cache.CacheUpdate
import net.landevan.libpersonal.cache.events.RemoteDataSyncCompleteEvent
import net.landevan.libpersonal.monitorservice.model.SyncStateModel
import org.threeten.bp.Instant
import timber.log.Timber

@Singleton
class CacheSyncCore @Inject constructor(
        val syncInfoRepository: SyncInfoRepository,
        val bus: RxBus,
        val syncStateModel: SyncStateModel,
        val update: CacheUpdate
) {

    /**
     * Holds the current sync subscription; while it is live, start returns without subscribing
     * again.
     */
    private var updateDisposable: Disposable? = null

    fun start(manual: Boolean = false, done: () -> Unit = {}) {
        Timber.d("Sync was manual {$manual}")
        if (update.isRunning) {
            Timber.d("Cache sync running already")
            done()
            return
        }
        val now = Instant.now()
        val lastSync = syncInfoRepository.lastLogEntryProcessed
        // For example, lastSync 100000 and now 110000 give 10000 s, which is below 21600, so an
        // automatic run is skipped; manual runs bypass this check.
        if (!manual && ((now.epochSecond - lastSync) < CACHE_TIME_SECONDS)) {
            Timber.d("Last sync was recent, wont run this time")
            done()
            return
        }
        syncStateModel.setSyncing(true)
        bus.post(RemoteDataSyncStartedEvent())
        if (updateDisposable.isNotDisposedOrNull) {
            Timber.d("Previous update was not disposed")
            done()
            return
        }
        // doFinally runs once after completion, error or disposal, so in each case the syncing
        // flag is cleared, the complete event is posted and done is called.
        updateDisposable = update.sync().doFinally(Action {
            syncStateModel.setSyncing(false)
            bus.post(RemoteDataSyncCompleteEvent())
            done()
        }).subscribe(Action {
            Timber.d("Cache sync completed successfully")
        }, Consumer<Throwable> {
            Timber.e(it, "Cache updating failed")
        })
    }

    companion object {
        /**
         * 21600 seconds is six hours.
         */
        private const val CACHE_TIME_SECONDS = 21600L
    }
}
