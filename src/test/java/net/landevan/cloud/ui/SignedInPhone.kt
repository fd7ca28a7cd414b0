package net.landevan.cloud.ui

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Environment
import android.view.ActionMode
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.landevan.cloud.R
import net.landevan.cloud.ui.content.BaseGridActivity
import net.landevan.cloud.ui.content.BaseGridAdapter
import net.landevan.cloud.waitUntil
import net.landevan.forgetFileProviderRoots
import net.landevan.libpersonal.cache.model.RemoteMedia
import net.landevan.ccm.listeners.ProgressListener
import net.landevan.cloud.login
import net.landevan.libapi.api.CloudApiService
import net.landevan.libapi.upload.EncryptedUploadHelper
import net.landevan.libpersonal.configuration.IConfiguration
import net.landevan.libpersonal.monitorservice.CacheSyncService
import net.landevan.offMainThread
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import toothpick.Toothpick
import java.io.File

/** The app of this test, signed in as the server's user the way the login screen's presenter signs in. */
class SignedInPhone {
  val app: Application = RuntimeEnvironment.getApplication()
  val scope = Toothpick.openScope(app)

  init {
    app.login()
  }

  /** Puts a file of this name (taken at [libraryDate], seconds) on the server in this phone's folder, as a backup does; gives its path there. */
  fun upload(name: String, libraryDate: Long = 0L): String = offMainThread {
    val file = File(app.cacheDir, name).apply { writeBytes(ByteArray(100) { it.toByte() }) }
    val folder = scope.getInstance(IConfiguration::class.java).getUserPath()
    scope.getInstance(EncryptedUploadHelper::class.java).apply { setInterruptChecker {} }
      .upload(file, folder, false, ProgressListener { _, _ -> }, libraryDate)
    scope.getInstance(CloudApiService::class.java).browse(0, 1000).blockingFirst()
      .let { it.photos + it.videos + it.music + it.documents }.map { it.file }.single { File(it).name == name }
  }
}

/** A file of [size] bytes that a download put in the Download folder of the phone's storage, as the document download does. */
fun downloadedFile(name: String, size: Int = 300): File {
  forgetFileProviderRoots()
  return File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/" + name).apply {
    parentFile!!.mkdirs()
    writeBytes(ByteArray(size) { it.toByte() })
  }
}

/**
 * The bytes of the file that [screen] last handed to another app to view, read as that app reads them: through the URI
 * and the read grant of the intent. Null when the intent grants no read of a content URI, which another app cannot open.
 */
fun openedFileBytes(screen: Activity): ByteArray? {
  val opened = shadowOf(screen).nextStartedActivity
  check(opened.action == Intent.ACTION_VIEW) { "no file was opened" }
  if (opened.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION == 0 || opened.data?.scheme != "content") return null
  return screen.contentResolver.openInputStream(opened.data!!)!!.use { it.readBytes() }
}

/** Presses the positive button of [dialog], by default the dialog on screen. */
fun confirmDialog(dialog: AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog) {
  dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
  ShadowLooper.idleMainLooper()
}

/**
 * Waits (up to 20 s) for an alert on screen that shows [message], and gives it; null if none comes. It is looked for
 * among all the dialogs shown, as a dialog that an earlier test's screen shows may come up after it.
 */
fun shownAlert(message: String): AlertDialog? {
  var found: AlertDialog? = null
  waitUntil(20) {
    found = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing && shadowOf(it).message?.toString() == message }
    found != null
  }
  return found
}

/** The messages of the alerts shown so far, for a test's failure message. */
fun shownAlertMessages(): List<String?> = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().map { shadowOf(it).message?.toString() }

/** A grid screen with the position of one of its items and that item's laid-out cell. */
data class GridCell<T>(val screen: T, val position: Int, val cell: View)

/**
 * Opens the grid screen [screen], refreshes it as a person does (its cache sync run as the system runs it) and gives it
 * with the cell of the first item that [matches], once the refresh has ended.
 */
fun <T : BaseGridActivity<*>> openGridCell(screen: Class<T>, matches: (RemoteMedia) -> Boolean): GridCell<T> {
  val grid = Robolectric.buildActivity(screen, Intent(RuntimeEnvironment.getApplication(), screen)).setup().get()
  shadowOf(grid).clickMenuItem(R.id.action_refresh)
  runStartedSync()
  val cells = grid.findViewById<RecyclerView>(R.id.gallery_grid__content_recycler)!!
  val adapter = cells.adapter as BaseGridAdapter<*>
  val position = { (0 until adapter.getCount()).firstOrNull { matches(adapter.getItem(it)) } }
  check(waitUntil(20) { position() != null }) { "the item is not in the grid" }
  val refresh = grid.findViewById<SwipeRefreshLayout>(R.id.gallery_grid__swipe_refresh_layout)!!
  check(waitUntil(20) { !refresh.isRefreshing }) { "the refresh does not end" }
  // The grid may still take the cache's rows anew: the item's cell is laid out again until it is there.
  var cell: GridCell<T>? = null
  check(waitUntil(20) {
    position()?.let { at ->
      cells.scrollToPosition(at)
      cells.measure(0, 0); cells.layout(0, 0, 1080, 1920)
      cells.findViewHolderForAdapterPosition(at)?.let { cell = GridCell(grid, at, it.itemView) }
    }
    cell != null
  }) { "the item's cell is not laid out" }
  return cell!!
}

/** Presses [item] of the selection's action mode that a long press on an item of [grid] started. */
fun pressActionModeItem(grid: BaseGridActivity<*>, item: Int) {
  val actionMode = BaseGridActivity::class.java.getDeclaredField("actionMode").apply { isAccessible = true }.get(grid) as ActionMode
  actionMode.menu.performIdentifierAction(item, 0)
}

/** Runs the cache sync that the screen has started, as the system runs a started service. */
fun runStartedSync() {
  val app = RuntimeEnvironment.getApplication()
  generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == CacheSyncService::class.java.name }.forEach {
    Robolectric.buildService(CacheSyncService::class.java, it).create().get().onStartCommand(it, 0, 1)
  }
}
