package net.landevan.libpersonal.features.autobackup.v21

import android.annotation.SuppressLint
import android.app.job.JobParameters
import android.os.Build
import javax.inject.Inject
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
        val job = params ?: return false
        contentMonitor.scan {
            autoBackupManager.queueEverything(background = false).subscribe({
                if (Build.VERSION.SDK_INT < 26) serviceStarted.start()
                completeJob(job)
            }, {
                Timber.e(it, "Failed to queue content")
                failJob(job, it, true)
            })
        }
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean = false
}
