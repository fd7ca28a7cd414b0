/*
 * Schedules a persisted periodic background job that pings the session through PingUseCase every
 * five minutes when any network is available, and runs that ping when the job fires. schedulePing
 * returns early if a job with the same id is already pending, so repeated calls do not reset its
 * timing, and cancelPing removes it by that id. When the job runs, the service injects its
 * dependencies in onCreate, hands the ping to the use case and reports the job finished from the
 * use case's completion callback.
 */
package net.landevan.libpersonal.network.session.v21

import android.annotation.TargetApi
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Build

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import toothpick.Toothpick

import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libcommon.services.pendingJob
import net.landevan.libcommon.services.getJobScheduler
import net.landevan.libpersonal.network.session.PingUseCase

class PingService : JobService() {

    companion object {
        /** The app's logout stops pinging under this name. */
        fun cancel(context: Context) = cancelPing(context)

        /**
         * Schedule, pending check and cancel all use this one id; changing it would leave a job
         * persisted under the old id still running.
         */
        private const val PING_JOB_ID = 2005

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        fun schedulePing(context: Context) {
            Timber.d("Ping scheduling (v21)")
            val scheduler = context.getJobScheduler()
            // A non-null pending job means one is already registered, and scheduling it again
            // would restart its five-minute period.
            val pendingJob = scheduler.pendingJob(PING_JOB_ID)

            if (pendingJob != null) {
                Timber.d("Ping already scheduled, no need to reschedule")
                return
            }

            val componentName = ComponentName(context, PingService::class.java)

            // Persisting keeps the job across reboots, which the platform allows only with the
            // RECEIVE_BOOT_COMPLETED permission; linear backoff starts at 30 seconds.
            val jobInfo = JobInfo.Builder(PING_JOB_ID, componentName)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(TimeUnit.MINUTES.toMillis(5))
                    .setPersisted(true)
                    .setBackoffCriteria(30_000L, JobInfo.BACKOFF_POLICY_LINEAR)
                    .build()

            val resultCode = scheduler.schedule(jobInfo)

            if (resultCode != JobScheduler.RESULT_SUCCESS) {
                failUnexpected("non success result code ($resultCode while scheduling the job ")
            }

            Timber.d("Ping has been successfully scheduled")
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        fun cancelPing(context: Context) {
            Timber.d("cancelling ping job")
            val scheduler = context.getJobScheduler()
            scheduler.cancel(PING_JOB_ID)
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @Inject
    lateinit var pingUseCase: PingUseCase

    override fun onCreate() {
        // Injection runs before super.onCreate, so pingUseCase is set before the system can call
        // onStartJob.
        Toothpick.inject(this, Toothpick.openScopes(application))
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope opened for this service instance is closed only after the platform teardown.
        Toothpick.closeScope(this)
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        if (params == null) {
            Timber.d("ping not running")
            return false
        }

        Timber.d("ping service running")

        // The ping completes asynchronously, and passing false to jobFinished asks for no backoff
        // retry.
        pingUseCase.ping {
            Timber.d("Ping complete")
            jobFinished(params, false)
        }

        // Returning true keeps the job active until jobFinished is called from the callback.
        return true
    }

    /**
     * Returning false asks for no retry when the system stops the job early; the periodic schedule
     * itself stays in place.
     */
    override fun onStopJob(job: JobParameters?): Boolean {
        return false
    }
}
