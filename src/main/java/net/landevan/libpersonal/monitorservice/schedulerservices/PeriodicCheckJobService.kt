/*
 * Runs a recurring check that resets URI monitoring, rescans content and queues everything for
 * auto backup. onStartJob records the start time, cancels and then reschedules URI monitoring, and
 * starts a scan whose callback calls queueAutoBackup. That method completes the job on success, or
 * fails it with rescheduling on error. startMonitoring registers the recurring job with
 * FirebaseJobDispatcher, and cancel removes it by the same tag.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.Lifetime
import com.firebase.jobdispatcher.RetryStrategy
import com.firebase.jobdispatcher.Trigger
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libcommon.services.cancelJob
import net.landevan.libpersonal.analytics.PeriodicCheckAnalytics
import net.landevan.libpersonal.analytics.currentTimeSeconds
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.ContentMonitor

/**
 * A periodic job that restarts the content monitoring, rescans the content
 * and queues everything for auto backup.
 */

class PeriodicCheckJobService : MonitorJobService() {

    @Inject lateinit var contentMonitor: ContentMonitor
    @Inject lateinit var autoBackupManager: AutoBackupManager
    @Inject lateinit var periodicCheckAnalytics: PeriodicCheckAnalytics

    override fun onStartJob(job: JobParameters): Boolean {
        super.onStartJob(job)
        // The start time in seconds is passed to recordCheckInterval, and is also kept for
        // recordFirstCheck once the backup has been queued.
        val checkStart = currentTimeSeconds().also {
            periodicCheckAnalytics.recordCheckInterval(it)
        }
        Timber.i("Running periodic check")

        // Cancel existing subscriptions and reset
        contentMonitor.cancelUriMonitoring()
        contentMonitor.scheduleUriMonitoring()

        // The job ends only after the scan callback has queued the backup and that queueing
        // settles, which is why onStartJob returns true.
        contentMonitor.scan {
            queueAutoBackup(job, checkStart)
        }
        return true
    }

    @SuppressLint("RxLeakedSubscription")
    fun queueAutoBackup(job: JobParameters, checkStart: Long) {
        autoBackupManager.queueEverything(false)
            .subscribe({
                completeJob(job)
                // This runs only after completeJob, using the start time captured in onStartJob.
                periodicCheckAnalytics.recordFirstCheck(checkStart)
            }, { e ->
                Timber.e(e, "Failed to queue content")
                // Errors are logged and then passed to failJob with reschedule set to true.
                failJob(job, e, reschedule = true)
            })
    }

    override fun onStopJob(job: JobParameters) = false

    companion object {
        fun startMonitoring(context: Context) {
            Timber.d("Scheduling periodic check")
            val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(context))
            val checksJobBuilder = dispatcher.newJobBuilder().apply {
                this.setTag(PERIODIC_CHECK_TAG)
                this.setService(PeriodicCheckJobService::class.java)
                // With replace-current set, calling startMonitoring again replaces the job under
                // the same tag instead of adding a second one.
                this.setReplaceCurrent(true)
                this.setRecurring(true)
                this.setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                this.setLifetime(Lifetime.FOREVER)

                // Execution window, in seconds
                this.setTrigger(Trigger.executionWindow(28800, 29160))
            }

            val checksJob = checksJobBuilder.build()
            val code = dispatcher.schedule(checksJob)
            // FirebaseJobDispatcher.schedule returns 0 on success. Any other code is reported
            // through failUnexpected.
            if (code != 0) {
                failUnexpected("non success result code ($code while scheduling the job ")
            }
            Timber.d("Periodic check has been successfully scheduled")
        }

        fun cancel(application: Application) {
            cancelJob(application, PERIODIC_CHECK_TAG)
        }

        private const val PERIODIC_CHECK_TAG = "net.landevan.libpersonal.monitorservice.schedulerservices.PERIODIC_CHECK"
    }
}
