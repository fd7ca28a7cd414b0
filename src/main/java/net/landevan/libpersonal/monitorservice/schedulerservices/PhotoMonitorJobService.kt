/*
 * Scans changed photos when the dispatcher reports changes under ImageContract.URI, then queues
 * photos for auto backup. The companion schedules and cancels the job under one tag, the four
 * lateinit fields must be injected before onStartJob reads them, and completeJob or failJob ends
 * each run.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import android.content.Context
import com.firebase.jobdispatcher.JobParameters
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.devicecontent.ImageContract
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.services.cancelJob
import net.landevan.libcommon.services.changedUris
import net.landevan.libcommon.services.getModifiedIds
import net.landevan.libcommon.services.scheduleContentUriJob
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.scanners.PhotoScanner

class PhotoMonitorJobService : MonitorJobService() {
    companion object {
        fun schedule(context: Context) =
            scheduleContentUriJob(context, listOf(ImageContract.URI), "net.landevan.cloud.jobs.PHOTO_MONITOR", PhotoMonitorJobService::class)

        fun cancel(context: Context) =
                cancelJob(context, "net.landevan.cloud.jobs.PHOTO_MONITOR")
    }

    @Inject
    lateinit var photoScanner: PhotoScanner

    @Inject
    lateinit var autoBackupManager: AutoBackupManager

    @Inject
    lateinit var appRxSchedulers: AppRxSchedulers

    @Inject
    lateinit var monitorWakeTracker: MonitorWakeTracker

    override fun onStartJob(job: JobParameters): Boolean {
        super.onStartJob(job)
        Timber.i("photo monitor started")
        monitorWakeTracker.wokeUp(1)
        val modifiedIds = job.changedUris.getModifiedIds(ImageContract.pathSegments)
        // Scanning is subscribed on the scanner scheduler, and completeJob or failJob are
        // delivered on the network scheduler; the disposable goes into the inherited disposables.
        disposables.add(photoScanner.scan(modifiedIds)
                .flatMapCompletable {autoBackupManager.queuePhotos(true)}
                .subscribeOn(appRxSchedulers.scanner)
                .observeOn(appRxSchedulers.network)
                .subscribe({ completeJob(job) }, { failJob(job, it) }))
        // Returning true tells the dispatcher the work continues in the background, so the job
        // stays open until the subscription calls completeJob or failJob.
        return true
    }

    /**
     * Returning false asks the dispatcher not to reschedule an interrupted run; nothing here
     * disposes the running chain.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }

}
