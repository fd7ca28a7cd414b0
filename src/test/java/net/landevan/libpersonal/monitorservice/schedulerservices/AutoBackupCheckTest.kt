/*
 * Checks that both scheduled backup checks find a photo the app never saw and upload it. The
 * helper prepares a phone with storage permission, a connected Wi-Fi network and a photo already
 * in the MediaStore, signs in and turns on photo auto backup, then lets the given start function
 * schedule its job. It runs that job's service as the system would and waits until the photo is on
 * the server and the job has finished. The periodic test also checks how the job is scheduled and
 * that the MediaStore watch is back.
 */
package net.landevan.libpersonal.monitorservice.schedulerservices

import android.Manifest
import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.MediaStore
import device.stubs.DeviceStubs
import net.landevan.closeAppScope
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.responses.model.RemotePhoto
import net.landevan.libpersonal.features.autobackup.v21.CheckOnStartJobService
import net.landevan.libpersonal.monitorservice.schedulerservices.v21.PeriodicCheckJobService
import net.landevan.libpersonal.personalScope
import net.landevan.libpersonal.preferences.BackupPreferenceModel
import net.landevan.offMainThread
import net.landevan.openDatabases
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.security.MessageDigest

/** The checks the app's boot/upgrade receivers and its service schedule: scan the phone, then queue all for auto backup. */
@RunWith(RobolectricTestRunner::class)
class AutoBackupCheckTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  /**
   * Robolectric's JobScheduler keeps what the app schedules, so the tests read the pending jobs
   * from it.
   */
  private val scheduler = app.getSystemService(JobScheduler::class.java)!!

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  /**
   * With auto backup of photos on, a photo taken while nothing watched the MediaStore; the check [schedule]d as the
   * app does and run as the system runs it. Gives the scheduled job and the photos then on the server.
   */
  private fun photosOnServerAfterTheCheck(plain: ByteArray, schedule: (Context) -> Unit): Pair<JobInfo, List<RemotePhoto>> {
    DeviceStubs.install(app)
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    // The photo is added before the scope exists and before anything is scheduled, so only the
    // check can find it.
    DeviceStubs.addMedia(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/IMG_3.jpg", plain)
    val scope = personalScope(app, server.url())
    openDatabases(app)
    offMainThread { scope.signIn() }
    scope.getInstance(BackupPreferenceModel::class.java).photosEnabled = true

    schedule(app)
    // single() fails unless the start function left exactly one pending job.
    val job = scheduler.allPendingJobs.single()
    // The service class comes from the job, so the same helper runs whichever JobService the start
    // function scheduled.
    @Suppress("UNCHECKED_CAST")
    val service = Robolectric.buildService(Class.forName(job.service.className) as Class<Service>).create().get() as JobService
    // By the JobService contract, true means the work goes on after onStartJob returns, hence the
    // wait below.
    assertTrue(service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null)))

    val api = scope.getInstance(CloudApiService::class.java)
    val deadline = System.currentTimeMillis() + 30_000
    var photos = emptyList<RemotePhoto>()
    // Each round runs pending main-looper work, waits 200 ms and lists the server; the loop ends
    // when a photo is there and the job has finished, or after 30 s.
    while ((photos.isEmpty() || !shadowOf(service).isJobFinished) && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(200)
      photos = offMainThread { api.browse(0, 100).blockingFirst().photos }
    }
    assertTrue(shadowOf(service).isJobFinished)
    return job to photos
  }

  /**
   * Lower-case hex, two digits per byte; a negative byte such as -1 prints as "ff" because the
   * formatter treats a Byte as unsigned 8 bits.
   */
  private fun md5(bytes: ByteArray) = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

  /**
   * Every 8 hours, persisted; its run also watches the MediaStore again (the monitor's content-URI jobs), and both
   * stay scheduled once the upload's job queue is empty.
   */
  @Test fun thePeriodicCheckFindsAndUploadsAPhotoTakenWhileNothingWatched() {
    val plain = "unwatched photo".repeat(100).toByteArray()
    val (job, photos) = photosOnServerAfterTheCheck(plain, PeriodicCheckJobService::start)

    assertTrue(job.isPeriodic && job.isPersisted)
    // 8 × 3,600,000 ms = 28,800,000 ms.
    assertEquals(8 * 3_600_000L, job.intervalMillis)
    assertEquals(listOf(md5(plain)), photos.map { it.md5 })
    // A periodic job stays pending after its run, so the same id is still found.
    assertEquals(job.id, scheduler.getPendingJob(job.id)?.id)
    assertTrue(scheduler.allPendingJobs.any { info ->
      info.triggerContentUris?.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI } == true })
  }

  @Test fun theCheckOnStartFindsAndUploadsAPhotoTakenWhileNothingWatched() {
    val plain = "photo from before the boot".repeat(100).toByteArray()
    assertEquals(listOf(md5(plain)), photosOnServerAfterTheCheck(plain, CheckOnStartJobService::start).second.map { it.md5 })
  }
}
