/*
 * Runs as a content-URI triggered job that scans changed audio items and then queues a music
 * backup. schedule registers the job against AudioContract.URI under a fixed tag, and cancel
 * removes it by that same tag. onStartJob depends on the lateinit fields that the member injector
 * fills before the service runs.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import timber.log.Timber

import android.content.Context
import com.firebase.jobdispatcher.JobParameters
import javax.inject.Inject
import net.landevan.libcommon.devicecontent.AudioContract
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.services.cancelJob
import net.landevan.libcommon.services.changedUris
import net.landevan.libcommon.services.getModifiedIds
import net.landevan.libcommon.services.scheduleContentUriJob
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.scanners.AudioScanner

class AudioMonitorJobService : MonitorJobService() {

    @Inject
    lateinit var monitorWakeTracker: MonitorWakeTracker

    @Inject
    lateinit var audioScanner: AudioScanner

    @Inject
    lateinit var autoBackupManager: AutoBackupManager

    @Inject
    lateinit var appRxSchedulers: AppRxSchedulers

    override fun onStartJob(job: JobParameters): Boolean {
        super.onStartJob(job)
        Timber.i("audio monitor started")
        // The number passed to the tracker is kept as written.
        monitorWakeTracker.wokeUp(3)

        // The URIs that triggered this job are mapped to modified item ids through AudioContract's
        // path segments, and these ids are what the scanner looks at.
        val changedUris = job.changedUris
        val pathSegmentsToIds = changedUris.getModifiedIds(AudioContract.pathSegments)

        // Scanning runs on the scanner scheduler, and completion or failure is observed on the
        // network scheduler. Each scan result leads to queueMusic(true). The subscription is kept
        // in disposables.
        disposables.add(audioScanner.scan(pathSegmentsToIds)
                .flatMapCompletable { autoBackupManager.queueMusic(true) }
                .subscribeOn(appRxSchedulers.scanner)
                .observeOn(appRxSchedulers.network)
                .subscribe({
                    completeJob(job)
                }, {
                    failJob(job, it)
                }))

        // Returning true signals that work continues asynchronously. The job ends only through
        // completeJob or failJob.
        return true
    }

    /**
     * Returning false asks the dispatcher not to retry the job when it is stopped early.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }

    companion object {

        fun schedule(context: Context) {
            scheduleContentUriJob(
                    context,
                    contentUris = listOf(AudioContract.URI),
                    tag = "net.landevan.cloud.jobs.AUDIO_MONITOR",
                    serviceClass = AudioMonitorJobService::class
            )
        }

        /**
         * Cancels the AUDIO_MONITOR job; scheduling goes through schedule.
         */
        fun cancel(context: Context) {
            cancelJob(context, "net.landevan.cloud.jobs.AUDIO_MONITOR")
        }
    }
}
