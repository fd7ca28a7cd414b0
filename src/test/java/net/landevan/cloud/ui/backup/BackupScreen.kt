/*
 * Drives the Back up screens against the server. signIn grants every requested permission, allows
 * all-files access, sets a connected Wi-Fi network, launches the app, starts the service the
 * launcher started, and signs in on the login screen. It must run before the other helpers. photos
 * adds camera images through DeviceStubs, row and backUpPhotos act on DeviceBackupActivity's
 * category list, and photosOnServer polls the API until an upload is there and the job queue is
 * empty, matching by md5.
 */
package net.landevan.cloud.ui.backup

import android.app.Activity
import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.birbit.android.jobqueue.JobManager
import device.stubs.DeviceStubs
import net.landevan.cloud.R
import net.landevan.cloud.launch
import net.landevan.cloud.service.CloudService
import net.landevan.cloud.signInOnScreen
import net.landevan.cloud.waitUntil
import net.landevan.libapi.api.CloudApiService
import net.landevan.offMainThread
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkInfo
import toothpick.Toothpick
import java.security.MessageDigest

/** The phone with the app started from its launcher and signed in on its login screen, as the backup screens find it. */
object BackupScreen {
  /**
   * This is a getter, so each call reads the current test's application and not one held from an
   * earlier test.
   */
  private val app get() = RuntimeEnvironment.getApplication()

  /** Puts photos of [contents] on the phone, named IMG_0.jpg, IMG_1.jpg, ... */
  fun photos(vararg contents: String) = contents.forEachIndexed { i, plain ->
    DeviceStubs.addMedia(app, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/Camera/IMG_$i.jpg", plain.toByteArray())
  }

  /** Starts the app (its service too) and signs the server's user in on the login screen, with storage access on Wi-Fi. */
  fun signIn() {
    // Every permission the app requests is granted, so no permission prompt stands between launch
    // and login.
    shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName,
        android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions!!)
    // All-files access, as the settings screen grants it.
    ShadowEnvironment.addExternalDir("storage")
    shadowOf(app.getSystemService(AppOpsManager::class.java))
        .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
    // The Wi-Fi connection is set before launch, so the app sees it from its start.
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    // launch returns the login screen's intent, which signInOnScreen opens later. The service is
    // built first, from the intent the launcher left in the started-service queue.
    val loginIntent = launch()
    // The app's service, which the launcher starts: it scans the phone once the session is active.
    Robolectric.buildService(CloudService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
    signInOnScreen(loginIntent)
  }

  /** The backup screen's row at [position] once its list is shown. */
  fun row(screen: Activity, position: Int): View {
    val list = screen.findViewById<RecyclerView>(R.id.device_backup__content_recycler)!!
    // The list fills asynchronously. Position 1 needs at least two categories, and a time-out
    // fails the test with a readable message.
    if (!waitUntil(20) { (list.adapter?.itemCount ?: 0) > position }) throw AssertionError("the backup screen lists no categories")
    list.measure(0, 0)
    // The measure and the 1080 by 4000 layout bind the rows, so a holder exists at the position;
    // callers use position 1 for the photos row.
    list.layout(0, 0, 1080, 4000)
    return list.findViewHolderForAdapterPosition(position)!!.itemView
  }

  /** Backs the phone's photos up from the Back up screen: ticks the photos row, agrees and confirms; gives the screen. */
  fun backUpPhotos(): Activity {
    val screen = Robolectric.buildActivity(DeviceBackupActivity::class.java, Intent(app, DeviceBackupActivity::class.java)).setup().get()
    row(screen, 1).findViewById<CheckBox>(R.id.media_category__selected)!!.performClick()
    // Ticking the row brings up an alert, and its positive button is pressed once the alert shows,
    // before confirm.
    waitUntil(20) { ShadowDialog.getLatestDialog()?.isShowing == true }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    screen.findViewById<View>(R.id.device_backup__confirm_button)!!.performClick()
    return screen
  }

  /** The MD5 sums of the user's photos on the server, once the photo of [plain] is there and the job queue has run dry. */
  fun photosOnServer(plain: String): List<String> {
    val scope = Toothpick.openScope(app)
    val api = scope.getInstance(CloudApiService::class.java)
    val jobs = scope.getInstance(JobManager::class.java)
    var md5s = emptyList<String>()
    waitUntil(30) {
      md5s = offMainThread { api.browse(0, 100).blockingFirst().photos.map { it.md5 } }
      // Both conditions must hold: the photo is listed and no jobs remain. Then a later check
      // cannot race leftover uploads.
      md5(plain) in md5s && offMainThread { jobs.count() } == 0
    }
    return md5s
  }

  /**
   * Lower-case hex with two digits per byte, so the 16-byte digest gives a 32-character string to
   * compare with the server's md5 values.
   */
  fun md5(plain: String) = MessageDigest.getInstance("MD5").digest(plain.toByteArray()).joinToString("") { "%02x".format(it) }
}
