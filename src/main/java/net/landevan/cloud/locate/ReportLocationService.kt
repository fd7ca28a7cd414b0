/*
 * Schedules and runs a one-off job that asks CloudLocationManager for a location and ends the job
 * when the manager reports back. scheduleReportJob queues the job with a fixed tag and replaces
 * any pending job with that tag. In onCreate, Toothpick injects locationManager. onStartJob then
 * installs a status listener before it requests a location, and that listener completes or fails
 * the job. onStopJob detaches the listener so a late status cannot touch a stopped job.
 */
package net.landevan.cloud.locate

import android.content.Context
import toothpick.Toothpick
import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.RetryStrategy
import com.firebase.jobdispatcher.Trigger
import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libpersonal.monitorservice.schedulerservices.MonitorJobService
import javax.inject.Inject

class ReportLocationService: MonitorJobService() {

    @Inject
    lateinit var locationManager: CloudLocationManager

    companion object {

        fun scheduleReportJob(context: Context) {
            val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(context))
            val task = dispatcher.newJobBuilder()
                    .setTag("net.landevan.cloud.tags.REPORT_LOCATION")
                    .setService(ReportLocationService::class.java)
                    .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
                    .setLifetime(2)
                    .setRecurring(false)
                    .setReplaceCurrent(true)
                    .setTrigger(Trigger.executionWindow(0, 60))
                    .setConstraints(2)
                    .build()
            val scheduleResult = dispatcher.schedule(task)
            // A result of 0 is the dispatcher's success code, and any other code is reported
            // through failUnexpected.
            if (scheduleResult != 0) {
                failUnexpected("non success result code ($scheduleResult while scheduling the job ")
            }
        }
    }

    override fun onCreate() {
        // Opens a scope chained under the application scope and injects this service from it,
        // which sets locationManager; onDestroy closes the same scope.
        Toothpick.inject(this, Toothpick.openScopes(application, this))
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        Toothpick.closeScope(this)
    }

    override fun onStartJob(job: JobParameters): Boolean {
        super.onStartJob(job)
        // The listener is set before requestLocation so that an immediate status report is not
        // missed.
        locationManager.locationStatusListener = { status ->
            if(status.success) {
                completeJob(job)
            } else {
                failJob(job, status.error)
            }
        }
        locationManager.requestLocation()

        // True means the work continues asynchronously until completeJob or failJob is called.
        return true
    }

    override fun onStopJob(job: JobParameters): Boolean {
        // Returning true asks the dispatcher to retry the stopped job.
        locationManager.locationStatusListener = null
        return true
    }

}
