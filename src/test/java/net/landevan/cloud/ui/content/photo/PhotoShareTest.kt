package net.landevan.cloud.ui.content.photo

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.ActionMode
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import net.landevan.cloud.R
import net.landevan.forgetFileProviderRoots
import net.landevan.cloud.nextStarted
import net.landevan.cloud.ui.backup.BackupScreen
import net.landevan.cloud.ui.backup.DeviceBackupActivity
import net.landevan.cloud.ui.content.BaseGridActivity
import net.landevan.cloud.ui.runStartedSync
import net.landevan.cloud.waitUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PhotoShareTest {
  private val app = RuntimeEnvironment.getApplication()

  /** A photo backed up from this phone, selected on the photo grid and shared, is handed to the chooser as the phone's own file. */
  @Test fun aPhotoOfThisPhoneSharedFromTheGridStartsTheChooserWithItsContentUri() {
    forgetFileProviderRoots()
    BackupScreen.signIn()
    BackupScreen.photos("shared phone photo")
    val backup = Robolectric.buildActivity(DeviceBackupActivity::class.java, Intent(app, DeviceBackupActivity::class.java)).setup().get()
    BackupScreen.row(backup, 1).findViewById<CheckBox>(R.id.media_category__selected)!!.performClick()
    waitUntil(20) { ShadowDialog.getLatestDialog()?.isShowing == true }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    backup.findViewById<View>(R.id.device_backup__confirm_button)!!.performClick()
    BackupScreen.photosOnServer("shared phone photo")

    val screen = Robolectric.buildActivity(PhotoGridActivity::class.java, Intent(app, PhotoGridActivity::class.java)).setup().get()
    shadowOf(screen).clickMenuItem(R.id.action_refresh)
    runStartedSync()
    val position = { (0 until screen.adapter.getCount()).firstOrNull { screen.adapter.getItem(it).path.endsWith("IMG_0.jpg") } }
    assertTrue("the phone's photo is in the grid", waitUntil(20) { position() != null })
    val grid = screen.findViewById<RecyclerView>(R.id.gallery_grid__content_recycler)!!
    grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
    // A long press starts the selection once the refresh has ended.
    val refresh = screen.findViewById<androidx.swiperefreshlayout.widget.SwipeRefreshLayout>(R.id.gallery_grid__swipe_refresh_layout)!!
    assertTrue("the refresh ends", waitUntil(20) { !refresh.isRefreshing })
    grid.findViewHolderForAdapterPosition(position()!!)!!.itemView.performLongClick()
    val actionMode = BaseGridActivity::class.java.getDeclaredField("actionMode").apply { isAccessible = true }.get(screen) as ActionMode
    actionMode.menu.performIdentifierAction(R.id.action_mode_share, 0)

    val chooser = nextStarted(screen)
    assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
    assertEquals("content", uri.scheme)
    assertArrayEquals("shared phone photo".toByteArray(), app.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
  }
}
