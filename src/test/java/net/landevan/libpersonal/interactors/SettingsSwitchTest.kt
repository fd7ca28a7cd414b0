/*
 * Exercises how backup settings, network type and sign-in gate transfers, with a local server
 * whose data folder is a temp directory. connect sets the shadow network type and roaming flag,
 * signs in, and registers on RxBus so every ShowAlertDialog type is recorded in prompts.
 * networkStatus reads the job queue's NetworkUtil view, which the tests expect to fall to 0 when
 * roaming without roaming sync or when signed out. The auto backup test scans one MediaStore
 * photo, starts AutoBackupManager and drives it with SettingsChangedEvent posts, polling the
 * server with photosOnServer; connect must run before any event is posted, or prompts would miss
 * the dialogs.
 */
package net.landevan.libpersonal.interactors

import android.Manifest
import android.content.ContentUris
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.provider.MediaStore
import android.telephony.TelephonyManager
import com.birbit.android.jobqueue.network.NetworkUtil
import device.stubs.DeviceStubs
import net.landevan.closeAppScope
import net.landevan.libapi.api.CloudApiService
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.features.autobackup.AutoBackupManager
import net.landevan.libpersonal.monitorservice.scanners.PhotoScanner
import net.landevan.libpersonal.personalScope
import net.landevan.libpersonal.preferences.BackupPreferenceModel
import net.landevan.libpersonal.preferences.SettingsChangedEvent
import net.landevan.libpersonal.preferences.ShowAlertDialog
import net.landevan.offMainThread
import net.landevan.openDatabases
import net.landevan.server.CloudServer
import net.landevan.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import java.nio.file.Files
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class SettingsSwitchTest {
  private val app = RuntimeEnvironment.getApplication()
  private val data = Files.createTempDirectory("cloud-data").toFile()
  private val server = System.setProperty("cloud.data", data.path).let { CloudServer.start(0) }
  private val scope = personalScope(app, server.url())
  /**
   * Taken from the scope once; the tests flip the switches through this instance.
   */
  private val settings = scope.getInstance(BackupPreferenceModel::class.java)
  /** The prompts the screens are asked to show (ShowAlertDialog types). */
  private val prompts = Collections.synchronizedList(mutableListOf<Int>())

  @After fun tearDown() {
    server.stop()
    System.clearProperty("cloud.data")
    data.deleteRecursively()
    closeAppScope()
  }

  /** The phone is on [type] (ConnectivityManager.TYPE_*), [roaming] or not; the server's user is signed in. */
  private fun connect(type: Int, roaming: Boolean = false) {
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
    shadowOf(app.getSystemService(TelephonyManager::class.java)).setIsNetworkRoaming(roaming)
    openDatabases(app)
    offMainThread { scope.signIn() }
    scope.getInstance(RxBus::class.java).register(this, ShowAlertDialog::class.java) { prompts += it.getType() }
  }

  /** The job queue's view of the network: 0 none, 1 metered, 2 unmetered. */
  private fun networkStatus() = scope.getInstance(NetworkUtil::class.java).getNetworkStatus(app)

  /**
   * Polls the server's first page of photos every 200 ms while it shows none, at least once, until
   * waitMillis pass; it returns the last count, so 0 means nothing arrived in that time.
   */
  private fun photosOnServer(waitMillis: Long): Int {
    val api = scope.getInstance(CloudApiService::class.java)
    val deadline = System.currentTimeMillis() + waitMillis
    var photos: Int
    do {
      shadowOf(Looper.getMainLooper()).idle()
      Thread.sleep(200)
      photos = offMainThread { api.browse(0, 100).blockingFirst().photos.size }
    } while (photos == 0 && System.currentTimeMillis() < deadline)
    return photos
  }

  /** On mobile data auto backup waits, prompting once, until the user turns mobile sync on in the settings. */
  @Test fun autoBackupOnMobileDataWaitsForTheMobileSyncSwitch() {
    DeviceStubs.install(app)
    shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    val id = ContentUris.parseId(DeviceStubs.addMedia(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/IMG_3.jpg",
        "mobile photo".repeat(50).toByteArray()))
    connect(ConnectivityManager.TYPE_MOBILE)
    // The scan records exactly one media item, the photo added above.
    assertEquals(1, offMainThread { scope.getInstance(PhotoScanner::class.java).scan(listOf(id)).blockingGet() })
    settings.photosEnabled = true
    scope.getInstance(AutoBackupManager::class.java).start()
    val bus = scope.getInstance(RxBus::class.java)

    // As the settings screen posts a change of its switches.
    bus.post(SettingsChangedEvent(photo = true))
    // Five seconds with nothing on the server shows the upload is held on mobile data, with
    // exactly one prompt raised, of type 1.
    assertEquals(0, photosOnServer(5_000))
    assertEquals(listOf(1), prompts)

    settings.mobileSyncEnabled = true
    // An empty change event after turning mobile sync on lets the waiting backup go through within
    // 30 seconds, without a second prompt.
    bus.post(SettingsChangedEvent())
    assertEquals(1, photosOnServer(30_000))
    assertEquals(listOf(1), prompts)
  }

  /** Roaming holds transfers back while mobile sync is on, unless roaming sync is on too. */
  @Test fun roamingBlocksTransfersUntilRoamingSyncIsOn() {
    connect(ConnectivityManager.TYPE_MOBILE, roaming = true)
    settings.mobileSyncEnabled = true
    // Mobile data while roaming, with roaming sync off, reads as no network, and a single prompt
    // of type 2 is raised.
    assertEquals(0, networkStatus())
    assertEquals(listOf(2), prompts)

    settings.roamingEnabled = true
    // With roaming sync on the same connection counts as metered (1).
    assertEquals(1, networkStatus())
  }

  /** A signed-out user transfers nothing, even on Wi-Fi. */
  @Test fun noTransfersWhileSignedOut() {
    connect(ConnectivityManager.TYPE_WIFI)
    assertEquals(2, networkStatus())
    // Clearing the session model signs the user out without touching the network state.
    offMainThread { scope.getInstance(net.landevan.libapi.session.ISessionModel::class.java).clear() }
    assertEquals(0, networkStatus())
  }
}
