/*
 * A JobService scheduled by start() under a fixed id. When it runs, it waits for the content scan
 * to finish, then subscribes to queueEverything and reports the job completed or failed from that
 * subscription. onStartJob returns true to keep the job open while this asynchronous work is in
 * progress.
 */
package net.landevan.libpersonal.features.autobackup.v21

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libcommon.services.getJobScheduler
import net.landevan.libcommon.services.v21.InjectableJobService
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.ContentMonitor
import net.landevan.libpersonal.network.IServiceStarter
import timber.log.Timber

/**
 * The framework JobScheduler twin of the dispatcher's CheckOnStartJobService: scans the content,
 * then queues everything for backup, and ends the job.
 */
class CheckOnStartJobService : InjectableJobService() {
    @Inject
    lateinit var autoBackupManager: AutoBackupManager
    @Inject
    lateinit var serviceStarted: IServiceStarter
    @Inject
    lateinit var contentMonitor: ContentMonitor

    @SuppressLint("RxLeakedSubscription")
    override fun onStartJob(params: JobParameters?): Boolean {
        super.onStartJob(params)
        // A null params cannot be completed later, so the job declines at once, and returning
        // false tells the system that no work is pending.
        val job = params ?: return false
        // Queuing starts only from the scan's callback, once the scan has run.
        contentMonitor.scan {
            autoBackupManager.queueEverything(background = false).subscribe({
                // Below API 26 the service is started directly after queuing succeeds; from API 26
                // on this step is skipped.
                if (Build.VERSION.SDK_INT < 26) serviceStarted.start()
                completeJob(job)
            }, {
                Timber.e(it, "Failed to queue content")
                failJob(job, it, true)
            })
        }
        return true
    }

    /**
     * Returning false means a job stopped by the system is not rescheduled, and the running
     * subscription is not disposed here.
     */
    override fun onStopJob(params: JobParameters?): Boolean = false

    companion object {
        /**
         * Because the id is fixed, a second call to start() replaces the pending job instead of
         * adding another.
         */
        private const val JOB_ID = 2002

        /**
         * One run within the next minute, as the dispatcher's twin is scheduled; a pending run is
         * replaced, and a failed one is retried with an exponential back-off.
         */
        fun start(context: Context) {
            Timber.d("Scheduling check on start (v21)")
            val job = JobInfo.Builder(JOB_ID, ComponentName(context, CheckOnStartJobService::class.java))
                .setOverrideDeadline(TimeUnit.SECONDS.toMillis(60))
                .setBackoffCriteria(TimeUnit.SECONDS.toMillis(30), JobInfo.BACKOFF_POLICY_EXPONENTIAL)
                .build()
            val result = context.getJobScheduler().schedule(job)
            // schedule returns RESULT_FAILURE when the system refuses the job, and any result
            // other than success is reported through failUnexpected.
            if (result != JobScheduler.RESULT_SUCCESS) failUnexpected("non success result code ($result while scheduling the job ")
        }
    }
}
