/*
 * Wraps SmsBackupTask as a persisted JobManager job that backs up the selected conversations. The
 * constructor copies the ids and stamps createdAt in epoch seconds. onAdded passes both to
 * task.setup and enqueues the upload. onRun restores the session and calls setup again before
 * running the task, and a cancel resets the task status.
 */
package net.landevan.libpersonal.jobs

import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint

import org.threeten.bp.Instant

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.session.SessionManager

class SmsBackupJob @Inject constructor(
        selectedConversations: List<String>
) : Job(buildParams()) {

    val createdAt = Instant.now().epochSecond
    @Transient @Inject lateinit var task: SmsBackupTask
    @Transient @Inject lateinit var sessionManager: SessionManager
    /**
     * Copied into a separate ArrayList, so later changes to the caller's list do not reach the
     * job.
     */
    val selectedConversations = arrayListOf<String>().apply {
        addAll(selectedConversations)
    }

    override fun onAdded() {
        task.setup(selectedConversations, createdAt)
        task.enqueueUpload()
    }

    override fun onRun() {
        sessionManager.restoreSession()
        task.setup(selectedConversations, createdAt)
        task.run()
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        task.resetStatus()
        Timber.e(throwable, "cancel reason $cancelReason")
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRuns: Int): RetryConstraint {
        return JobUtils.retryConstraint(runCount, maxRuns, 0L)
    }

    companion object {
        /**
         * Priority 94; the job waits for a network, is stored across restarts, and shares the
         * cloud_backup_restore_task group, so JobManager runs jobs in that group one at a time.
         */
        private fun buildParams(): Params = Params(94).apply {
            requireNetwork()
            persist()
            addTags(*arrayOf("cloud_upload_task"))
            groupBy("cloud_backup_restore_task")
        }
    }
}
