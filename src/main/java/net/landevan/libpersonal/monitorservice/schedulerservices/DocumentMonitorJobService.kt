/*
 * Scans documents when content under FileContract.URI changes. schedule registers a content-URI
 * job under a fixed tag. onStartJob parses the modified ids from the triggering URIs and scans
 * them, then ends the job through completeJob or failJob. cancel removes the job using the same
 * tag.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import android.content.Context
import com.firebase.jobdispatcher.JobParameters
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import net.landevan.libcommon.devicecontent.FileContract
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.services.cancelJob
import net.landevan.libcommon.services.changedUris
import net.landevan.libcommon.services.getModifiedIds
import net.landevan.libcommon.services.scheduleContentUriJob
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.monitorservice.scanners.DocumentScanner

class DocumentMonitorJobService : MonitorJobService() {
    @Inject lateinit var documentScanner: DocumentScanner
    @Inject lateinit var appRxSchedulers: AppRxSchedulers
    @Inject lateinit var monitorWakeTracker: MonitorWakeTracker

    override fun onStartJob(job: JobParameters): Boolean {
        super.onStartJob(job)
        monitorWakeTracker.wokeUp(4)

        // Only ids parsed from the URIs that triggered this run are scanned, matched against
        // FileContract.pathSegments.
        val modifiedIds = job.changedUris.getModifiedIds(FileContract.pathSegments)
        // Adding the subscription to disposables ties it to the service. The scan runs on the
        // scanner scheduler, while completion and errors are handled on the network scheduler.
        disposables.plusAssign(
            documentScanner.scan(modifiedIds)
                .subscribeOn(appRxSchedulers.scanner)
                .observeOn(appRxSchedulers.network)
                .subscribe({ completeJob(job) }, { e -> failJob(job, e) })
        )
        // True tells the dispatcher that the work continues asynchronously, so the job stays open
        // until completeJob or failJob runs.
        return true
    }

    /**
     * Returning false tells the dispatcher not to retry a job that is stopped before it finishes.
     */
    override fun onStopJob(params: JobParameters) = false

    companion object {
        fun schedule(context: Context) {
            scheduleContentUriJob(
                context,
                listOf(FileContract.URI),
                "net.landevan.cloud.jobs.MONITOR_SERVICE",
                DocumentMonitorJobService::class
            )
        }

        /**
         * The tag must match the one given in schedule, or the registered job is not found.
         */
        fun cancel(context: Context) {
            cancelJob(context, "net.landevan.cloud.jobs.MONITOR_SERVICE")
        }
    }
}
