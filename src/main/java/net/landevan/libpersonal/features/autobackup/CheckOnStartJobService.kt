package net.landevan.libpersonal.features.autobackup

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import d.e.a.f_2
import d.e.a.i_2
import d.e.a.t
import d.e.a.y
import d.e.a.z
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libpersonal.monitorservice.ContentMonitor
import net.landevan.libpersonal.monitorservice.schedulerservices.MonitorJobService
import net.landevan.libpersonal.network.IServiceStarter

class CheckOnStartJobService : MonitorJobService() {
    @Inject
    lateinit var autoBackupManager: AutoBackupManager
    @Inject
    lateinit var serviceStarted: IServiceStarter
    @Inject
    lateinit var contentMonitor: ContentMonitor

    @SuppressLint("RxLeakedSubscription")
    private fun queueContent(job: t) {
        autoBackupManager.queueEverything(dryRun = false).a (
                {
                    // Below API 26 the service starter is called after queuing; from 26 on this
                    // call is skipped.
                    if (Build.VERSION.SDK_INT < 26) {
                        serviceStarted.start()
                    }
                    // The job completes only after queuing succeeds, and a failure passes the
                    // error to failJob instead.
                    completeJob(job)
                }, {
            Timber.e(it, "Failed to queue content")
            failJob(job, it, true)
        })
    }

    /**
     * Returning true means work continues asynchronously, and the job ends through completeJob or
     * failJob.
     */
    override fun b(job: t): Boolean {
        super.b(job)

        // Queuing runs only from the scan callback, so content is scanned before everything is
        // queued.
        contentMonitor.scan {
            queueContent(job)
        }

        return true
    }

    /**
     * Returning false here declines to reschedule when the job is stopped.
     */
    override fun c(job: t): Boolean {
        return false
    }

    companion object {
        fun scheduleJob(context: Context) {
            Timber.d("Scheduling check on start")

            // The string tag must stay stable, since the dispatcher matches the job by it.
            val dispatcher = f_2(i_2(context))
            val myJob = dispatcher.a()
                    .a("net.landevan.libpersonal.features.autobackup.CheckOnStartJobService")
                    .a(CheckOnStartJobService::class.java)
                    .b(true)
                    .a(false)
                    .a(y.d)
                    .a(1)
                    .a(z.a(0, 60))
                    .h()

            val result = dispatcher.b(myJob)
            // Any nonzero dispatcher result is treated as a scheduling failure.
            if (result != 0)
                failUnexpected("non success result code ($result while scheduling the job ")
        }
    }
}
