/*
 * Checks the job helpers on Robolectric's JobScheduler. The cases cover content-URI jobs keyed by
 * a tag, monitoring jobs under a fixed id, extraction of changed item ids, and a job service that
 * finishes its job. Robolectric starts no service for a pending job, so the last case builds the
 * service itself. It then calls onStartJob with the pending job's id and extras.
 */
package net.landevan.libcommon

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import com.firebase.jobdispatcher.JobParameters
import com.firebase.jobdispatcher.JobService
import net.landevan.libcommon.services.InjectableJobService
import net.landevan.libcommon.services.getModifiedIds
import net.landevan.libcommon.services.scheduleContentUriJob
import net.landevan.libcommon.services.scheduleMonitoringJob
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JobSchedulingTest {
  /**
   * A service that does nothing; it only gives the scheduled jobs a class to name.
   */
  class ScanService : JobService() {
    override fun onStartJob(job: JobParameters) = false
    override fun onStopJob(job: JobParameters) = false
  }

  /**
   * Calls the base onStartJob before completeJob, then reports the work as started. The case
   * expects the job finished without a reschedule.
   */
  class CompletingService : InjectableJobService() {
    override fun onStartJob(job: JobParameters): Boolean {
      super.onStartJob(job)
      completeJob(job)
      return true
    }
    override fun onStopJob(job: JobParameters) = false
  }

  private val app = RuntimeEnvironment.getApplication()
  private val jobs = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
  private val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI

  @Test fun contentJobsWatchTheirUrisAndReplaceEarlierOnes() {
    scheduleContentUriJob<ScanService>(app, listOf(images), "photos")
    scheduleContentUriJob<ScanService>(app, listOf(images), "photos")
    scheduleMonitoringJob(app, images, 7, ScanService::class.java)
    // The second call with the same tag replaces the first, so only that job and the job with id 7
    // remain.
    assertEquals(2, jobs.allPendingJobs.size)
    val job = jobs.allPendingJobs.first { it.id != 7 }
    assertEquals(images, job.triggerContentUris!!.single().uri)
    // Descendant notification makes a change to any item URI under the collection trigger the job.
    assertEquals(JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS, job.triggerContentUris!!.single().flags)
    assertEquals(images, jobs.getPendingJob(7)!!.triggerContentUris!!.single().uri)
  }

  @Test fun changedIdsAreTheNumericChildrenOfTheWatchedUri() {
    val changed = listOf(Uri.withAppendedPath(images, "42"), images, Uri.withAppendedPath(images, "42/x"),
        Uri.withAppendedPath(images, "name"))
    // Only direct numeric children count. images/42 gives 42, while the collection itself,
    // images/42/x and images/name are all dropped.
    assertEquals(listOf(42L), changed.getModifiedIds(images.pathSegments))
  }

  @Test fun aScheduledJobStartsItsServiceAndReportsTheFinish() {
    scheduleContentUriJob<CompletingService>(app, listOf(images), "photos")
    val info = jobs.allPendingJobs.single()
    assertEquals(CompletingService::class.java.name, info.service.className)
    // Robolectric's JobScheduler starts no service: the pending job is handed to it as the system would
    val service = Robolectric.buildService(CompletingService::class.java).create().get()
    // The platform JobParameters is built by hand with the pending job's id and extras; every
    // other argument is null, zero or false.
    assertTrue(service.onStartJob(android.app.job.JobParameters(null, null, info.id, info.extras, null, null, 0, false, false, false, null, null, null)))
    assertTrue(shadowOf(service).isJobFinished)
    assertFalse(shadowOf(service).isRescheduleNeeded)
  }
}
