/*
 * Runs one upload job over a persisted queue. setup supplies the state, which a state saved by
 * JobStateManager replaces, and a cancellation check. run then prepares the queue, checks quota
 * and item count, and drains it in batches through EncryptedUploadHelper, recording each outcome
 * in UploadQueueRepository. The task is also the helper's ProgressListener, so byte progress comes
 * back through onProgress to the notifier and repository. setup must come before any member that
 * reads state. computeRetryDelay turns a failure into a retry delay or a negative code.
 */
package net.landevan.libpersonal.jobs

import java.io.File
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ArrayBlockingQueue

import javax.inject.Inject

import timber.log.Timber

import net.landevan.ccm.listeners.ProgressListener
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libcommon.DataSizeUtils
import net.landevan.libcommon.android.prepareLooper
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libcommon.files.isValid
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.data.dao.requirePath
import net.landevan.libpersonal.data.domain.RequestStatus
import net.landevan.libpersonal.features.content.Content
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.features.transfers.uploads.UploadQueueRepository
import net.landevan.libpersonal.jobs.exceptions.JobInterruptedException
import net.landevan.libpersonal.jobs.interactors.JobInterruptor
import net.landevan.libpersonal.jobs.model.TransferTaskStatusModel
import net.landevan.libpersonal.jobs.model.UploadTaskState
import net.landevan.libpersonal.jobs.state.JobStateManager
import net.landevan.libpersonal.messaging.UploadNotifier
import net.landevan.libpersonal.utils.ProgressLogger

import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException

class UploadTask @Inject constructor(
    private val uploadHelper: EncryptedUploadHelper,
    private val notifier: UploadNotifier,
    private val queueRepository: UploadQueueRepository,
    private val activeJobModel: TransferTaskStatusModel,
    private val jobInterruptor: JobInterruptor,
    private val jobStateManager: JobStateManager,
    private var queueStatusModel: QueueStatusModel,
) : ProgressListener {

    /**
     * Assigned only by setup, which may replace it with a restored state; reading either property
     * before setup throws.
     */
    private lateinit var state: UploadTaskState
    private lateinit var isCancelled: () -> Boolean

    /**
     * Lets the helper run jobInterruptor's check while a file is uploading, in addition to the
     * check before each item in uploadBatch.
     */
    init {
        uploadHelper.apply {
            setInterruptChecker {
                jobInterruptor.checkInterrupted()
            }
        }
    }

    /**
     * Shared shutdown step used by finishJob and by the normal end of run; it resets the queue
     * only for the current state.type.
     */
    fun release() {
        notifier.onUploadFinished()

        activeJobModel.markStopped()
        queueRepository.resetQueue(state.type)
    }

    @Throws(IOException::class, InterruptedException::class, JobInterruptedException::class)
    fun run() {
        checkIfInitialized()
        prepareLooper()
        notifier.setUploadType(state.type)
        activeJobModel.startTask(1)

        // Builds the queue first, honouring cancellation and reporting preparation progress, so
        // that getQueueStatus below sees the prepared items.
        queueRepository.processQueue(state, { isCancelled() }) { uploaded, total ->
            notifier.onPreparingProgress(uploaded, total)
        }
        val queueStatus = queueRepository.getQueueStatus(state)

        val (count, quota) = queueStatus

        // A negative quota on the state ends the job as successful after the suspended notice,
        // before any item is uploaded.
        if (state.quota < 0) {
            notifier.showAccountSuspended()
            finishJob(successful = true)
            return
        }

        // Only a warning: the job continues, and the size check in uploadBatch skips files that do
        // not fit.
        if (quota > state.availableQuota) {
            notifier.showSpaceAvailable()
        }
        // Empty queue: skipped items are still reported, so count 0 with skipped 3 shows
        // showUploadMessage(0, 3, 0).
        if (count == 0L) {
            if (state.skipped > 0) {
                notifier.showUploadMessage(0, state.skipped, 0)
            }
            Timber.d("No files in queue, nothing to do")
            finishJob(successful = true)
            return
        }
        // Keeps the total of a restored state, so position and all stay consistent after a resume.
        state.setTotalIfUnset(count.toInt())
        // Capacity is STALE_BATCH_SIZE. addAll throws IllegalStateException if a batch exceeds the
        // remaining space, and that exception is rethrown below. Each batch therefore has to fit
        // into the queue left by the previous batch.
        val freshEntities = ArrayBlockingQueue<UploadQueueEntity>(STALE_BATCH_SIZE)
        while (queueRepository.hasQueuedItems(state)) {
            freshEntities.addAll(queueRepository.getFirstBatch(state))
            try {
                uploadBatch(freshEntities)
            } catch (e: Throwable) {
                // Only the "cancelled" error raised in uploadBatch is swallowed, after finishJob
                // has already run; other failures, including a full queue, leave run.
                if (e !is IllegalStateException || e.message != "cancelled") {
                    throw e
                }
                // a cancelled batch ends the upload loop
                break
            }
        }

        release()
        Timber.d("Successfully Uploaded ${state.successfullyUploaded}, Skipped ${state.skipped}")
        notifyUploadStatus()
    }

    fun getState(): UploadTaskState = state

    fun cancel() {
        uploadHelper.release()
        notifyUploadStatus()
    }

    /**
     * Returns true only when the queue is paused and the state was saved for a later resume.
     */
    fun saveStateIfPaused(): Boolean {
        if (queueStatusModel.isPaused) {
            jobStateManager.saveState(state)
            return true
        }
        return false
    }

    fun pauseUpload() {
        notifier.onUploadAborted()
        activeJobModel.markStopped()
    }

    fun checkIfInitialized() {
        if (!::state.isInitialized) {
            failUnexpected("please don't forget to call setup")
        }
    }

    fun notifyUploadStatus() {
        queueRepository.uploadState(state) { completed, failed, total ->
            notifier.showUploadMessage(completed, failed, total)
        }
    }

    /**
     * The passed data is used unless loadState finds a saved state, which then replaces it
     * completely.
     */
    fun setup(
        data: UploadTaskState,
        fromServer: Boolean,
        isCancelled: () -> Boolean,
    ) {
        this.state = data
        this.isCancelled = isCancelled

        val loadedState = jobStateManager.loadState(
            UploadTaskState::class,
            fromServer,
        )

        if (loadedState != null) {
            state = loadedState
            Timber.d("State was restored: ${state.position} of ${state.all}")
        }
    }

    fun logStart() {
        Timber.d("New Job " + Content.getTypeName(state.type) + ')')
    }

    @Throws(InterruptedException::class, JobInterruptedException::class)
    fun uploadBatch(freshEntities: ArrayBlockingQueue<UploadQueueEntity>) {
        // Interruption and cancellation are checked before each item, so a cancellation takes
        // effect between files and not during one; take does not block because the loop runs only
        // while the queue is non-empty.
        while (freshEntities.isNotEmpty()) {
            Timber.d("Uploading ${state.position} of ${state.all}")
            jobInterruptor.checkInterrupted()
            if (isCancelled()) {
                finishJob(successful = false)
                error("cancelled")
            }

            val queueItem = freshEntities.take()
            queueRepository.markInProgress(queueItem, state)
            notifier.publishUploadState()


            notifier.startUpload(
                file = queueItem.requirePath,
                count = state.position,
                total = state.all,
                isSearch = state.auto,
            )
            val file = File(queueItem.path)
            // A missing file skips the size check and goes to uploadEntity, where uploadFile can
            // report it as SKIPPED.
            if (file.exists()) {
                val fileSizeInBytes = file.length()
                // For example, a 10 MB file with 5 MB of available quota is marked skipped and the
                // loop moves to the next item without uploading.
                if (fileSizeInBytes > state.availableQuota) {
                    queueRepository.markSkipped(queueItem, state)

                    notifier.showNotEnoughSpace(queueItem.requirePath)
                    continue
                }
            }
            uploadEntity(file, queueItem)
        }
    }

    fun finishJob(successful: Boolean) {
        if (!successful) {
            notifyUploadStatus()
        }
        release()
    }

    fun uploadEntity(
        file: File,
        item: UploadQueueEntity,
    ) {
        val status = uploadFile(
            filePath = item.requirePath,
            takenTime = item.dateTaken,
        ).code
        Timber.i("Upload completed with code: $status")
        // 200 records the file length as uploaded, -31 and -32 mark the item cancelled, and
        // SKIPPED marks it failed; any other code throws and ends run.
        when (status) {
            200 -> {
                queueRepository.markUploaded(item, state, file.length())
                notifier.publishUploadState()
            }

            -31, -32 -> {
                queueRepository.markCancelled(item, state)
            }

            RequestStatus.SKIPPED -> {
                queueRepository.markFailed(item, state)
            }

            else -> {
                throw RuntimeException("I received an $status which means upload was not successful")
            }
        }
    }

    fun uploadFile(
        filePath: String,
        takenTime: Long,
    ): RequestStatus {
        val file = File(filePath)
        // An invalid file yields SKIPPED without calling the helper.
        if (!file.isValid()) return RequestStatus.fromCode(RequestStatus.SKIPPED)
        val code = uploadHelper.upload(
            file = file,
            directory = state.getUploadPath(),
            callback = this,
            libraryDate = takenTime,
        ).code
        return RequestStatus.fromCode(code)
    }

    /**
     * Called by the helper during an upload; speed is measured from state.start, and per-item
     * progress is reported only while state.currentFile is set.
     */
    override fun onProgress(uploadedBytes: Long, total: Long) {
        val progress = DataSizeUtils.formatSpeed(state.start, uploadedBytes)
        ProgressLogger.logProgress(uploadedBytes, total, progress)
        val currentItem = state.currentFile
        if (currentItem != null) {
            notifier.itemProgress(uploadedBytes, total, progress, currentItem.requirePath)
            queueRepository.reportProgress(currentItem.requirePath, uploadedBytes)
        }
    }

    /** Returns the delay in milliseconds before the next retry, or a negative code. */
    fun computeRetryDelay(throwable: Throwable, currentCount: Int, maxRetries: Int): Int {
        // The pending notifications are flushed before the pause check, so this also happens when
        // the result is -1.
        Timber.e(throwable, "Upload job encountered an error $currentCount")
        notifier.flushPending()

        // A paused queue always returns -1, whatever the error.
        if (queueStatusModel.isPaused) {
            return -1
        }

        // A ResponseError is unwrapped one level so that the network exception it wraps selects
        // the delay.
        val cause = when (throwable) {
            is ResponseError -> throwable.cause
            else -> throwable
        }
        // Known network and interruption errors return a fixed delay in milliseconds, for example
        // 2 * 60 * 1000 = 120000 for an unknown host, without consuming the retry decision below.
        when (cause) {
            is UnknownHostException -> return 2 * 60 * 1000
            is StreamResetException -> return 5 * 1000
            is ConnectionShutdownException -> {
                notifier.showConnectionShutdown()
                return 60 * 1000
            }

            is SocketTimeoutException -> return 5 * 1000
            is JobInterruptedException -> return 10 * 1000
        }

        // With maxRetries 3, counts 0 to 2 give -2 and count 3 or more gives -1.
        val finalAttempt = currentCount >= maxRetries

        val rootCause = cause?.cause
        // An IOException caused by a SocketException suppresses the try-again notice, but the
        // return code still depends only on finalAttempt.
        val connectionRefused = cause is IOException && rootCause is SocketException
        if (!finalAttempt && !connectionRefused) {
            notifier.showTryAgainSoon()
        }

        return if (!finalAttempt) {
            -2
        } else {
            -1
        }
    }

    companion object {
        /**
         * Capacity of the per-batch queue in run.
         */
        private const val STALE_BATCH_SIZE = 50
    }
}
