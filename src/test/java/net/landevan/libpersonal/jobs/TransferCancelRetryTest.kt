/*
 * Runs a photo upload job through the app's job queue against a local server that can be told to
 * refuse uploads, recording each run's result code and each requested cancellation in runs. setUp
 * puts one photo in the stubbed MediaStore, connects to Wi-Fi, signs in and scans it; backUpPhoto
 * then queues it through ManualBackupUseCase. cancelWhileRetrying holds the cancel scenario shared
 * by the event-bus and broadcast routes to CancelTransfersReceiver, while the other tests cover a
 * refused upload that is retried and a file deleted before upload. Queue entry statuses are read
 * straight from the UploadQueueEntity table.
 */
package net.landevan.libpersonal.jobs

import android.Manifest
import android.content.ContentUris
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.callback.JobManagerCallback
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter
import com.raizlabs.android.dbflow.sql.language.SQLite
import device.stubs.DeviceStubs
import net.landevan.closeAppScope
import net.landevan.libapi.api.CloudApiService
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import net.landevan.libpersonal.features.content.CancelQueueEvent
import net.landevan.libpersonal.features.content.CancelTransfersReceiver
import net.landevan.libpersonal.monitorservice.scanners.PhotoScanner
import net.landevan.libpersonal.personalScope
import net.landevan.offMainThread
import net.landevan.openDatabases
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import toothpick.Scope
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** A photo backup's upload job, run by the job queue as the app builds it, cancelled by the user or failing. */
@RunWith(RobolectricTestRunner::class)
class TransferCancelRetryTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  /**
   * Built in setUp after the stubs and network are in place; jobs is lazy so it resolves only once
   * scope is set.
   */
  private lateinit var scope: Scope
  private val jobs by lazy { scope.getInstance(JobManager::class.java) }
  /** What the job queue reports of each run: a JobManagerCallback result code, or CANCELLED. */
  private val runs = CopyOnWriteArrayList<Int>()
  private var photoId = 0L

  /** A photo in the MediaStore, scanned by the signed-in user's phone. */
  @Before fun setUp() {
    DeviceStubs.install(app)
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    photoId = ContentUris.parseId(DeviceStubs.addMedia(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        "DCIM/Camera/IMG_1.jpg", "holiday photo bytes".repeat(100).toByteArray()))
    scope = personalScope(app, server.url())
    openDatabases(app)
    offMainThread { scope.signIn() }
    assertEquals(1, offMainThread { scope.getInstance(PhotoScanner::class.java).scan(listOf(photoId)).blockingGet() })
    jobs.addCallback(object : JobManagerCallbackAdapter() {
      override fun onJobRun(job: Job, resultCode: Int) { runs += resultCode }
      // Only cancellations made by a cancel request are recorded; other cancellations leave runs
      // unchanged.
      override fun onJobCancelled(job: Job, byCancelRequest: Boolean, throwable: Throwable?) { if (byCancelRequest) runs += CANCELLED }
    })
  }

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  private fun queueStatuses() = SQLite.select().from(UploadQueueEntity::class.java).queryList().map { it.status }

  private fun serverPhotos() = offMainThread { scope.getInstance(CloudApiService::class.java).browse(0, 100).blockingFirst().photos }

  private fun backUpPhoto() = offMainThread { scope.getInstance(ManualBackupUseCase::class.java).backupPhotos(listOf(photoId)) }

  /** Runs the main looper until [done] holds or [seconds] have passed. */
  private fun await(seconds: Int, done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + seconds * 1000L
    while (!done() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(100)
    }
    return done()
  }

  /**
   * Backs the photo up while the server refuses it and, once the refused upload waits for its retry, has the
   * user [cancel]: the job queue drops the job, no further upload reaches the server, and the queue entry is set
   * cancelled (6).
   */
  private fun cancelWhileRetrying(cancel: () -> Unit) {
    // Refusals are effectively unlimited here, so every attempt before the cancel fails.
    server.refuseUploads.set(Int.MAX_VALUE)
    backUpPhoto()
    // The first run's result shows the refused attempt is done and the job waits for its retry.
    assertTrue(await(30) { runs.isNotEmpty() })

    cancel()

    assertTrue(await(10) { CANCELLED in runs && queueStatuses() == listOf(6) })
    // The counter fell by exactly one, from MAX_VALUE to MAX_VALUE - 1, so only one upload reached
    // the server.
    assertEquals(Int.MAX_VALUE - 1, server.refuseUploads.get())
    // Exactly one failed run that will retry and then the cancellation: the retry never ran.
    assertEquals(listOf(JobManagerCallback.RESULT_FAIL_WILL_RETRY, CANCELLED), runs)
    assertEquals(0, offMainThread { jobs.count() })
    assertTrue(serverPhotos().isEmpty())
  }

  /** The queue screen's cancel posts a CancelQueueEvent, which the receiver the app's service holds acts on. */
  @Test fun aBackupCancelledFromTheQueueScreenSendsNothingMore() {
    // Getting the receiver from the scope creates it, so it exists before the CancelQueueEvent is
    // posted.
    scope.getInstance(CancelTransfersReceiver::class.java)
    cancelWhileRetrying { scope.getInstance(RxBus::class.java).post(CancelQueueEvent()) }
  }

  /** The notification's and dashboard's cancel is a broadcast to the receiver the app's service registers. */
  @Test fun aBackupCancelledFromTheNotificationSendsNothingMore() {
    // Registered with its own filter so the cancel broadcast below reaches it.
    app.registerReceiver(scope.getInstance(CancelTransfersReceiver::class.java), CancelTransfersReceiver.filter)
    cancelWhileRetrying { app.sendBroadcast(Intent(CancelTransfersReceiver.INTENT_ACTION_CANCEL)) }
  }

  /** An upload the server refuses (HTTP 503) is run again by the job queue after its delay and then stored. */
  @Test fun anUploadRefusedByTheServerIsRetriedAndThenStored() {
    // One refusal: the counter goes from 1 to 0, so the first attempt fails and the retry is
    // accepted.
    server.refuseUploads.set(1)
    backUpPhoto()

    // Forty seconds leave room for the job queue's retry delay before the second run.
    assertTrue(await(40) { JobManagerCallback.RESULT_SUCCEED in runs && queueStatuses() == listOf(3) })
    assertEquals(listOf(JobManagerCallback.RESULT_FAIL_WILL_RETRY, JobManagerCallback.RESULT_SUCCEED), runs)
    assertEquals(1, serverPhotos().size)
  }

  /** A photo gone from the disk before its upload is marked failed (5) in one run, not retried, and not sent. */
  @Test fun aPhotoGoneFromTheDiskIsMarkedFailedWithoutRetry() {
    // The file is removed from disk before the backup is queued; delete must succeed for the test
    // to mean anything.
    assertTrue(File(Environment.getExternalStorageDirectory(), "DCIM/Camera/IMG_1.jpg").delete())
    backUpPhoto()

    assertTrue(await(30) { queueStatuses() == listOf(5) && runs.isNotEmpty() })
    // A single successful run: the job finishes normally after marking the entry 5, so the queue
    // does not retry it.
    assertEquals(listOf(JobManagerCallback.RESULT_SUCCEED), runs)
    assertTrue(serverPhotos().isEmpty())
  }

  private companion object {
    /**
     * The marker put in runs for a requested cancellation, kept apart from the result codes the
     * assertions compare against.
     */
    const val CANCELLED = -1
  }
}
