/*
 * Runs one restore job that downloads queued remote files, decrypts or verifies them, and places
 * them in a restore directory, reporting through a notifier and a queue repository. Callers must
 * call setup before run, because run and the cancel check depend on the state and the lambda that
 * setup stores, and setup may replace the given state with a saved one. run drains repository
 * entries one at a time through downloadEntry. downloadEntry skips files already present,
 * downloads into a temporary file from a resume offset, then hands that file to decryptIfNeeded.
 * Downloader progress arrives in onProgress and decryptor progress in updateProgress, both reading
 * the shared state; classifyError maps a thrown failure to a retry, abort or no-retry code.
 */
package net.landevan.libpersonal.jobs

import org.threeten.bp.Instant
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ArrayBlockingQueue
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libapi.exceptions.ResponseError
import net.landevan.libapi.restore.DecryptionFailedException
import net.landevan.libapi.restore.DecryptionParameters
import net.landevan.libapi.restore.DecryptionProgress
import net.landevan.libapi.restore.Decryptor
import net.landevan.libapi.restore.DownloadSizeExceedsFileSizeException
import net.landevan.libapi.restore.Downloader
import net.landevan.libapi.session.ISessionModel
import net.landevan.libcommon.FileMoveFailedException
import net.landevan.libcommon.android.prepareLooper
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libcommon.exceptions.isNoSpace
import net.landevan.libcommon.files.NoSpaceException
import net.landevan.libcommon.files.calculateOffset
import net.landevan.libcommon.files.hasEnoughFreeSpace
import net.landevan.libcommon.files.throwIfCannotFit
import net.landevan.libcommon.functions.TransferProgressListener
import net.landevan.libcommon.md5.MD5SumMismatchException
import net.landevan.libcommon.md5.calculateMd5
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.data.dao.downloadSize
import net.landevan.libpersonal.data.dao.isEncrypted
import net.landevan.libpersonal.data.dao.requireFile
import net.landevan.libpersonal.data.dao.requireFilename
import net.landevan.libpersonal.data.dao.requireHash
import net.landevan.libpersonal.data.dao.restoredFilename
import net.landevan.libpersonal.data.dao.temporaryFile
import net.landevan.libpersonal.data.dao.toEncryptionParameters
import net.landevan.libpersonal.features.transfers.downloads.DownloadDirectories
import net.landevan.libpersonal.features.transfers.downloads.DownloadQueueRepository
import net.landevan.libpersonal.features.transfers.downloads.RestorePathProvider
import net.landevan.libpersonal.features.transfers.downloads.UnableToCreateDirectory
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.jobs.exceptions.JobInterruptedException
import net.landevan.libpersonal.jobs.interactors.JobInterruptor
import net.landevan.libpersonal.jobs.model.DownloadTaskState
import net.landevan.libpersonal.jobs.state.IRestoreMonitor
import net.landevan.libpersonal.jobs.state.JobStateManager
import net.landevan.libpersonal.messaging.DownloadNotifier
import net.landevan.libpersonal.utils.Utils
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.StreamResetException

/**
 * Implements TransferProgressListener so the downloader can report byte counts back into the
 * current state through onProgress.
 */
@Suppress("TooManyFunctions")
class DownloadTask @Inject constructor(
    private val notifier: DownloadNotifier,
    private val restorePathProvider: RestorePathProvider,
    private val jobStateManager: JobStateManager,
    private val jobInterruptor: JobInterruptor,
    private val restoreMonitor: IRestoreMonitor,
    private val queueStatusModel: QueueStatusModel,
    private val downloadQueueRepository: DownloadQueueRepository,
    private val downloader: Downloader,
    private val decryptor: Decryptor,
    private val session: ISessionModel
) : TransferProgressListener {

    /**
     * Set only by setup; calling throwIfCancelled before setup fails with Kotlin's
     * uninitialized-property error.
     */
    private lateinit var isCancelled: () -> Boolean
    /**
     * Holds the job's counters, current file and resume offset, and is shared by every progress
     * callback; it may be replaced by a saved copy in setup.
     */
    lateinit var state: DownloadTaskState

    /**
     * Registers both listeners once per instance, so downloader bytes go to onProgress and
     * decryptor bytes go to updateProgress.
     */
    init {
        downloader.setProgressListener(this)
        decryptor.setProgressListener(object : DecryptionProgress {
            override fun onProgress(kind: Int, bytesDone: Long, bytesTotal: Long) {
                updateProgress(kind, bytesDone, bytesTotal)
            }
        })
    }

    /**
     * Used by every ending path; it marks the restore as paused in the monitor and clears only
     * finished entries from the repository.
     */
    private fun stopRestore() {
        restoreMonitor.onRestorePaused()
        downloadQueueRepository.clearFinished()
    }

    /**
     * Clears the whole repository, not just finished entries, so it is kept for the no-space abort
     * in classifyError.
     */
    private fun resetNotifications() {
        notifier.notifyDownloadCancelled()
        downloadQueueRepository.clear()
    }

    private fun finishNotifications() {
        notifier.notifyDownloadComplete()
        stopRestore()
    }

    /**
     * Removes the stored record for the current state; the state must already be initialized.
     */
    fun clearState() {
        notifier.clear()
        downloadQueueRepository.removeState(state)
    }

    /**
     * Entry point of the job; the order matters because notifier type and directory preparation
     * read the state checked just before.
     */
    fun run() {
        Timber.d("Download task is now starting")
        checkIfInitialized()
        prepareLooper()
        restoreMonitor.onRestoreResumed()
        notifier.setType(state.type)
        downloadQueueRepository.prepareDirectory(state)
        // A state with no total has nothing to download, so the job reports completion at once
        // without querying the queue.
        if (state.hasNoTotal()) {
            finishNotifications()
            return
        }

        val directories = downloadQueueRepository.directories
        // The capacity of 50 bounds how many entries one callback batch can place in the queue
        // before addAll fails.
        val queue = ArrayBlockingQueue<DownloadQueueEntity>(MAX_QUEUE_SIZE)
        // Each collection the callback receives is queued and fully drained before the callback
        // returns, so downloads run while the repository is still being read.
        downloadQueueRepository.queryWith(state) {
            // We will download files at the same time we fill the queue with entries
            queue.addAll(it)
            while (queue.isNotEmpty()) {
                val entity = queue.take()
                // Cancellation is checked before every entry, so a cancel takes effect at the next
                // file, not in the middle of one.
                throwIfCancelled()
                state.setActiveItem(entity)
                // Fails before any bytes are fetched when the destination cannot hold this entry's
                // size, taking encryption into account.
                directories.destinationDirectory.throwIfCannotFit(entity.size, entity.isEncrypted)
                downloadEntry(directories, entity)
            }
        }
        // Reached only when no entry threw, so skip counts are reported only for a run that
        // finished its queue.
        notifier.notifySkippedFiles(state.attempts, state.restored)
        finishNotifications()
    }

    fun currentState(): DownloadTaskState = state

    /**
     * Notifies the restored and skipped files and stops the restore.
     */
    fun reportProgress() {
        notifier.notifyCompletedWithSkips(state.attempts, state.restored)
        stopRestore()
    }

    /**
     * Returns the pause flag unchanged, so callers can branch on it; a paused job also saves its
     * state for the next setup.
     */
    fun saveIfPaused() = queueStatusModel.isPaused.also {
        if (it) {
            // Save the download state so it can be restored on the next setup
            jobStateManager.saveState(state)
        }
    }

    /**
     * Stops any decryption in progress and marks the restore paused; throwIfCancelled calls it
     * before throwing.
     */
    fun cancelAndStop() {
        decryptor.cancel()
        restoreMonitor.onRestorePaused()
    }

    /**
     * The interruptor may throw first; only then is the caller's cancel lambda consulted.
     */
    private fun throwIfCancelled() {
        jobInterruptor.checkInterrupted()
        if (isCancelled()) {
            cancelAndStop()
            throw IllegalStateException("cancelled")
        }
    }

    private fun checkIfInitialized() {
        this::state.isInitialized || failUnexpected("please initialize the model")
    }

    /**
     * Receives decryptor callbacks, and returns early when they arrive before any state is set.
     */
    private fun updateProgress(kind: Int, bytesDone: Long, bytesTotal: Long) {
        with(notifier) {
            if (!this@DownloadTask::state.isInitialized) {
                Timber.d("The state was not initialized")
                return
            }
            // Kind 2 maps to progress category 2; any other kind maps to status category 8.
            val category = when (kind) {
                KIND_DOWNLOAD -> CATEGORY_PROGRESS
                else -> CATEGORY_STATUS
            }
            when {
                // A report of zero bytes done out of zero total is treated as the start of a file
                // rather than as progress.
                bytesDone == 0L && bytesTotal == 0L -> {
                    notifyDownloadStarted(state.currentFile, state.progress, state.total, category)
                }
                else -> {
                    notifyFileProgress(bytesDone, bytesTotal, state.currentFile, category)
                    // Download bytes update the stored progress; any other kind records the
                    // verifying position of the current file.
                    when (kind) {
                        KIND_DOWNLOAD -> {
                            downloadQueueRepository.setProgress(state, bytesDone)
                        }
                        else -> {
                            downloadQueueRepository.verifying(state.currentFile, bytesDone)
                        }
                    }
                }
            }
        }
    }

    /**
     * Setup the download task with the given download task state
     */
    fun setup(state: DownloadTaskState, isCancelled: () -> Boolean) {
        this.state = state
        this.isCancelled = isCancelled

        // A saved state, if one loads, overrides the state passed in, so a paused job resumes with
        // its old progress and total.
        val loadedState = jobStateManager.loadState(DownloadTaskState::class, true)
        loadedState?.also {
            Timber.d("Restoring state ${it.progress} of ${it.total}")
            this.state = it
        }
        Timber.d("Download task setup is done")
    }

    /**
     * Chooses between three outcomes for one entry: already transitioned, already restored with a
     * matching hash, or fetched and decrypted into a new file.
     */
    private fun downloadEntry(directories: DownloadDirectories, entity: DownloadQueueEntity) {
        notifier.notifyProgress(state = state)
        val restoredDirectory = directories.destinationDirectory
        val temporaryDirectory = directories.temporaryDirectory
        val filename = entity.restoredFilename
        // The path is built from the destination directory and the restored filename, and is
        // checked first for an existing copy.
        val remotePath = restoredDirectory.toString() + File.separator + filename
        when {
            downloadQueueRepository.canTransition(state, entity) -> {
                Timber.d("File ${state.currentFile} was on the local file list, and an actual file was there")
                markCompleted(entity)
            }
            else -> {
                var restoredFile = File(remotePath)
                val restoredFileExists = restoredFile.exists()
                when {
                    // The hash comparison ignores case, and a blank checksum never counts as a
                    // match, so a restored file that cannot be hashed is downloaded again.
                    restoredFileExists && restoredFile.calculateMd5().let {
                        it.isNotBlank() && it.equals(entity.requireHash, ignoreCase = true)
                    } -> {
                        // The same file is already restored, so it is only marked as completed
                        markCompleted(entity)
                    }
                    else -> {
                        // A different file already holds the name, so a unique name is resolved
                        // instead of overwriting it.
                        if (restoredFileExists) {
                            restoredFile = Utils.resolveUniqueFile(
                                nameClean = filename,
                                destination = restoredDirectory,
                                restorePathProvider = restorePathProvider
                            )
                        }
                        val temporaryFile = entity.temporaryFile(temporaryDirectory)
                        val length = entity.downloadSize
                        temporaryDirectory.hasEnoughFreeSpace()
                        // The offset is how many bytes are already in the temporary file. With a
                        // size of 1000, an offset of 1000 skips the download entirely, while an
                        // offset of 400 resumes from byte 400.
                        state.startOffset = temporaryFile.calculateOffset(length)
                        if (state.startOffset != length && !download(entity, temporaryFile)) {
                            // The remote file is missing and its entry was dropped: it is skipped.
                            return
                        }
                        throwIfCancelled()
                        // Called for every entry, including unencrypted ones, which then get null
                        // encryption parameters.
                        decryptIfNeeded(entity, temporaryDirectory, temporaryFile, restoredFile)
                        // A failed decryption or checksum leaves no restored file: the entry is
                        // marked failed rather than completed with a file that is not there.
                        if (!restoredFile.exists()) return downloadQueueRepository.updateEntity(state, entity)
                        notifier.notifyQueuedFileStarted(entity, state.currentFile)
                        // Reached only when the restored file exists, so completion is always tied
                        // to a real file.
                        downloadQueueRepository.completeWithFile(state, entity, restoredFile)
                    }
                }
            }
        }
    }

    /**
     * Returns false only for the missing-file status; success and any status not listed fall
     * through to true.
     */
    private fun download(entity: DownloadQueueEntity, temporaryFile: File): Boolean {
        throwIfCancelled()
        downloadQueueRepository.downloading(state)
        val remoteFile = entity.requireFile
        when (
            downloader.download(
                url = remoteFile,
                offset = state.startOffset,
                size = entity.downloadSize,
                target = temporaryFile
            ) {
                // Runs during the transfer, so a cancel or interrupt can stop a download part way.
                throwIfCancelled()
            }
        ) {
            STATUS_SUCCESS -> downloadQueueRepository.updateEntity(state, entity)
            // The remote file is missing; the entity is dropped from the queue and the caller
            // skips it, so nothing is marked completed from the temporary file.
            STATUS_FAIL_NO_FILE -> {
                downloadQueueRepository.insert(entity)
                return false
            }
            // A network failure becomes an IllegalStateException that leaves downloadEntry and
            // run, and the caller passes it to classifyError.
            STATUS_NETWORK_ERROR -> error("network failed")
        }
        return true
    }

    /**
     * Builds one set of parameters from the entry and the session key, then lets the decryptor
     * write to the destination.
     */
    private fun decryptIfNeeded(
        entity: DownloadQueueEntity,
        temporaryDirectory: File,
        temporaryFile: File,
        destination: File
    ) {
        try {
            val encryptionParameters =
                if (entity.isEncrypted) entity.toEncryptionParameters(session.key) else null
            val decryptionParameters = DecryptionParameters(
                filename = entity.requireFilename,
                md5 = entity.requireHash,
                temporaryDirectory = temporaryDirectory,
                temporaryFile = temporaryFile,
                destination = destination,
                parameters = encryptionParameters
            )
            // The block given to decrypt reports the file as failed and marks the current file as
            // verifying.
            decryptor.decrypt(decryptionParameters) {
                notifier.notifyFileFailed(state)
                downloadQueueRepository.verifying(state.currentFile)
            }
        } catch (e: Exception) {
            when {
                // A paused job rethrows any error, even a decryption error, so the pause is not
                // hidden as a per-file failure.
                queueStatusModel.isPaused -> {
                    Timber.d("Job paused so I won't go below")
                    throw e
                }
                // Decryption, checksum and move failures show a message and return normally;
                // downloadEntry then finds no destination file and updates the entry instead of
                // completing it.
                e is DecryptionFailedException || e is MD5SumMismatchException -> {
                    // We don't fail with decryption errors.
                    notifier.showFileMessage(entity.requireFilename)
                }
                e is FileMoveFailedException -> {
                    Timber.d("decryption failed for ${entity.file}")
                    notifier.showFileMessage(entity.requireFilename)
                }
                else -> throw e
            }
        }
    }

    /**
     * Used for files that need no transfer; they are reported as skipped and their state is
     * updated without touching the disk.
     */
    private fun markCompleted(entity: DownloadQueueEntity) {
        val remotePath = entity.requireFilename
        notifier.notifyRestoreSkipped(remotePath, state)
        downloadQueueRepository.updateEntityState(state, entity)
    }

    /**
     * Receives downloader bytes; unlike updateProgress it always uses the download category and
     * records the downloading position.
     */
    override fun onProgress(bytesDone: Long, bytesTotal: Long, timeout: Boolean) {
        notifier.notifyFileProgress(bytesDone, bytesTotal, state.currentFile, CATEGORY_DOWNLOAD)
        downloadQueueRepository.downloading(state, bytesDone)
    }

    fun cancel() {
        Timber.d("calling cancel")
        decryptor.cancel()
    }

    /**
     * @return FAIL_RETRY:     SocketTimeoutException, JobInterruptedException, StreamResetException,
     *                         DownloadSizeExceedsFileSizeException and spaced out connection shutdowns.
     * @return FAIL_ABORT:     paused job, UnableToCreateDirectory and no space left.
     * @return FAIL_NO_RETRY:  otherwise.
     */
    fun classifyError(throwable: Throwable): Int = when {
        (!queueStatusModel.isPaused).not() -> FAIL_ABORT
        else -> when (val category = if (throwable is ResponseError) throwable.cause else throwable) {
            is UnableToCreateDirectory -> {
                // A paused job never reaches this branch, because the pause check above comes
                // first.
                notifier.notifyDownloadBlocked()
                FAIL_ABORT
            }
            is UnknownHostException -> {
                // Matched before the generic IOException branch, so an unreachable host is never
                // retried.
                FAIL_NO_RETRY
            }
            is SocketTimeoutException, is JobInterruptedException, is StreamResetException, is DownloadSizeExceedsFileSizeException -> {
                // Allow download to restart for these errors.
                FAIL_RETRY
            }
            is IOException -> when {
                // No space left, so the whole restore stops
                category.isNoSpace() || category is NoSpaceException -> {
                    // Running out of space clears the whole queue and notifications before
                    // aborting.
                    resetNotifications()
                    FAIL_ABORT
                }
                else -> when (category.cause) {
                    is ConnectionShutdownException -> {
                        // Example: with the last retried shutdown at 100 seconds, a shutdown at
                        // 115 gives no retry, while one at 125 retries and stores 125.
                        val now = Instant.now().epochSecond
                        // A connection shutdown is retried only when more than 20 seconds have
                        // passed since the last retried one; the timestamp is
                        // updated only on retry, so a burst of shutdowns gets one retry and then
                        // fails without retry.
                        if (now - state.lastShutdownError > 20) {
                            // Retry only when the previous shutdown error is not recent
                            state.lastShutdownError = now
                            FAIL_RETRY
                        } else {
                            FAIL_NO_RETRY
                        }
                    }
                    else -> {
                        FAIL_NO_RETRY
                    }
                }
            }
            else -> {
                FAIL_NO_RETRY
            }
        }
    }

    /**
     * The status codes are compared with the downloader's result, the kind and category codes are
     * passed to the notifier, and the fail codes are the results of classifyError.
     */
    companion object {
        /**
         * Capacity of the blocking queue in run.
         */
        private const val MAX_QUEUE_SIZE = 50

        private const val KIND_DOWNLOAD = 2

        private const val CATEGORY_DOWNLOAD = 1
        private const val CATEGORY_PROGRESS = 2
        private const val CATEGORY_STATUS = 8

        private const val STATUS_SUCCESS = 1
        private const val STATUS_FAIL_NO_FILE = 3
        private const val STATUS_NETWORK_ERROR = 4

        /**
         * Retry is zero and both non-retry codes are negative.
         */
        private const val FAIL_RETRY = 0
        private const val FAIL_ABORT = -1
        private const val FAIL_NO_RETRY = -2
    }
}
