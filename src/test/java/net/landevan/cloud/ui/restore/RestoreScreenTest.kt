package net.landevan.cloud.ui.restore

import android.app.AlertDialog
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.birbit.android.jobqueue.JobManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import net.landevan.ccm.listeners.ProgressListener
import net.landevan.cloud.R
import net.landevan.cloud.TestFlavorApplication
import net.landevan.cloud.ui.restore.device.DeviceRestoreActivity
import net.landevan.libapi.session.ISessionModel
import net.landevan.libapi.session.LoginUseCase
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libapi.userPath
import net.landevan.libcommon.bus.RxBus
import net.landevan.libpersonal.cache.model.RestoreSelection
import net.landevan.libpersonal.interactors.IStorageInteractor
import net.landevan.libpersonal.network.session.LoginCompleteEvent
import net.landevan.offMainThread
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import toothpick.Toothpick
import java.io.File

/** The restore screens, from the drawer's "Restore" to a photo written back to the phone. */
@RunWith(RobolectricTestRunner::class)
class RestoreScreenTest {
  private val app = RuntimeEnvironment.getApplication()
  private val scope by lazy { Toothpick.openScope(app) }

  /** Signs the server's user in as the login screen's presenter does. */
  private fun signIn(): ISessionModel {
    offMainThread { scope.getInstance(LoginUseCase::class.java).login("carol@example.com", "carol-secret").skip(1).blockingFirst() }
    scope.getInstance(RxBus::class.java).post(LoginCompleteEvent())
    return scope.getInstance(ISessionModel::class.java)
  }

  /** Runs the main looper, and the services the app starts as the system would, until [done] holds (up to 30 s). */
  private fun await(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < deadline) {
      shadowOf(Looper.getMainLooper()).idle()
      shadowOf(app).nextStartedService?.let { intent ->
        @Suppress("UNCHECKED_CAST")
        val service = Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().get()
        service.onStartCommand(intent, 0, 1)
      }
      Thread.sleep(100)
    }
    check(done()) { "timed out" }
  }

  @Test
  fun aPhotoOfThisPhoneOnTheServerIsRestoredToThePhone() {
    val session = signIn()
    val plain = "holiday photo bytes".repeat(100).toByteArray()
    val photo = File(app.cacheDir, "IMG_1.jpg").apply { writeBytes(plain) }
    offMainThread {
      scope.getInstance(EncryptedUploadHelper::class.java).apply { setInterruptChecker {} }
        .upload(photo, session.userPath(), false, ProgressListener { _, _ -> })
    }
    photo.delete()
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
      NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)

    val restore = Robolectric.buildActivity(RestoreActivity::class.java, Intent(app, RestoreActivity::class.java)).setup().get()
    val devices = restore.findViewById<RecyclerView>(R.id.restore_screen__device_list)!!
    await { devices.adapter!!.itemCount > 1 }
    val names = (0 until devices.adapter!!.itemCount).map { devices.findViewHolderForAdapterPosition(it)!!.itemView }
    // This phone's row is the one marked as the current device.
    names.single { it.findViewById<TextView>(R.id.restore_device__current_device_indicator)!!.visibility == View.VISIBLE }.performClick()
    val deviceIntent = shadowOf(restore).nextStartedActivity
    assertEquals(DeviceRestoreActivity::class.java.name, deviceIntent.component!!.className)

    val device = Robolectric.buildActivity(DeviceRestoreActivity::class.java, deviceIntent).setup().get()
    val categories = device.findViewById<RecyclerView>(R.id.device_restore__content_list)!!
    // The photos row (1) is enabled once the cache knows the server's photo.
    await { categories.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<CheckBox>(R.id.media_category__selected)?.isEnabled == true }
    // The row opens checked with nothing selected yet: the person unticks it and ticks it again, and agrees to all photos.
    val photos = categories.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CheckBox>(R.id.media_category__selected)!!
    photos.performClick()
    photos.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // The device's photos are selected in the background.
    await { SQLite.selectCountOf().from(RestoreSelection::class.java).count() == 1L }
    device.findViewById<View>(R.id.device_restore__confirm_button)!!.performClick()

    // The restore folder is known once the download job has prepared it.
    val restored = { runCatching { File(scope.getInstance(IStorageInteractor::class.java).getDownloadDirectory(), "IMG_1.jpg") }.getOrNull() }
    val jobs = scope.getInstance(JobManager::class.java)
    await { restored()?.exists() == true && offMainThread { jobs.count() } == 0 }
    assertArrayEquals(plain, restored()!!.readBytes())
  }
}
