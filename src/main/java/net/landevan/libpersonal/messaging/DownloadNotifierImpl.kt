/*
 * Reports download and restore progress as bus events and sender status codes. Start, progress,
 * skip and failure calls all funnel into notifyDownloadStarted, which rebuilds the title and
 * subtitle and feeds the job-level relay. notifyFileProgress reuses that title and subtitle for
 * per-file events. Completion, cancellation and clear all reset both throttled paths before
 * anything else, so state from a finished job is dropped.
 */
package net.landevan.libpersonal.messaging

import android.annotation.SuppressLint
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.DataSizeUtils
import net.landevan.libcommon.bus.RxBus
import net.landevan.libcommon.reactive.Throttler
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueStatusUpdateEvent
import net.landevan.libpersonal.jobs.events.DownloadItemStatusUpdateEvent
import net.landevan.libpersonal.jobs.events.DownloadJobCompleteEvent
import net.landevan.libpersonal.jobs.model.DownloadTaskProgress
import net.landevan.libpersonal.jobs.model.DownloadTaskState
import net.landevan.libpersonal.messaging.notifications.NotificationEvent
import net.landevan.libpersonal.messaging.notifications.NotificationEventThrottleConditionImpl

/**
 * Per-file progress goes through the Throttler. Job-level updates go through a 400 ms throttleLast
 * stream, subscribed at construction and again by resetProgressSubscription.
 */
class DownloadNotifierImpl @Inject
constructor(private val sender: NotificationEventSender, private val res: AppResourceProvider, private val bus: RxBus) : DownloadNotifier {
    private val mPublishSubject = PublishRelay.create<NotificationEvent>()
    private val mThrottler = Throttler<NotificationEvent>()
    // Set by notifyDownloadStarted. notifyFileProgress falls back to an empty string before the
    // first start.
    private var mTitle: String? = null
    private var mSubtitle: String? = null
    // Reset on every notifyDownloadStarted call, including each notifyProgress. It stays 0 until
    // the first start, and the speed text is measured from it.
    private var mStartTime: Long = 0
    private var mDisposable: Disposable? = null
    // Stays 0 until setType is called. It is passed as the kind to every resource lookup in this
    // class.
    private var mType: Int = 0

    // Runs after the relay and throttler above are initialised, since Kotlin runs initializers and
    // init blocks in declaration order.
    init {
        mThrottler.setConsumer { bus.post(it) }
        mThrottler.setThrottleCondition(NotificationEventThrottleConditionImpl())
        resetProgressSubscription()
    }

    override fun notifyDownloadBlocked() {
        sender.sendStatus(202)
    }

    override fun setType(type: Int) {
        mType = type
    }

    override fun notifySkippedFiles(skipped: Int, total: Int) {
        // Posted as an indefinite message, using the current mType.
        bus.post(ShowMessageEvent.createIndefinite(res.getSkippedFilesMessage(mType, skipped, total)))
        Timber.d("Total files skipped $skipped")
    }

    override fun notifyFileProgress(progress: Long, total: Long, currentFile: String, type: Int) {
        // Goes through the Throttler, whose condition object decides what is forwarded. The status
        // event below is posted on every call.
        mThrottler.accept(NotificationEvent.builder()
                .setTitle(mTitle ?: "")
                .setSubtitle(mSubtitle ?: "")
                .setProgress(progress)
                .setShowStatus(true)
                .setMax(total)
                .setCancellable(true)
                .setContentInfo(DataSizeUtils.formatSpeed(mStartTime, progress))
                .build())

        bus.post(DownloadItemStatusUpdateEvent(progress, total, currentFile, type))
    }

    override fun showFileMessage(filename: String) {
        bus.post(ShowMessageEvent.createShort(res.getFileStatusMessage(filename)))
    }

    override fun notifyDownloadStarted(file: String, progress: Int, total: Int, type: Int) {
        mStartTime = System.currentTimeMillis()
        // The title depends only on mType. The event below always carries progress 0 with max 100,
        // so progress and total reach the notification only through the subtitle.
        mTitle = res.getRestoringForType(mType)
        // The subtitle text depends on the kind of update being reported
        mSubtitle = when (type) {
            // Callers here pass 1 (notifyProgress), 5 (notifyRestoreSkipped) and 8
            // (notifyFileFailed). No caller in this class passes 2, and any other value leaves the
            // subtitle empty.
            1 -> res.getDownloadMessage(mType, progress, total)
            2 -> res.getPausedMessage(mType, progress, total)
            5 -> res.getDownloadMessage(mType, progress, total)
            8 -> res.getErrorMessage(mType, progress, total)
            else -> ""
        }
        // Events accepted here reach the bus through the throttled job-level stream.
        mPublishSubject.accept(NotificationEvent.builder()
                .setTitle(mTitle ?: "")
                .setSubtitle(mSubtitle ?: "")
                .setProgress(0L)
                .setShowStatus(true)
                .setMax(100L)
                .setCancellable(true)
                .build())
        // The queue status is posted directly on every start, progress, skip and failure call.
        postQueueStatus()
    }

    /**
     * Restore is going to skip the given file
     */
    override fun notifyRestoreSkipped(filename: String, state: DownloadTaskState) {
        Timber.d("Restore is going to skip $filename")
        // With progress 3 and total 10, the subtitle becomes getDownloadMessage(mType, 3, 10), the
        // same text a normal progress update shows.
        notifyDownloadStarted(filename, state.progress, state.total, 5)
    }

    /**
     * Notify there was an error downloading the current file
     */
    override fun notifyFileFailed(state: DownloadTaskState) {
        // The error subtitle shares the 400 ms relay, so a later start event within the same
        // window replaces it.
        notifyDownloadStarted(state.currentFile, state.progress, state.total, 8)
    }

    override fun notifyQueuedFileStarted(entity: DownloadQueueEntity, currentFile: String) {
        // Reports the whole entity size as done: size 2048 gives progress 2048 of 2048, tagged
        // with type 4.
        notifyFileProgress(entity.size, entity.size, currentFile, 4)
    }

    private fun postQueueStatus() {
        bus.post(DownloadQueueStatusUpdateEvent())
    }

    @SuppressLint("RxSubscribeOnError")
    private fun resetProgressSubscription() {
        mThrottler.resubscribe()
        // On the first call from init, mDisposable is still null.
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
        // throttleLast with no scheduler argument runs on RxJava's computation scheduler and posts
        // only the latest event of each 400 ms window. Disposing the subscription drops an event
        // still waiting in the window.
        mDisposable = mPublishSubject.throttleLast(400, TimeUnit.MILLISECONDS)
                .subscribe { event -> bus.post(event) }
    }

    override fun notifyProgress(state: DownloadTaskProgress) {
        notifyDownloadStarted(state.currentFile, state.progress, state.total, 1)
        Timber.d("Downloading " + state.progress + " of " + state.total)
    }

    /**
     * Notify download job is complete
     */
    override fun notifyDownloadComplete() {
        // Resetting first means that a pending job-level event cannot reach the bus after the
        // ClearMessagesEvent below.
        resetProgressSubscription()
        bus.post(ClearMessagesEvent())
        bus.post(DownloadJobCompleteEvent())
    }

    /**
     * Notify download job completed, but with files skipped and a skipped files Message.
     */
    override fun notifyCompletedWithSkips(skippedTotal: Int, total: Int) {
        // Unlike notifyDownloadComplete, no DownloadJobCompleteEvent is posted here. The
        // skipped-files message is indefinite.
        resetProgressSubscription()
        bus.post(ClearMessagesEvent())
        notifySkippedFiles(skippedTotal, total)
    }

    override fun notifyDownloadCancelled() {
        resetProgressSubscription()
        bus.post(ClearMessagesEvent())
        sender.sendStatus(201)
    }

    override fun clear() {
        // Only resets both throttled paths and posts nothing.
        resetProgressSubscription()
    }
}
