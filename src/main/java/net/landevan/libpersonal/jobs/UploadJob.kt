/*
 * Runs one upload task as a persisted job that needs network, grouped under
 * "cloud_backup_restore_task" and tagged by mode and queue table. onAdded and each onRun set up
 * the injected task with a state from buildState, and a run ends with dispose. When a run throws,
 * the task's state is cached for the next run and its suggested delay picks the retry rule.
 */
package net.landevan.libpersonal.jobs

import timber.log.Timber

import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint

import org.threeten.bp.Instant

import javax.inject.Inject

import net.landevan.libcommon.session.SessionManager
import net.landevan.libpersonal.analytics.UploadJobExecutionAnalytics
import net.landevan.libpersonal.data.model.DBStorageUtilities
import net.landevan.libpersonal.jobs.model.UploadTaskState
import net.landevan.libpersonal.utils.QueueTable

internal class UploadJob(
    private val type: Int,
    private val auto: Boolean
) : TransferJob(
    Params(JobConstants.adjustedPriority(type, auto))
        .requireNetwork()
        .groupBy("cloud_backup_restore_task")
        .addTags(
            "cloud_upload_task",
            if (auto) "cloud_upload_automatic" else "cloud_upload_manual",
            QueueTable.getTable(type)
        )
        .persist()
) {

    @Inject
    @Transient
    lateinit var sessionManager: SessionManager

    @Inject
    @Transient
    lateinit var task: UploadTask

    @Inject
    @Transient
    lateinit var uploadJobExecutionAnalytics: UploadJobExecutionAnalytics

    private var preparingDone = false
    private var cachedState: UploadTaskState? = null
    /**
     * Taken once when the job object is built, so analytics calls and every task state from this
     * object carry the same value.
     */
    private val created = Instant.now().epochSecond

    override fun onAdded() {
        uploadJobExecutionAnalytics.logJobStart(type, auto, created)
        buildState().let { state ->
            DBStorageUtilities.initDatabase(applicationContext)
            // The lambda gives the task a way to read the job's isCancelled flag.
            task.setup(state, false) { isCancelled }
            task.logStart()
        }
    }

    override fun onRun() {
        uploadJobExecutionAnalytics.logJobRetry(type, auto, created, currentRunCount)
        sessionManager.restoreSession()
        // super.onRun creates the disposable set that dispose later clears, so it must come before
        // task.run.
        super.onRun()

        buildState().let { state ->
            DBStorageUtilities.initDatabase(applicationContext)
            task.setup(state, true) { isCancelled }
            task.run()
            dispose()
        }
    }

    override fun dispose() {
        task.release()
        uploadJobExecutionAnalytics.logJobEnd(type, auto, created, currentRunCount)
        super.dispose()
    }

    private fun buildState(): UploadTaskState {
        // A state cached after a failed run is reused, so a retry picks up the task's state;
        // created and preparingDone are written over it either way.
        return (cachedState ?: UploadTaskState(type, auto)).apply {
            this.created = this@UploadJob.created
            this.preparingDone = this@UploadJob.preparingDone
        }
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        super.onCancel(cancelReason, throwable)
        val cancelType = JobUtils.cancelReasonName(cancelReason)
        Timber.d("Job cancelled due to $cancelType")
        task.pauseUpload()
        // A task that saved a paused state counts as a cancel and skips the error path below.
        if (task.saveStateIfPaused()) {
            uploadJobExecutionAnalytics.logJobCancel(type, auto, created, currentRunCount)
            return
        }
        // Otherwise only retryable codes cancel the task and log an error; other codes stop after
        // the pause.
        if (isRetryableCode(cancelReason)) {
            task.cancel()
            uploadJobExecutionAnalytics.logJobError(type, auto, created, currentRunCount, cancelType)
        }
    }

    override fun shouldReRunOnThrowable(
        throwable: Throwable,
        runCount: Int,
        maxRunCount: Int
    ): RetryConstraint {
        cachedState = task.getState()
        val delay = task.computeRetryDelay(throwable, runCount, maxRunCount)
        // -2: default delay, -1: cancel, 0: retry at once, otherwise retry with the given delay
        return when (delay) {
            -2 -> JobUtils.retryConstraint(runCount, maxRunCount)
            -1 -> RetryConstraint.CANCEL
            0 -> RetryConstraint.RETRY
            else -> JobUtils.retryConstraint(runCount, maxRunCount, delay.toLong())
        }
    }

    override fun getRetryLimit() = 150
}
