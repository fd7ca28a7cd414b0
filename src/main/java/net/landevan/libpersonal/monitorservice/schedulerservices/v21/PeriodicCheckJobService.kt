/*
 * Runs a periodic job that restarts URI monitoring, scans content through ContentMonitor and then
 * queues everything for auto backup through AutoBackupManager. The companion schedules the job
 * under ID 2001 only when none is pending, and cancels it by the same ID. onStartJob returns true,
 * so the job stays open until the queueContent subscriber calls completeJob or failJob.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices.v21

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import net.landevan.libcommon.checks.failUnexpected
import net.landevan.libcommon.services.getJobScheduler
import net.landevan.libcommon.services.pendingJob
import net.landevan.libpersonal.analytics.PeriodicCheckAnalytics
import net.landevan.libpersonal.analytics.currentTimeSeconds
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.ContentMonitor

class PeriodicCheckJobService : MonitorJobService() {

  @Inject lateinit var autoBackupManager: AutoBackupManager
  @Inject lateinit var contentMonitor: ContentMonitor
  @Inject lateinit var periodicCheckAnalytics: PeriodicCheckAnalytics

  /**
   * Launched when check interval is matched.
   * Trigger a content scan and queue the content afterwards. If queueing fails, the job is reported as failed.
   */
  override fun onStartJob(parameters: JobParameters?): Boolean {
    super.onStartJob(parameters)
    // The same start time feeds both this interval record and recordFirstCheck once queueing
    // succeeds.
    val startedAtSeconds = currentTimeSeconds()
    periodicCheckAnalytics.recordCheckInterval(startedAtSeconds)
    Timber.i("Running periodic check")
    // The null check comes after the analytics call, so a null still records the interval before
    // checkNotNull throws IllegalStateException.
    val safeParameters = checkNotNull(parameters) { "null parameters" }
    // explicitly cancel and start monitoring again
    contentMonitor.cancelUriMonitoring()
    contentMonitor.scheduleUriMonitoring()
    // The job ends only through queueContent, which this callback calls.
    contentMonitor.scan {
      queueContent(safeParameters, startedAtSeconds)
    }
    // true tells JobScheduler the work continues asynchronously after this method returns.
    return true
  }

  @SuppressLint("RxLeakedSubscription")
  fun queueContent(parameters: JobParameters, startedAtSeconds: Long) {
    autoBackupManager.queueEverything(false).subscribe({
      completeJob(parameters)
      periodicCheckAnalytics.recordFirstCheck(startedAtSeconds)
    }, { error ->
      Timber.e(error, "Failed to queue content")
      failJob(parameters, error, true)
    })
  }

  /**
   * Returning false means a job stopped by the system is not rescheduled for retry.
   */
  override fun onStopJob(parameters: JobParameters?): Boolean = false

  companion object {

    fun cancel(context: Context) {
      Timber.d("Cancelling periodic content check")
      // Must match the ID used by start, or the scheduled job would be left in place.
      context.getJobScheduler().cancel(2001)
    }

    fun start(context: Context) {
      Timber.d("Scheduling periodic check (v21)")
      val jobScheduler = context.getJobScheduler()
      // If a job with ID 2001 is already pending, it returns early and keeps that schedule instead
      // of replacing it.
      val pendingJob = jobScheduler.pendingJob(2001)
      if (pendingJob != null) {
        Timber.d("Check already scheduled, no need to reschedule")
        return
      }
      val serviceComponent = ComponentName(context, PeriodicCheckJobService::class.java)
      // Runs every 8 hours (28,800,000 ms) with no network requirement and persists across
      // reboots. Failed runs retry with linear backoff: 30 s, then 60 s, then 90 s.
      val jobBuilder = JobInfo.Builder(2001, serviceComponent)
          .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
          .setPeriodic(TimeUnit.HOURS.toMillis(8L))
          .setPersisted(true)
          .setBackoffCriteria(TimeUnit.SECONDS.toMillis(30L), JobInfo.BACKOFF_POLICY_LINEAR)
      val scheduleResult = jobScheduler.schedule(jobBuilder.build())
      val scheduledSuccessfully = scheduleResult == JobScheduler.RESULT_SUCCESS
      // Any result other than RESULT_SUCCESS, such as RESULT_FAILURE, is passed to failUnexpected
      // along with its code.
      if (!scheduledSuccessfully) failUnexpected("non success result code ($scheduleResult while scheduling the job ")
      Timber.d("Periodic check has been successfully scheduled")
    }

  }

}
