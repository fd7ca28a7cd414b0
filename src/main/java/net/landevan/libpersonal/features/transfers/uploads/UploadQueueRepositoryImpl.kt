/*
 * Implements the upload queue on top of a queue data source, with per-type local and cache data
 * sources chosen by the task state's type. processQueue prepares a run. It loads the queue page,
 * merges its paths into the state, and runs one-time preparation. The mark methods then record
 * each entity's outcome in the queue, local and cache sources and update the state's counters.
 * uploadState corrects the final counts asynchronously with a permanent-failure check.
 */
package net.landevan.libpersonal.features.transfers.uploads

import android.annotation.SuppressLint

import io.reactivex.schedulers.Schedulers

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign

import java.io.IOException

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libpersonal.cache.repository.data.local.LocalDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalDataSourceProvider
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProvider
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.data.dao.requireHash
import net.landevan.libpersonal.data.dao.requirePath
import net.landevan.libpersonal.features.content.Content
import net.landevan.libpersonal.features.content.DataList
import net.landevan.libpersonal.features.transfers.queue.InFlightItem
import net.landevan.libpersonal.features.transfers.queue.QueueRefreshUseCase
import net.landevan.libpersonal.features.transfers.queue.Temporary
import net.landevan.libpersonal.interactors.RemoteStorageUseCase
import net.landevan.libpersonal.jobs.model.UploadTaskState

class UploadQueueRepositoryImpl @Inject constructor(private val queueDataSource: UploadQueueDataSource,
                                private val localDataSourceProvider: LocalDataSourceProvider,
                                private val cacheDataSourceProvider: CacheDataSourceProvider,
                                private val refreshUseCase: QueueRefreshUseCase,
                                private val storageUseCase: RemoteStorageUseCase,
                                private val permaFailureChecker: PermaFailureChecker,
                                private val configuration: IConfiguration): UploadQueueRepository {

    /**
     * Holds the permanent-failure subscriptions made by uploadState.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun getQueueStatus(state: UploadTaskState): CurrentQueue {
        // The first value is the size of one queue page, closed by use, and the second is the
        // count of the whole queue for this type and auto flag.
        return CurrentQueue(queueDataSource.getQueuePage(state.type, state.auto).use { it.size.toLong() },
                queueDataSource.countQueue(state.type, state.auto))
    }

    override fun hasQueuedItems(state: UploadTaskState): Boolean {
        return queueDataSource.canEnqueue(state.type, state.auto)
    }

    override fun markInProgress(entity: UploadQueueEntity, state: UploadTaskState) {
        // requireHash and requirePath are read before any write, so an entity lacking them is
        // rejected before either source changes.
        val hash = entity.requireHash
        val path = entity.requirePath
        val type = state.type
        queueDataSource.updateStatus(UploadStatusUpdate(path, 2))
        getCacheDataSource(type).updateStatus(hash, 2, entity.mediaId, path)
        // Records the entity as the state's current file after both sources show status 2.
        state.currentFile = entity
    }

    override fun getIncompleteTasks(): List<IncompleteTask> {
        // Yields one task per content type that can still enqueue, with all auto tasks listed
        // before all manual ones.
        val autoQueued = Content.types.filter {
            queueDataSource.canEnqueue(it, true)
        }.map { IncompleteTask(it, true) }
        val manualQueued = Content.types.filter {
            queueDataSource.canEnqueue(it, false)
        }.map { IncompleteTask(it, false) }
        return autoQueued + manualQueued
    }

    @Throws(IOException::class)
    override fun processQueue(state: UploadTaskState,
                              cancelProvider: () -> Boolean,
                              progressListener: (Long, Long) -> Unit) {
        // The page stays open through preparation and is closed at the end, so the two
        // refreshQueue calls re-read the same list.
        val queueResults = queueDataSource.getQueuePage(state.type, state.auto)
        refreshQueue(queueResults, state)
        getLocalDataSource(state.type)
            .setQueued(queueResults.map { it.localId })
        this.storageUseCase.fillQuotaState(state)
        val preparingDone = state.preparingDone
        val cacheDataSource = getCacheDataSource(state.type)
        // preparingDone makes preparation run once per state, so a repeated call skips straight to
        // the second refresh and directory setup.
        if (!preparingDone) {
            refreshUseCase.setCancelledProvider(cancelProvider)
            Timber.d("Preparing the data for before upload")
            // The value returned by prepare is taken off the state's available space, which
            // fillQuotaState filled just before.
            state.reduceAvailableSpace(refreshUseCase.prepare(queueResults, state, this, progressListener))
            state.preparingDone = true
        }
        // Refreshes again after preparation, so paths the queue holds at this point are added to
        // the state.
        refreshQueue(queueResults, state)
        state.setupUploadPath(configuration.getUserPath())

        // The upload directory is created only when the type's cache data source is empty.
        if (cacheDataSource.isEmpty()) {
            storageUseCase.createDirectory(state.getUploadPath())
        }

        queueResults.close()
    }

    override fun hasQueue(): Boolean {
        return queueDataSource.hasQueuedItems()
    }

    override fun markSkipped(entity: UploadQueueEntity, state: UploadTaskState) {
        val type = state.type
        val hash = entity.requireHash
        val path = entity.requirePath
        getLocalDataSource(type).setItemNonUploaded(entity.localId)
        // Skipping replaces the cached path by hash and records status -2 with the entity size in
        // the queue.
        getCacheDataSource(type).replacePath(path, hash)
        queueDataSource.updateStatus(UploadStatusUpdate(path, -2, entity.size))
        state.incrementFailed()
    }

    override fun markCancelled(entity: UploadQueueEntity, state: UploadTaskState) {
        val hash = entity.requireHash
        val path = entity.requirePath
        // Unlike markSkipped, cancelling leaves the local data source untouched and writes status
        // -1 with no size.
        getCacheDataSource(state.type).replacePath(path, hash)
        queueDataSource.updateStatus(UploadStatusUpdate(path, -1))
        state.incrementFailed()
    }

    // Puts paths that are queued but missing from the state back in front of the state's paths.
    private fun refreshQueue(queueResults: DataList<UploadQueueEntity>, state: UploadTaskState) {
        Timber.d("refreshing queue")
        queueResults.refresh()
        // Entities with a null path are dropped here and never reach the state.
        val queue = queueResults.mapNotNull { it.path }
        val stateQueue = state.paths
        val diff = queue.filter { !stateQueue.contains(it) }.toMutableList()
        if (diff.isNotEmpty()) {
            Timber.d("${diff.size} missing paths from previous entry")
            diff.addAll(stateQueue)
            state.paths = diff
        }
    }

    override fun markUploaded(entity: UploadQueueEntity, state: UploadTaskState, size: Long) {
        val hash = entity.requireHash
        val path = entity.requirePath
        // The size argument feeds the state's uploaded total, while the queue record stores
        // entity.size.
        getLocalDataSource(state.type).setItemUploaded(entity.localId)
        getCacheDataSource(state.type).updateStatus(hash, 3, entity.mediaId, path)
        queueDataSource.updateStatus(UploadStatusUpdate(path, 3, entity.size))
        state.incrementUploaded(size)
        // Configuration is refreshed after every successful upload.
        configuration.refresh()
    }

    override fun markFailed(entity: UploadQueueEntity, state: UploadTaskState) {
        val type = state.type
        val storageHash = entity.requireHash
        val path = entity.requirePath
        getLocalDataSource(type).setItemNonUploaded(entity.localId)
        getCacheDataSource(type).updateStatus(storageHash, 5, entity.mediaId, path)
        queueDataSource.updateStatus(UploadStatusUpdate(path, 5, entity.size))
        state.incrementSkipped()
    }

    private fun getLocalDataSource(type: Int): LocalDataSource<*> {
        return localDataSourceProvider[type]
    }

    private fun getCacheDataSource(type: Int): CacheDataSource<*> {
        return cacheDataSourceProvider[type]
    }

    override fun checkUploaded(type: Int, hash: String, filename: String): Observable<Boolean> {
        // Deferred: the cache lookup runs only on subscription, on whatever thread the subscriber
        // uses.
        return Observable.fromCallable { getCacheDataSource(type).hasLocalCopy(hash, filename) }
    }

    /**
     * Returns the number of ids passed in, not a count confirmed by deleteByIds. An empty list
     * returns 0 without touching the data source.
     */
    override fun skipQueued(toSkip: ArrayList<Long>): Int {
        if (toSkip.isNotEmpty()) {
            val size = toSkip.size
            Timber.d("Skipping $size elements from the upload queue")
            queueDataSource.deleteByIds(toSkip)
            return size
        }
        return 0
    }

    override fun updateSourceState(
        type: Int, uploaded: List<Long>, nonUploaded: List<Long>,
        inFlight: List<InFlightItem>, toRemove: List<Temporary>
    ) {
        // Not-uploaded ids are written before uploaded ids, so an id in both lists ends up
        // uploaded if each call overwrites the last.
        getLocalDataSource(type).run {
            setItemsNotUploaded(nonUploaded)
            setItemsUploaded(uploaded)
        }
        getCacheDataSource(type).run {
            // The toRemove list is handed to addTemporaries on the cache source, followed by the
            // in-flight items.
            addTemporaries(toRemove)
            setInFlight(inFlight)
        }
    }

    @SuppressLint("RxSubscribeOnError")
    override fun uploadState(state: UploadTaskState, notify: (Long, Long, Long) -> Unit) {
        // A failing check is turned into 0 failures, so notify still fires with the unchanged
        // counts.
        val uploadObservable = permaFailureChecker
            .checkForUploadFailures(state.created, state.type)
            .subscribeOn(Schedulers.single())
            .onErrorReturn { 0L }
            .subscribe { failed ->
                val offset = (state.successfullyUploaded - failed).coerceAtLeast(0L)
                notify(offset, state.skipped, state.failed + failed)
                Timber.d("Permanent failure check has been completed $failed failed uploads")
            }
        disposables += uploadObservable
    }

    override fun getFirstBatch(state: UploadTaskState): Collection<UploadQueueEntity> {
        // Returns at most 50 entities from the first page, and the page is closed afterwards.
        return queueDataSource.getQueuePage(state.type, state.auto).use { it.take(50) }
    }

    override fun reportProgress(path: String, progress: Long) {
        // Progress reuses status 2 and stores the byte progress in the progress field.
        queueDataSource.updateStatus(UploadStatusUpdate(path, 2, progress))
    }

    override fun resetQueue(type: Int) {
        // Clears the cached entries for the type before pausing the queue data source.
        getCacheDataSource(type).clear()
        queueDataSource.pause()
    }
}
