/*
 * A persisted job that needs network access and wraps ContactBackupTask. onAdded prepares and
 * enqueues the task, and onRun restores the session and runs the task with contact monitoring
 * paused. onCancel reports the outcome and resumes monitoring. Failures reach
 * shouldReRunOnThrowable, which cancels when the task handles the error or the quota is exceeded.
 */
package net.landevan.libpersonal.jobs

import java.io.IOException

import javax.inject.Inject

import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint

import org.threeten.bp.Instant

import timber.log.Timber

import net.landevan.libapi.exceptions.isOverQuota
import net.landevan.libcommon.permissions.canWriteContacts
import net.landevan.libcommon.session.SessionManager
import net.landevan.libpersonal.monitorservice.ContentMonitor

class ContactBackupJob(private val auto: Boolean) : Job(Params(100).apply {
    requireNetwork()
    /**
     * Jobs sharing this group run one at a time in the queue.
     */
    groupBy("cloud_backup_restore_task")
    addTags("cloud_upload_task", if (auto) "cloud_upload_automatic" else "cloud_upload_manual")
    persist()
}) {
    // Taken once at construction and not transient, so it is saved with the persisted job, and
    // every setup call uses the job's creation time.
    private val startTime = Instant.now().epochSecond

    @Inject
    @Transient
    lateinit var task: ContactBackupTask

    @Inject
    @Transient
    lateinit var sessionManager: SessionManager

    @Inject
    @Transient
    lateinit var contentMonitor: ContentMonitor

    override fun onAdded() {
        if (!applicationContext.canWriteContacts) {
            Timber.d("Write contacts permission are disabled")
            return
        }

        Timber.d("Added contact backup auto: $auto")
        task.setup(startTime)
        task.enqueue()
    }

    @Throws(IOException::class, InterruptedException::class)
    override fun onRun() {
        if (!applicationContext.canWriteContacts) {
            Timber.d("Write contacts permission are disabled")
            return
        }

        sessionManager.restoreSession()
        // If task.run throws, the restart of monitoring below is skipped, and onCancel turns it
        // back on once the job is cancelled.
        contentMonitor.stopContactMonitoring()
        task.setup(startTime)
        task.run()
        contentMonitor.startContactMonitoring()
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        // A null throwable counts as not over quota.
        task.finish(
            throwable?.isOverQuota ?: false,
            auto
        )
        contentMonitor.startContactMonitoring()
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        Timber.e(throwable, "ContactBackup failed due to an exception.")
        // Returns RetryConstraint.CANCEL when the task handles the error or quota is exceeded; otherwise retry.
        return if (task.handleError(throwable)) {
            RetryConstraint.CANCEL
        } else if (throwable.isOverQuota) {
            Timber.d("cancelling due to over quota")
            RetryConstraint.CANCEL
        } else {
            JobUtils.retryConstraint(runCount, maxRunCount, 0L)
        }
    }
}
