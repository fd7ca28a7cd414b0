package net.landevan.libpersonal.jobs

import d.b.a.a.i_2
import d.b.a.a.o
import d.b.a.a.q
import org.threeten.bp.Instant
import timber.log.Timber
import javax.inject.Inject

class SmsRestoreJob : i_2(
        o(94).apply {
            i()
            h()
            a("cloud_download_task", "cloud_messages_task")
            a("cloud_backup_restore_task")
        }
) {
    @Inject
    @Transient
    lateinit var task: SmsRestoreTask
    // Captured once when the job object is built, so queueing and running share the same value.
    private val createdAt: Long = Instant.d().a();

    // The same createdAt is passed here and on run, so both refer to the same task.
    override fun a() {
        task.setup(createdAt)
        task.enqueue()
    }

    override fun b() {
        task.setup(createdAt);
        task.run();
    }

    override fun a(code: Int, error: Throwable?) {
        Timber.e(error, "Job was cancelled")
        // Cancelling releases the task's hold on its resources.
        task.release()
    }

    override fun a(throwable: Throwable, runCount: Int, maxRunCount: Int): q {
        Timber.w(throwable, "Job error run($runCount)")
        // A delay of 0 lets the retry start with no wait, up to maxRunCount.
        return JobUtils.retryFor(runCount, maxRunCount, 0L)
    }
}
