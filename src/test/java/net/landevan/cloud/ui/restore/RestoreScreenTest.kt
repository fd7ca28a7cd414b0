package net.landevan.cloud.ui.restore

import android.app.AlertDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.birbit.android.jobqueue.JobManager
import com.raizlabs.android.dbflow.sql.language.SQLite
import net.landevan.ccm.listeners.ProgressListener
import net.landevan.cloud.R
import net.landevan.cloud.runUntil
import net.landevan.cloud.signIn
import net.landevan.cloud.ui.restore.device.DeviceRestoreActivity
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libapi.userPath
import net.landevan.libpersonal.cache.model.RestoreSelection
import net.landevan.libpersonal.interactors.IStorageInteractor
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
import toothpick.Toothpick
import java.io.File

/** The restore screens, from the drawer's "Restore" to a photo written back to the phone. */
@RunWith(RobolectricTestRunner::class)
class RestoreScreenTest {
  private val app = RuntimeEnvironment.getApplication()
  private val scope by lazy { Toothpick.openScope(app) }

  @Test
  fun aPhotoOfThisPhoneOnTheServerIsRestoredToThePhone() {
    val session = app.signIn()
    val plain = "holiday photo bytes".repeat(100).toByteArray()
    val photo = File(app.cacheDir, "IMG_1.jpg").apply { writeBytes(plain) }
    offMainThread {
      scope.getInstance(EncryptedUploadHelper::class.java).apply { setInterruptChecker {} }
        .upload(photo, session.userPath(), false, ProgressListener { _, _ -> })
    }
    photo.delete()

    val restore = Robolectric.buildActivity(RestoreActivity::class.java, Intent(app, RestoreActivity::class.java)).setup().get()
    val devices = restore.findViewById<RecyclerView>(R.id.restore_screen__device_list)!!
    app.runUntil { devices.adapter!!.itemCount > 1 }
    val names = (0 until devices.adapter!!.itemCount).map { devices.findViewHolderForAdapterPosition(it)!!.itemView }
    // This phone's row is the one marked as the current device.
    names.single { it.findViewById<TextView>(R.id.restore_device__current_device_indicator)!!.visibility == View.VISIBLE }.performClick()
    val deviceIntent = shadowOf(restore).nextStartedActivity
    assertEquals(DeviceRestoreActivity::class.java.name, deviceIntent.component!!.className)

    val device = Robolectric.buildActivity(DeviceRestoreActivity::class.java, deviceIntent).setup().get()
    val categories = device.findViewById<RecyclerView>(R.id.device_restore__content_list)!!
    // The photos row (1) is enabled once the cache knows the server's photo.
    app.runUntil { categories.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<CheckBox>(R.id.media_category__selected)?.isEnabled == true }
    // The row opens checked with nothing selected yet: the person unticks it and ticks it again, and agrees to all photos.
    val photos = categories.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CheckBox>(R.id.media_category__selected)!!
    photos.performClick()
    photos.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // The device's photos are selected in the background (the server is shared by the app's tests: there may be more).
    app.runUntil { SQLite.selectCountOf().from(RestoreSelection::class.java).count() >= 1L }
    device.findViewById<View>(R.id.device_restore__confirm_button)!!.performClick()

    // The restore folder is known once the download job has prepared it.
    val restored = { runCatching { File(scope.getInstance(IStorageInteractor::class.java).getDownloadDirectory(), "IMG_1.jpg") }.getOrNull() }
    val jobs = scope.getInstance(JobManager::class.java)
    app.runUntil { restored()?.exists() == true && offMainThread { jobs.count() } == 0 }
    assertArrayEquals(plain, restored()!!.readBytes())
  }

  /** Offline, the device list shows that there is no connection instead of a list. */
  @Test
  fun offlineTheDeviceListSaysThereIsNoConnection() {
    app.signIn()
    shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
    val restore = Robolectric.buildActivity(RestoreActivity::class.java, Intent(app, RestoreActivity::class.java)).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(app.getString(R.string.generic_messages__no_connection),
      restore.findViewById<TextView>(R.id.restore_screen__empty_message)!!.text.toString())
    assertEquals(0, restore.findViewById<RecyclerView>(R.id.restore_screen__device_list)!!.adapter!!.itemCount)
  }
}
