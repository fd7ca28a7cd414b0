package net.landevan.cloud.ui.restore

import android.app.AlertDialog
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.Telephony
import device.stubs.DeviceStubs
import net.landevan.cloud.ui.confirmDialog
import net.landevan.cloud.ui.downloadedFile
import net.landevan.cloud.ui.openedFileBytes
import net.landevan.cloud.ui.restore.device.content.OnlineContentSelectionActivity
import net.landevan.cloud.ui.restore.device.sms.SmsRestoreActivity
import net.landevan.libapi.sources.RemoteSmsSource
import net.landevan.libpersonal.features.backup.ManualBackupUseCase
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTelephony.ShadowSms
import java.util.concurrent.TimeUnit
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
import net.landevan.cloud.startNextService
import net.landevan.cloud.waitUntil
import net.landevan.cloud.ui.restore.device.DeviceRestoreActivity
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libapi.userPath
import net.landevan.libpersonal.cache.model.RestoreSelection
import net.landevan.libpersonal.data.dao.DownloadQueueEntity
import net.landevan.libpersonal.interactors.IStorageInteractor
import net.landevan.libpersonal.monitorservice.CacheSyncCore
import net.landevan.libpersonal.monitorservice.model.SyncStateModel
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

    val device = openThisDevice()
    val categories = device.findViewById<RecyclerView>(R.id.device_restore__content_list)!!
    // The photos row (1) is enabled once the cache knows the server's photo. A cache sync stores the rows anew (the
    // selection would point at gone rows): the screen's syncs run to their end first, and no service the app asks for is
    // started until the restore is queued, as on a phone the syncs end before a person picks.
    // A sync started in one round has begun by the next: the screen is taken as quiet after two quiet rounds.
    val syncing = { scope.getInstance(SyncStateModel::class.java).isSyncing || scope.getInstance(CacheSyncCore::class.java).update.isRunning }
    var quietRounds = 0
    check(waitUntil(30) {
      val quiet = !app.startNextService() && !syncing()
        && categories.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<CheckBox>(R.id.media_category__selected)?.isEnabled == true
      quietRounds = if (quiet) quietRounds + 1 else 0
      quietRounds >= 2
    })
    // The row opens checked with nothing selected yet: the person unticks it and ticks it again, and agrees to all photos.
    val photos = categories.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<CheckBox>(R.id.media_category__selected)!!
    photos.performClick()
    photos.performClick()
    shadowOf(Looper.getMainLooper()).idle()
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    // The device's photos are selected in the background (the server is shared by the app's tests: there may be more).
    check(waitUntil { SQLite.selectCountOf().from(RestoreSelection::class.java).count() >= 1L })
    device.findViewById<View>(R.id.device_restore__confirm_button)!!.performClick()
    check(waitUntil { SQLite.selectCountOf().from(DownloadQueueEntity::class.java).count() >= 1L })

    // The restore folder is known once the download job has prepared it.
    val restored = { runCatching { File(scope.getInstance(IStorageInteractor::class.java).getDownloadDirectory(), "IMG_1.jpg") }.getOrNull() }
    val jobs = scope.getInstance(JobManager::class.java)
    app.runUntil { restored()?.exists() == true && offMainThread { jobs.count() } == 0 }
    assertArrayEquals(plain, restored()!!.readBytes())
  }

  /** Opens the drawer's restore screen and, on it, this phone's row: gives the device's restore screen. */
  private fun openThisDevice(): DeviceRestoreActivity {
    val restore = Robolectric.buildActivity(RestoreActivity::class.java, Intent(app, RestoreActivity::class.java)).setup().get()
    val devices = restore.findViewById<RecyclerView>(R.id.restore_screen__device_list)!!
    app.runUntil { devices.adapter!!.itemCount > 1 }
    val names = (0 until devices.adapter!!.itemCount).map { devices.findViewHolderForAdapterPosition(it)!!.itemView }
    // This phone's row is the one marked as the current device.
    names.single { it.findViewById<TextView>(R.id.restore_device__current_device_indicator)!!.visibility == View.VISIBLE }.performClick()
    val deviceIntent = shadowOf(restore).nextStartedActivity
    assertEquals(DeviceRestoreActivity::class.java.name, deviceIntent.component!!.className)
    return Robolectric.buildActivity(DeviceRestoreActivity::class.java, deviceIntent).setup().get()
  }

  /**
   * One of two backed-up conversations, gone from the phone, is picked on the SMS restore screen; the app becomes the
   * default SMS app when the screen asks, and the restore brings that conversation back onto the phone.
   */
  @Test
  fun aConversationPickedOnTheSmsRestoreScreenIsBackOnThePhone() {
    app.signIn()
    // A phone with SMS: the restore screen offers messages then.
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
    DeviceStubs.addSms(app, "+15550101", "Lunch tomorrow?", 1_700_000_000_000, Telephony.Sms.MESSAGE_TYPE_INBOX)
    DeviceStubs.addSms(app, "+15550104", "Your code is 1234", 1_700_000_120_000, Telephony.Sms.MESSAGE_TYPE_INBOX)
    offMainThread { scope.getInstance(ManualBackupUseCase::class.java).backupConversations(listOf("+15550101", "+15550104")) }
    val remote = scope.getInstance(RemoteSmsSource::class.java)
    app.runUntil { offMainThread { remote.sms.blockingFirst().map { it.address }.toSet() }.containsAll(listOf("+15550101", "+15550104")) }
    app.contentResolver.delete(Telephony.Sms.CONTENT_URI, null, null)

    val device = openThisDevice()
    val categories = device.findViewById<RecyclerView>(R.id.device_restore__content_list)!!
    val messagesRow = { categories.measure(0, 0); categories.layout(0, 0, 1080, 4000); categories.findViewHolderForAdapterPosition(5)?.itemView }
    app.runUntil { messagesRow()?.isEnabled == true }
    messagesRow()!!.performClick()
    val pickIntent = shadowOf(device).nextStartedActivity
    val picker = Robolectric.buildActivity(SmsRestoreActivity::class.java, pickIntent).setup().get()
    val conversations = picker.findViewById<RecyclerView>(R.id.sms_recycler)!!
    app.runUntil { (conversations.adapter?.itemCount ?: 0) >= 2 }
    conversations.measure(0, 0); conversations.layout(0, 0, 1080, 1920)
    (0 until conversations.adapter!!.itemCount).map { conversations.findViewHolderForAdapterPosition(it)!!.itemView }
      .single { it.findViewById<TextView>(R.id.sms_user)!!.text.toString() == "+15550101" }
      .findViewById<CheckBox>(R.id.row_checked)!!.performClick()
    picker.findViewById<View>(R.id.selection_complete)!!.performClick()
    shadowOf(device).receiveResult(pickIntent, Activity.RESULT_OK, null)

    // The screen asks to become the default SMS app; the person agrees and the phone's role request grants it.
    ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
    confirmDialog()
    val roleRequest = shadowOf(device).nextStartedActivityForResult
    assertEquals(28, roleRequest.requestCode)
    ShadowSms.setDefaultSmsPackage(app.packageName)
    shadowOf(device).receiveResult(roleRequest.intent, Activity.RESULT_OK, null)
    device.findViewById<View>(R.id.device_restore__confirm_button)!!.performClick()

    val bodies = { app.contentResolver.query(Telephony.Sms.CONTENT_URI, arrayOf(Telephony.Sms.ADDRESS, Telephony.Sms.BODY), null, null, null)!!
      .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) to c.getString(1) else null }.toList() } }
    app.runUntil { bodies().isNotEmpty() && offMainThread { scope.getInstance(JobManager::class.java).count() } == 0 }
    assertEquals(listOf("+15550101" to "Lunch tomorrow?"), bodies())
  }

  /** A document on the device's document selection screen, once downloaded, opens in the app that views it, which reads it through the app's FileProvider. */
  @Test
  fun aDownloadedDocumentOpensInTheAppThatViewsIt() {
    app.signIn()
    val documents = Robolectric.buildActivity(OnlineContentSelectionActivity::class.java, Intent(app, OnlineContentSelectionActivity::class.java)
      .putExtra("net.landevan.cloud.ui.restore.extra.TITLE", app.getString(R.string.document_selection__title))).setup().get()
    val file = downloadedFile("restored-report.pdf")
    documents.showFilePath(file.path)
    assertArrayEquals(file.readBytes(), openedFileBytes(documents))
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
