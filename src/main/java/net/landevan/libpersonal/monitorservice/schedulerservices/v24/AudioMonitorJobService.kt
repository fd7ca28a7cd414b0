/*
 * Runs a JobScheduler job when audio content URIs change. It takes the changed IDs from the
 * triggering URIs, scans them with audioScanner and then queues music for backup. On success it
 * completes the job and registers itself again. Scanning runs on the scanner scheduler, results
 * are handled on the network scheduler, and the subscription is added to disposables. The
 * companion cancels and schedules the job under ID 2013.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v24

import timber.log.Timber

import android.annotation.TargetApi
import android.app.job.JobParameters
import android.content.Context
import android.os.Build

import io.reactivex.rxkotlin.plusAssign

import javax.inject.Inject

import net.landevan.libcommon.devicecontent.AudioContract
import net.landevan.libcommon.reactive.AppRxSchedulers
import net.landevan.libcommon.services.getJobScheduler
import net.landevan.libcommon.services.getModifiedIds
import net.landevan.libcommon.services.scheduleMonitoringJob
import net.landevan.libpersonal.analytics.MonitorWakeTracker
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.scanners.AudioScanner
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.MonitorJobService

@TargetApi(Build.VERSION_CODES.N)
class AudioMonitorJobService : MonitorJobService() {

  @Inject lateinit var audioScanner: AudioScanner
  @Inject lateinit var autoBackupManager: AutoBackupManager
  @Inject lateinit var appRxSchedulers: AppRxSchedulers
  @Inject lateinit var monitorWakeTracker: MonitorWakeTracker

  override fun onStartJob(parameters: JobParameters?): Boolean {
    super.onStartJob(parameters)
    Timber.i("audio monitor started")
    monitorWakeTracker.wokeUp(3)
    val safeParameters = checkNotNull(parameters) { "null parameters" }
    // When there are no triggering URIs (null), the list is empty, so the scan still runs with no
    // IDs.
    val changedUriIds = safeParameters.triggeredContentUris?.toList()
        ?.getModifiedIds(AudioContract.pathSegments) ?: emptyList()
    // flatMapCompletable ignores the scan result; queueMusic runs once the scan emits.
    disposables += (audioScanner.scan(changedUriIds)
        .flatMapCompletable { _ -> autoBackupManager.queueMusic(true) }
        .subscribeOn(appRxSchedulers.scanner)
        .observeOn(appRxSchedulers.network)
        .subscribe({
          completeJob(safeParameters)
          // The job is scheduled again only after a success; the error path does not reschedule
          // it.
          schedule(this)
        }, { err ->
          failJob(safeParameters, err)
        }))
    return true
  }

  override fun onStopJob(parameters: JobParameters?): Boolean = false

  companion object {

    fun cancel(context: Context) {
      context.getJobScheduler().cancel(2013)
    }

    fun schedule(context: Context) {
      // Cancels first, so any existing job with ID 2013 is replaced rather than left alongside.
      AudioMonitorJobService.cancel(context)
      scheduleMonitoringJob(context, AudioContract.URI, 2013, AudioMonitorJobService::class.java)
    }

  }

}
