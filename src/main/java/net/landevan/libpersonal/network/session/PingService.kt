/*
 * Runs a recurring ping as a job-dispatcher JobService. schedulePing registers a tagged recurring
 * job. On each run, onCreate opens a Toothpick scope under the application scope and injects the
 * use case, and onStartJob hands completion to jobFinished once the ping callback fires.
 * cancelPing and cancel remove the job by the same tag string, so that tag must stay identical in
 * schedulePing and cancelPing.
 */
package net.landevan.libpersonal.network.session

import android.content.Context

import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService
import com.firebase.jobdispatcher.RetryStrategy
import com.firebase.jobdispatcher.Trigger

import javax.inject.Inject

import timber.log.Timber

import toothpick.Toothpick

class PingService : JobService() {

    @Inject
    lateinit var pingUseCase: PingUseCase

    override fun onCreate() {
        // Injection runs before super.onCreate so pingUseCase is set before any job starts. The
        // scope is a child of the application scope and is closed again in onDestroy.
        Toothpick.inject(this, Toothpick.openScopes(application, this))
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        Toothpick.closeScope(this)
    }

    override fun onStartJob(job: JobParameters): Boolean {
        pingUseCase.ping {
            Timber.d("Ping done")
            jobFinished(job, false)
        }

        // Returning true keeps the job open after this method returns; it ends only when the ping
        // callback calls jobFinished with no reschedule.
        return true
    }

    /**
     * Returning false means a job stopped by the dispatcher is not rescheduled.
     */
    override fun onStopJob(job: JobParameters): Boolean = false

    companion object {
        /** The app's logout stops pinging under this name. */
        fun cancel(context: Context) = cancelPing(context)

        fun schedulePing(context: Context) {
            val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(context))
            // The job is recurring, runs under a fixed tag and replaces any job already under that
            // tag, so repeated calls do not stack jobs. Each run falls within a 300 to 360 second
            // window.
            val job = dispatcher.newJobBuilder()
                .setService(PingService::class.java)
                .setTag("net.landevan.cloud.tags.PING_JOB")
                .setRecurring(true)
                .setLifetime(2)
                // window in seconds
                .setTrigger(Trigger.executionWindow(300, 360))
                .setReplaceCurrent(true)
                .setRetryStrategy(RetryStrategy.DEFAULT_LINEAR)
                // any network
                .setConstraints(2)
                .build()
            dispatcher.mustSchedule(job)
        }

        fun cancelPing(context: Context) {
            val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(context))
            dispatcher.cancel("net.landevan.cloud.tags.PING_JOB")
        }
    }
}
