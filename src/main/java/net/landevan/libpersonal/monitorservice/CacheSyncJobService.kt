/*
 * Schedules and runs the recurring cache synchronisation as a Firebase JobDispatcher job. enqueue
 * registers the job under a fixed tag. When the job starts, onStartJob passes the work to
 * CacheSyncCore, whose done callback completes the job once the sync ends or is skipped.
 */
package net.landevan.libpersonal.monitorservice

import android.content.Context
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.RetryStrategy
import com.firebase.jobdispatcher.Trigger
import javax.inject.Inject
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libpersonal.monitorservice.schedulerservices.MonitorJobService
import timber.log.Timber

class CacheSyncJobService : MonitorJobService() {

    companion object {
        fun enqueue(context: Context) {
            Timber.d("Scheduling cache sync")
            val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(context))
            val job = dispatcher.newJobBuilder().apply {
                setTag("net.landevan.cloud.extra.CACHE_SYNC_JOB")
                setService(CacheSyncJobService::class.java)
                setRecurring(true)
                // A job already scheduled under the same tag is kept rather than replaced, so
                // repeated enqueue calls leave the existing schedule in place.
                setReplaceCurrent(false)
                setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                setTrigger(Trigger.executionWindow(0, 60))
                setLifetime(1)
            }.build()
            val scheduleResult = dispatcher.schedule(job)
            // Any result other than 0 is treated as a failed schedule.
            if (scheduleResult != 0) {
                failUnexpected("non success result code ($scheduleResult while scheduling the job ")
            }
        }
    }

    @Inject lateinit var cacheSyncCore: CacheSyncCore

    /**
     * Returning false tells the dispatcher not to retry a job that was stopped early.
     */
    override fun onStopJob(job: JobParameters): Boolean = false

    override fun onStartJob(job: JobParameters): Boolean {
        super.onStartJob(job)
        Timber.d("Starting cache sync job")
        // This runs in automatic mode, so the six-hour recency check applies; returning true tells
        // the dispatcher the work continues until completeJob is called.
        cacheSyncCore.start(false) { completeJob(job) }
        return true
    }
}
