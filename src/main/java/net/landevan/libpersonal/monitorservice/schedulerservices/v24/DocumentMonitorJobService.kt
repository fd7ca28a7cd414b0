/*
 * Scans changed documents when the monitored file URI reports changes, then re-arms the monitor.
 * onStartJob records a wake-up and turns the triggering content URIs into modified IDs. It passes
 * them to the document scanner, which runs on the scanner scheduler. It completes and reschedules
 * on success and fails the job on error. The companion's schedule cancels any earlier registration
 * before it registers again on FileContract.URI.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v24

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.content.Context
import android.os.Build
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import net.landevan.libcommon.devicecontent.FileContract
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.services.getJobScheduler
import net.landevan.libcommon.services.getModifiedIds
import net.landevan.libcommon.services.scheduleMonitoringJob
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.monitorservice.scanners.DocumentScanner
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.MonitorJobService

@TargetApi(Build.VERSION_CODES.N)
class DocumentMonitorJobService : MonitorJobService() {
    @Inject lateinit var documentScanner: DocumentScanner
    @Inject lateinit var monitorWakeTracker: MonitorWakeTracker
    @Inject lateinit var appRxSchedulers: AppRxSchedulers

    override fun onStartJob(params: JobParameters?): Boolean {
        super.onStartJob(params)

        // track job starts
        monitorWakeTracker.wokeUp(4)

        params ?: throw IllegalStateException("parameters were null")

        // triggeredContentUris can be null. Any null along this chain gives an empty list, so the
        // scanner is still called with no IDs.
        val modifiedIds = params.triggeredContentUris
                ?.toList()?.getModifiedIds(FileContract.pathSegments)
                ?: listOf()

        // The disposable joins the inherited disposables, as in the other monitor services.
        disposables += documentScanner.scan(modifiedIds)
                .subscribeOn(appRxSchedulers.scanner)
                .observeOn(appRxSchedulers.network)
                .subscribe({
                    completeJob(params)
                    // Re-registration happens only after a successful scan. An error goes to
                    // failJob and does not call schedule here.
                    schedule(this)
                },
                        { error -> failJob(params, error) })

        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        // Returning false asks JobScheduler not to retry a stopped run.
        return false
    }

    companion object {
        fun cancel(context: Context) = context.getJobScheduler().cancel(SCHEDULED_JOB_ID)

        fun schedule(context: Context) {
            // Cancelling first keeps a single registration under this job ID.
            cancel(context)

            scheduleMonitoringJob(context, FileContract.URI, SCHEDULED_JOB_ID,
                    DocumentMonitorJobService::class.java)
        }

        private const val SCHEDULED_JOB_ID = 2014
    }
}
