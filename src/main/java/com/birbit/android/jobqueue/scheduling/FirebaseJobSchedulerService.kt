/*
 * Bridges Firebase JobDispatcher callbacks to the job queue. On creation the service registers
 * itself with the JobManager's FirebaseScheduler, and on destruction it clears that link. In
 * between, every start and stop callback is forwarded to that scheduler. Subclasses supply the
 * JobManager.
 */
package com.birbit.android.jobqueue.scheduling

import android.content.Context
import app.jobqueue.firebase.FirebaseScheduler
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.log.JqLog
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService

/**
 * The Firebase JobDispatcher service that wakes the job queue: each start and stop goes to the
 * [FirebaseScheduler] of [getJobManager], which ends the run through this service when the queue
 * is idle again.
 */
abstract class FirebaseJobSchedulerService : JobService() {
    protected abstract fun getJobManager(): JobManager

    private val scheduler: FirebaseScheduler?
        get() {
            // Read on every access rather than cached, so onCreate, onDestroy and each callback
            // fetch the JobManager again. If it holds any other scheduler type, the error is
            // logged and null is returned.
            val scheduler = getJobManager().scheduler
            if (scheduler !is FirebaseScheduler) JqLog.e("FirebaseJobSchedulerService runs for a JobManager without a FirebaseScheduler")
            return scheduler as? FirebaseScheduler
        }

    override fun onCreate() {
        super.onCreate()
        scheduler?.setJobService(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        scheduler?.setJobService(null)
    }

    /**
     * With no FirebaseScheduler, false tells the dispatcher that no work is in progress and, on
     * stop, that nothing should be retried.
     */
    override fun onStartJob(job: JobParameters): Boolean = scheduler?.startJob(job) ?: false

    override fun onStopJob(job: JobParameters): Boolean = scheduler?.stopJob(job) ?: false
}

/**
 * The context that the JobManager gave this scheduler; the library keeps its getter to its own
 * package.
 */
fun Scheduler.appContext(): Context = applicationContext
