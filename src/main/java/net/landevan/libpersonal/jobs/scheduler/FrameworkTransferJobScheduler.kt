/*
 * Runs the job queue's work under the platform job scheduler and listens for transfer-cancel
 * broadcasts while jobs run. onCreate injects the fields before the base service starts, and
 * getJobManager gives the base class the lazily resolved JobManager. onStartJob registers the
 * cancel receiver, and onDestroy unregisters it and closes this service's scope.
 */
package net.landevan.libpersonal.jobs.scheduler

import android.app.job.JobParameters
import android.content.BroadcastReceiver
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService
import javax.inject.Inject
import timber.log.Timber
import toothpick.Lazy
import toothpick.Toothpick
import net.landevan.libcommon.di.inject
import net.landevan.libcommon.di.openScope
import net.landevan.libpersonal.features.content.CancelTransfersReceiver
import net.landevan.libpersonal.messaging.notifications.INotificationService

class FrameworkTransferJobScheduler : FrameworkJobSchedulerService() {
    @Inject
    lateinit var cancelReceiver: CancelTransfersReceiver

    @Inject
    lateinit var notification: INotificationService

    @Inject
    lateinit var lazyManager: Lazy<JobManager>

    /**
     * Unregistering a receiver that was never registered throws IllegalArgumentException, which
     * happens if the service is destroyed before any job started; the exception is logged and
     * ignored.
     */
    private fun BroadcastReceiver.unregisterSafely() {
        try {
            unregisterReceiver(this)
        } catch (e: IllegalArgumentException) {
            Timber.w(e, "Failed to unregister")
        }
    }

    override fun getJobManager(): JobManager {
        return lazyManager.get()
    }

    override fun onCreate() {
        // Injection comes before super.onCreate so that lazyManager is already set if the base
        // class asks for the JobManager.
        openScope(application).inject(this)
        super.onCreate()
        Timber.d("${FrameworkTransferJobScheduler::class.java.simpleName} -> created")
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelReceiver.unregisterSafely()
        Toothpick.closeScope(this)
    }

    override fun onStartJob(params: JobParameters): Boolean {
        Timber.d("Starting transfer job")
        registerReceiver(cancelReceiver, CancelTransfersReceiver.filter)
        return super.onStartJob(params)
    }

    override fun onStopJob(params: JobParameters): Boolean {
        Timber.d("Transfer job terminated")
        return super.onStopJob(params)
    }
}
