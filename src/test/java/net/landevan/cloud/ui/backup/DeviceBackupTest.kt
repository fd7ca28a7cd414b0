/*
 * Drives the device backup screen under Robolectric. Each test signs in, puts a named photo on the
 * phone through BackupScreen, builds the activity with setup and reads row 1 of its category list.
 * The first test ticks that row, accepts the dialog that follows, confirms and checks the server
 * by checksum. The second rebuilds the activity while the dialog is still open.
 */
package net.landevan.cloud.ui.backup

import android.app.AlertDialog
import android.content.Intent
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.landevan.cloud.R
import net.landevan.cloud.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The drawer's "Back up" screen: the phone's categories with their counts, backed up to the server on confirm. */
@RunWith(RobolectricTestRunner::class)
class DeviceBackupTest {
  /**
   * Only used as the context of the intents that launch the screen.
   */
  private val app = RuntimeEnvironment.getApplication()

  @Test
  fun thePhotosCategoryIsListedWithItsCountAndBackedUpOnConfirm() {
    BackupScreen.signIn()
    // The photo is put in place before the activity is built, so the row that is read right after
    // setup can already count it.
    BackupScreen.photos("manual backup photo")
    val screen = Robolectric.buildActivity(DeviceBackupActivity::class.java, Intent(app, DeviceBackupActivity::class.java)).setup().get()
    val photos = BackupScreen.row(screen, 1)
    assertEquals("1 photos, 19 B", photos.findViewById<TextView>(R.id.media_category__info)!!.text.toString())

    photos.findViewById<CheckBox>(R.id.media_category__selected)!!.performClick()
    // The dialog comes up after the click, not during it, so it is polled for (up to 20 s) before
    // its positive button is pressed.
    waitUntil(20) { ShadowDialog.getLatestDialog()?.isShowing == true }
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    screen.findViewById<android.view.View>(R.id.device_backup__confirm_button)!!.performClick()

    // Compares by content: the photo's checksum must be among those that the server lists for that
    // name.
    assertTrue(BackupScreen.md5("manual backup photo") in BackupScreen.photosOnServer("manual backup photo"))
  }

  /** A rotation while the screen asks to confirm a ticked category closes the question; the screen is rebuilt and lists its categories. */
  @Test
  fun aRotationWhileAConfirmationIsOpenClosesIt() {
    BackupScreen.signIn()
    BackupScreen.photos("rotated backup photo")
    val controller = Robolectric.buildActivity(DeviceBackupActivity::class.java, Intent(app, DeviceBackupActivity::class.java)).setup()
    BackupScreen.row(controller.get(), 1).findViewById<CheckBox>(R.id.media_category__selected)!!.performClick()
    waitUntil(20) { ShadowDialog.getLatestDialog()?.isShowing == true }

    // recreate runs the destroy and rebuild of a configuration change. Idling the main looper lets
    // pending fragment work run before the tag is looked up.
    val screen = controller.recreate().get()
    ShadowLooper.idleMainLooper()
    assertNull(screen.supportFragmentManager.findFragmentByTag("confirmation-dialog"))
    // Reading the row on the rebuilt screen is itself the check that the list is back.
    BackupScreen.row(screen, 1)
  }
}
