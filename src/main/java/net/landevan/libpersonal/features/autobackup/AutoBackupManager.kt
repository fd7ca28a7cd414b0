/*
 * Decides when to queue automatic backups of contacts, photos, videos and music, and hands the
 * resulting jobs to a JobManager. start subscribes to scan-complete and settings-changed bus
 * events, and both lead to queueAsync. queueAsync either waits one minute and retries while other
 * work is running, or subscribes to queueEverything on the network scheduler. queueEverything runs
 * the contact, photo, video and music steps strictly one after another and then posts a completion
 * event. The two disposable fields track the pending retry timer and the running queue pass, so at
 * most one of each exists at a time.
 */
package net.landevan.libpersonal.features.autobackup

import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.JobManager
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import org.threeten.bp.Instant
import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.runBlocking
import java.util.concurrent.TimeUnit
import timber.log.Timber
import toothpick.Lazy
import net.landevan.libapi.quota.QuotaRepository
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.reactive.isNullOrDisposed
import net.landevan.libpersonal.analytics.AutoBackupAnalytics
import net.landevan.libpersonal.cache.CacheManagerState
import net.landevan.libpersonal.cache.repository.MusicRepository
import net.landevan.libpersonal.cache.repository.PhotoRepository
import net.landevan.libpersonal.cache.repository.VideoRepository
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.autobackup.events.ContentQueueCompleteEvent
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueDataSource
import net.landevan.libpersonal.jobs.ContactBackupJob
import net.landevan.libpersonal.jobs.UploadJob
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.messaging.UploadNotifier
import net.landevan.libpersonal.monitorservice.ContentScanCompleteEvent
import net.landevan.libpersonal.monitorservice.ScannerStatus
import net.landevan.libpersonal.monitorservice.model.SyncStateModel
import net.landevan.libpersonal.preferences.BackupPreferenceModel
import net.landevan.libpersonal.preferences.CloudPreferenceManager
import net.landevan.libpersonal.preferences.SettingsChangedEvent

/**
 * Each media step checks its gates in a fixed order: backup allowed, type enabled, items present,
 * quota, then pause. Each gate that fails logs its reason to analytics before returning.
 */
class AutoBackupManager @Inject constructor(
        private val bus: RxBus,
        private val backupPreferenceModel: BackupPreferenceModel,
        private val photoRepository: PhotoRepository,
        private val videoRepository: VideoRepository,
        private val musicRepository: MusicRepository,
        private val configuration: IConfiguration,
        private val repository: UploadQueueDataSource,
        private val syncStateModel: SyncStateModel,
        private val transferTaskStatusModel: TransferTaskStatusModel,
        private val queueStatusModel: QueueStatusModel,
        private val scannerStatus: ScannerStatus,
        private val cacheManagerState: CacheManagerState,
        private val appRxSchedulers: AppRxSchedulers,
        private val autoBackupAnalytics: AutoBackupAnalytics,
        private val quotaRepository: QuotaRepository,
        private val uploadNotifier: UploadNotifier,
        private val cloudPreferenceManager: CloudPreferenceManager,
        lazyManager: Lazy<JobManager>
) {
    /**
     * Holds the subscription of the current queueEverything pass; queueAsync starts no new pass
     * while this is non-null and not disposed.
     */
    private var queueDisposable: Disposable? = null
    /**
     * Holds the pending one-minute retry timer, if any.
     */
    private var postponeDisposable: Disposable? = null
    /**
     * Resolved from the Lazy provider on first access, so the JobManager is only obtained when a
     * job is actually added.
     */
    private val jobManager by lazy { lazyManager.get() }

    /**
     * Reads the field into a local once, so the null check and the dispose act on the same
     * instance.
     */
    private fun cancelPostponedCheck() {
        val postponeSnapshot = postponeDisposable
        if (postponeSnapshot != null && !postponeSnapshot.isDisposed) {
            postponeSnapshot.dispose()
        }
    }

    /**
     * Disposing the old timer first keeps only one retry pending. Events at 0 s and 30 s therefore
     * trigger queueAsync once, at 90 s, not twice.
     */
    private fun postponeCheck() {
        cancelPostponedCheck()
        postponeDisposable =
                Completable.timer(1, TimeUnit.MINUTES, appRxSchedulers.cache).subscribe({
                    queueAsync()
                }, {
                    Timber.e(it)
                })
    }

    /**
     * Called from bus events and from the retry timer.
     */
    private fun queueAsync() {
        Timber.d("Queueing")

        // Any of these activities defers the whole pass. While the condition stays true,
        // postponeCheck keeps rescheduling itself every minute.
        if (cloudPreferenceManager.backupContactsImmediately ||
                transferTaskStatusModel.isRunning() || scannerStatus.isRunning || cacheManagerState.isRunning) {
            postponeCheck()
            return
        } else {
            // Work is about to start now, so a leftover retry would only cause a redundant second
            // pass.
            cancelPostponedCheck()
        }

        if (!queueDisposable.isNullOrDisposed) return

        // subscribeOn moves the blocking work off the caller's thread. This includes the
        // repository reads and the runBlocking quota fetch.
        queueDisposable = queueEverything(false).subscribeOn(appRxSchedulers.network).subscribe({
            Timber.d("Queue complete successfully.")
        }, {
            Timber.e(it, "Failed to queue")
        }
        )
    }

    /**
     * Both event types go through queueAsync, so they share its postpone and skip rules.
     */
    fun start() {
        Timber.d("Listening for events")
        bus.register(this, ContentScanCompleteEvent::class.java) { queueAsync() }
        bus.register(this, SettingsChangedEvent::class.java) { queueAsync() }
    }

    fun stopListening() {
        Timber.d("not listening for events")
        bus.unregister(this)
    }

    /**
     * andThen subscribes each step only after the previous one completes. An error in any step
     * skips the later steps and the ContentQueueCompleteEvent. The background flag only selects
     * which JobManager method addJob uses.
     */
    fun queueEverything(background: Boolean): Completable {
        Timber.d("queueing in background ($background)")
        return queueContacts(background)
                .andThen(queuePhotos(background))
                .andThen(queueVideos(background))
                .andThen(queueMusic(background))
                .doOnComplete {
                    bus.post(ContentQueueCompleteEvent())
                }
    }

    /**
     * Unlike the media steps, this checks transferTaskStatusModel.isPaused rather than
     * queueStatusModel, and it performs no quota check.
     */
    fun queueContacts(background: Boolean): Completable = Completable.fromAction {
        val contactsEnabled = backupPreferenceModel.isContactAutoBackupEnabled
        val notPaused = !transferTaskStatusModel.isPaused()
        val lastBackup = configuration.getLastContactBackup()
        val now = Instant.now()
        // lastBackup is compared in epoch milliseconds. For example, last = 1,000 and now = 5,000
        // give 4,000 ms elapsed, which must be at least the threshold.
        val thresholdReached : Boolean = now.toEpochMilli() - lastBackup >= IConfiguration.CONTACT_AUTOBACKUP_THRESHOLD
        Timber.d("auto backup: $contactsEnabled, no active: $notPaused, above threshold: $thresholdReached")
        if (canBackup()
            && contactsEnabled
            && notPaused
            && thresholdReached
        ) {
            val job = ContactBackupJob(true)
            addJob(background, job)
        }
    }

    // content type 1: photos
    fun queuePhotos(background: Boolean): Completable = Completable.fromAction {
        // Content type 1 is passed as the first argument to every analytics call and to UploadJob.
        Timber.d("queue preferences -> $backupPreferenceModel")
        val isBlocked = !canBackup()
        val isQueueEnabled = backupPreferenceModel.photosEnabled
        if (isBlocked || !isQueueEnabled) {
            // Both flags are logged, so analytics can tell a blocked backup from a disabled
            // content type.
            autoBackupAnalytics.logNotQueueing(
                    1,
                    background,
                    isBlocked,
                    isQueueEnabled
            )
            return@fromAction
        }
        val queue = photoRepository.getUploadQueue()
        // This check must come first, because smallestFileFitsAvailableQuota calls first() and
        // would throw on an empty list.
        if (queue.isEmpty()) {
            autoBackupAnalytics.logNotQueueingNoItems(1, background)
            Timber.d("Will not add photo job, queue empty.")
            return@fromAction
        }

        if (!smallestFileFitsAvailableQuota(queue)) {
            // we show message to user that we can't fit any file
            uploadNotifier.showSpaceAvailableTitle()
            autoBackupAnalytics.logNotEnoughSpace(1, background)
            Timber.d("Will not add photo job, can't fit any file.")
            return@fromAction
        }

        // Items are stored before the pause check. A paused queue therefore still records the
        // pending items, and only the job start is skipped.
        repository.addAll(queue)

        if (queueStatusModel.isPaused) {
            autoBackupAnalytics.logNotQueueingPaused(1, background)
            Timber.d("Will not add photo job, queue paused.")
            return@fromAction
        }

        autoBackupAnalytics.logQueueing(1, background)
        addJob(background, UploadJob(1, true))
    }

    // content type 2: videos
    fun queueVideos(background: Boolean): Completable = Completable.fromAction {
        // Same gate order as the photo step, using the video preference and repository with
        // content type 2.
        Timber.d("queue preferences -> $backupPreferenceModel")
        val isBlocked = !canBackup()
        val isQueueEnabled = backupPreferenceModel.videosEnabled
        if (isBlocked || !isQueueEnabled) {
            autoBackupAnalytics.logNotQueueing(
                    2,
                    background,
                    isBlocked,
                    isQueueEnabled
            )
            return@fromAction
        }
        val queue = videoRepository.getUploadQueue()
        if (queue.isEmpty()) {
            autoBackupAnalytics.logNotQueueingNoItems(2, background)
            Timber.d("Will not add video job, queue empty.")
            return@fromAction
        }

        if (!smallestFileFitsAvailableQuota(queue)) {
            // we show message to user that we can't fit any file
            uploadNotifier.showSpaceAvailableTitle()
            autoBackupAnalytics.logNotEnoughSpace(2, background)
            Timber.d("Will not add video job, can't fit any file.")
            return@fromAction
        }

        // Stores video items in the same shared upload queue used by the photo and music steps.
        repository.addAll(queue)

        if (queueStatusModel.isPaused) {
            autoBackupAnalytics.logNotQueueingPaused(2, background)
            Timber.d("Will not add video job, queue paused.")
            return@fromAction
        }

        autoBackupAnalytics.logQueueing(2, background)
        addJob(background, UploadJob(2, true))
    }

    // content type 3: music
    fun queueMusic(background: Boolean): Completable = Completable.fromAction {
        // Same gate order as the photo step, using the audio preference and music repository with
        // content type 3.
        Timber.d("queue preferences -> $backupPreferenceModel")
        val isBlocked = !canBackup()
        val isQueueEnabled = backupPreferenceModel.audioEnabled
        if (isBlocked || !isQueueEnabled) {
            autoBackupAnalytics.logNotQueueing(
                    3,
                    background,
                    isBlocked,
                    isQueueEnabled
            )
            return@fromAction
        }
        val queue = musicRepository.getUploadQueue()
        if (queue.isEmpty()) {
            autoBackupAnalytics.logNotQueueingNoItems(3, background)
            Timber.d("Will not add audio job, queue empty.")
            return@fromAction
        }


        if (!smallestFileFitsAvailableQuota(queue)) {
            // we show message to user that we can't fit any file
            uploadNotifier.showSpaceAvailableTitle()
            autoBackupAnalytics.logNotEnoughSpace(3, background)
            Timber.d("Will not add audio job, can't fit any file.")
            return@fromAction
        }

        repository.addAll(queue)

        if (queueStatusModel.isPaused) {
            autoBackupAnalytics.logNotQueueingPaused(3, background)
            Timber.d("Will not add Audio job, queue paused.")
            return@fromAction
        }
        autoBackupAnalytics.logQueueing(3, background)
        addJob(background, UploadJob(3, true))
    }

    /**
     * Returns false during first login or while a library sync is running. In either case, each
     * media step logs itself as blocked.
     */
    private fun canBackup(): Boolean {
        // No backup if wizard is not yet complete
        if (configuration.isFirstLogin()) {
            Timber.d("Content wizard is not yet complete aborting")
            return false
        }

        // No backup if a library sync is in progress
        if (syncStateModel.isSyncing) {
            Timber.d("Content sync is in progress aborting")
            return false
        }

        return true
    }

    private fun smallestFileFitsAvailableQuota(fileList: List<UploadQueueEntity>): Boolean {
        // runBlocking holds the calling thread until the quota arrives. An error from getQuota
        // escapes fromAction, which fails the step and ends queueEverything.
        val quota = runBlocking { quotaRepository.getQuota().await() }
        // find smallest file and check it against the available quota
        val smallestFileSize = fileList.map { it.size }.sorted().first()
        // The comparison is strict, so a file exactly equal to bytesFree counts as not fitting.
        // Only the smallest file is tested; larger items may still exceed the quota.
        return (smallestFileSize < quota.bytesFree).also {
            Timber.d("smallest file size $smallestFileSize, available quota ${quota.bytesFree}")
        }
    }

    /**
     * addJobInBackground is used when background is true, otherwise addJob.
     */
    private fun addJob(background: Boolean, job: Job) {
        Timber.d("adding new job -> ${job.tags}")
        if (background) {
            jobManager.addJobInBackground(job)
        } else {
            jobManager.addJob(job)
        }
    }
}
