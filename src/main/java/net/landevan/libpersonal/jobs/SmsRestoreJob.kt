/*
 * Runs the SMS restore as a persisted job that needs a network connection, grouped with other
 * cloud backup and restore tasks. It passes its creation time to the injected task before
 * enqueueing it and before each run.
 */
package net.landevan.libpersonal.jobs

import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import org.threeten.bp.Instant
import timber.log.Timber
import javax.inject.Inject

class SmsRestoreJob : Job(
        Params(94).apply {
            requireNetwork()
            persist()
            addTags("cloud_download_task", "cloud_messages_task")
            groupBy("cloud_backup_restore_task")
        }
) {
    @Inject
    @Transient
    lateinit var task: SmsRestoreTask
    // Fixed when the job is built, so onAdded and every retry of onRun give setup the same value.
    private val createdAt: Long = Instant.now().epochSecond;

    override fun onAdded() {
        task.setup(createdAt)
        task.enqueue()
    }

    override fun onRun() {
        task.setup(createdAt);
        task.run();
    }

    override fun onCancel(code: Int, error: Throwable?) {
        Timber.e(error, "Job was cancelled")
        task.release()
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        Timber.w(throwable, "Job error run($runCount)")
        // Retries are delegated to JobUtils with the run counts, so errors thrown by run lead back
        // to onRun.
        return JobUtils.retryConstraint(runCount, maxRunCount, 0L)
    }
}
