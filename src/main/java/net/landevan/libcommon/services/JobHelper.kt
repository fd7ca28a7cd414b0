/*
 * Schedules content-observing jobs either through Firebase JobDispatcher with the Google Play
 * driver or through the platform JobScheduler, and cancels dispatcher jobs by tag. Both scheduling
 * paths watch the given URIs and their descendants, and both pass any non-success result code to
 * failUnexpected. The remaining extensions help a running job find what changed: changedUris reads
 * the URIs that triggered it, and getModifiedIds turns them into numeric row ids.
 */
package net.landevan.libcommon.services

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Build

import com.firebase.jobdispatcher.FirebaseJobDispatcher
import com.firebase.jobdispatcher.GooglePlayDriver
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService
import com.firebase.jobdispatcher.Lifetime
import com.firebase.jobdispatcher.ObservedUri
import com.firebase.jobdispatcher.RetryStrategy
import com.firebase.jobdispatcher.Trigger

import kotlin.reflect.KClass

import timber.log.Timber

import net.landevan.libcommon.checks.failUnexpected

/**
 * The reified T lets serviceClass default to T::class. The job recurs, replaces any job with the
 * same tag, has a FOREVER lifetime and retries with exponential backoff.
 */
inline fun <reified T : JobService> scheduleContentUriJob(context: Context, contentUris: List<Uri>, tag: String, serviceClass: KClass<T> = T::class) {
  Timber.d("Scheduling $contentUris scanning")

  val dispatcher = FirebaseJobDispatcher(GooglePlayDriver(context))
  val changes = contentUris.map { ObservedUri(it, ObservedUri.Flags.FLAG_NOTIFY_FOR_DESCENDANTS) }
  val trigger = Trigger.contentUriTrigger(changes)

  val job = dispatcher.newJobBuilder()
      .setTag(tag)
      .setService(serviceClass.java)
      .setRecurring(true)
      .setReplaceCurrent(true)
      .setLifetime(Lifetime.FOREVER)
      .setTrigger(trigger)
      .setRetryStrategy(RetryStrategy.DEFAULT_EXPONENTIAL)
      .build()

  val code = dispatcher.schedule(job)
  if (code != FirebaseJobDispatcher.SCHEDULE_RESULT_SUCCESS) {
    failUnexpected("non success result code ($code while scheduling the job ")
  }
  Timber.d("Job $tag was successfully scheduled")
}

internal fun cancelJob(context: Context, tag: String) {
  FirebaseJobDispatcher(GooglePlayDriver(context)).cancel(tag)
}

/**
 * A null triggerReason yields an empty list rather than null.
 */
val JobParameters.changedUris: List<Uri>
  get() = triggerReason?.triggeredContentUris ?: emptyList()

internal fun Context.getJobScheduler(): JobScheduler =
  getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

// JobScheduler.getPendingJob is only available from API 24
internal fun JobScheduler.pendingJob(jobId: Int): JobInfo? = if (Build.VERSION.SDK_INT < 24) allPendingJobs.find { it.id == jobId } else getPendingJob(jobId)

internal fun scheduleMonitoringJob(context: Context, contentUri: Uri, jobId: Int, clazz: Class<out Any>) {
  Timber.d("Scheduling monitoring (v21) ${clazz.simpleName}")
  val jobScheduler = context.getJobScheduler()

  val contentUriObserver = JobInfo.TriggerContentUri(contentUri, JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS)

  // Backoff grows linearly from 30 000 ms, and the job requires no network.
  val scanPackagesJob = JobInfo.Builder(jobId, ComponentName(context, clazz))
      .addTriggerContentUri(contentUriObserver)
      .setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE)
      .setBackoffCriteria(30 * 1000L, JobInfo.BACKOFF_POLICY_LINEAR)
      .build()

  val code = jobScheduler.schedule(scanPackagesJob)
  if (code != JobScheduler.RESULT_SUCCESS) {
    failUnexpected("non success result code ($code while scheduling the ${clazz.simpleName} ")
  }
  Timber.d("${clazz.simpleName} has been successfully scheduled")
}

/**
 * Keeps only URIs exactly one segment deeper than pathSegments and parses that last segment as a
 * Long, dropping values that are not numeric. Only the segment count is checked, not the prefix.
 * Example: with pathSegments [items], a path items/42 gives 42, items/abc is dropped and
 * items/42/x is skipped.
 */
internal fun List<Uri>.getModifiedIds(pathSegments: List<String>): List<Long> = map { it.pathSegments }
    .filter { it.size == pathSegments.size + 1 }
    .mapNotNull { it.last().toLongOrNull() }
