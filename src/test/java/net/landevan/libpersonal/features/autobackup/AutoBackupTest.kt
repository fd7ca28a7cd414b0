/*
 * Runs the photo auto-backup path end to end against a local CloudServer whose data lives in a
 * temporary directory. The helper prepares the phone with stubs, storage permission and connected
 * Wi-Fi, then builds and signs into the personal scope. It sets the photo switch, starts auto
 * backup and the content monitor, and waits for the monitor's first scan. Only then does it add a
 * photo and run, by hand, the pending job the monitor scheduled on the images URI, since
 * Robolectric runs no jobs itself. Finally it polls the server's photo list, which must hold the
 * photo's MD5 when the switch is on and stay empty when it is off.
 */
package net.landevan.libpersonal.features.autobackup

import android.Manifest
import android.app.Service
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import device.stubs.DeviceStubs
import net.landevan.closeAppScope
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.responses.model.RemotePhoto
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.monitorservice.ContentMonitor
import net.landevan.libpersonal.monitorservice.ContentScanCompleteEvent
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
import java.nio.file.Files
import java.security.MessageDigest
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AutoBackupTest {
  private val app = RuntimeEnvironment.getApplication()
  private val data = Files.createTempDirectory("cloud-data").toFile()
  /**
   * setProperty runs first inside this initializer, so the data directory is set before the server
   * starts.
   */
  private val server = System.setProperty("cloud.data", data.path).let { CloudServer.start(0) }

  @After fun tearDown() {
    server.stop()
    // The property is cleared and the directory deleted only after the server has stopped.
    System.clearProperty("cloud.data")
    data.deleteRecursively()
    closeAppScope()
  }

  /** Photos on the server after the new photo's monitor job ran with auto backup of photos [on] or off. */
  private fun photosOnServerAfterANewPhoto(on: Boolean, plain: ByteArray): List<RemotePhoto> {
    DeviceStubs.install(app)
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    // A connected Wi-Fi network, so the network policy lets transfers run.
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    val scope = personalScope(app, server.url())
    openDatabases(app)
    offMainThread { scope.signIn() }
    // As the app's preference manager loads the switch and its service starts monitoring and auto backup.
    scope.getInstance(BackupPreferenceModel::class.java).photosEnabled = on
    scope.getInstance(AutoBackupManager::class.java).start()
    // The photo is added only after the first scan completes, so it arrives as a new change rather
    // than as part of the initial scan.
    val firstScan = CountDownLatch(1)
    scope.getInstance(RxBus::class.java).register(this, ContentScanCompleteEvent::class.java) { firstScan.countDown() }
    scope.getInstance(ContentMonitor::class.java).start()
    assertTrue(firstScan.await(30, TimeUnit.SECONDS))

    val photo = DeviceStubs.addMedia(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/IMG_2.jpg", plain)
    // The job that the monitor scheduled on the photos' URI runs as the system runs it on that change.
    val job = app.getSystemService(JobScheduler::class.java)!!.allPendingJobs
        .single { info -> info.triggerContentUris?.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI } == true }
    // The job's service is loaded by the class name the job stores, then built and created as the
    // system would.
    @Suppress("UNCHECKED_CAST")
    val service = Robolectric.buildService(Class.forName(job.service.className) as Class<Service>).create().get() as JobService
    // The photo's URI and the media authority are passed as the triggering changes.
    service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false,
        arrayOf<Uri>(photo), arrayOf(MediaStore.AUTHORITY), null))

    val api = scope.getInstance(CloudApiService::class.java)
    // With the switch on, the upload may take up to 30 s; with it off, the helper waits 5 s to
    // show that nothing arrives.
    val deadline = System.currentTimeMillis() + if (on) 30_000 else 5_000
    var photos = emptyList<RemotePhoto>()
    // Each pass idles the main looper, sleeps 200 ms, and lists the server's photos off the main
    // thread.
    while (photos.isEmpty() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(200)
      photos = offMainThread { api.browse(0, 100).blockingFirst().photos }
    }
    return photos
  }

  @Test fun uploadsANewPhotoOfTheMediaStoreWhenAutoBackupOfPhotosIsOn() {
    val plain = "new photo bytes".repeat(100).toByteArray()
    // Lower-case hex MD5 of the plain bytes, expected to equal the md5 the server lists for the
    // upload.
    val md5 = MessageDigest.getInstance("MD5").digest(plain).joinToString("") { "%02x".format(it) }
    assertEquals(listOf(md5), photosOnServerAfterANewPhoto(true, plain).map { it.md5 })
  }

  @Test fun queuesNothingWhenAutoBackupOfPhotosIsOff() {
    assertEquals(emptyList<RemotePhoto>(), photosOnServerAfterANewPhoto(false, "other photo".toByteArray()))
  }
}
