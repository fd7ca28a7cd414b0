/*
 * Defines a persisted, network-requiring queue job that drives a `DownloadTask` for one content
 * type. Injected fields are transient, while `state` is serialized and carries the task's progress
 * between runs. `onRun` hands the task that state plus a cancellation check and runs it.
 * `onCancel` stops the task, then either logs a pause or logs termination. A failure copies the
 * task's state back before choosing between cancel, immediate retry and backoff.
 */
package net.landevan.libpersonal.jobs

import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import org.threeten.bp.Instant
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.files.NoSpaceException
import net.landevan.libpersonal.analytics.DownloadJobExecutionAnalytics
import net.landevan.libpersonal.features.content.Content
import net.landevan.libpersonal.features.transfers.downloads.UnableToCreateDirectory
import net.landevan.libpersonal.interactors.CancelInteractor
import net.landevan.libpersonal.jobs.model.DownloadTaskState

/**
 * Priority is 200 minus type, so type 1 gets 199 and outranks type 5 at 195.
 */
class DownloadJob(
    private val type: Int,
) : Job(
        Params(
            200 - type,
        ).apply {
            requireNetwork()
            /**
             * Every download job shares this group, so the queue runs them one at a time.
             */
            groupBy("cloud_backup_restore_task")
            addTags(*arrayOf("cloud_download_task"))
            persist()
        },
    ),
    CancellableJob {
    @Transient
    @Inject
    lateinit var task: DownloadTask

    @Transient
    @Inject
    lateinit var cancelInteractor: CancelInteractor

    @Transient
    @Inject
    lateinit var downloadJobExecutionAnalytics: DownloadJobExecutionAnalytics

    var state: DownloadTaskState = DownloadTaskState(type)
    private val startTime = Instant.now().epochSecond

    override fun onAdded() {
        Timber.d("Restore ${Content.getTypeName(type)} job added -- priority: $priority")
    }

    @Throws(NoSpaceException::class, UnableToCreateDirectory::class)
    override fun onRun() {
        cancelInteractor.cancelJob(this)
        downloadJobExecutionAnalytics.logRun(type, startTime, currentRunCount)
        // The lambda lets the task poll the job's `isCancelled` flag while it runs.
        task.setup(state) {
            isCancelled
        }
        task.run()
        downloadJobExecutionAnalytics.logCompleted(type, startTime, currentRunCount)
    }

    override fun cancel() {
        task.cancel()
    }

    override fun onCancel(
        cancelReason: Int,
        throwable: Throwable?,
    ) {
        task.cancelAndStop()
        // A saved pause ends here, which skips the progress report and termination logging.
        if (task.saveIfPaused()) {
            downloadJobExecutionAnalytics.logPaused(type, startTime, currentRunCount)
            return
        }
        if (cancelReason == 2 ||
            cancelReason == 3 ||
            cancelReason == 7
        ) {
            task.reportProgress()
        }
        val errorCodes = JobUtils.cancelReasonName(cancelReason)
        downloadJobExecutionAnalytics.logTerminated(type, startTime, errorCodes, currentRunCount)
        Timber.e(throwable, "Download job was cancelled {$errorCodes}")
    }

    override fun shouldReRunOnThrowable(
        throwable: Throwable,
        runCount: Int,
        maxRunCount: Int,
    ): RetryConstraint {
        Timber.e(throwable, "Job failed")
        // Copies the state before clearing the task, so a retry resumes from it.
        state = task.state
        task.clearState()
        // Code -1 cancels and 0 retries at once; any other code backs off, so run 2 of 5 waits 12
        // s.
        return when (task.classifyError(throwable)) {
            -1 -> {
                RetryConstraint.CANCEL
            }

            0 -> {
                RetryConstraint.RETRY
            }

            else -> {
                JobUtils.retryConstraint(runCount, maxRunCount)
            }
        }
    }
}
