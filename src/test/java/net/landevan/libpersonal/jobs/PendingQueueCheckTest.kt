/*
 * Tests PendingQueueCheckingJobService, the scheduled job that finds upload queue entries still
 * pending and adds them to the job queue. setUp leaves one photo entry at status 0 by backing it
 * up while the queue is paused and then resuming. runCheck builds the service with Robolectric,
 * gives its scope a proxy CloudPreferenceManager that reports the chosen sign-in state and the
 * real BackupPreferenceModel, and calls onStartJob with parameters carrying the scheduled job's id
 * and extras. The tests check the schedule's period and persistence, that the entry reaches the
 * server, and that no job is added when signed out or on a network the settings forbid.
 */
package net.landevan.libpersonal.jobs

import android.Manifest
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ContentUris
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.MediaStore
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter
import com.raizlabs.android.dbflow.sql.language.SQLite
import device.stubs.DeviceStubs
import net.landevan.closeAppScope
import net.landevan.libapi.api.CloudApiService
import net.landevan.libpersonal.data.dao.UploadQueueEntity
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import net.landevan.libpersonal.features.transfers.queue.QueueStatusModel
import net.landevan.libpersonal.monitorservice.scanners.PhotoScanner
import net.landevan.libpersonal.personalScope
import net.landevan.libpersonal.preferences.BackupPreferenceModel
import net.landevan.libpersonal.preferences.CloudPreferenceManager
import net.landevan.offMainThread
import net.landevan.openDatabases
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import toothpick.Toothpick
import toothpick.config.Module
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

/** The periodic check that hands upload queue entries left pending to the job queue. */
@RunWith(RobolectricTestRunner::class)
class PendingQueueCheckTest {
  private val app = RuntimeEnvironment.getApplication()
  private val server = CloudServer.start(0)
  private val scope = personalScope(app, server.url())
  private val scheduler = app.getSystemService(JobScheduler::class.java)!!

  /** A photo backed up while the user had paused the queue, then resumed: its entry waits (0) and no job runs. */
  @Before fun setUp() {
    DeviceStubs.install(app)
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    // Wi-Fi is set before the backup so the network is not what keeps the entry waiting.
    onNetwork(ConnectivityManager.TYPE_WIFI)
    val photoId = ContentUris.parseId(DeviceStubs.addMedia(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        "DCIM/Camera/IMG_1.jpg", "holiday photo bytes".repeat(100).toByteArray()))
    openDatabases(app)
    offMainThread { scope.signIn() }
    offMainThread { scope.getInstance(PhotoScanner::class.java).scan(listOf(photoId)).blockingGet() }
    val pause = scope.getInstance(QueueStatusModel::class.java)
    // The entry is written while the queue is paused and the second toggle resumes it; the single
    // 0 that follows shows nothing was uploaded meanwhile.
    pause.togglePaused()
    offMainThread { scope.getInstance(ManualBackupUseCase::class.java).backupPhotos(listOf(photoId)) }
    pause.togglePaused()
    assertEquals(listOf(0), queueStatuses())
  }

  @After fun tearDown() {
    server.stop()
    closeAppScope()
  }

  private fun onNetwork(type: Int) = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
      ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))

  private fun queueStatuses() = SQLite.select().from(UploadQueueEntity::class.java).queryList().map { it.status }

  private fun serverPhotos() = offMainThread { scope.getInstance(CloudApiService::class.java).browse(0, 100).blockingFirst().photos }

  /**
   * The scheduled check run as the system runs it, with the app's account state: the user [signedIn] or not. The
   * app's preference manager keeps that state; the job's own scope gets it here.
   */
  private fun runCheck(signedIn: Boolean = true) {
    // The check must already be scheduled under this id, so start has to run first; otherwise the
    // !! throws.
    val info = scheduler.getPendingJob(2500)!!
    val model = scope.getInstance(BackupPreferenceModel::class.java)
    // The proxy answers only getUserLoggedIn and getModel; every other method returns null, so the
    // check may use only these two.
    val account = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CloudPreferenceManager::class.java)) { _, method, _ ->
      when (method.name) { "getUserLoggedIn" -> signedIn; "getModel" -> model; else -> null }
    } as CloudPreferenceManager
    val controller = Robolectric.buildService(PendingQueueCheckingJobService::class.java)
    // A child scope keyed by the service instance, opened before create, so the service's
    // injection gets the proxy account instead of the app's.
    Toothpick.openScopes(app, controller.get()).installModules(object : Module() {
      init { bind(CloudPreferenceManager::class.java).toInstance(account) }
    })
    // onStartJob returning false tells the system the job has no work left running, so the check
    // is finished once the call returns.
    assertFalse(controller.create().get().onStartJob(JobParameters(null, null, info.id, info.extras, null, null, 0,
        false, false, false, null, null, null)))
  }

  /** Runs the main looper until [done] holds or 30 seconds have passed. */
  private fun await(done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(100)
    }
    return done()
  }

  /**
   * Scheduled every 30 minutes, persisted; the check's run uploads the waiting photo, the emptied job queue leaves the
   * check scheduled, and cancel removes it.
   */
  @Test fun theCheckHandsAPendingEntryToTheJobQueueAndItReachesTheServer() {
    PendingQueueCheckingJobService.start(app)
    // Calling start twice still leaves a single pending job, as the next line requires.
    PendingQueueCheckingJobService.start(app)
    val info = scheduler.allPendingJobs.single()
    assertTrue(info.isPeriodic && info.isPersisted)
    // 30 × 60 000 ms = 1 800 000 ms, half an hour.
    assertEquals(30 * 60_000L, info.intervalMillis)

    runCheck()

    // Status 3 once the upload has gone through, checked together with the server's listing below.
    assertTrue(await { queueStatuses() == listOf(3) })
    assertEquals(1, serverPhotos().size)
    // The check stays scheduled after its run and is gone only after cancel.
    assertEquals(2500, scheduler.getPendingJob(2500)?.id)
    PendingQueueCheckingJobService.cancel(app)
    assertNull(scheduler.getPendingJob(2500))
  }

  /** Signed out, or on mobile data while the settings allow wifi only, the check adds no job. */
  @Test fun theCheckAddsNoJobSignedOutOrOnANetworkTheSettingsForbid() {
    PendingQueueCheckingJobService.start(app)
    val added = CopyOnWriteArrayList<Job>()
    // Records every job added to the queue from here on, so a check that adds one is caught.
    scope.getInstance(JobManager::class.java).addCallback(object : JobManagerCallbackAdapter() {
      override fun onJobAdded(job: Job) { added += job }
    })

    // Signed out first, then signed in but on mobile data, which the default settings forbid.
    runCheck(signedIn = false)
    onNetwork(ConnectivityManager.TYPE_MOBILE)
    runCheck()

    // Lets any work posted to the main looper run before the queue of added jobs is read.
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(emptyList<Job>(), added)
    // The entry is still waiting at 0, untouched by either run.
    assertEquals(listOf(0), queueStatuses())
  }
}
