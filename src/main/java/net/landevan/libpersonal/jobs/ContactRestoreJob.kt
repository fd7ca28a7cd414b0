/*
 * Queues a persistent, network-bound contact restore job whose work is delegated to
 * ContactRestoreTask, with contact monitoring stopped while it runs. The creation time captured
 * when the job object is built is passed to the task both when the job is added and when it runs.
 */
package net.landevan.libpersonal.jobs

import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint

import org.threeten.bp.Instant

import javax.inject.Inject

import net.landevan.libpersonal.monitorservice.ContentMonitor

class ContactRestoreJob(auto: Boolean) : Job(
    Params(200).apply {
        requireNetwork()
        /**
         * Jobs sharing this group run one at a time in the job queue.
         */
        groupBy("cloud_backup_restore_task")
        /**
         * The second tag depends on auto: true gives the automatic tag, false the manual one.
         */
        addTags(
            "cloud_download_task",
            auto.takeIf { it }?.let { "cloud_upload_automatic" } ?: "cloud_upload_manual",
            "cloud_contacts_task"
        )
        persist()
    }
) {

    @Transient
    @Inject
    lateinit var task: ContactRestoreTask

    @Transient
    @Inject
    lateinit var contentMonitor: ContentMonitor

    // Serialized with the job, so a reloaded job keeps its original creation time.
    private val createdAt = Instant.now().epochSecond

    override fun onAdded() {
        task.setup(createdAt)
        task.enqueue()
    }

    override fun onRun() {
        contentMonitor.stopContactMonitoring()
        task.setup(createdAt)
        // The block given to run turns contact monitoring back on.
        task.run { contentMonitor.startContactMonitoring() }
    }

    // Resets the task and turns contact monitoring back on, since onRun turned it off.
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        task.restart()
        contentMonitor.startContactMonitoring()
    }

    override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int): RetryConstraint {
        return JobUtils.retryConstraint(runCount, maxRunCount, 0L)
    }

}
