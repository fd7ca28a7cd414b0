/*
 * Runs an incremental cache sync as one sequential Completable chain. It derives a start value
 * from the last processed log entry, then replays the log's deletes and renames into the photo,
 * video, music and document repositories. After that it calls deleteById with that same value on
 * each repository. All work runs on the cache scheduler. The running flag is raised on each sync()
 * call and lowered however the chain ends. Only a successful completion records the sync start
 * instant and reports the duration to analytics.
 */
package net.landevan.libpersonal.cache

import io.reactivex.Completable
import org.threeten.bp.Duration
import org.threeten.bp.Instant
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.data.SyncInfoRepository
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.analytics.CacheSyncAnalytics
import net.landevan.libpersonal.cache.logreader.LogRepository
import net.landevan.libpersonal.cache.logreader.model.RenameFile
import net.landevan.libpersonal.cache.repository.DocumentRepository
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.VideoRepository

class CacheUpdateImpl @Inject constructor(
        private val syncInfoRepository: SyncInfoRepository,
        private val logRepository: LogRepository,
        private val photoRepository: PhotoRepository,
        private val videoRepository: VideoRepository,
        private val musicRepository: MusicRepository,
        private val documentRepository: DocumentRepository,
        private val appRxSchedulers: AppRxSchedulers,
        private val cacheSyncAnalytics: CacheSyncAnalytics
) : CacheUpdate {

    /**
     * Set as soon as sync() is called, not when the returned Completable is subscribed. It is
     * reset by doFinally.
     */
    private var running = false

    override val isRunning: Boolean
        get() = running

    override fun sync(): Completable {
        running = true
        val syncBeginningInstant = Instant.now()

        val lastProcessed = syncInfoRepository.lastLogEntryProcessed
        // Steps back 60 from the stored value and clamps at 0. For example, 1000 becomes 940,
        // while 60 or less becomes 0, which makes processLogData skip the log entirely.
        val lastSyncTime = if (lastProcessed > 60) {
            syncInfoRepository.lastLogEntryProcessed - 60
        } else
            0

        Timber.d("Previous sync was at $lastSyncTime (${syncBeginningInstant.epochSecond})")

        // The argument of each andThen is evaluated now, so these repository calls run while the
        // chain is being built and only their subscription waits. Each step starts after the
        // previous one completes. An error anywhere skips the remaining steps and the doOnComplete
        // block.
        return processLogData(lastSyncTime)
                .andThen(photoRepository.deleteById(lastSyncTime))
                .andThen(videoRepository.deleteById(lastSyncTime))
                .andThen(musicRepository.deleteById(lastSyncTime))
                .andThen(documentRepository.deleteById(lastSyncTime))
                .subscribeOn(appRxSchedulers.cache)
                .observeOn(appRxSchedulers.cache)
                .unsubscribeOn(appRxSchedulers.cache)
                .doFinally { running = false } // When completed or errored just mark it as not running
                .doOnComplete {
                    // Stores the instant taken before the work began, not the finish time.
                    syncInfoRepository.setLastSync(syncBeginningInstant)
                    // seconds truncates, so a sync lasting 2.9 s is reported as 2.
                    val syncDuration = Duration.between(syncBeginningInstant, Instant.now()).seconds
                    cacheSyncAnalytics.syncComplete(syncDuration)
                    Timber.d("Cache sync duration $syncDuration sec")
                }
    }

    /**
     * With lastSync 0 (no earlier sync, or a stored value of 60 or less) the log is never read.
     * Otherwise the log data drives deletes first and renames after; the lastSync value itself is
     * not passed to getLogData.
     */
    private fun processLogData(lastSync: Long): Completable {
        return if (lastSync > 0) {
            // Just process log data if there is a sync before
            logRepository.getLogData()
                    .flatMapCompletable { logData ->

                        removeDeletedFiles(logData.deleted)
                                .andThen(renameFiles(logData.renamed))
                    }
        } else {
            Completable.complete()
        }
    }

    /**
     * An empty list completes at once without touching any repository. Otherwise the same list
     * goes to all four repositories in turn, and the first error stops the rest.
     */
    private fun renameFiles(renamed: List<RenameFile>): Completable {
        return if (renamed.isEmpty())
            Completable.complete()
        else photoRepository.renameFiles(renamed)
                .andThen(videoRepository.renameFiles(renamed))
                .andThen(musicRepository.renameFiles(renamed))
                .andThen(documentRepository.renameFiles(renamed))
    }

    /**
     * Same pattern as renameFiles, applied to deleted paths.
     */
    private fun removeDeletedFiles(deleted: List<String>): Completable {
        return if (deleted.isEmpty())
            Completable.complete()
        else photoRepository.deleteFiles(deleted)
                .andThen(videoRepository.deleteFiles(deleted))
                .andThen(musicRepository.deleteFiles(deleted))
                .andThen(documentRepository.deleteFiles(deleted))
    }
}
