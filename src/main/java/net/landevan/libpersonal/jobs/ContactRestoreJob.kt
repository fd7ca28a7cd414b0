package net.landevan.libpersonal.jobs

import d.b.a.a.i_2
import d.b.a.a.o
import d.b.a.a.q

import org.threeten.bp.Instant

import javax.inject.Inject

import net.landevan.libpersonal.monitorservice.ContentMonitor

class ContactRestoreJob(auto: Boolean) : i_2(
    o(200).apply {
        i()
        a("cloud_backup_restore_task")
        /**
         * The automatic flag picks which of the two upload tags the job carries, alongside the
         * download and contacts tags.
         */
        a(
            "cloud_download_task",
            auto.takeIf { it }?.let { "cloud_upload_automatic" } ?: "cloud_upload_manual",
            "cloud_contacts_task"
        )
        h()
    }
) {

    @Transient
    @Inject
    lateinit var task: ContactRestoreTask

    @Transient
    @Inject
    lateinit var contentMonitor: ContentMonitor

    // Fixed when the job is constructed, so enqueue and restore pass the same value to setup.
    private val createdAt = Instant.d().a()

    override fun a() {
        task.setup(createdAt)
        task.enqueue()
    }

    override fun b() {
        // Monitoring is paused so the restored contacts are not reported as fresh changes. The
        // callback turns it back on when the restore ends.
        contentMonitor.stopContactMonitoring()
        task.setup(createdAt)
        task.restore { contentMonitor.startContactMonitoring() }
    }

    // Cancelling restarts monitoring, because the restore callback will not run.
    override fun a(cancelReason: Int, throwable: Throwable?) {
        task.cancel()
        contentMonitor.startContactMonitoring()
    }

    override fun a(throwable: Throwable, runCount: Int, maxRunCount: Int): q {
        // The third argument is 0L.
        return JobUtils.createRetryConstraint(runCount, maxRunCount, 0L)
    }

}
