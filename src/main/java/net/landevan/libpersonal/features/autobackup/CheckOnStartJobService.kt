/*
 * Runs a one-off background job that scans content and then queues everything for backup.
 * scheduleJob registers the job with Firebase JobDispatcher. When the job fires, onStartJob has
 * the content monitor scan, and its callback runs queueContent. That subscribes to the backup
 * manager's queue and completes or fails the job. The injected fields must be set before
 * onStartJob runs.
 */
package net.landevan.libpersonal.features.autobackup

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.RetryStrategy
import com.firebase.jobdispatcher.Trigger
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
    private fun queueContent(job: JobParameters) {
        autoBackupManager.queueEverything(background = false).subscribe (
                {
                    // Below API 26 the service starter is invoked once queuing succeeds; from API
                    // 26 on it is not.
                    if (Build.VERSION.SDK_INT < 26) {
                        serviceStarted.start()
                    }
                    completeJob(job)
                }, {
            Timber.e(it, "Failed to queue content")
            failJob(job, it, true)
        })
    }

    override fun onStartJob(job: JobParameters): Boolean {
        super.onStartJob(job)

        contentMonitor.scan {
            queueContent(job)
        }

        // Returning true tells the dispatcher the work continues asynchronously; the job is
        // finished later by the completeJob or failJob call in queueContent.
        return true
    }

    override fun onStopJob(job: JobParameters): Boolean {
        // Returning false asks the dispatcher not to reschedule a job that is stopped early.
        return false
    }

    companion object {
        /** The app's receivers start the check under this name. */
        fun start(context: Context) = scheduleJob(context)

        fun scheduleJob(context: Context) {
            Timber.d("Scheduling check on start")

            val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(context))
            val myJob = dispatcher.newJobBuilder()
                    .setTag("net.landevan.libpersonal.features.autobackup.CheckOnStartJobService")
                    .setService(CheckOnStartJobService::class.java)
                    .setReplaceCurrent(true)
                    .setRecurring(false)
                    .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                    .setLifetime(1)
                    .setTrigger(Trigger.executionWindow(0, 60))
                    .build()

            val result = dispatcher.schedule(myJob)
            if (result != 0)
                failUnexpected("non success result code ($result while scheduling the job ")
        }
    }
}
