/*
 * Deletes a selection of media items in batches and reports progress to registered listeners.
 * delete() cancels any earlier run and pages the selection at the RemoveFiles batch size. Pages
 * requested with reserved = false are removed remotely and counted, pages requested with reserved
 * = true are merged in without removal, and every batch is recorded with addFiles. isRunning,
 * deletedCount, totalCount and disposable are shared across runs, so only the latest run is
 * tracked. The internal fields let callers swap the schedulers and the observer.
 */
package net.landevan.libpersonal.features.content.delete

import io.reactivex.CompletableObserver
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.util.concurrent.Callable
import javax.inject.Inject
import javax.inject.Singleton
import net.landevan.libapi.exceptions.isNotFound
import net.landevan.libapi.quota.QuotaRepository
import net.landevan.libapi.responses.model.ApiResponse
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.reactive.RxUtils
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.libpersonal.cache.repository.Repository
import net.landevan.libpersonal.data.dao.ClientDataDocument
import net.landevan.libpersonal.data.domain.DeleteItems

@Singleton
class FileDeleteInteractor @Inject constructor(
        private val removeFiles: RemoveFiles,
        private val quotaRepository: QuotaRepository,
        private val deleteRepository: DeleteRepository,
        private val schedulers: AppRxSchedulers
) {

    /**
     * onProgress gets the running count of removed files and the total from countItems. onFinally
     * follows onComplete or onError but is skipped when the run is disposed.
     */
    interface DeleteStatusListener {
        fun onProgress(deleted: Int, total: Int)
        fun onComplete()
        fun onError(throwable: Throwable)
        fun onFinally()
    }


    companion object {
    }

    /**
     * A plain list, so a listener added twice is called twice, and removeListener drops one copy.
     */
    private val listeners = ArrayList<DeleteStatusListener>()

    /**
     * Applied with !! in delete(), so it must be non-null by then; the default subscribes on the
     * network scheduler and delivers on the main one.
     */
    internal var schedulerTransformer: ObservableTransformer<Any, Any>? =
            ObservableTransformer<Any, Any> {
                it.subscribeOn(schedulers.network).observeOn(schedulers.main)
            }
    /**
     * Read once at construction and used as both the page size and the number of files per removal
     * call.
     */
    private val batchSize = removeFiles.batchSize

    /**
     * When set, delete() subscribes this observer instead of the listener callbacks and keeps no
     * disposable, so disposePending() cannot cancel that run.
     */
    internal var testSubscriber: CompletableObserver? = null

    internal var scheduler: Scheduler? = null

    private var disposable: Disposable? = null
    /**
     * A one-element array so the lambdas can update the count. It is reset by each delete() and
     * read with !!, so notifyProgress() throws before the first run.
     */
    private var deletedCount: IntArray? = null
    private var totalCount = 0
    var isRunning = false
        private set


    /**
     * Delete reserved RemoteMedia for a given source specified by repository type and selected
     * data items.
     *
     * @param repository will be used to reserve items, as well as activated against removal confirmed
     * items.
     * @param selectedIds list of selected id to remove.
     */
    fun <R : RemoteMedia, L : ClientDataDocument> delete(
            repository: Repository<R, L>,
            selectedIds: List<Long>) {

        // This must precede isRunning = true, because disposing the old run fires its doOnDispose,
        // which clears the flag.
        disposePending()

        isRunning = true

        // Divide reserved items into batches of batchSize
        val reservedSource: Observable<List<R>> = repository.getPage(selectedIds,
                        reserved = false,
                        pageSize = batchSize)

        // Hand the reserved files to the delete repository together with its delete queue
        val deleteFiles = reservedSource
                .flatMap { Observable.fromIterable(it) }
                .map { media ->
                    DeleteFile().apply {
                        file = media.file
                        hash = media.md5
                        filename = media.filename
                    }
                }
                .toList()
                .toObservable()
        deleteRepository.add(deleteFiles).andThen(deleteRepository.getDeleteQueue(batchSize))

        // Provide progress updates
        deletedCount = intArrayOf(0)
        // Example: if countItems returns 12 and batchSize is 5, pages of 5, 5 and 2 give listeners
        // 5/12, 10/12, then 12/12.
        totalCount = repository.countItems(selectedIds)

        val activeSource = repository
                .getPage(selectedIds, reserved = true, pageSize = batchSize)

        // Remove items batch by batch, then mark them as deleted in the repository
        val complete = reservedSource
                .flatMap(::collectDeleteItems)
                .flatMap { deleteItems ->
                    removeFiles.removeFiles(deleteItems.files)
                            .onErrorResumeNext(itemNotFound())
                            .map { deleteItems }
                            .retry(3)
                            // falls back to a default scheduler when none was set
                            .subscribeOn(scheduler ?: Schedulers.single())
                            .doOnNext {
                                // Only files sent through removeFiles are counted, so items from
                                // reserved = true pages never advance progress.
                                deletedCount!![0] = deletedCount!![0] + deleteItems.files.size
                                notifyProgress()
                            }
                }
                .let {
                    // Pages requested with reserved = true skip remote removal and progress and go
                    // straight to recording.
                    val lowPriorityDeletion = activeSource.flatMap(::collectDeleteItems)
                    return@let Observable.merge(it, lowPriorityDeletion)
                }.flatMap(::itemsWhenRunning)
                .flatMap {
                    repository.addFiles(it.keys, it.deleted)
                            .toObservable<Any>()
                }.doOnTerminate {
                    // Runs on completion or error but not on disposal, so a cancelled run does not
                    // refresh the quota.
                    quotaRepository.refresh()
                }

        // Both doOnDispose and doFinally clear isRunning, so it ends false whether the run
        // finishes, fails or is cancelled.
        val deleteOperation = complete
                .compose(schedulerTransformer!!)
                .ignoreElements()
                .doOnDispose {
                    isRunning = false
                }
                .doFinally {
                    isRunning = false
                }.doAfterTerminate {
                    listeners.forEach(DeleteStatusListener::onFinally)
                }

        if (testSubscriber != null) {
            deleteOperation.subscribe(testSubscriber!!);
            return
        }

        deleteOperation.subscribe(
                {
                    listeners.forEach(DeleteStatusListener::onComplete)
                },
                { throwable ->
                    listeners.forEach {
                        it.onError(throwable)
                    }
                }).also {
            // Any previous subscription is disposed first; this one is kept so disposePending() or
            // the next delete() can cancel it.
            replaceDisposable(it)
        }
    }

    /**
     * isRunning is read as each batch arrives, so batches emitted after the run stopped are
     * dropped instead of recorded.
     */
    private fun itemsWhenRunning(deleteItems: DeleteItems): Observable<out DeleteItems> {
        return if (isRunning)
            Observable.just(deleteItems) else Observable.empty()
    }

    /**
     * Each item's file and md5 are added in page order. An empty page still yields one empty
     * DeleteItems.
     */
    private fun collectDeleteItems(items: List<RemoteMedia>): Observable<DeleteItems> {

        return Observable.fromIterable(items)
                .collect(Callable { DeleteItems() },
                        BiConsumer<DeleteItems, RemoteMedia> { t1, t2 ->
                            t1.add(t2.file, t2.md5)
                        }).toObservable()

    }

    private fun replaceDisposable(disposable: Disposable?) {
        RxUtils.disposeIfActive(this.disposable)
        this.disposable = disposable
    }

    fun addListener(listener: DeleteStatusListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: DeleteStatusListener) {
        listeners.remove(listener)
    }

    fun disposePending() {
        RxUtils.disposeIfActive(disposable)
    }

    fun notifyProgress() {
        listeners.forEach { it.onProgress(deletedCount!![0], totalCount) }
    }

    /**
     * Translates an error indicating that the data items were not found into a successful
     * response, so that the remaining data items are still cleaned up.
     */
    private fun itemNotFound(): Function<Throwable, ObservableSource<out ApiResponse>> {
        return Function { throwable: Throwable ->
            when {
                throwable.isNotFound -> {
                    Observable.just(ApiResponse().apply { code = HttpURLConnection.HTTP_OK })

                }
                else -> {
                    Observable.error<ApiResponse>(throwable)
                }

            }
        }
    }
}
