/*
 * Scans changed videos when the dispatcher reports changes under VideoContract.URI, then queues
 * videos for auto backup. The companion registers and cancels the job under one shared tag, the
 * injector must set the four lateinit fields before onStartJob uses them, and the Rx chain
 * finishes each run through completeJob or failJob.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import android.content.Context
import com.firebase.jobdispatcher.JobParameters
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.devicecontent.VideoContract
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.services.cancelJob
import net.landevan.libcommon.services.changedUris
import net.landevan.libcommon.services.getModifiedIds
import net.landevan.libcommon.services.scheduleContentUriJob
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.scanners.VideoScanner

class VideoMonitorJobService : MonitorJobService() {
    companion object {

        fun schedule(context: Context) =
                scheduleContentUriJob(context, listOf(VideoContract.URI), "net.landevan.cloud.jobs.VIDEO_MONITOR", VideoMonitorJobService::class)

        fun cancel(context: Context) =
                cancelJob(context, "net.landevan.cloud.jobs.VIDEO_MONITOR")
    }

    @Inject
    lateinit var videoScanner: VideoScanner

    @Inject
    lateinit var autoBackupManager: AutoBackupManager

    @Inject
    lateinit var appRxSchedulers: AppRxSchedulers

    @Inject
    lateinit var monitorWakeTracker: MonitorWakeTracker

    override fun onStartJob(job: JobParameters): Boolean {
        super.onStartJob(job)
        Timber.i("video monitor started")
        monitorWakeTracker.wokeUp(2)
        // Ids are extracted from the changed URIs with VideoContract.pathSegments and passed to
        // the scanner; queueVideos runs only after the scan emits.
        val modifiedIds = job.changedUris.getModifiedIds(VideoContract.pathSegments)
        disposables.add(videoScanner.scan(modifiedIds)
                .flatMapCompletable { autoBackupManager.queueVideos(true) }
                .subscribeOn(appRxSchedulers.scanner)
                .observeOn(appRxSchedulers.network)
                .subscribe({ completeJob(job) }, { failJob(job, it) }))
        // True keeps the job open while the chain runs on the scanner scheduler, and it closes
        // when completeJob or failJob fires.
        return true
    }

    /**
     * False means the dispatcher does not retry an interrupted run.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }
}
