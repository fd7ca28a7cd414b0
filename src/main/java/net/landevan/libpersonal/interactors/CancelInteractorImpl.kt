/*
 * Stops transfer work and rolls back local upload bookkeeping after a cancellation. Public entry
 * points take one of two paths. Some cancel the job queue for one numbered category through
 * cancelTable. Others cancel by tag through cancelJobs, which first aborts the single weakly held
 * CancellableJob registered by cancelJob and then runs the blocking queue cancel on the network
 * scheduler. Both paths cancel outstanding HTTP requests on the download and upload clients once
 * the queue reports back. The reset helpers read a media cache's non-uploaded temporary paths,
 * mark those files not uploaded in the matching local source, and then empty that cache, keeping
 * every subscription in one shared CompositeDisposable.
 */
package net.landevan.libpersonal.interactors

import com.birbit.android.jobqueue.CancelResult
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.TagConstraint
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Single
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.annotations.qualifiers.Download
import net.landevan.libcommon.annotations.qualifiers.Upload
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libpersonal.cache.repository.data.local.LocalDataSourceProvider
import net.landevan.libpersonal.cache.repository.data.local.LocalDocumentDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalMusicDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalPhotoDataSource
import net.landevan.libpersonal.cache.repository.data.local.LocalVideoDataSource
import net.landevan.libpersonal.cache.repository.data.stored.CacheDataSourceProvider
import net.landevan.libpersonal.cache.repository.data.stored.LocalDocumentCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalMusicCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalPhotoCacheDataSource
import net.landevan.libpersonal.cache.repository.data.stored.LocalVideoCacheDataSource
import net.landevan.libpersonal.features.dash.ReloadDashEvent
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueDataSource
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.jobs.CancellableJob
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.jobs.state.JobStateManager
import net.landevan.libpersonal.messaging.ClearMessagesEvent
import net.landevan.libpersonal.utils.QueueTable
import net.landevan.libpersonal.utils.Utils
import okhttp3.OkHttpClient

class CancelInteractorImpl @Inject constructor(
    private val bus: RxBus,
    private val downloadRepository: DownloadQueueDataSource,
    private val uploadRepository: UploadQueueDataSource,
    private val dataSourceProvider: CacheDataSourceProvider,
    private val localLocalDataSourceProvider: LocalDataSourceProvider,
    private val status: TransferTaskStatusModel,
    private val appRxSchedulers: AppRxSchedulers,
    private val manager: JobManager,
    private val jobStateManager: JobStateManager,
    @Download private val downloadClient: OkHttpClient,
    @Upload private val uploadClient: OkHttpClient
) : CancelInteractor {
    
    /**
     * Collects the cache-reset and cancel-by-tag subscriptions made by this class.
     */
    private val disposables = CompositeDisposable()
    
    /**
     * Kept weak so that registering a job does not keep it alive. It holds at most one job, is
     * replaced by each cancelJob call, and is null until the first one.
     */
    private var cancellableJob: WeakReference<CancellableJob>? = null
    
    /**
     * Category 1 is used for both the job table and the upload rows, and is paired with the photo
     * cache reset. The job cancel runs in the background, so the upload rows are deleted and
     * ClearMessagesEvent is posted without waiting for it to finish.
     */
    override fun cancelAll() {
        // remove all jobs, reset cache
        cancelTable(1)
        
        resetPhotoState()
        
        uploadRepository.deleteByType(1)
        
        bus.post(ClearMessagesEvent())
    }
    
    /**
     * This does not dispose the subscriptions. It repeats cancelAll's steps for category 2, paired
     * with the video cache reset.
     */
    override fun dispose() {
        // remove all jobs, reset cache
        cancelTable(2)
        
        resetVideoState()
        
        uploadRepository.deleteByType(2)
        bus.post(ClearMessagesEvent())
    }
    
    /**
     * Same steps as cancelAll for category 3, paired with the music cache reset.
     */
    override fun clearQueue() {
        cancelTable(3)
        
        resetMusicState()
        
        uploadRepository.deleteByType(3)
        bus.post(ClearMessagesEvent())
    }
    
    /**
     * Cancels jobs carrying any of the four media tags and runs no cleanup afterwards.
     */
    override fun release() {
        cancelJobs({}, "photos", "videos", "music", "documents")
    }
    
    /**
     * Cancels cloud transfer jobs and runs cleanupQueue only if the queue cancel succeeds within
     * the timeout. On a timeout or error the cleanup is skipped.
     */
    override fun cancel() {
        cancelJobs(this::cleanupQueue, "cloud_upload_task", "cloud_download_task")
    }
    
    /**
     * Clears job states, the queued download and upload rows, and all four media caches, marks the
     * transfer stopped, then posts the dash reload and CancelCompleteEvent. The events are posted
     * right after the resets are subscribed, and the code does not wait for the reset results.
     */
    private fun cleanupQueue() {
        jobStateManager.clearStates()
        bus.post(ClearMessagesEvent())
        downloadRepository.clear()
        uploadRepository.clear()
        resetPhotoState()
        resetVideoState()
        resetMusicState()
        resetDocumentState()
        status.markStopped()
        bus.post(ReloadDashEvent.noRefreshEvent())
        bus.post(CancelCompleteEvent())
        Timber.d("Cleanup after cancel was completed")
    }
    
    /**
     * Provider key 4 is cast to the document types; any other type stored under that key makes
     * this line throw ClassCastException.
     */
    private fun resetDocumentState() {
        val localCache =
            dataSourceProvider[4] as LocalDocumentCacheDataSource
        val localDataSource =
            localLocalDataSourceProvider[4] as LocalDocumentDataSource
        disposables.add(localCache.getNonUploadedTemporaryPaths()
            .subscribe(
                { paths ->
                    Timber.d(
                        "Setting %s files to non uploaded due to user cancellation", paths.size
                    )
                    localDataSource.setNotUploadedByPath(paths)
                    // The cache is cleared only after its paths were read and handed to the local
                    // source, since clearing first would lose the list of files to roll back. If
                    // reading fails, only a warning is logged and the cache is left as it is.
                    localCache.clear()
                },
                this::logCleanupError
            ))
    }
    
    /**
     * Same rollback as resetDocumentState, with key 3 cast to the music types.
     */
    private fun resetMusicState() {
        val localCache =
            dataSourceProvider[3] as LocalMusicCacheDataSource
        val localDataSource =
            localLocalDataSourceProvider[3] as LocalMusicDataSource
        disposables.add(localCache.getNonUploadedTemporaryPaths()
            .subscribe(
                { paths ->
                    Timber.d(
                        "Setting %s files to non uploaded due to user cancellation", paths.size
                    )
                    localDataSource.setNotUploadedByPath(paths)
                    localCache.clear()
                },
                this::logCleanupError
            ))
    }
    
    /**
     * Same rollback, with key 1 cast to the photo types.
     */
    private fun resetPhotoState() {
        val localCache = dataSourceProvider[1] as LocalPhotoCacheDataSource
        val localDataSource = localLocalDataSourceProvider[1] as LocalPhotoDataSource
        disposables.add(localCache.getNonUploadedTemporaryPaths()
            .subscribe(
                { paths ->
                    Timber.d(
                        "Setting %s files to non uploaded due to user cancellation", paths.size
                    )
                    localDataSource.setNotUploadedByPath(paths)
                    localCache.clear()
                },
                this::logCleanupError
            ))
    }
    
    /**
     * Same rollback, with key 2 cast to the video types.
     */
    private fun resetVideoState() {
        val localCache = dataSourceProvider[2] as LocalVideoCacheDataSource
        val localDataSource = localLocalDataSourceProvider[2] as LocalVideoDataSource
        disposables.add(localCache.getNonUploadedTemporaryPaths()
            .subscribe(
                { paths ->
                    Timber.d(
                        "Setting %s files to non uploaded due to user cancellation", paths.size
                    )
                    localDataSource.setNotUploadedByPath(paths)
                    localCache.clear()
                },
                this::logCleanupError
            ))
    }
    
    /**
     * Only cancels in-flight HTTP calls tagged for cloud upload or download on both clients.
     * Queued jobs and the transfer status are left untouched.
     */
    override fun cancelPending() {
        // remove pending cloud uploads and downloads
        clearCloudCache(downloadClient)
        clearCloudCache(uploadClient)
    }
    
    private fun logCleanupError(throwable: Throwable) {
        Timber.w(throwable, "Cleanup error")
    }
    
    /**
     * Only registers the job. It is cancelled by the next cancelJobs run (release or cancel), if
     * it is still reachable then.
     */
    override fun cancelJob(job: CancellableJob) {
        Timber.d("adding $job")
        cancellableJob = WeakReference(job)
    }
    
    /**
     * Cancels both the upload and download request groups on the given client, so two calls cover
     * all four client and path pairs.
     */
    private fun clearCloudCache(client: OkHttpClient) {
        Utils.cancelRequests("net/landevan/cloud/upload", client)
        Utils.cancelRequests("net/landevan/cloud/download", client)
    }
    
    /**
     * TagConstraint.ALL matches only jobs carrying both the automatic-upload tag and this
     * category's table tag. The callback then cancels uploads on the upload client and downloads
     * on the download client, and marks the status stopped however many jobs failed to cancel.
     */
    private fun cancelTable(category: Int) {
        manager.cancelJobsInBackground(CancelResult.AsyncCancelCallback { result ->
            Timber.d("Cancelled %d jobs, failed to cancel %d jobs", result.cancelledJobs.size, result.failedToCancel.size)
    
            // cancel all outstanding cloud calls once the jobs have been cleaned
            Utils.cancelRequests("net/landevan/cloud/upload", uploadClient)
            Utils.cancelRequests("net/landevan/cloud/download", downloadClient)
            status.markStopped()
        }, TagConstraint.ALL, "cloud_upload_automatic", QueueTable.getTable(category))
    }

    /**
     * onFinished comes first and has a default, so callers pass it positionally before the tags.
     */
    private fun cancelJobs(
        onFinished: () -> Unit = {},
        vararg tags: String
    ) {
        if (tags.isEmpty()) throw IllegalArgumentException("tags are required in order to cancel a job")
        // Requests are cancelled here before the queue cancel, and again once it returns.
        clearCloudCache(downloadClient)
        clearCloudCache(uploadClient)

        // cancel the current job, if it exists
        cancellableJob?.get()?.cancel()
        // manager.cancelJobs blocks, so it runs on the network scheduler. TagConstraint.ANY
        // matches jobs with at least one of the tags. If the call takes longer than 2500 ms, the
        // Single fails with a TimeoutException that is only logged, and onFinished is not called.
        disposables.add(Single.fromCallable(Callable { manager.cancelJobs(TagConstraint.ANY, *tags) })
            .timeout(2500L, TimeUnit.MILLISECONDS, appRxSchedulers.network)
            .subscribeOn(appRxSchedulers.network)
            .subscribe(
                { result: CancelResult ->
                    Timber.d(
                        "Cancelled ${result.cancelledJobs.size} jobs, failed to cancel ${result.failedToCancel.size} jobs"
                    )
                    // cancel all outstanding cloud calls once the jobs have been cleaned
                    clearCloudCache(uploadClient)
                    clearCloudCache(downloadClient)
                    Timber.d("Cancelling all active download/upload requests")
                    // Runs on the thread the Single completed on, since no observeOn is applied.
                    // For cancel(), this means cleanupQueue posts its events from the network
                    // scheduler.
                    onFinished()
                },
                { throwable: Throwable -> Timber.e(throwable, "Failed to cancel jobs") }
            ))
    }
}
