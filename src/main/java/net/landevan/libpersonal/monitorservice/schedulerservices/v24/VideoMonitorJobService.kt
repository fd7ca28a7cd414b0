/*
 * Runs as a JobScheduler job that fires on video content changes, scans the reported items, then
 * queues videos for background backup. It mirrors the photo monitor but uses VideoScanner,
 * VideoContract and its own job ID. The work runs on the scanner scheduler, and its outcome is
 * handled on the network scheduler. Success finishes the job and registers it again; failure goes
 * to failJob. schedule cancels any pending job with ID 2012 first, so repeated calls leave one
 * pending job.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v24

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.job.JobParameters
import android.content.Context
import android.os.Build
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import timber.log.Timber
import net.landevan.libcommon.devicecontent.VideoContract
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.services.getModifiedIds
import net.landevan.libcommon.services.getJobScheduler
import net.landevan.libcommon.services.scheduleMonitoringJob
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.scanners.VideoScanner
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.MonitorJobService

/**
 * JobParameters.triggeredContentUris exists only from API 24, which this annotation marks.
 */
@TargetApi(Build.VERSION_CODES.N)
class VideoMonitorJobService : MonitorJobService() {
    @Inject
    lateinit var videoScanner: VideoScanner

    @Inject
    lateinit var autoBackupManager: AutoBackupManager

    @Inject
    lateinit var appRxSchedulers: AppRxSchedulers

    @Inject
    lateinit var monitorWakeTracker: MonitorWakeTracker

    @SuppressLint("CheckResult")
    override fun onStartJob(parameters: JobParameters?): Boolean {
        super.onStartJob(parameters)

        Timber.i("video monitor started")
        monitorWakeTracker.wokeUp(2)
        val nonNullParams = parameters ?: error("null parameters")
        // If the job did not start from a content change, the URI list is null and the scanner
        // gets an empty list instead.
        val triggers = nonNullParams.triggeredContentUris?.toList()?.getModifiedIds(VideoContract.pathSegments) ?: emptyList()

        // The subscription joins the disposables inherited from MonitorJobService instead of being
        // dropped.
        disposables += videoScanner.scan(triggers)
                .flatMapCompletable { autoBackupManager.queueVideos(background = true) }
                .subscribeOn(appRxSchedulers.scanner)
                .observeOn(appRxSchedulers.network)
                .subscribe({
                    // done: release the job and watch for the next change
                    completeJob(nonNullParams)
                    schedule(this)
                }, { e -> failJob(nonNullParams, e) })


        // Returning true tells JobScheduler the work goes on in the background; the job stays
        // running until one of the subscribe callbacks ends it.
        return true
    }

    // on stop will be called when it is no longer schedulable.
    // we've done our part, wont restart for a while
    override fun onStopJob(params: JobParameters?): Boolean = false


    companion object {
        /**
         * Must differ from the photo monitor's 2011, so cancelling or rescheduling one job never
         * touches the other.
         */
        private const val MONITOR_JOB_ID = 2012

        fun cancel(context: Context) {
            context.getJobScheduler().cancel(MONITOR_JOB_ID)
        }

        fun schedule(context: Context) {
            // ensure idempotence -
            // dont have the same ID, and check to see if there is prior with same ID too
            cancel(context)
            scheduleMonitoringJob(context, VideoContract.URI, MONITOR_JOB_ID, VideoMonitorJobService::class.java)
        }
    }


}
